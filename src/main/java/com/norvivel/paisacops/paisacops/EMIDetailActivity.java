/*
 * Shows one customer's EMI plan as fetched from the server. onCreate prepares the progress dialog,
 * toolbar and views, then calls getEMIDetail with the "customerId" intent extra, but only when a
 * user id is stored and extras exist. getEMIDetail encrypts the customer and retailer ids with a
 * fresh IV and posts them. getResponse decrypts the reply with the IV the server returns, maps it
 * to EMIDetailModel, and fills the text views and the list of upcoming EMIs. The dialog and views
 * must exist before the request goes out, because both callbacks touch them.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.adapter.EMIDetailAdapter;
import com.norvivel.paisacops.paisacops.model.EMIDetailModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EMIDetailActivity extends AppCompatActivity {

    /**
     * Summary views, found in init and written only by getResponse after a successful reply.
     */
    TextView financerName,tvProductPrice,tvDownPayment,tvNameofMonth,
    tvBalanceAmount,tvMothofEMI,tvInterestRate,tvTotalEMI;

    RecyclerView recyclerviewEMIDetail;
    SharedPreferenceClass sharedPreferenceClass;
    ProgressDialog pd;
    Toolbar toolbar;
    /**
     * encryptedData holds the latest request ciphertext and decryptedData the latest reply
     * plaintext.
     */
    String encryptedData,decryptedData,customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_detail);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        // pd must exist before getEMIDetail runs below, since that method calls pd.show() and both
        // callbacks dismiss it.
        setProgressBar();
        setToolbar();
        // getResponse writes into these views, so they have to be found before any reply can
        // arrive.
        init();
        // The stored user id is sent as RetailerId, so no request is made without it, and none
        // without the customerId extra.
        if (sharedPreferenceClass.getUserId().length()!=0){
            if (getIntent().getExtras()!=null){
                getEMIDetail(getIntent().getExtras().getString("customerId"));
            }

        }
    }

    /**
     * Builds a JSON body with CustomerId and RetailerId, encrypts it, and posts the IV and
     * ciphertext to getCompleteEMIDetail. The result reaches getResponse under the "emiDetail"
     * case.
     */
    public void getEMIDetail(String customerId){

        // A new IV is made for each request and travels in plain form under "Iv" beside the
        // ciphertext.
        String iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 over a fixed string with length 16. getResponse
            // derives it the same way, so both must change together.
            encryptedData = DataEncrtDecrypt.getEncryptedData((String.valueOf(jsonObject)), CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline, only a toast appears. The dialog is never shown and nothing is sent.
        if (ConnectionDetector.isConnectingToInternet(this)) {

            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            // The dialog is not cancelable, so the screen stays blocked until one of the two
            // callbacks dismisses it.
            pd.show();

            Call<DataForLogin> userCall = mService.getCompleteEMIDetail(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A non-2xx reply just closes the dialog. Nothing is shown to the user.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "emiDetail");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Network or parse failures are only logged.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * callcaseFrom picks the handler, compared case-insensitively. Only "emiDetail" is handled,
     * and other values do nothing.
     */
    public void getResponse(Object body, String callcaseFrom) {

        if (callcaseFrom.equalsIgnoreCase("emiDetail")) {
            DataForLogin obj = (DataForLogin) body;
            String status = obj.getStatus();
            // Status "1" means data is present and "0" shows the server's message. Any other
            // status is ignored.
            if (status.equalsIgnoreCase("1")) {

                String data = obj.getData();
                // Replies are decrypted with the IV sent back by the server, not with the one used
                // for the request.
                String iv = obj.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);

                Gson gson = new Gson();

                EMIDetailModel emiDetailModel = gson.fromJson(mJson, EMIDetailModel.class);
                // Values are turned into text with String.valueOf, so a month count of 12 shows as
                // "12".
                tvProductPrice.setText(String.valueOf(emiDetailModel.getProductPrice()));
                tvDownPayment.setText(String.valueOf(emiDetailModel.getDownPayment()));
                tvBalanceAmount.setText(String.valueOf(emiDetailModel.getBalanceAmount()));
                tvInterestRate.setText(String.valueOf(emiDetailModel.getInterestRate()));
                tvMothofEMI.setText(String.valueOf(emiDetailModel.getMonthlyEMIAmount()));
                tvTotalEMI.setText(String.valueOf(emiDetailModel.getTotalEMIAmount()));
                tvNameofMonth.setText(String.valueOf(emiDetailModel.getNumberOfMonths()));
                // The view named financerName is given the customer name from the model.
                financerName.setText(emiDetailModel.getCustomerName());
                // The layout manager and adapter are set afresh on each successful reply, giving a
                // vertical list of getUpcomingEMIs().
                recyclerviewEMIDetail.setLayoutManager(new LinearLayoutManager(this));
                recyclerviewEMIDetail.setAdapter(new EMIDetailAdapter(emiDetailModel.getUpcomingEMIs(),this));
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, obj.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Must run after setContentView, since findViewById searches the inflated layout.
     */
    private void init() {
        tvProductPrice = findViewById(R.id.tvProductPrice);
        financerName = findViewById(R.id.financerName);
        tvDownPayment = findViewById(R.id.tvDownPayment);
        tvNameofMonth = findViewById(R.id.tvNameofMonth);
        tvBalanceAmount = findViewById(R.id.tvBalanceAmount);
        tvMothofEMI = findViewById(R.id.tvMothofEMI);
        tvInterestRate = findViewById(R.id.tvInterestRate);
        tvTotalEMI = findViewById(R.id.tvTotalEMI);
        recyclerviewEMIDetail = findViewById(R.id.recyclerviewEMIDetail);

    }


    private void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait.... ");
        pd.setCancelable(false);
    }
    /**
     * Colours the status bar, sets the custom title text, and wires the home icon and back arrow.
     */
    private void setToolbar() {

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        toolbar = findViewById(R.id.toolbar);
        TextView tittle = toolbar.findViewById(R.id.toolbar_tittle);
        tittle.setText("EMI Detail");
        ImageView ivHome = toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EMIDetailActivity.this, DashboardActivity.class);
                // CLEAR_TASK with NEW_TASK starts the dashboard in a fresh task and drops every
                // activity below it. Pressing back from there will not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden because toolbar_tittle shows the text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            // Tints the back arrow white. The icon is present because setHomeAsUpIndicator was
            // just called.
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }
    /**
     * The back arrow only finishes this screen, returning to the previous one, unlike ivHome,
     * which resets to the dashboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
