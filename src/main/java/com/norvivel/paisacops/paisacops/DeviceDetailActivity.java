/*
 * Shows one customer's device details. The id arrives as the "customerId" extra, and it is posted
 * together with the retailer id, encrypted, to the customer-detail service. The decrypted reply is
 * read as one CustomerDetailModel, and each field becomes a text row appended to linearDynamic.
 */
package com.norvivel.paisacops.paisacops;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.model.CustomerDetailModel;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer's device as the lock app reported it: brand, model, serial number, maker, system, SIM and IMEIs,
 * one row each.
 */
public class DeviceDetailActivity extends EmiScreenActivity {
    SharedPreferenceClass sharedPreferenceClass;
    LinearLayout linearDynamic;
    String customerId, encryptedData, decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        setProgressBar();
        setToolbar(R.string.device_detail);
        linearDynamic = findViewById(R.id.linearDynamic);
        // With no extras nothing is fetched and the screen stays empty.
        if (getIntent().getExtras() != null) {
            customerId = getIntent().getExtras().getString("customerId");
            getDeviceDetail();
        }
    }

    /**
     * The request carries both the customer id and the retailer id. The key from CryptLib.SHA256
     * here must match the one getResponse uses to decrypt.
     */
    public void getDeviceDetail() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SECRET_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            // The dialog opens only after the online check, and both callbacks close it.
            pd.show();
            Call<DataForLogin> userCall = mService.getCustomerDetail(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "deviceDetail");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A failure is only logged, leaving the screen without rows.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void getResponse(Object response, String service) {
        DataForLogin login = (DataForLogin) response;
        // Status "1" means the data holds the encrypted detail; any other status shows the
        // server's message instead.
        if (login.getStatus().equalsIgnoreCase("1")) {
            try {
                decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_SECRET_KEY", 16), login.getIv());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The reply is a single JSON object, not a list.
            CustomerDetailModel detail = new Gson().fromJson(new JsonParser().parse(decryptedData), CustomerDetailModel.class);
            // Rows appear in call order, so this order is the order on screen.
            addRow(getString(R.string.brand), detail.getBrand());
            addRow(getString(R.string.model), detail.getModel());
            addRow(getString(R.string.serial_number), detail.getSerialNumber());
            addRow(getString(R.string.manufacturer), detail.getManufacturer());
            addRow("Operating system", detail.getOperatingSystem());
            addRow(getString(R.string.sim_info), detail.getDeviceSimInfo());
            addRow(getString(R.string.imie1), detail.getIMEINumber1());
            addRow(getString(R.string.imie2), detail.getIMEINumber2());
        } else {
            Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A null value prints as empty, e.g. label "Brand" with null gives "Brand: ". The padding of 8
     * is in pixels, as setPadding takes. Rows are only appended, so each call of getResponse adds
     * a full new set below any earlier one.
     */
    private void addRow(String label, String value) {
        TextView row = new TextView(this);
        row.setPadding(0, 8, 0, 8);
        row.setTextColor(ContextCompat.getColor(this, R.color.black_text));
        row.setText(label + ": " + (value == null ? "" : value));
        linearDynamic.addView(row);
    }
}
