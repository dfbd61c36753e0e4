/*
 * Shows one customer's details for the logged-in retailer and links on to that customer's device
 * and action screens. onCreate sets up the toolbar, dialog and views. Then, only when a user id is
 * stored and the launching Intent carries extras, it reads the customerId extra and calls
 * getCustomerDetail(). That method encrypts the customer and retailer ids with a fresh IV and
 * posts them through the shared Retrofit service. getResponse() decrypts the reply, maps it onto
 * CustomerDetailModel and fills the text views and profile image, and onClick forwards the same
 * customerId to ActionDetailActivity and DeviceDetailActivity.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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
import com.norvivel.paisacops.paisacops.model.CustomerDetailModel;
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

public class CustomerDetailActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    ProgressDialog pd;
    SharedPreferenceClass sharedPreferenceClass;
    LinearLayout layoutDeviceDetail,layoutActionDetail;
    ImageView ivImage;
    TextView tvCode,tvMobileNumber,tvName,tvEmail,tvImei,tvImei2;
    /**
     * userId and customerId are set only on the fetch path in onCreate; if that path is skipped
     * they stay null, and onClick forwards a null customerId.
     */
    String userId,customerId,encryptedData,decryptedData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        setToolbar();
        setProgressBar();
        sharedPreferenceClass = new SharedPreferenceClass(CustomerDetailActivity.this);
        layoutDeviceDetail = findViewById(R.id.layoutDeviceDetail);
        layoutActionDetail = findViewById(R.id.layoutActionDetail);
        layoutDeviceDetail.setOnClickListener(this);
        layoutActionDetail.setOnClickListener(this);
        init();
        // Without a stored user id or Intent extras no request is made, and the detail views keep
        // their layout defaults.
        if(!(sharedPreferenceClass.getUserId().isEmpty())) {
            if(getIntent().getExtras() != null){
                userId = sharedPreferenceClass.getUserId().trim();
                customerId = getIntent().getExtras().getString("customerId");
                getCustomerDetail();
            }
        }

    }

    private void init() {
        ivImage = findViewById(R.id.ivImage);
        tvCode = findViewById(R.id.tvCode);
        tvImei = findViewById(R.id.tvImei);
        tvMobileNumber = findViewById(R.id.tvMobileNumber);
        tvEmail = findViewById(R.id.tvEmail);
        tvName = findViewById(R.id.tvName);
        tvImei2 = findViewById(R.id.tvImei2);
    }

    public void getCustomerDetail() {
        // A fresh 16-character IV for each request, sent in clear under "Iv" next to the
        // ciphertext.
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // Id names the customer to look up, and RetailerId is the logged-in user read from
            // shared preferences.
            jsonObject.put("Id", customerId);
            jsonObject.put("RetailerId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Encrypted with a key from CryptLib.SHA256 over the same literal that getResponse()
            // uses to decrypt the reply.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SECRET_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(CustomerDetailActivity.this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            pd.show();
            Call<DataForLogin> userCall = mService.getCustomerDetail(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(@NonNull Call<DataForLogin> call, @NonNull Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }  if (response.isSuccessful()) {
                        getResponse(response.body(), "customerDetail");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DataForLogin> call, @NonNull Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Failures are only logged; the user sees no message and the views stay
                    // unfilled.
                    Log.i("Service Fail reason", t.toString());
                }
            });

        } else {
            Toast.makeText(CustomerDetailActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status 1 decrypts and shows the record, status 0 toasts the server message, and any other
     * value does nothing.
     */
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("customerDetail")) {
            DataForLogin login = (DataForLogin) response;
            String status = login.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = login.getData();
                String iv = login.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_SECRET_KEY",16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Parsing, mapping and view filling share one catch, so any exception here,
                // including a failed image decode, shows "Unable to load customer details" instead
                // of propagating.
                try {
                    JsonParser parser = new JsonParser();
                    JsonElement mJson =  parser.parse(decryptedData);
                    CustomerDetailModel imeiDetail = new Gson().fromJson(mJson, CustomerDetailModel.class);
                    tvName.setText(imeiDetail.getCustomerName());
                    tvEmail.setText(imeiDetail.getEmail());
                    tvMobileNumber.setText(imeiDetail.getMobile());
                    tvImei.setText(imeiDetail.getIMEINumber1());
                    tvImei2.setText(imeiDetail.getIMEINumber2());
                    tvCode.setText(imeiDetail.getRegistrationNo());
                    // The ProfileUrl value is decoded locally as Base64 image bytes; when it is
                    // null, the image view keeps its current picture.
                    if (imeiDetail.getProfileUrl() != null) {
                        Bitmap bitmap = decodeBase64ToBitmap(imeiDetail.getProfileUrl());
                        ivImage.setImageBitmap(bitmap);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CustomerDetailActivity.this, "Unable to load customer details", Toast.LENGTH_LONG).show();
                }
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(CustomerDetailActivity.this, login.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Besides the toolbar, this colours the status bar red. The ivHome icon reopens
     * DashboardActivity with NEW_TASK and CLEAR_TASK, dropping the whole back stack, while the up
     * arrow handled in onOptionsItemSelected only finishes this screen.
     */
    private void setToolbar() {
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.red));
        toolbar = findViewById(R.id.toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_tittle);
        mTitle.setText(getResources().getText(R.string.customer_detail));
        ImageView ivHome =  toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerDetailActivity.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            // The navigation icon is set by setHomeAsUpIndicator just above, so the white tint has
            // to come after that call.
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Non-cancelable so the user cannot dismiss it while a request runs; both callbacks close it.
     */
    private void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
    }




    /**
     * Both rows pass along the customerId extra this screen was opened with.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layoutActionDetail:
                startActivity(new Intent(this,ActionDetailActivity.class).putExtra("customerId",customerId));
                break;
            case R.id.layoutDeviceDetail:
                startActivity(new Intent(this,DeviceDetailActivity.class).putExtra("customerId",customerId));
                break;
        }
    }

    /**
     * Base64.DEFAULT accepts line breaks in the input; BitmapFactory returns null for bytes it
     * cannot decode, and setImageBitmap(null) clears the image.
     */
    private Bitmap decodeBase64ToBitmap(String base64String) {
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }


    /**
     * android.R.id.home is the up arrow enabled in setToolbar(); it only finishes, returning to
     * the screen that started this one.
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
