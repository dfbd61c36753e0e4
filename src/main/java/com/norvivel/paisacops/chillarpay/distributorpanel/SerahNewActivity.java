/*
 * Shows the distributor's list of DataForDistributorList records fetched from the server and
 * filters it live from a search box. onCreate loads the saved login, then inintView builds a JSON
 * request with the user id, page bounds, role and token. It encrypts the request with a fresh IV,
 * and getDistributorList posts it under the tag "distributorList". getResponse decrypts the
 * returned data with the IV the server sends back, parses it as a list, and either shows the
 * empty-list label or puts a SearchAdapter into a single-column RecyclerView. The search box only
 * filters once that adapter exists.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.SearchAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SerahNewActivity extends AppCompatActivity implements ApiResponse,View.OnClickListener {
    private Context context;
    /**
     * uid, roleid and token come from the saved login and keep their defaults if none is stored.
     */
    private int uid;
    Toolbar toolbar;
    private String balance, userName1;
    TextView noData;
    private String token;
    private String email;
    private int roleid;
    EditText  searchbox;

    private String encryptedData;
    private String iv, decryptedData;
    /**
     * endPage is sent as the string "100".
     */
    private String startPage = "1", endPage = "100";
    /**
     * Stays null until a non-empty list arrives; the search listener checks for this.
     */
    private SearchAdapter adapter;

    private List<DataForDistributorList> yourArray;

    RecyclerView recyclerView;
    TextView operatorName;
    ImageView floatBack;
    AppBarLayout generalAppbar;
    /**
     * Sent as startPage, so the first request goes out with bounds 1 and "100".
     */
    private int count = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serah_new);
        context = this;
        toolbar = findViewById(R.id.toolbar);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        noData = findViewById(R.id.noData);
        generalAppbar = findViewById(R.id.general_appbar);
        recyclerView = findViewById(R.id.recycler_view);
        searchbox = findViewById(R.id.searchbox);

        floatBack.setOnClickListener(this);
        // User data must load before inintView puts uid, role and token into the request.
        getUserData();

        inintView();
        // The watcher is attached right away but does nothing until getResponse has created the
        // adapter.
        serachData();
    }

    private void serachData() {

        searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists once a non-empty list has been loaded
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same filter call runs again after the edit completes, with the full text of
                // the box.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back: {
                onBackPressed();
                break;
            }
        }
    }

    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            roleid = dataForLogin.getRoleId();
            token = dataForLogin.getToken();
        }

    }
    /**
     * Builds and encrypts the list request with a newly generated IV, keeping iv and encryptedData
     * in fields for getDistributorList, which sends them.
     */
    private void inintView() {

        iv = CryptLib.generateRandomIV(16); //16 bytes = 128 bit
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", uid);
            jsonObject.put("startPage", count);
            jsonObject.put("endPage", endPage);
            jsonObject.put("RoleId", roleid);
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
    private void getDistributorList() {
        // Without a connection nothing is sent, and the list stays empty until the screen is
        // opened again.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask commonTask = new CommonAsyncTask(context);
            commonTask.getDistributorRetailerList(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("distributorList")) {
            DataForOperator dataForOperator = ((DataForOperator) response);
            if ((dataForOperator.getStatus()).equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                // The response carries its own IV, which is used for decryption in place of the
                // one generated for the request.
                String iv = dataForOperator.getIv();

                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                JsonParser parser = new JsonParser();
                // The decrypted text is parsed as a JSON array, and each element becomes one
                // DataForDistributorList.
                JsonElement jsonElement = parser.parse(decryptedData);
                yourArray = new Gson().fromJson(jsonElement,new TypeToken<List<DataForDistributorList>>() {}.getType());
                // An empty array shows the no-data label and leaves the adapter null, so typing in
                // the search box has no effect.
                if(yourArray.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                }
                else {
                    noData.setVisibility(View.GONE);
                    // A grid with one span lays the items out as a single column.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // Replaces any earlier adapter with one over the newly parsed list.
                    adapter = new SearchAdapter(context, yourArray, "DisributorHomeRechegeWidrawList");
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }
}
