/*
 * Form screen titled "Update EMI" with text fields, three radio buttons, a date field and a submit
 * button. onCreate sets up the toolbar, then the progress dialog, then init. init finds the views,
 * adds a date picker to tvDate, and, when a user id and extras exist, loads the EMI record for the
 * "customerId" extra. The request follows the same encrypted Iv/Text pattern as the detail screen
 * but uses the "Id" key and the getEMIDetail endpoint. The reply is decrypted and parsed as JSON
 * in getResponse.
 */
package com.norvivel.paisacops.paisacops;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EMI_EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Form inputs, all found in init.
     */
    EditText etCity,etEmiAmount,etTotalEmi,etInterestRate
            ,etNumberOfmonth,etBalanceAmouny,etenterDownpayment,tvProductType,etName;
    AppCompatButton btnSubmit;
    TextView tvDate;
    AppCompatRadioButton radioDays,radioWeek,radioMonthly;
    /**
     * customerId keeps the intent extra that init loaded.
     */
    String encryptedData,customerId,decryptedData;
    ProgressDialog pd;
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    Toolbar toolbar;
    SharedPreferenceClass sharedPreferenceClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_edit);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        setToolbar();
        // init may call getEMIDetail, which calls pd.show(), so the dialog has to be built first.
        setProgressBar();
        init();
    }

   /**
    * Finds the views, attaches the click listeners, then starts loading the record. Views are
    * found before the request so they exist once a reply arrives.
    */
   private void init(){


      btnSubmit = findViewById(R.id.btnSubmit);
      radioDays = findViewById(R.id.radioDays);
      radioWeek = findViewById(R.id.radioWeek);
      radioMonthly = findViewById(R.id.radioMonthly);
      etCity = findViewById(R.id.etCity);
      etEmiAmount = findViewById(R.id.etEmiAmount);
      etTotalEmi = findViewById(R.id.etTotalEmi);
      etInterestRate = findViewById(R.id.etInterestRate);
      etNumberOfmonth = findViewById(R.id.etNumberOfmonth);
      etBalanceAmouny = findViewById(R.id.etBalanceAmouny);
      etenterDownpayment = findViewById(R.id.etenterDownpayment);
      tvProductType = findViewById(R.id.tvProductType);
      tvDate = findViewById(R.id.tvDate);
      etName = findViewById(R.id.etName);
      tvDate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Get Current Date
              final Calendar c = Calendar.getInstance();
              int mYear = c.get(Calendar.YEAR);
              int mMonth = c.get(Calendar.MONTH);
              int mDay = c.get(Calendar.DAY_OF_MONTH);


              // The picker opens on today's date, taken from the Calendar above.
              DatePickerDialog datePickerDialog = new DatePickerDialog(EMI_EditActivity.this,
                      (view, year, monthOfYear, dayOfMonth) -> {


                          // The callback's month is zero-based, hence +1. Parts are not
                          // zero-padded, so day 5 of the third month gives the year followed by
                          // "-3-5".
                          String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                          tvDate.setText(date);

                      }, mYear, mMonth, mDay);
              datePickerDialog.show();
          }
      });
      listener();

      // A retailer id and intent extras are both needed before the record is requested.
      if (!sharedPreferenceClass.getUserId().isEmpty()){
          if (getIntent().getExtras()!=null){
              customerId = getIntent().getExtras().getString("customerId");
                getEMIDetail(customerId);
          }
      }
   }

   /**
    * btnSubmit clicks go to this activity's onClick.
    */
   private void listener(){
       btnSubmit.setOnClickListener(this);
   }

    /**
     * Receives clicks registered in listener and dispatches them by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
    /**
     * Sends Id and RetailerId, encrypted with a fresh IV, to the getEMIDetail endpoint. The reply
     * reaches getResponse under "customerDetail".
     */
    public void getEMIDetail(String customerId){

        String iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("Id", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key is derived the same way as in getResponse. Changing one without the other
            // breaks decryption.
            encryptedData = DataEncrtDecrypt.getEncryptedData((String.valueOf(jsonObject)), CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline, only a toast is shown and the dialog stays closed.
        if (ConnectionDetector.isConnectingToInternet(this)) {

            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            // The dialog is not cancelable and closes in onFailure or on any reply.
            pd.show();

            // A different endpoint from the detail screen's getCompleteEMIDetail, with "Id" rather
            // than "CustomerId" as the body key.
            Call<DataForLogin> userCall = mService.getEMIDetail(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Non-2xx replies only close the dialog.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "customerDetail");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Failures are logged and no message is shown.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only the "customerDetail" case, compared case-insensitively, is handled.
     */
    public void getResponse(Object body, String callcaseFrom) {

        if (callcaseFrom.equalsIgnoreCase("customerDetail")) {
            DataForLogin obj = (DataForLogin) body;
            String status = obj.getStatus();
            // "1" carries encrypted data and "0" shows the server message. Other statuses are
            // ignored.
            if (status.equalsIgnoreCase("1")) {

                String data = obj.getData();
                // The server's own IV is used to decrypt its reply.
                String iv = obj.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // Gson's JsonParser throws JsonSyntaxException when the text is not valid JSON.
                parser.parse(decryptedData);

            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, obj.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * A non-cancelable dialog shared by getEMIDetail and its callbacks.
     */
    private void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait.... ");
        pd.setCancelable(false);
    }
    /**
     * Same status bar and back arrow setup as the detail screen, but with no home icon listener.
     */
    private void setToolbar() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        toolbar = findViewById(R.id.toolbar);
        TextView tittle = toolbar.findViewById(R.id.toolbar_tittle);
        tittle.setText("Update EMI");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }
    /**
     * The back arrow finishes this screen and returns to the previous one.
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
