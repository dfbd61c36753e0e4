/*
 * Shows recharge plans for a mobile number and operator, grouped into one tab per recharge type.
 * onCreate reads the intent extras, requests the circle list, and requests plans for the default
 * circle. Both answers come back through getResponse, keyed by service name. The plan answer is
 * decrypted, parsed and written to shared preferences under "browse_plan" and "recharge_type"
 * before the pager adapter is rebuilt. Each tab fragment reads that stored list back, so the write
 * must happen before the adapter is set. Tapping the state label opens a circle dialog, and
 * choosing a circle fetches plans again for that circle.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.BrowsePlanData;
import com.norvivel.paisacops.chillarpay.model.CircleListData;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.RechargePlanNewData;
import com.norvivel.paisacops.chillarpay.model.StateData;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BowsePlanActivity extends AppCompatActivity implements ApiResponse,View.OnClickListener {

    /**
     * Circles decoded from the "circleList" response. This stays null until that response
     * succeeds, and the dialog adapter then shows zero rows.
     */
    private List<CircleListData> dataBeanList;


    private List<BrowsePlanData.ResultBean> yourArray;
    private ArrayList<StateData> rechargeDatas;
    private ArrayList<String> tabdatalist;

    /**
     * Filled from intent extras in getUserData. These values go into the plan request body and
     * into every tab fragment's arguments.
     */
    private String mobileNumber, operatorNme, rechargePlanCode, rechargeId, rechargeIDPrepaid;

    ViewPager pager;
    PagerSlidingTabStrip tabs;
    TextView operatorName, state;
    private Context context;
    private String opeartorImage;
    private String decryptedData;
    ImageView float_back;

    /**
     * Defaults used for the first plan request, with circle id "1". A circle row click overwrites
     * both fields.
     */
    private String fullName = "RJ";
    private String circleid = "1";
    private Dialog dialog;
    private String encryptedData;
    /**
     * Counts the plan responses that have been applied. Each MyPagerAdapter copies this value when
     * it is built and folds it into getItemId, so a new adapter's pages get ids that differ from
     * the previous adapter's.
     */
    private int adapterGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowse_plan);
        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));


        context = BowsePlanActivity.this;

        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        state = findViewById(R.id.state);
        operatorName = findViewById(R.id.operator_name);
        float_back = findViewById(R.id.float_back);

        state.setOnClickListener(this);
        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before fetchPlanData because it fills mobileNumber and rechargeId, which the
        // request body reads. It also hides the tab strip until plans arrive.
        getUserData();
        getCircleList();
        state.setText("Rajasthan");

        // The first plan request uses the default circleid; the state label above is set to match
        // that default by hand.
        fetchPlanData(circleid);



    }

    /**
     * The request is sent only when a connection is detected; otherwise dataBeanList stays null
     * and the circle dialog shows no rows. The result arrives in getResponse under "circleList".
     */
    private void getCircleList() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask asyncTask = new CommonAsyncTask(context);
            asyncTask.getCircleList("circleList");
        }
    }

    /**
     * Only the state label registers this activity as its click listener, so every call here opens
     * the circle dialog.
     */
    @Override
    public void onClick(View v) {
        openDialogCirclr();
    }

    /**
     * Builds a new dialog on each tap and keeps it in the dialog field so the row click listener
     * can dismiss it. The adapter gets the dataBeanList reference current at this moment.
     */
    private void openDialogCirclr() {
        dialog = new Dialog(context, R.style.Base_Theme_ChillerPayApp);
        dialog.setContentView(R.layout.operator_fragment);
        EditText searchbox = dialog.findViewById(R.id.searchbox);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);

        RecyclerViewAdapterForCrcle adapter = new RecyclerViewAdapterForCrcle(context, dataBeanList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        dialog.show();
    }

    /**
     * Dispatches on the service name, ignoring case, and casts the response to the type that
     * service returns. Only status "1" is handled; any other status leaves the screen unchanged.
     */
    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("browsePlan")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            Log.i("check123", dataForLogin.getMessage().toString() + "  " + dataForLogin.getStatus().toString());

            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                String iv = dataForLogin.getIv();

                try {
                    // Decrypts the payload with a 16-length key from CryptLib.SHA256 and the iv
                    // returned alongside the data.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                JsonParser parser = new JsonParser(); //from gson
                // The decrypted text is parsed as a JSON array of plan objects into
                // RechargePlanNewData items.
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                List<RechargePlanNewData> dataBeanList = gson.fromJson(mJson, new TypeToken<List<RechargePlanNewData>>() {
                }.getType());

                tabdatalist = new ArrayList<>();

                // Collects one recharge type per plan, so repeated types appear more than once at
                // this point.
                for (RechargePlanNewData obj : dataBeanList
                ) {
                    tabdatalist.add(obj.getRecharge_type());
                }

                // drop duplicate recharge types so each type gets one tab
                HashSet<String> hashSet = new HashSet<String>();
                // HashSet gives no defined order, so the tab order can differ from the server's
                // order. For example, types [A, B, A] become two tabs in whatever order the set
                // yields.
                hashSet.addAll(tabdatalist);
                tabdatalist.clear();
                tabdatalist.addAll(hashSet);


                String jsonValueforrecrgeType = AppController.getInstance().getGson().toJson(tabdatalist);
                // commit() writes synchronously, so the fragments created by the new adapter below
                // read the fresh "browse_plan" value.
                AppController.getInstance().getPreferenceEditor().putString("recharge_type", jsonValueforrecrgeType).commit();

                String jsonValueforloginOtp = AppController.getInstance().getGson().toJson(dataBeanList);
                AppController.getInstance().getPreferenceEditor().putString("browse_plan", jsonValueforloginOtp).commit();


                // Incremented before the adapter is built so the new adapter's item ids differ
                // from those of the adapter it replaces.
                adapterGeneration++;
                MyPagerAdapter adapterViewPager = new MyPagerAdapter(getSupportFragmentManager(), tabdatalist);
                pager.setAdapter(adapterViewPager);
                tabs.setVisibility(View.VISIBLE);
                // Converts 4dp to pixels for this screen. At density 2.0, for example, the margin
                // becomes 8 px.
                int pageMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics()));
                pager.setPageMargin(pageMargin);
                tabs.setViewPager(pager);
                // Keeps every tab page alive on both sides of the current one. ViewPager raises
                // any value below 1, such as zero tabs, to 1.
                pager.setOffscreenPageLimit(tabdatalist.size());
            }
        } else if (service.equalsIgnoreCase("circleList")) {
            // On success this only replaces dataBeanList. A dialog that is already open keeps the
            // list it was given, and the next dialog picks up the new one.
            DataForOperator dataForLogin = (DataForOperator) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                String iv = dataForLogin.getIv();

                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                    e.printStackTrace();

                }

                JsonParser parser = new JsonParser(); //from gson
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                dataBeanList = gson.fromJson(mJson, new TypeToken<List<CircleListData>>() {
                }.getType());
            }
        }
    }

    private void getUserData() {

        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption loginDataAfterDecryption = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            loginDataAfterDecryption.getUserId();
        }

        // Missing extras leave the matching fields null, and those nulls are then sent in the
        // request and passed to the fragments.
        Intent intent = getIntent();
        if (intent != null) {
            mobileNumber = intent.getStringExtra("mobileNo");
            operatorNme = intent.getStringExtra("operatorName");
            rechargePlanCode = intent.getStringExtra("rechargePlanCode");
            rechargeId = intent.getStringExtra("optId");
            opeartorImage = intent.getStringExtra("operatorImage");
            rechargeIDPrepaid = intent.getStringExtra("rechargeId");
        }

        // The tab strip stays hidden until a successful plan response makes it visible.
        tabs.setVisibility(View.GONE);
        operatorName.setText("Brower Plan");


    }

    /**
     * Builds a body with Mobile, CircleId and OperatorId, then encrypts it with a fresh random
     * 16-length IV. It sends the IV and ciphertext together, and the answer arrives in getResponse
     * under "browsePlan".
     */
    private void fetchPlanData(String circleid) {

        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", mobileNumber);
            jsonObject.put("CircleId", circleid);
            jsonObject.put("OperatorId", rechargeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        try {
            decryptedData = DataEncrtDecrypt.getDecryptedData(String.valueOf(encryptedData), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();

        }


        String decription = decryptedData;
        // Without a connection no request is made, and the current tabs stay as they are.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask asyncTask = new CommonAsyncTask(context);
            asyncTask.brosePlan(iv, encryptedData, "browsePlan");
        }
    }

    /**
     * Every menu item, the toolbar home button included, goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives one page per recharge type, titled with the type string. Each getItem call builds a
     * new fragment from the current activity fields.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {


        private ArrayList<String> tablistdata;
        private BowsePlanData fragment;
        /**
         * Captured from the outer adapterGeneration when the adapter is constructed.
         */
        private final int generation = adapterGeneration;

        public MyPagerAdapter(FragmentManager fm, ArrayList<String> dataBeanList) {
            super(fm);
            this.tablistdata = dataBeanList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tablistdata.get(position);
        }


        @Override
        public int getCount() {
            return tablistdata.size();
        }

        @Override
        public long getItemId(int position) {
            // The generation goes in the high 32 bits and the position in the low bits. For
            // example, generation 2 and position 3 give 8589934592 + 3 = 8589934595. Pages of
            // different generations therefore never share an id, and fragments from an earlier
            // adapter are not reattached.
            return ((long) generation << 32) | position;
        }


        @Override
        public Fragment getItem(int position) {
            fragment = null;
            Bundle bundle = new Bundle();
            // The position is passed as a string, and the fragment filters the stored plans by
            // tabName.
            bundle.putString("position", String.valueOf(position));
            bundle.putString("MobileNo", mobileNumber);
            bundle.putString("operatorId", rechargeId);
            bundle.putString("operatorName", operatorNme);
            bundle.putString("operatorImage", opeartorImage);
            bundle.putString("rechargeId", rechargeIDPrepaid);
            bundle.putString("tabName", tablistdata.get(position));
            // fragment creating

            fragment = new BowsePlanData();
            fragment.setArguments(bundle);

            return fragment;

        }

    }

    /**
     * Lists circle names in the dialog. Tapping a row switches the circle, refetches plans,
     * updates the label and dismisses the dialog.
     */
    public class RecyclerViewAdapterForCrcle extends RecyclerView.Adapter<RecyclerViewAdapterForCrcle.ViewHolder> {

        private Context mContext;
        private List<CircleListData> albumList;
        private CircleListData album;

        private RecyclerViewAdapterForCrcle(Context mContext, List<CircleListData> albumList) {
            this.mContext = mContext;
            this.albumList = albumList;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            LinearLayout linearLayout;

            private ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                linearLayout = view.findViewById(R.id.ll);
            }
        }

        @Override
        public RecyclerViewAdapterForCrcle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_cicle, parent, false);
            return new RecyclerViewAdapterForCrcle.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerViewAdapterForCrcle.ViewHolder holder, final int position) {

            // The album field is overwritten on every bind, so the click handler reads the list
            // again by the captured position.
            album = albumList.get(position);
            holder.title.setText(album.getName());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    album = albumList.get(position);
                    fullName = album.getName();
                    circleid = String.valueOf(album.getId());
                    Toast.makeText(mContext, fullName, Toast.LENGTH_SHORT).show();
                    // The new circle id is passed explicitly; the label and the dismissal of the
                    // dialog from openDialogCirclr follow after the request starts.
                    fetchPlanData(circleid);
                    state.setText(fullName);
                    dialog.dismiss();
                }
            });

        }

        @Override
        public int getItemCount() {
            // the circle list may not have been loaded yet
            return albumList == null ? 0 : albumList.size();
        }

    }


}
