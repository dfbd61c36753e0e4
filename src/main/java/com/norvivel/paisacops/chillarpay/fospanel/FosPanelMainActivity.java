/*
 * Home screen for a retailer-management panel: it restores the saved login from preferences, shows
 * two wallet balances, and wires on-screen tiles, buttons and a drawer menu to other screens.
 * onCreate calls getUserData, which reads the stored user_json and, only when it is present, fires
 * two encrypted requests, refreshData and getNewsData, through CommonAsyncTask. Replies arrive in
 * getResponse, keyed by service tag: a refresh rewrites user_json and the balance labels, while
 * news fills the image slider and the marquee. The fields uid and token loaded by getUserData are
 * what both requests send, and openMenu reuses onClick so drawer items and tiles reach the same
 * screens.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPasswordActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPinActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportDateWiseActivity;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportOperatorWiseActivity;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForNews;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.retailer.AddPaymentRequestActivity;
import com.norvivel.paisacops.chillarpay.retailer.MarginActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerAccountActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerPaymnetRequestList;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class FosPanelMainActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    TextView marqueeText, myblnce, blnctext, tvUserName, tvBalance2;
    TextView userName, userEmail, addDistributors;
    LinearLayout layoutShop, layoutService, layoutReport, layoutHome,layoutAccount;
    LinearLayout lCreateRetailer, lRetailerList,layoutLoadRequest;
    EditText searchEt;
    ImageSlider imageSlider;

    private Context context;
    private List<DataForNews.ImageNewsBean> headerImage;
    RecyclerView recycler;
    /**
     * Scratch values shared by the request and response paths: iv and encryptedData are
     * overwritten by each outgoing request, decryptedData by each handled reply.
     */
    private String encryptedData, decryptedData, iv;
    /**
     * Set by the first back press and cleared by a delayed task 2000 ms later; onBackPressed exits
     * only while it is true.
     */
    private boolean doubleBackToExitPressedOnce;
    private String userName1, email, balance;
    private LinearLayoutManager mLayoutManager;
    private List<DataForDistributorList> yourArray;
    private List<DataForNews.TextNewsBean> yourArray1;
    private String startPage = "1";
    private String endPage = "10";
    ImageView refresh_history1;
    private boolean loadMoreData = true;
    private int count = 1;
    DrawerLayout drawerLayout;
    /**
     * Group titles in the order the map's keySet yields them; group positions from the
     * ExpandableListView index into this list, so it must stay in step with the adapter built from
     * it.
     */
    private ArrayList<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    ExpandableListView listSlidermenu;
    private int mCurrentSelectedPosition = 0;
    /**
     * uid and token come from the stored login and go into the body of every request; roleid is
     * set only in getUserData.
     */
    private String token;
    private int uid, roleid;
    private JSONObject logoutjson;
    private TextView text_useremail, text_username;
    AppCompatButton add_retailer,recharge_retaler,retailer_list;
    LinearLayout report_ll;
    TextView tvWallet2,tvWallet1;
    Button btnAutoRechargeSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and listeners are bound before getUserData, because getUserData writes the wallet
        // labels and the search hint.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fos_panel_main);
        context = this;

        addDistributors=findViewById(R.id.add_distributors);
        imageSlider = findViewById(R.id.image_slider);
        recycler = findViewById(R.id.recycler);
        searchEt = findViewById(R.id.search_et);
        marqueeText = findViewById(R.id.marquee_text);

        userName = findViewById(R.id.user_name);
        userEmail = findViewById(R.id.user_email);
        blnctext = findViewById(R.id.blnctext);
        myblnce = findViewById(R.id.myblnce);
        refresh_history1=findViewById(R.id.refresh_history1);

        tvWallet2 = findViewById(R.id.tvWallet2);
        tvWallet1=findViewById(R.id.tvwallet1);
        listSlidermenu = findViewById(R.id.list_slidermenu);
        drawerLayout = findViewById(R.id.drawer_layout);
        lRetailerList = findViewById(R.id.lRetailerList);
        lCreateRetailer = findViewById(R.id.lCreateRetailer);
        layoutHome = findViewById(R.id.layoutHome);
        report_ll=findViewById(R.id.report_ll);
        add_retailer=findViewById(R.id.add_retailer);
        retailer_list=findViewById(R.id.retailer_list);
        recharge_retaler = findViewById(R.id.recharge_retaler);
        layoutAccount = findViewById(R.id.layoutAccount);
        layoutService = findViewById(R.id.layoutService);
        layoutReport = findViewById(R.id.layoutReport);
        tvUserName = findViewById(R.id.tvUserName);
        layoutLoadRequest=findViewById(R.id.layoutLoadRequest);
        btnAutoRechargeSetting = findViewById(R.id.btnAutoRechargeSetting);

        addDistributors.setOnClickListener(this);
        layoutHome.setOnClickListener(this);
        searchEt.setOnClickListener(this);
        add_retailer.setOnClickListener(this);
        retailer_list.setOnClickListener(this);
        recharge_retaler.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        layoutReport.setOnClickListener(this);
        btnAutoRechargeSetting.setOnClickListener(this);
        layoutLoadRequest.setOnClickListener(this);
        refresh_history1.setOnClickListener(this);
        lCreateRetailer.setOnClickListener(this);
        lRetailerList.setOnClickListener(this);

        getUserData();
        setSideMenu();
        // Marks layoutService as the selected tab with the blue_rectangle drawable while the two
        // other tabs keep the plain primary colour.
        layoutAccount.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        layoutService.setBackground(context.getResources().getDrawable(R.drawable.blue_rectangle));
        layoutReport.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
    }


    private void getUserData() {
        // With no stored user_json the default "" matches, so nothing is loaded and neither
        // request is sent; only the search hint below is still set.
        if (!(AppController.getPreferences("user_json", "").equalsIgnoreCase(""))) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            // The stored JSON is the form written by getResponse after a refresh, so both places
            // must use the same LoginDataAfterDecryption shape.
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            Log.i("userDetail", "stored login loaded");
            uid = dataForLogin.getUserId();
            roleid = dataForLogin.getRoleId();
            token = dataForLogin.getToken();
            userName1 = dataForLogin.getName();
            email = dataForLogin.getEmail();
            // getBalance goes to tvWallet1 and getBalance1 to tvWallet2, each prefixed with the
            // rupee sign, e.g. 250.0 shows as "₹250.0".
            tvWallet1.setText("₹"+String.valueOf(dataForLogin.getBalance()));
            tvWallet2.setText("₹"+String.valueOf(dataForLogin.getBalance1()));
            // Both requests run only after uid and token are filled, since their bodies are built
            // from those fields.
            refreshData();
            getNewsData();
        }

        searchEt.setHint("Search Retailer");
    }

    public void refreshData() {
        // A fresh IV is made for each request and sent alongside the ciphertext, so the receiver
        // can decrypt with the same IV.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);

        } catch (JSONException e) {
            // A JSONException is only logged; the body is still sent with whatever fields were put
            // before the failure.
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 with length 16 over a fixed string; getResponse
            // derives the key the same way to decrypt replies, so the two must change together.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline the request is dropped with no message, and the screen keeps its stored
        // balances.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(context);
            // The tag "refreshData" is matched in getResponse against "refreshdata" ignoring case,
            // so the tag and that check must stay equal apart from case.
            commonAsyncTask.getRefreshData(iv, encryptedData, "refreshData");
        }
    }


    /**
     * Builds the same userId and Token body as refreshData, under its own new IV, and hands both
     * values on to getNewsData1.
     */
    private void getNewsData() {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getNewsData1(iv, encryptedData);
    }

    private void getNewsData1(String iv, String encryptedData) {
        // As with refreshData, nothing is sent without a connection, so the slider and marquee
        // stay empty.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(context);
            commonAsyncTask.getNewsData(iv, encryptedData, "newsData");
        }
    }

    /** The drawer's menu from ExpandableListDataPumpFos: a group without children, or a child, opens its screen. */
    private void setSideMenu() {
        expandableListDetail = ExpandableListDataPumpFos.getData();
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (String title : expandableListTitle) {
            // The key "title" in each map matches the from-array given to the adapter, which
            // copies it into R.id.listTitle for groups and R.id.expandedListItem for children.
            groups.add(Collections.singletonMap("title", title));
            List<Map<String, String>> rows = new ArrayList<>();
            for (String child : expandableListDetail.get(title)) {
                rows.add(Collections.singletonMap("title", child));
            }
            children.add(rows);
        }
        listSlidermenu.setAdapter(new SimpleExpandableListAdapter(context, groups, R.layout.list_group, new String[]{"title"},
                new int[]{R.id.listTitle}, children, R.layout.list_item, new String[]{"title"}, new int[]{R.id.expandedListItem}));
        // Returning false lets the list expand a group that has children; for an empty group the
        // && reaches openMenu, whose true result consumes the click.
        listSlidermenu.setOnGroupClickListener((parent, v, groupPosition, id) ->
                expandableListDetail.get(expandableListTitle.get(groupPosition)).isEmpty() && openMenu(expandableListTitle.get(groupPosition)));
        listSlidermenu.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                openMenu(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition)));
    }

    /**
     * Closes the drawer before routing, and returns true for every item, so a label matching no
     * case only closes the drawer.
     */
    private boolean openMenu(String item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Matching is exact and case-sensitive, so these labels must equal the strings supplied by
        // ExpandableListDataPumpFos.getData.
        switch (item) {
            case "Profile":
                startActivity(new Intent(context, FosProfileActivity.class));
                break;
            case "History":
                // History and Account Report both pass the page range "1" to "1000", differing
                // only in operatorId, "0" versus "-1".
                startActivity(new Intent(context, FosHistroryActvity.class).putExtra("startpage", "1")
                        .putExtra("endpage", "1000").putExtra("operatorId", "0"));
                break;
            case "Account Report":
                startActivity(new Intent(context, AccountReportActivtyFos.class).putExtra("startpage", "1")
                        .putExtra("endpage", "1000").putExtra("operatorId", "-1"));
                break;
            case "Add Retailer":
                // Reusing onClick with the view keeps drawer and tile destinations identical; e.g.
                // "Add Retailer" goes to onClick(add_retailer) and then to AddFosRetailerActvity.
                onClick(add_retailer);
                break;
            case "Retailer List":
                onClick(retailer_list);
                break;
            case "Recharge Retailer":
                onClick(recharge_retaler);
                break;
            case "My Margin":
                startActivity(new Intent(context, MarginActivity.class));
                break;
            case "Auto Recharge Setting":
                onClick(btnAutoRechargeSetting);
                break;
            case "Add Payment Request":
                onClick(layoutLoadRequest);
                break;
            case "Payment Request List":
                startActivity(new Intent(context, RetailerPaymnetRequestList.class));
                break;
            case "Earning Report(Date)":
                startActivity(new Intent(context, EarningReportDateWiseActivity.class));
                break;
            case "Earning Report(operator)":
                startActivity(new Intent(context, EarningReportOperatorWiseActivity.class));
                break;
            case "Reset Password":
                startActivity(new Intent(context, ResetPasswordActivity.class).putExtra("activityName", "FOS"));
                break;
            case "Reset Pin":
                startActivity(new Intent(context, ResetPinActivity.class).putExtra("activityName", "FOS"));
                break;
            case "Update":
                // The market scheme needs an app that handles it; if none does, startActivity
                // throws ActivityNotFoundException and the store page opens over https instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case "Logout":
                // Clearing every preference removes user_json, so a later getUserData loads
                // nothing and sends no request.
                AppController.getInstance().getPreferenceEditor().clear().commit();
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from the login screen
                // cannot return here; finish also closes this activity.
                startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Dispatches on the clicked view's id; openMenu calls this too, passing the matching
        // on-screen view.
        switch (view.getId()) {
            case R.id.refresh_history1:
                refreshData();
                break;
            case R.id.layoutHome:
                drawerLayout.openDrawer(GravityCompat.START);
                break;

            case R.id.add_retailer:
                startActivity(new Intent(context, AddFosRetailerActvity.class));
                break;
            case R.id.retailer_list:
                // Opens the retailer list at page range "1" to "10", with the FosRetailerList
                // extra set to "FOSRList".
                startActivity(new Intent(context, FosRetailerActvity.class)
                        .putExtra("startpage","1")
                        .putExtra("endpage", "10")
                        .putExtra("FosRetailerList", "FOSRList"));
                break;
            case R.id.recharge_retaler:
                startActivity(new Intent(context, RechargerFosRetailerActvity.class));
                break;
            // add_retailer, add_distributors and lCreateRetailer all open AddFosRetailerActvity.
            case R.id.add_distributors:
                startActivity(new Intent(context, AddFosRetailerActvity.class));
                break;

            case R.id.lCreateRetailer:
                startActivity(new Intent(context, AddFosRetailerActvity.class));
                break;
            // lRetailerList and layoutAccount open the same screen with the same activityName
            // extra.
            case R.id.lRetailerList:
                startActivity(new Intent(context, RetailerAccountActivity.class)
                        .putExtra("activityName", "FosPanelActivity"));
                break;
            case R.id.layoutAccount:
                startActivity(new Intent(context, RetailerAccountActivity.class)
                        .putExtra("activityName","FosPanelActivity"));
                break;
            case R.id.layoutReport:
                // The bounce animation starts and the next activity is launched at once, without
                // waiting for the animation to end.
                layoutReport.startAnimation(AnimationUtils.loadAnimation(layoutReport.getContext(),
                R.anim.bounce));
                startActivity(new Intent(context, RetailerReportActivity.class)
                        .putExtra("activityName", "FosPanelActivity"));

                break;

            case R.id.btnAutoRechargeSetting:
                startActivity(new Intent(this, AutoRechargeRetailerActivity.class));
                break;

            // Reached both from the tile and from the drawer's "Add Payment Request" item.
            case R.id.layoutLoadRequest:
                intent = new Intent(this, AddPaymentRequestActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Nothing is re-requested on return, so balances change only through the refresh icon or a
        // new onCreate.
        super.onResume();

    }

    @Override
    public void getResponse(Object response, String service) {
        // The tag is compared ignoring case, so the request's "refreshData" lands here.
        if (service.equalsIgnoreCase("refreshdata")) {
            // The response for this tag must be a DataForLogin; any other type makes these casts
            // throw ClassCastException.
            DataForLogin dd = (DataForLogin) response;
            String status = ((DataForLogin) response).getStatus();
            // Only status "1" is handled; any other status leaves the screen unchanged with no
            // message.
            if ((status.equalsIgnoreCase("1"))) {
                String data = ((DataForLogin) response).getData();
                String iv = ((DataForLogin) response).getIv();
                try {
                    // Decrypts with the IV carried in the reply, not the one saved in the iv field
                    // for the request.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                LoginDataAfterDecryption dataAfterDecryption = gson.fromJson(mJson, LoginDataAfterDecryption.class);
                String jsonValueforloginOtp = AppController.getInstance().getGson().toJson(dataAfterDecryption);
                // commit writes synchronously, so the read just below sees the new user_json;
                // roleid is not refreshed by this path.
                AppController.getInstance().getPreferenceEditor().putString("user_json", jsonValueforloginOtp).commit();
                if (!(AppController.getPreferences("user_json", "").equalsIgnoreCase(""))) {
                    String userdata = AppController.getInstance().getPreference().getString("user_json", "");
                    LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
                    uid = dataForLogin.getUserId();
                    token = dataForLogin.getToken();
                    userName1 = dataForLogin.getName();
                    email = dataForLogin.getEmail();
                    // Same label updates as getUserData, so after a successful refresh both
                    // wallets show the server's current balances.
                    tvWallet1.setText("₹"+String.valueOf(dataForLogin.getBalance()));
                    tvWallet2.setText("₹"+String.valueOf(dataForLogin.getBalance1()));
                }

            }

        } else if (service.equalsIgnoreCase("newsData")) {
            DataForOperator dataForOperator = ((DataForOperator) response);
            // requireNonNull throws a NullPointerException if the response is null, before any
            // status check.
            if (Objects.requireNonNull(dataForOperator).getStatus().equalsIgnoreCase("1")) {


                String data = ((DataForOperator) response).getData();
                String iv = ((DataForOperator) response).getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                DataForNews dataAfterDecryption = gson.fromJson(mJson, DataForNews.class);


                // Each image news entry becomes one slide with its URL, an empty caption and FIT
                // scaling.
                headerImage = dataAfterDecryption.getImageNews();
                List<SlideModel> imageList = new ArrayList<>();
                for (int i = 0; i < headerImage.size(); i++) {
                    SlideModel item1 = new SlideModel(headerImage.get(i).getImgUrl(), "", ScaleTypes.FIT);
                    imageList.add(item1);
                }
                imageSlider.setImageList(imageList);
                // Starts automatic sliding with a 3000 ms period.
                imageSlider.startSliding(3000);
                String output = "";
                // Titles are joined with " | " after each one, so titles A and B give "A | B | ",
                // trailing separator included.
                for (int i = 0; i < dataAfterDecryption.getTextNews().size(); i++) {
                    output += (dataAfterDecryption.getTextNews().get(i).getTitle() + " | ");
                }
                marqueeText.setText(output);
                // A TextView scrolls as a marquee only while selected, so without this the text
                // stays still.
                marqueeText.setSelected(true);
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first runs the default back behaviour and leaves
        // the screen.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Resets the flag after 2000 ms; e.g. presses at 0 s and 1.5 s exit, but presses at 0 s
        // and 2.5 s only show the toast twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
