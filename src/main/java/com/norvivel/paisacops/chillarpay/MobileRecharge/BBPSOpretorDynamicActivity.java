/*
 * Fetches the operators of one category from the server and shows them in a three-column grid with
 * a name search. getUserData loads the user id and token from the saved user JSON and only then
 * calls getIntentData, which reads the category key and name and calls getBBPSOperator; without
 * saved user data no request is sent. getBBPSOperator encrypts a JSON body with a fresh IV and
 * passes it to CommonAsyncTask under the flag "BBPSOperator". The reply arrives through the
 * ApiResponse callback getResponse, which decrypts it with the IV the server returned, parses the
 * array into BBPSoperator objects and installs the adapter.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.BBPSOpetorDynamicAdapter;
import com.norvivel.paisacops.chillarpay.Adapter.BBPSServiceTypeAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.BBPSoperator;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBPSOpretorDynamicActivity extends AppCompatActivity implements View.OnClickListener, ApiResponse {
    private Context context;
    RecyclerView recylerView;
    TextView noDataFOund;
    ImageView float_back;
    EditText search_view;
    Toolbar toolbar;
    String OutletId;
    BBPSOpetorDynamicAdapter bBPSAdapter;
    BBPSServiceTypeAdapter bbpsDynamicAdapter;
    /**
     * Full list from the last successful reply; addFilter searches it, and each reply replaces it.
     */
    ArrayList<BBPSoperator> bbpsOperaotLists;
    String operatorCode, categoryName;
    int uid;
    String token;
    /**
     * IV and ciphertext of the most recent request, set on each call to getBBPSOperator.
     */
    String encryptedData, iv;
    String decryptedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbpsopretor);
        context = this;
        bbpsOperaotLists = new ArrayList<>();
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        recylerView = findViewById(R.id.recylerView);
        noDataFOund = findViewById(R.id.noDataFOund);
        float_back = findViewById(R.id.float_back);
        search_view = findViewById(R.id.search_view);
        toolbar = findViewById(R.id.toolbar);
        float_back.setOnClickListener(this);
        getUserData();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recylerView.setHasFixedSize(true);
        recylerView.setItemViewCacheSize(20);
        recylerView.setDrawingCacheEnabled(true);
        recylerView.setLayoutManager(gridLayoutManager);
        recylerView.setItemAnimator(new DefaultItemAnimator());

    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The category key goes into the request body; the category name is later passed to
            // the adapter.
            operatorCode = intent.getStringExtra("categoryKey");
            categoryName = intent.getStringExtra("categoryName");
        }
        getBBPSOperator(operatorCode);
    }

    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
            // The request needs uid and token, so it is started only after they are read.
            getIntentData();
        }
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = String.valueOf(s);
                addFilter(name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getBBPSOperator(String operatorCode) {
        // A new IV, with 16 as its length argument, is made for each request and passed along with
        // the ciphertext.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jSONObject = new JSONObject();
        // A JSONException from put is only logged, and the request goes ahead with whatever fields
        // were added.
        try {
            jSONObject.put("UserId", uid);
            jSONObject.put("Token", token);
            jSONObject.put("categoryKey", operatorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key is CryptLib.SHA256 of a fixed string with 16 as its length argument;
            // getResponse derives the same key to decrypt.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jSONObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // When offline, only a toast is shown and the grid stays as it was.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            new CommonAsyncTask(this).getBBPSOperator(iv, encryptedData, "BBPSOperator");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Case-insensitive substring match against the full server list, so deleting characters widens
     * the results and empty text matches all. Example: "wat" matches an operator named "City
     * Water". Before the first reply bBPSAdapter is null and nothing changes.
     */
    public void addFilter(String newtext) {
        ArrayList<BBPSoperator> filteredlist = new ArrayList<>();
        for (BBPSoperator item : bbpsOperaotLists) {
            if (item.getName().toLowerCase().contains(newtext.toLowerCase())) {
                filteredlist.add(item);
            }
        }
        if (bBPSAdapter != null) {
            bBPSAdapter.filterList(filteredlist);
        }
    }

    @Override
    public void getResponse(Object object, String flag) {
        // Only the "BBPSOperator" flag, in any letter case, is handled.
        if (flag.equalsIgnoreCase("BBPSOperator")) {

            DataForOperator dataForLogin = (DataForOperator) object;
            // A null response object throws NullPointerException here. Status "1" is success, "0"
            // shows the server's message, and any other status does nothing.
            if (Objects.requireNonNull(dataForLogin).getStatus().equalsIgnoreCase("1")){
                String data = dataForLogin.getData();
                String iv = dataForLogin.getIv();

                try {
                    // Decrypted with the IV that came in the response, not the one that was sent.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                try {
                    // The old list is dropped before parsing; an empty array leaves the grid and
                    // the no-data text as they were.
                    bbpsOperaotLists = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(decryptedData);
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BBPSoperator bbpSoperator = new BBPSoperator();
                            // A missing Code, Name or ImageUrl key throws JSONException, which
                            // skips the remaining entries and the adapter setup.
                            bbpSoperator.setCode(jsonArray.getJSONObject(i).getString("Code"));
                            bbpSoperator.setName(jsonArray.getJSONObject(i).getString("Name"));
                            bbpSoperator.setImageUrl(jsonArray.getJSONObject(i).getString("ImageUrl"));

                            bbpsOperaotLists.add(bbpSoperator);
                        }
                        if (bbpsOperaotLists.size() != 0) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                            recylerView.setHasFixedSize(true);
                            recylerView.setLayoutManager(gridLayoutManager);
                            // A new adapter is built for each reply, and later searches filter
                            // through it.
                            bBPSAdapter = new BBPSOpetorDynamicAdapter(context, bbpsOperaotLists, categoryName);
                            recylerView.setAdapter(bBPSAdapter);
                            noDataFOund.setVisibility(View.GONE);
                            recylerView.setVisibility(View.VISIBLE);
                        } else {
                            noDataFOund.setVisibility(View.VISIBLE);
                            recylerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (dataForLogin.getStatus().equalsIgnoreCase("0")){
                Toast.makeText(this,dataForLogin.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.float_back) {
            onBackPressed();
        }
    }
}
