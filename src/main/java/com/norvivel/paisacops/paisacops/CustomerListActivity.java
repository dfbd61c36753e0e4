/*
 * Lists the retailer's customers. Each resume posts the encrypted RetailerId, decrypts the reply
 * into CustomerListModel rows and binds them to a new CustomerListAdapter. The request and reply
 * share the key from CryptLib.SHA256, with the IV carried alongside the text each way.
 */
package com.norvivel.paisacops.paisacops;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.adapter.CustomerListAdapter;
import com.norvivel.paisacops.paisacops.model.CustomerListModel;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The financer's customers, one CustomerListAdapter row each. The list is fetched again whenever the screen
 * comes back, so edits made from a row show on return.
 */
public class CustomerListActivity extends EmiScreenActivity implements CustomerListAdapter.OnItemClickListener {
    RecyclerView rvCustomerList;
    SharedPreferenceClass sharedPreferenceClass;
    String encryptedData, decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        setProgressBar();
        setToolbar(R.string.customer_list);
        rvCustomerList = findViewById(R.id.rvCustomerList);
        rvCustomerList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, since onResume always follows onCreate.
        getCustomerList();
    }

    public void getCustomerList() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored user id goes out as RetailerId.
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());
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
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            // The dialog is shown only once the device is online, so the offline path never leaves
            // it open.
            pd.show();
            Call<DataForLogin> userCall = mService.getCustomerList(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "customerList");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // On failure the list keeps its previous adapter and rows.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only "customerList" is handled. Status "1" decrypts the data into a JSON array of customers,
     * "0" shows the server's message, and any other status changes nothing.
     */
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("customerList")) {
            DataForLogin login = (DataForLogin) response;
            if (login.getStatus().equalsIgnoreCase("1")) {
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), login.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ArrayList<CustomerListModel> customerList = new Gson().fromJson(new JsonParser().parse(decryptedData),
                        new TypeToken<ArrayList<CustomerListModel>>() {
                        }.getType());
                // A new adapter on every fetch replaces all the previous rows at once.
                rvCustomerList.setAdapter(new CustomerListAdapter(customerList, this, this));
            } else if (login.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Row taps are received here but do nothing.
     */
    @Override
    public void getItemClick(int item) {
    }
}
