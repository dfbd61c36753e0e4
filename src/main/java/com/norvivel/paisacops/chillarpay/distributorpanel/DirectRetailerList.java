/*
 * Shows a searchable list of records for the logged-in user. On start it reads the user id, role
 * and token from the stored user_json preference. It then builds a JSON request with those values
 * and page bounds, encrypts it with a fresh random IV, and sends it through CommonAsyncTask under
 * the service tag distributorList. getResponse decrypts the reply with the IV that came back with
 * it and parses it into DataForDistributorList items. It shows them in a RecyclerView, or the
 * noData label if there are none, and text typed in the search box filters the shown rows through
 * the adapter's filter.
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectRetailerList extends AppCompatActivity implements ApiResponse, View.OnClickListener {



    private Context context;
    ImageView floatBack;
    TextView operatorName;
    private int uid;
    EditText searchbox;
    private int roleid;
    private String token;
    private String startPage = "1";
    /**
     * Upper page bound, sent as a string, while count supplies the lower bound as a number.
     */
    private String endPage = "100";
    RecyclerView recyclerView;
    /**
     * Page number sent as startPage; this class never changes it, so every request asks from page
     * 1.
     */
    private int count = 1;
    private SearchAdapter adapter;
    TextView noData;
    private String iv;
    private String encryptedData, decryptedData;
    private List<DataForDistributorList> yourArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_retailer_list);
        context = this;
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        searchbox = findViewById(R.id.searchbox);
        recyclerView = findViewById(R.id.recycler_view);
        noData = findViewById(R.id.noData);
        floatBack.setOnClickListener(this);
        // Order matters: the user fields must be loaded before inintView builds and sends the
        // request, and the search listener is attached after that.
        getUserData();
        inintView();
        serachData();

    }

    private void serachData() {
        searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter only exists once a non-empty list has been received
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same filter runs again once editing finishes, so each keystroke filters
                // twice with the same final text.
                if (adapter != null) {
                    adapter.getFilter().filter(s.toString());
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private void getUserData() {
        // Only parses when a user_json value is stored; otherwise uid and roleid stay 0 and token
        // stays null, and the request is still sent with them.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            roleid = dataForLogin.getRoleId();
            token = dataForLogin.getToken();
        }
    }

    private void inintView() {
        // A new IV is generated for each request and handed to CommonAsyncTask alongside the
        // ciphertext.
        iv = CryptLib.generateRandomIV(16);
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
            // Encrypts the JSON text with the key from CryptLib.SHA256 and this request's IV;
            // either exception is only logged, and getDistributorList still runs with whatever
            // encryptedData holds.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getDistributorList();
    }

    private void getDistributorList() {
        // Without a connection only a toast is shown and no request is made, so nothing is listed
        // and noData keeps its layout visibility.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getDirectRetailerList(iv, encryptedData, "distributorList");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, String service) {
        // Only replies tagged distributorList are handled, and only when their status is "1"; any
        // other status leaves the screen unchanged.
        if (service.equalsIgnoreCase("distributorList")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                // This local iv is the one returned with the reply and shadows the field, so
                // decryption does not use the request's IV.
                String iv = dataForOperator.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser(); //from gson
                // decryptedData is expected to be a JSON array, which Gson maps through the
                // TypeToken into a list of DataForDistributorList.
                JsonElement mJson = parser.parse(decryptedData);
                yourArray = new Gson().fromJson(mJson, new TypeToken<List<DataForDistributorList>>() {
                }.getType());

                if (yourArray.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                    // A grid with one span lays the items out as a single column.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    // A new adapter is built on every non-empty reply, replacing any earlier one,
                    // and from then on the search listener can filter.
                    adapter = new SearchAdapter(context, yourArray, "DisributorHomeRechegeWidrawList");
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
