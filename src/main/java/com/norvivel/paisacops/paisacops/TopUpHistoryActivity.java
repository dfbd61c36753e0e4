/*
 * Lists top-up history for the signed-in user. On creation it encrypts the stored user id, posts
 * it to the top-up history service, decrypts the reply and binds the resulting list to a
 * RecyclerView. It relies on EmiScreenActivity for the loading dialog and toolbar, which must be
 * set up before the request shows pd. Replies pass through getResponse with the tag
 * "topupHistory": status "1" fills the list and status "0" toasts the server's message.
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
import com.norvivel.paisacops.paisacops.adapter.TopupHostoryAdapter;
import com.norvivel.paisacops.paisacops.model.TopupHistoryModel;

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
 * The financer's kit (point) transfers, received and spent, newest first, one TopupHostoryAdapter row each.
 */
public class TopUpHistoryActivity extends EmiScreenActivity {
    RecyclerView rvHistory;
    /**
     * Supplies the user id sent in the request.
     */
    SharedPreferenceClass sharedPreferenceClass;
    String encryptedData, decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_history);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        // Must come before getTopupHistory, which shows pd at once.
        setProgressBar();
        setToolbar(R.string.top_history);
        rvHistory = findViewById(R.id.rvHistory);
        // Without a layout manager the RecyclerView lays out no rows.
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Requested once per creation, so a recreated screen asks again.
        getTopupHistory();
    }


    /**
     * Uses the same Iv/Text envelope as the login requests. A new 16-character IV is made, and
     * {"UserId": ...} is encrypted with a key derived by SHA256 at length 16.
     */
    public void getTopupHistory() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", sharedPreferenceClass.getUserId());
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
            // Closed in both callbacks below.
            pd.show();
            Call<DataForLogin> userCall = mService.getTopupHistory(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A non-2xx reply just closes the dialog and leaves the list empty.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "topupHistory");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void getResponse(Object response, String service) {
        // Only the "topupHistory" tag is handled; any other tag does nothing.
        if (service.equalsIgnoreCase("topupHistory")) {
            DataForLogin login = (DataForLogin) response;
            if (login.getStatus().equalsIgnoreCase("1")) {
                try {
                    // Decrypts with the Iv returned in the reply, not the one sent.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), login.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The TypeToken keeps the element type that erasure would drop, so Gson builds
                // TopupHistoryModel objects. The decrypted text must be a JSON array.
                ArrayList<TopupHistoryModel> topupHistory = new Gson().fromJson(new JsonParser().parse(decryptedData),
                        new TypeToken<ArrayList<TopupHistoryModel>>() {
                        }.getType());
                // A new adapter replaces any earlier one, so a repeat call shows only the latest
                // list.
                rvHistory.setAdapter(new TopupHostoryAdapter(this, topupHistory));
            } else if (login.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
