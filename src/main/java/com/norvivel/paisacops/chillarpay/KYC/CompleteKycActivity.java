/*
 * Runs two encrypted requests in order. Submit validates mobile, PAN and Aadhaar and sends them
 * under the tag completeKYC. A successful reply is decrypted into an OTP reference id, which opens
 * an OTP dialog. The dialog sends that id with the OTP under verifyKYC, and success there opens
 * ERechargeNewActivity and closes this screen. encrypt adds the user and all three form fields to
 * every request, the verify request included.
 */
package com.norvivel.paisacops.chillarpay.KYC;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.KYCModel;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Outlet KYC for AEPS operator 205, opened while the user has no outlet id: mobile, PAN and Aadhaar
 * (retailer/CompleteKYC), then the OTP sent to that mobile (retailer/VerifyKYC), then home again.
 */
public class CompleteKycActivity extends AppCompatActivity implements ApiResponse {
    /**
     * Hashed with CryptLib.SHA256(KEY, 16) to encrypt both requests and to decrypt the completeKYC
     * reply.
     */
    private static final String KEY = "AES_KEY_PLACEHOLDER";
    EditText et_mobile_kyc, et_pan, et_aadhar;
    /**
     * Set from the stored user_json in onCreate. Without it, uid stays 0 and token null, and
     * JSONObject.put drops the null Token.
     */
    private int uid;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_kyc);
        et_mobile_kyc = findViewById(R.id.et_mobile_kyc);
        et_pan = findViewById(R.id.et_pan);
        et_aadhar = findViewById(R.id.et_aadhar);
        findViewById(R.id.float_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Validation stops at the first failing field; only after all three pass is an iv made
            // and the request sent.
            if (Validations.isValidMobile(et_mobile_kyc) && Validations.isValidPan(et_pan) && Validations.isValidAdhar(et_aadhar)) {
                String iv = CryptLib.generateRandomIV(16);
                new CommonAsyncTask(this).CompleteKYC(iv, encrypt(new JSONObject(), iv), "completeKYC");
            }
        });
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption user = AppController.getInstance().getGson().fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterDecryption.class);
            uid = user.getUserId();
            token = user.getToken();
        }
    }

    /**
     * Changes the passed object: adds UserId, Token and the current PAN, Aadhaar and mobile text,
     * then encrypts it. The fields are read at call time, so edits made after the first submit
     * also go into the verify request. Any exception is printed and gives null.
     */
    private String encrypt(JSONObject json, String iv) {
        try {
            json.put("UserId", uid);
            json.put("Token", token);
            json.put("Pan", et_pan.getText().toString());
            json.put("Aadhar", et_aadhar.getText().toString());
            json.put("Mobile", et_mobile_kyc.getText().toString());
            return DataEncrtDecrypt.getEncryptedData(String.valueOf(json), CryptLib.SHA256(KEY, 16), iv);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The otpReferenceID from the completeKYC reply ties the OTP to that request; the submit
     * listener keeps it in its closure.
     */
    private void otpPopup(String otpReferenceID) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.kyc_pin);
        EditText otp = dialog.findViewById(R.id.et_otp);
        dialog.findViewById(R.id.requestSubmit).setOnClickListener(v -> {
            // Only an empty or blank OTP is refused; its length and digits are not checked here.
            if (otp.getText().toString().trim().length() == 0) {
                Toast.makeText(this, "Please Enter OTP ", Toast.LENGTH_SHORT).show();
                return;
            }
            String iv = CryptLib.generateRandomIV(16);
            JSONObject json = new JSONObject();
            try {
                json.put("otpReferenceID", otpReferenceID);
                json.put("otp", otp.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            new CommonAsyncTask(this).VerifyKYC(iv, encrypt(json, iv), "verifyKYC");
            // The dialog closes as soon as the request is sent, before any reply. After a failed
            // verify only the server message shows, so a new OTP dialog needs a new form submit.
            dialog.dismiss();
        });
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the
        // content.
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }

    @Override
    public void getResponse(Object response, String tag) {
        DataForLogin reply = (DataForLogin) response;
        // The server's message is shown for every reply, success or failure, before the status is
        // checked.
        Toast.makeText(this, reply.getMessage(), Toast.LENGTH_SHORT).show();
        if (!reply.getStatus().equalsIgnoreCase("1")) {
            return;
        }
        // Any tag other than completeKYC counts as the verify reply, and its data is not
        // decrypted.
        if (tag.equalsIgnoreCase("completeKYC")) {
            try {
                String data = DataEncrtDecrypt.getDecryptedData(reply.getData(), CryptLib.SHA256(KEY, 16), reply.getIv());
                otpPopup(new Gson().fromJson(data, KYCModel.class).getOtpReferenceID());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(this, ERechargeNewActivity.class));
            finish();
        }
    }
}
