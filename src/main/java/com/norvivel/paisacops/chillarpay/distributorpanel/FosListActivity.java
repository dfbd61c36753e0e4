/*
 * Shows a paged, searchable list of records for the logged-in user. onCreate reads the page and
 * navigation extras from the Intent and loads the user id, role and token from the stored
 * user_json preference. It then sets up the RecyclerView and sends the first request. Every
 * request, whether for the first page or a search by mobile number or name, is a JSON object
 * encrypted with a fresh random IV and sent by CommonAsyncTask under the tag distributorList.
 * getResponse decrypts each reply with the IV it carries, parses it into DataForDistributorList
 * items and swaps in a new DistriButorListAdapter, or shows noData when the list is empty.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.DistriButorListAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FosListActivity extends AppCompatActivity implements ApiResponse {

    Toolbar toolbar;

    /**
     * Set in initall, which getUserData calls, so it exists before any adapter is attached.
     */
    private LinearLayoutManager mLayoutManager;
    RecyclerView recyclerView;
    EditText inputMobile;
    TextView confirm, noData;
    ImageView floatBack;
    TextView operatorName;
    private int uid, roleId;
    private String token;
    private DistriButorListAdapter adapter;
    /**
     * Read from the startpage Intent extra and sent only by the search requests; it is null when
     * the extra is absent.
     */
    private String startPage;
    /**
     * Upper page bound sent with every request, as the string 10.
     */
    private String endPage = "10";
    private String iv, encryptedData, decryptedData;
    private List<DataForDistributorList> yourArray;
    private Context context;

    /**
     * Set false after an empty reply and true after a non-empty one.
     */
    private boolean loadMoreData = true;
    /**
     * Page number sent by getFosData and getFosDataLoadMore; this class never changes it from 1.
     */
    private int count = 1;
    /**
     * Overwritten in onCreate by the DistFosListRWNavigation extra whenever an Intent is present,
     * so it becomes null if that extra is missing.
     */
    private String RetailerList = "DistFosListRWNavigation";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fos_list);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        inputMobile = findViewById(R.id.input_mobile);
        confirm = findViewById(R.id.confirm);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        noData = findViewById(R.id.noData);
        Intent mIntent = getIntent();
        if (mIntent != null) {
            startPage = mIntent.getStringExtra("startpage");
            RetailerList = mIntent.getStringExtra("DistFosListRWNavigation");

        }
        // getUserData must come first: it fills uid, roleId and token and sets the layout manager
        // that the reply to getFosData needs.
        getUserData();
        getFosData();
    }

    /**
     * Receives the clicked view and branches on its id: confirm starts a search, float_back goes
     * back.
     */
    public void submitSearch(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // Both search builders run in turn and each sends its own request tagged
                // distributorList, so getResponse may handle two replies, each replacing the
                // adapter.
                getSearchDistrubutor();
                getSearchNumDistrubutor();
                // Redraws the current adapter straight away; the search results themselves come in
                // through getResponse.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.float_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    /**
     * Gives the RecyclerView a vertical linear layout, which it needs before any adapter's rows
     * can be shown.
     */
    private void initall() {
        mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Builds the same first-page request as getFosData but sends it through getFosListLoadMOre.
     */
    private void getFosDataLoadMore() {

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("startPage", count);

            jsonObject.put("endPage", endPage);

            jsonObject.put("RoleId", roleId);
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
        getOperatorDataLoadMore();
    }

    private void getOperatorDataLoadMore() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getFosListLoadMOre(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSearchDistrubutor() {
        String mobile = inputMobile.getText().toString();
        // Letters, digits, dots and spaces, or empty text, match and go out under the Mobile key;
        // anything else, such as O'Neil, goes under Name. For example, both 98765 and Ram Kumar
        // are sent as Mobile here.
        String regexStr = "^[a-zA-Z0-9. ]*$";
        if (mobile.matches(regexStr)) {
            // The list is only set once a response has arrived
            if (yourArray != null) {
                // Empties the list kept from the previous reply before the new request is sent.
                yourArray.clear();
            }

            iv = CryptLib.generateRandomIV(16);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", uid);
                // Search requests use the startPage extra as the page, unlike getFosData, which
                // sends count.
                jsonObject.put("startPage", startPage);

                jsonObject.put("endPage", endPage);
                jsonObject.put("Mobile", mobile);
                jsonObject.put("RoleId", roleId);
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
            getDistributorList();
        } else {
            if (yourArray != null) {
                yourArray.clear();
            }
            iv = CryptLib.generateRandomIV(16);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", uid);
                jsonObject.put("startPage", startPage);

                jsonObject.put("endPage", endPage);
                // Text that fails the pattern is sent under Name; the rest of this request matches
                // the Mobile branch.
                jsonObject.put("Name", mobile);
                jsonObject.put("RoleId", roleId);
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
            getDistributorList();
        }


    }

    private void getSearchNumDistrubutor() {
        String mobile = inputMobile.getText().toString();
        // Only digits, or empty text, select Mobile, so 98765 goes as Mobile and Ram Kumar as
        // Name, unlike the broader pattern in getSearchDistrubutor.
        String regexStr = "^[0-9]*$";
        if (mobile.matches(regexStr)) {
            if (yourArray != null) {
                yourArray.clear();
            }

            iv = CryptLib.generateRandomIV(16);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", uid);
                jsonObject.put("startPage", startPage);

                jsonObject.put("endPage", endPage);
                jsonObject.put("Mobile", mobile);
                jsonObject.put("RoleId", roleId);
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
            getDistributorList();
        } else {
            if (yourArray != null) {
                yourArray.clear();
            }
            iv = CryptLib.generateRandomIV(16);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", uid);
                jsonObject.put("startPage", startPage);

                jsonObject.put("endPage", endPage);
                jsonObject.put("Name", mobile);
                jsonObject.put("RoleId", roleId);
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
            getDistributorList();
        }


    }

    /**
     * Sends the current iv and encryptedData fields, so the caller must set both just before;
     * without a connection only a toast is shown.
     */
    private void getDistributorList() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getFosList(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the same call as getDistributorList; getFosData uses it for the first page.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getFosList(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserData() {
        // Only parsed when a user_json value is stored; otherwise uid and roleId stay 0 and token
        // stays null, and requests still go out with them.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
            roleId = dataForLogin.getRoleId();
        }
        // The title and layout manager are set whether or not user data was found.
        operatorName.setText("Distributer List");
        initall();
    }

    /**
     * Makes the toolbar the action bar with an up arrow and a white title, and re-enables the
     * arrow whenever the fragment back stack changes.
     */
    private Toolbar getToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });
        return toolbar;
    }


    /**
     * Builds the first-page request from count, endPage and the user fields; an encryption
     * exception is only logged, and getOperatorData still sends.
     */
    private void getFosData() {

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("startPage", count);

            jsonObject.put("endPage", endPage);

            jsonObject.put("RoleId", roleId);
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
        getOperatorData();
    }

    @Override
    public void getResponse(Object response, String service) {

        if (service.equalsIgnoreCase("distributorList")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            // Replies with a status other than "1" are ignored, so the previous list and noData
            // state remain.
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                // The reply's own IV, which shadows the field, is the one used for decryption.
                String iv = dataForOperator.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser(); //from gson
                JsonElement mJson = parser.parse(decryptedData);
                // The decrypted text is parsed as a JSON array of DataForDistributorList; each
                // reply replaces yourArray rather than adding to it.
                yourArray = new Gson().fromJson(mJson, new TypeToken<List<DataForDistributorList>>() {
                }.getType());

                if (yourArray.isEmpty()) {
                    loadMoreData = false;
                    noData.setVisibility(View.VISIBLE);
                } else {
                    loadMoreData = true;
                    noData.setVisibility(View.GONE);
                    // A new adapter replaces the old one on every non-empty reply; after an empty
                    // reply the old adapter stays attached while noData is shown.
                    adapter = new DistriButorListAdapter(context, yourArray, "DistFosListRWNavigation");
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts as back, and every item, matched or not, is reported as
        // handled by returning true.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        return true;
    }
}
