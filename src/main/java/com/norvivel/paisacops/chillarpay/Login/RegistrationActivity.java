/*
 * Drives a phone-number sign-up flow in five server round trips: send an OTP to the mobile number,
 * check it, request an Aadhaar OTP, submit that OTP, then submit the registration. Each request
 * builds a small JSON object and encrypts it with a freshly generated 16-character IV and a key
 * derived through CryptLib.SHA256. The IV and ciphertext go to CommonAsyncTask together with a tag
 * string. Replies arrive in getResponse, which branches on that tag, decrypts the payload where
 * one is expected and reveals the views for the next step. Later steps rely on state left by
 * earlier ones: userId from the mobile OTP check, client from the Aadhaar OTP reply and the number
 * copied into the userid view.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.StateData;
import com.norvivel.paisacops.chillarpay.model.UserModel;
import com.norvivel.paisacops.chillarpay.model.VeriModel;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for six views and as the ApiResponse sink, so every network reply
 * for this screen is delivered to getResponse on this instance.
 */
public class RegistrationActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener{
    public Context context;
    public Dialog dialog;

    AppCompatButton verf_btn;
    EditText etEmail, etEmailMobile, etRefMobile;
    EditText et_otp;
    private ArrayList<StateData> rechargeDatas;
    EditText et_aadhar, role, state;
    AppCompatButton btnOTP, btnVerify, loginBtn;
    LinearLayout laypoutAadhar, ll_lay;
    TextView userid, txtLogin;
    /**
     * userId stays 0 until a "verifyotp" reply with status "1" parses it from the decrypted
     * UserModel; verify and submitotp send whatever value it holds at that moment.
     */
    int userId, roleid;
    /**
     * message keeps the server message from the latest successful reply; decryptedData holds the
     * most recent decrypted JSON payload.
     */
    private String message, decryptedData;
    /**
     * Every request builder uses this field: each one overwrites it with the ciphertext for its
     * own request just before sending.
     */
    private String encryptedData;
    /**
     * Replaced by the stored Firebase token when a registration is attempted and a non-empty token
     * is saved.
     */
    private String refreshed = "djjdfjfj";
    /**
     * rechargeId and mobileNumber are filled from the launching intent in getUserData. client is
     * the Aadhaar session id set by the "verifykycotp" reply and sent back in submitotp.
     */
    private String rechargeId, mobileNumber,client;
    ImageView stateImageArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_profile);
        context = this;
        // setStatusBarColor only takes effect once the translucent-status flag is cleared and
        // system bar backgrounds are enabled.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.green_color));

        etEmailMobile = findViewById(R.id.et_email_mobile);
        laypoutAadhar = findViewById(R.id.laypoutAadhar);
        userid = findViewById(R.id.userid);
        ll_lay = findViewById(R.id.ll_lay);
        etRefMobile = findViewById(R.id.et_ref_mobile);
        btnOTP = findViewById(R.id.btnOTP);
        et_otp = findViewById(R.id.et_otp);
        btnVerify = findViewById(R.id.btnVerify);
        loginBtn = findViewById(R.id.reg_btn);
        role = findViewById(R.id.role);
        txtLogin = findViewById(R.id.txt_login);
        verf_btn = findViewById(R.id.verf_btn);
        state = findViewById(R.id.state);
        etEmail = findViewById(R.id.et_email);
        et_aadhar = findViewById(R.id.et_aadhar);
        // Only these six views get click handling; the other views are plain input or display.
        btnOTP.setOnClickListener(this);
        etEmail.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        txtLogin.setOnClickListener(this);
        verf_btn.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        // Both run before the saved name is restored. getCircleList starts its request and returns
        // without waiting, and it does nothing when offline.
        getCircleList();
        getUserData();
        // Prefills the mobile field with a name saved in private preferences; an empty or missing
        // value leaves the field as it is.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String getName = prefs.getString("Name", "");
        String getPassword = prefs.getString("Password", "");

        if (getName.length() != 0) {
            etEmailMobile.setText(getName);
        }
    }

    private void getCircleList() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).getCircleList("circleList");
        }
    }

    @Override
    public void onClick(View view) {
        // Each case first runs its own validator and does nothing further when it fails. The
        // Validations helpers are left to report the problem on the field.
        switch (view.getId()) {

            case R.id.btnOTP:
                if (isValida()) {
                    verify();
                }
                break;

            case R.id.btnVerify:
                if (isValidop()) {
                    submitotp();
                }
                break;

            case R.id.reg_btn:
                String UserName = etEmailMobile.getText().toString();
                String Email = etEmail.getText().toString();
                String Aadhaar = et_aadhar.getText().toString();
                String ReferredBy = etRefMobile.getText().toString();
                // The token is copied only when the stored preference is non-empty; otherwise
                // refreshed keeps its earlier value.
                if (!AppController.getPreferences("firebaseToken", "")
                        .equalsIgnoreCase("")) {
                    refreshed = AppController.getInstance().getPreference()
                            .getString("firebaseToken", "");
                }
                if (isValid()) {
                    // The registration body carries only Mobile, email and ReferredBy. The
                    // referrer may be empty, since isValid checks only email and mobile.
                    String iV = CryptLib.generateRandomIV(16);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Mobile", UserName);
                        jsonObject.put("email", Email);
                        jsonObject.put("ReferredBy", ReferredBy);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_APP_KEY", 16), iV);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // When offline, a toast is shown and nothing is sent. The "login" tag routes
                    // the reply to the first branch of getResponse.
                    if (ConnectionDetector.isConnectingToInternet(context)) {
                        new CommonAsyncTask(context).registrationprocess(iV, encryptedData, "login");
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.txt_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
            case R.id.verf_btn:
                // First step: asks the server to send an OTP to the number. The number is also
                // copied into the userid view, where submitotp later reads it back as
                // mobile_number.
                if (isValids()) {
                    String iV = CryptLib.generateRandomIV(16);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("UserName", etEmailMobile.getText().toString());
                        userid.setText((etEmailMobile.getText().toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_APP_KEY", 16), iV);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    if (ConnectionDetector.isConnectingToInternet(context)) {
                        new CommonAsyncTask(context).SendOTPforMV(iV, encryptedData, "verify");
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Gate for requesting the Aadhaar OTP; true only when Validations accepts the Aadhaar field.
     */
    private boolean isValida() {
        boolean flag = true;
        flag = Validations.isValidAdhar(et_aadhar);
        return flag;
    }
    /**
     * Gate for submitting the Aadhaar OTP; it only checks that the OTP field is not empty.
     */
    private boolean isValidop() {
        boolean flag = true;
        flag = Validations.isFieldNotEmpty(et_otp);
        return flag;
    }

    /**
     * Fourth step. It combines userId from the mobile OTP check, client from the Aadhaar OTP
     * reply, the typed OTP and the number shown in userid. If those replies have not arrived,
     * userId is still 0 and client is null; JSONObject.put with a null value removes the key, so
     * client_id is left out of the body. When offline, nothing is sent and no toast is shown.
     */
    private void submitotp() {

        String iV = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("client_id", client);
            jsonObject.put("otp", et_otp.getText().toString());
            jsonObject.put("mobile_number", userid.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_APP_KEY", 16), iV);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).adharVeriSummitOtp(iV, encryptedData, "submit");
        }
    }

    /**
     * Third step: requests an Aadhaar OTP for the entered number under the current userId, using
     * the "verifykycotp" tag. When offline, nothing is sent and no toast is shown.
     */
    private void verify() {
        String iV = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("aadhaar_number", et_aadhar.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_APP_KEY", 16), iV);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).adharVerificationGetOtp(iV, encryptedData, "verifykycotp");
        }
    }

    /**
     * Registration gate. Email is checked first, and because && short-circuits, the mobile number
     * is validated only if the email passes.
     */
    private boolean isValid() {
        boolean flag = true;
        flag = Validations.isValidEmail(etEmail) &&
                Validations.isValidMobile(etEmailMobile);
        return flag;
    }


    /**
     * Gate for sending the first OTP; only the mobile field is checked.
     */
    private boolean isValids() {
        boolean flag = true;
        flag = Validations.isValidMobile(etEmailMobile);
        return flag;
    }

    /**
     * Collects the mobile OTP in a dialog. The parameter userid shadows the TextView field of the
     * same name, so here it is the plain number string. Input that is empty or only whitespace
     * shows a toast and keeps the dialog open. Otherwise the trimmed OTP is sent and the dialog
     * closes. Back or an outside touch also closes it without sending, and the flow then needs
     * verf_btn again.
     */
    private void verifyotp(String userid) {
        final EditText editText;
        final TextView textView;
        AppCompatButton btn;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.veri_otp);
        editText = dialog.findViewById(R.id.etOTP);
        textView = dialog.findViewById(R.id.tvResendOtp);
        btn = dialog.findViewById(R.id.login_btn);

        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editText.getText().toString().trim().length() != 0) {
                    verifynumotp(editText.getText().toString().trim(), userid);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "Please Enter OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Makes the dialog span the screen width, with its height fitted to the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.show();
    }

    /**
     * Second step: sends UserName and OTP under the "verifyotp" tag. When offline, a toast is
     * shown instead.
     */
    public void verifynumotp(String otp, String userName) {

        String iV = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserName", userName);
            jsonObject.put("OTP", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_APP_KEY", 16), iV);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).VerifyOTPforMV(iV, encryptedData, "verifyotp");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object response, String callback) {
        if (callback.equalsIgnoreCase("login")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            String message = dataForLogin.getMessage();
            // Registration accepted: opens LoginActivity with the trimmed number as the userName
            // extra. It then finishes this screen, so pressing back does not return to the form.
            if (status.equalsIgnoreCase("1")) {
                Intent login_activity = new Intent(RegistrationActivity.this, LoginActivity.class);
                login_activity.putExtra("userName", etEmailMobile.getText().toString().trim());
                startActivity(login_activity);
                finish();
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (callback.equalsIgnoreCase("verify")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {
                // OTP sent: opens the entry dialog for the number currently in the field,
                // untrimmed.
                verifyotp(etEmailMobile.getText().toString());
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (callback.equalsIgnoreCase("verifyotp")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String msg = dataForLogin.getMessage();
                this.message = msg;
                try {
                    // The reply carries its own IV. Decrypting with that IV and the same derived
                    // key yields JSON for UserModel. parseInt throws NumberFormatException if the
                    // user id is not a plain integer.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("YOUR_APP_KEY", 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                UserModel dataAfterDecryption = gson.fromJson(mJson, UserModel.class);
                userId = Integer.parseInt(dataAfterDecryption.getUserId());

                // Mobile number verified: move on to Aadhaar verification
                verf_btn.setVisibility(View.GONE);
                laypoutAadhar.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else if (callback.equalsIgnoreCase("verifykycotp")) {
            // Aadhaar OTP issued. The branch decrypts VeriModel to capture client, then replaces
            // the request button with the OTP field and verify button. The Aadhaar OTP therefore
            // cannot be requested again from this state.
            DataForOperator dataForSUbmit = (DataForOperator) response;
            if (dataForSUbmit.getStatus().equalsIgnoreCase("1")) {
                this.message = dataForSUbmit.getMessage();
                String data = dataForSUbmit.getData();
                String iv = dataForSUbmit.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_APP_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                VeriModel dataForJionStatus = gson.fromJson(mJson, VeriModel.class);

                client = dataForJionStatus.getClient_id();

                btnVerify.setVisibility(View.VISIBLE);
                et_otp.setVisibility(View.VISIBLE);
                btnOTP.setVisibility(View.GONE);

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, dataForSUbmit.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else if (callback.equalsIgnoreCase("submit")) {
            DataForOperator dataForSUbmit = (DataForOperator) response;
            if (dataForSUbmit.getStatus().equalsIgnoreCase("1")) {
                String msg = dataForSUbmit.getMessage();
                this.message = msg;
                String data = dataForSUbmit.getData();
                String iv = dataForSUbmit.getIv();
                    loginBtn.setVisibility(View.VISIBLE);
                laypoutAadhar.setVisibility(View.GONE);
            } else {
                Toast.makeText(context, dataForSUbmit.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else if (callback.equalsIgnoreCase("Registration form not filled successfully")){
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {

                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the launch extras. getStringExtra returns null for a missing key, so mobileNumber and
     * rechargeId can be null.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption loginDataAfterDecryption = AppController.getInstance().getGson().
                    fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);

        }
        Intent intent = getIntent();
        if (intent != null) {
            mobileNumber = intent.getStringExtra("mobileNo");
            rechargeId = intent.getStringExtra("optId");
        }
    }
}
