/*
 * Lists the retailers of the stored user, lets them be searched by mobile number or name, and
 * sends each retailer's auto-recharge choice. The user id, token and role id are read from the
 * "user_json" preference, then the first page is requested through CommonAsyncTask tagged
 * "distributorList". Every reply with that tag, whether from the first load, a search or a
 * load-more request, is decrypted and replaces the list shown in the RecyclerView, or shows the
 * noData label when the list is empty. The adapter reports choices through sendCallback into two
 * parallel lists, and tvSetAutoRecharge sends all of them in one "setAutoRetailer" request. As in
 * the other request methods, a builder fills the iv and encryptedData fields and the sender it
 * calls next reads them.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.MdSearchAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.AdapterInterface;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Shows the retailer list with search by name or mobile number
 */
public class FosRetailerActvity extends AppCompatActivity implements ApiResponse, View.OnClickListener, AdapterInterface {
    Toolbar toolbar;
    TextView operatorName, confirm, tvSetAutoRecharge, noData;
    EditText inputMobile;
    RecyclerView recyclerView;
    ImageView floatBack;
    private Context context;
    /**
     * Holds the retailers from the last "distributorList" reply; each reply replaces it and
     * searches clear it first.
     */
    private List<DataForDistributorList> yourArray;
    private MdSearchAdapter adapter;
    private LinearLayoutManager mLayoutManager;
    private int uid, roleId;
    /**
     * startPage comes from the "startpage" intent extra and is used only by the name search;
     * endPage fixes the page size sent to the server at "10".
     */
    private String token, iv, decryptedData, encryptedData, startPage, endPage = "10";
    /**
     * Parallel lists: the same index in both always refers to one retailer, because sendCallback
     * is their only writer.
     */
    ArrayList<String> retailerIdList;
    ArrayList<String> retailerActionList;
    private String FosRetailerList = "FosRetailerList";
    private boolean loadMoreData = true;
    /**
     * Sent as startPage by the first load, the load-more request and the mobile search.
     */
    private int count = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fos_retailer_actvity);
        toolbar = findViewById(R.id.toolbar);
        noData = findViewById(R.id.noData);
        inputMobile = findViewById(R.id.input_mobile);
        confirm = findViewById(R.id.confirm);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        tvSetAutoRecharge = findViewById(R.id.tvSetAutoRecharge);
        recyclerView = findViewById(R.id.recycler_view);

        tvSetAutoRecharge.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        confirm.setOnClickListener(this);

        context = this;
        // The lists are created before any request, so sendCallback and setAutoRetailer never see
        // null.
        retailerIdList = new ArrayList<>();
        retailerActionList = new ArrayList<>();
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // getStringExtra returns null when the extra is missing, so startPage can be null in
            // the name search.
            startPage = mIntent.getStringExtra("startpage");
            FosRetailerList = mIntent.getStringExtra("FosRetailerList");
        }
        // getUserData must run before getDistributorData, which reads uid and token.
        getUserData();
        getDistributorData();

    }


    /**
     * Builds the same payload as getDistributorData but sends it through the load-more call; its
     * reply uses the same tag, so getResponse replaces the list instead of appending to it.
     */
    private void getDistributorDataLoadMore() {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", uid);
            jsonObject.put("startPage", count);
            jsonObject.put("endPage", endPage);
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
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
            ca.getFosRetailerListLoadMore(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm: {
                // An empty input only shows a toast and sends no request.
                if (inputMobile.getText().toString().length() == 0) {
                    Toast.makeText(context, "Enter name or mobile number", Toast.LENGTH_SHORT).show();
                } else {
                    getSearchDistrubutor();
                    if (adapter != null) {
                        // This runs as soon as the request is started, before any reply, so the
                        // adapter redraws with the list that was just cleared.
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case R.id.float_back: {
                onBackPressed();
                break;
            }
            case R.id.tvSetAutoRecharge: {

                setAutoRetailer();
                break;
            }
        }
    }

    /*
     * Searches by mobile number when the input is all digits, otherwise by name
     */
    private void getSearchDistrubutor() {
        // The pattern accepts digits only, so "98765" goes out under "Mobile" while "abc12" goes
        // out under "Name"; an empty string would also match, but onClick blocks it.
        String mobile = inputMobile.getText().toString();
        String regexStr = "^[0-9]*$";
        if (mobile.matches(regexStr)) {
            // Old results are cleared before the new request goes out.
            if (yourArray != null) {
                yourArray.clear();
            }
            iv = CryptLib.generateRandomIV(16);
            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("userId", uid);
                // The mobile search pages from count, while the name search below pages from the
                // startPage extra.
                jsonObject.put("startPage", count);
                jsonObject.put("endPage", endPage);
                jsonObject.put("Mobile", mobile);
                jsonObject.put("RoleId", roleId);

                jsonObject.put("Token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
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
                encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            getDistributorList();
        }
    }

    /**
     * Used by both search branches; it sends the same call and tag as getOperatorData.
     */
    private void getDistributorList() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getFosRetailerList(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the first load; the reply arrives under the same tag as searches.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getFosRetailerList(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
            // roleId is read only here and is sent with both search requests.
            roleId = dataForLogin.getRoleId();

        }
        operatorName.setText("Retailer List");
    }

    /**
     * Makes the toolbar the action bar with an up arrow and white title, and turns the arrow back
     * on after each back-stack change.
     */
    private Toolbar getToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });
        return toolbar;
    }


    /*
     * Sends the auto-recharge flag of each listed retailer
     */
    public void setAutoRetailer() {
        // For example, after taps of id 7 with "1", id 9 with "0" and id 7 with "0", the array
        // holds {userid "7", ischecked "0"} and {userid "9", ischecked "0"}; with no taps it is
        // sent empty.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
            JSONArray jsonArray = new JSONArray();
            // Index i reads both lists together, which relies on sendCallback keeping them the
            // same length.
            for (int i = 0; i < retailerIdList.size(); i++) {
                JSONObject object2 = new JSONObject();
                object2.put("userid", retailerIdList.get(i));
                object2.put("ischecked", retailerActionList.get(i));
                jsonArray.put(object2);
            }
            jsonObject.put("RetAutoRecDataList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The lists are not cleared after sending, so earlier choices go out again on the next
        // tap.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.setAutoRetailer(iv, encryptedData, "setAutoRetailer");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * Requests the first page of the retailer list
     */
    private void getDistributorData() {
        // The first page starts at count (1) and asks for endPage ("10") entries.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId", uid);
            jsonObject.put("startPage", count);
            jsonObject.put("endPage", endPage);
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }


    @Override
    public void getResponse(Object response, String service) {
        // Handles replies from the first load, searches and load-more, since all use this tag.
        if (service.equalsIgnoreCase("distributorList")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                // The reply is decrypted with the IV the server returns, not with the one sent in
                // the request.
                String iv = dataForOperator.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                // Guava's TypeToken supplies the generic List type so that Gson can build a list
                // of DataForDistributorList.
                yourArray = new Gson().fromJson(mJson, new TypeToken<List<DataForDistributorList>>() {
                }.getType());
                // An empty list hides the RecyclerView and shows the noData label.
                if (yourArray.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new one-column grid manager and a new adapter are set on every reply, so
                    // the view always shows only the latest list.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The "FosRetailerRecharge" string is passed to the adapter along with the
                    // list.
                    adapter = new MdSearchAdapter(context, yourArray, "FosRetailerRecharge");
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (service.equalsIgnoreCase("setAutoRetailer")) {
            // This reply is cast to DataForLogin, and its message is shown for status "1" or "0";
            // any other status shows nothing.
            DataForLogin dataForLogin = (DataForLogin) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_LONG).show();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /** A row tapped in the list: its retailer's auto-recharge choice, kept for tvSetAutoRecharge. */
    @Override
    public void sendCallback(int id, String data) {
        // The id is turned into a string because the lists hold strings; a first report appends to
        // both lists, and a later report for the same id only replaces its choice, so each
        // retailer appears once.
        int i = retailerIdList.indexOf(String.valueOf(id));
        if (i < 0) {
            retailerIdList.add(String.valueOf(id));
            retailerActionList.add(data);
        } else {
            retailerActionList.set(i, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Only the home (up) item goes back, yet true is returned for every item.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }

        return true;
    }


}
