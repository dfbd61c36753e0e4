/*
 * Signs a user in in two steps. Mobile and password are encrypted and sent to request an OTP, and
 * a reply with status "1" reveals the OTP field and button. The OTP is then encrypted and posted,
 * and the decrypted user record from that reply is stored under "user_json" before the next screen
 * opens. Each request is encrypted with its own fresh 16-character IV. Both replies end in
 * getResponse, which tells the two steps apart by their service tag.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;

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
 * The EMI side's sign-in, where its logout and an expired session lead: mobile and password send an OTP
 * (Login/SendOTP), the OTP signs in (Login/VerifyOtp) and the session is saved as the chillarpay sign-in saves
 * it; then the MPIN is created if there is none yet, else the services open. Sign-up is one tap away.
 */
public class LoginActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    EditText etMobile, etPassword, etOTP;
    AppCompatButton btn_login, btnOTP;
    TextView tvSignup;
    /**
     * Hold the latest request's ciphertext and the latest decrypted reply; each request or reply
     * overwrites them.
     */
    String encryptedData, decryptedData;
    /**
     * Shown only around the OTP verification call; the first step's request is run by
     * CommonAsyncTask.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_paisacops);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
        etMobile = findViewById(R.id.etMobile);
        etPassword = findViewById(R.id.etPassword);
        etOTP = findViewById(R.id.etOTP);
        btn_login = findViewById(R.id.btn_login);
        btnOTP = findViewById(R.id.btnOTP);
        tvSignup = findViewById(R.id.tvSignup);
        btn_login.setOnClickListener(this);
        btnOTP.setOnClickListener(this);
        tvSignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The OTP button can only be tapped after getResponse has made it visible.
        switch (v.getId()) {
            case R.id.btn_login:
                // The checks run left to right, so the password is checked only if the mobile
                // passes.
                if (Validations.isValidMobile(etMobile) && Validations.isFieldNotEmpty(etPassword)) {
                    sendOtp();
                }
                break;
            case R.id.btnOTP:
                if (Validations.isFieldNotEmpty(etOTP)) {
                    verifyOtp();
                }
                break;
            case R.id.tvSignup:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * Serialises the JSON with String.valueOf and derives a 16-length key from SHA256 of the salt.
     * It encrypts with the given iv, and callers send that iv beside the ciphertext. Returns null
     * if hashing or encoding throws.
     */
    private String encrypt(JSONObject jsonObject, String iv) {
        try {
            return DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SALT_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void sendOtp() {
        // A new IV for each request; it travels unencrypted as "Iv" next to the ciphertext.
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // The mobile is trimmed but the password is sent as typed, so leading or trailing
            // spaces are part of it.
            jsonObject.put("username", etMobile.getText().toString().trim());
            jsonObject.put("password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        encryptedData = encrypt(jsonObject, iv);
        if (ConnectionDetector.isConnectingToInternet(this)) {
            // CommonAsyncTask gets this activity as its ApiResponse along with the tag "login",
            // which getResponse matches to reveal the OTP step.
            new CommonAsyncTask(this).loginprocess(iv, encryptedData, "login");
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void verifyOtp() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // The key casing here ("userName", "OTP") differs from sendOtp's "username"; each
            // request has its own key set.
            jsonObject.put("userName", etMobile.getText().toString().trim());
            jsonObject.put("OTP", etOTP.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        encryptedData = encrypt(jsonObject, iv);
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            // Shown before the call is queued and closed in both callbacks, which Retrofit
            // delivers on the main thread.
            pd.show();
            mService.sendOTP(login).enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A non-2xx reply only closes the dialog; the user is shown nothing.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "verifyOtp");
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

    @Override
    public void getResponse(Object response, String service) {
        // Shared by both steps. The message is toasted whatever the status, and any status other
        // than "1" (compared ignoring case) stops here.
        DataForLogin login = (DataForLogin) response;
        Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
        if (!login.getStatus().equalsIgnoreCase("1")) {
            return;
        }
        if (service.equals("login")) {
            etOTP.setVisibility(View.VISIBLE);
            btnOTP.setVisibility(View.VISIBLE);
        } else if (service.equals("verifyOtp")) {
            try {
                // Decrypts with the Iv the reply carries, not the one sent with the request.
                decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_SALT_KEY", 16), login.getIv());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LoginDataAfterDecryption user = new Gson().fromJson(new JsonParser().parse(decryptedData), LoginDataAfterDecryption.class);
            // The session is stored as JSON under "user_json" for later screens to read.
            AppController.savePreferences("user_json", AppController.getInstance().getGson().toJson(user));
            // A PIN of 0 sends the user to MPIN creation first, and any other value opens the
            // services. finish removes the login screen from the back stack.
            startActivity(new Intent(this, user.getPin() == 0 ? CreateMpinActivity.class : SelectServiceActivity.class));
            finish();
        }
    }
}
