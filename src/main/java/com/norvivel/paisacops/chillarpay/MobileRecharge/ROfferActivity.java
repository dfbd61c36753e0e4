/*
 * Fetches recharge offers for a mobile number and operator and lets the user pick one to recharge
 * with. onCreate binds the views, getUserData reads the stored user and the intent extras, and
 * getofferData encrypts a request and starts CommonAsyncTask with the code "offerData".
 * getResponse handles the result under that code: it decrypts the payload, parses it into
 * dataBeanList and shows it in the RecyclerView. sendCallback takes a position into that same list
 * and forwards the chosen amount, along with the extras it received, to RetailerRechargeActivity.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.RecyclerViewAdpterForOffer;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.AdapterInterface;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.RechargeOfferNew;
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

public class ROfferActivity extends AppCompatActivity implements ApiResponse, AdapterInterface {
    private Context context;

    TextView operatorName, mobileNo;
    RecyclerView recyclerView;
    ImageView float_back;
    private RecyclerViewAdpterForOffer adapter;

    /**
     * These intent extras are passed on to the recharge screen in sendCallback.
     */
    private String rechargeIDPrepaid, ROfferCode, iv, encryptedData, decryptedData;
    private String operatorNme, operatorIMage, mobileNumber, operatorId, rechargePlanCode;
    /**
     * Filled only in getResponse; sendCallback indexes into it, so a selection is valid only after
     * a successful response.
     */
    private List<RechargeOfferNew> dataBeanList;
    private String token;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roffer);

        Window window = getWindow();
        // Clearing translucency and enabling system bar drawing is needed for setStatusBarColor to
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        context = ROfferActivity.this;

        operatorName = findViewById(R.id.operator_name);
        mobileNo = findViewById(R.id.mobileNo);
        float_back = findViewById(R.id.float_back);
        recyclerView = findViewById(R.id.recyclerView);

        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getUserData must come first because the offer request uses the mobileNumber and
        // operatorId it reads from the intent.
        getUserData();
        getofferData();
    }

    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();

        }

        Intent intent = getIntent();
        if (intent != null) {
            mobileNumber = intent.getStringExtra("mobileNo");
            operatorNme = intent.getStringExtra("operatorName");
            rechargePlanCode = intent.getStringExtra("rechargePlanCode");
            operatorId = intent.getStringExtra("optId");
            operatorIMage = intent.getStringExtra("operatorImage");
            rechargeIDPrepaid = intent.getStringExtra("rechargeId");
            ROfferCode = intent.getStringExtra("ROfferCode");
        }
        // The header always reads "Recharge Offer", whatever the operatorName extra holds.
        operatorName.setText("Recharge Offer");
        mobileNo.setText(mobileNumber);
    }

    private void getofferData() {
        // A fresh IV is made for each request.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", mobileNumber);
            // CircleId is the same constant for every request.
            jsonObject.put("CircleId", "RJ");
            jsonObject.put("OperatorId", operatorId);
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
        // When offline, nothing is sent and no message is shown, so the list stays empty.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(context);
            commonAsyncTask.rechargeOffer(iv, encryptedData, "offerData");
        }
    }

    @Override
    public void getResponse(Object resultObj, String code) {
        // Results under other codes are ignored, and a status other than "1" leaves the list
        // unbound.
        if (code.equalsIgnoreCase("offerData")) {
            DataForLogin dataForLogin = (DataForLogin) resultObj;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                // The response carries its own IV. This local shadows the field holding the
                // request IV and is the one used for decryption.
                String iv = dataForLogin.getIv();
                Log.i("checkJson  ", data.toString());
                try {
                    // Uses the same key derivation as the request in getofferData.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                Log.i("checkJson  ", parser.toString());
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                // The decrypted text must be a JSON array of offers. The TypeToken supplies the
                // generic List<RechargeOfferNew> type, which a plain class literal cannot express
                // because of type erasure.
                dataBeanList = gson.fromJson(mJson, new TypeToken<List<RechargeOfferNew>>() {
                }.getType());
                if (!dataBeanList.isEmpty()) {
                    // A span count of 1 lays the offers out as a single-column list.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    adapter = new RecyclerViewAdpterForOffer(context, dataBeanList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void sendCallback(int pos, String callFrom) {
        // The offer amount is sent twice, under both "amount" and "RechargeData". The number goes
        // out under the key "MobileNo", with a capital M, unlike the "mobileNo" extra read in
        // getUserData.
        String rechargeData = dataBeanList.get(pos).getAmount();
        Intent intent = new Intent(context, RetailerRechargeActivity.class);
        intent.putExtra("MobileNo", mobileNumber);
        intent.putExtra("name", operatorNme);
        intent.putExtra("optId", operatorId);
        intent.putExtra("operatorImage", operatorIMage);
        intent.putExtra("amount", dataBeanList.get(pos).getAmount());
        intent.putExtra("rechargePlanCode", rechargePlanCode);
        intent.putExtra("rechargeId", rechargeIDPrepaid);
        intent.putExtra("RechargeData", rechargeData);
        startActivity(intent);
        // Finishing here means back from the recharge screen skips this offer list.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Every menu item, not only home, triggers the back behaviour before super runs.
        super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
