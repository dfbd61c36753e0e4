/*
 * Runs two encrypted requests in a chain. Submit validates amount and mobile and sends them with
 * the operator id under the tag matm. A successful matm reply is decrypted into a MatmModel, and
 * its reference number is sent at once in a second request under matmResp. Each request gets
 * UserId and Token from the user read in onCreate and a fresh iv. Both tags show the server
 * message, and nothing follows a matmResp reply.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.MatmModel;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * mATM cash withdrawal for the operator picked under rechargeId 21: the amount and the customer's mobile open an
 * mATM request (retailer/MAtmCashwithdrawal); its outcome is then asked by the request's reference number
 * (retailer/MAtmCashwithdrawalResp). The card reader's own SDK is not part of this app.
 */
public class MatmActivity extends AppCompatActivity implements ApiResponse {
    /**
     * Hashed with CryptLib.SHA256(KEY, 16) for every request and for decrypting the matm reply.
     */
    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    EditText et_amount, et_mobile;
    private String optId;
    /**
     * Read once in onCreate. With no stored user_json, Gson returns null for the empty string, so
     * encrypt's calls on it fail inside its try and it returns null.
     */
    private LoginDataAfterDecryption user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm);
        // Sent as OperatorId exactly as received; if the extra is missing, put drops the key.
        optId = getIntent().getStringExtra("optId");
        user = AppController.getInstance().getGson().fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterDecryption.class);
        et_amount = findViewById(R.id.et_amount);
        et_mobile = findViewById(R.id.et_mobile);
        findViewById(R.id.float_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // The amount is checked only for emptiness; the mobile goes through the shared mobile
            // validation.
            if (Validations.isFieldNotEmpty(et_amount) && Validations.isValidMobile(et_mobile)) {
                JSONObject json = new JSONObject();
                try {
                    json.put("OperatorId", optId);
                    json.put("Amount", et_amount.getText().toString());
                    json.put("Mobile", et_mobile.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String iv = CryptLib.generateRandomIV(16);
                new CommonAsyncTask(this).MAtmCashwithdrawal(iv, encrypt(json, iv), "matm");
            }
        });
    }

    /**
     * Adds UserId and Token to the given object and encrypts it; any exception is printed and
     * gives null.
     */
    private String encrypt(JSONObject json, String iv) {
        try {
            json.put("UserId", user.getUserId());
            json.put("Token", user.getToken());
            return DataEncrtDecrypt.getEncryptedData(String.valueOf(json), CryptLib.SHA256(KEY, 16), iv);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void getResponse(Object response, String tag) {
        DataForOperator reply = (DataForOperator) response;
        // Every reply's message is shown, whatever its tag or status.
        Toast.makeText(this, reply.getMessage(), Toast.LENGTH_SHORT).show();
        // Only a successful matm reply goes on; a matmResp reply, or a failed matm reply, ends
        // here after the message.
        if (tag.equalsIgnoreCase("matm") && reply.getStatus().equalsIgnoreCase("1")) {
            try {
                MatmModel request = new Gson().fromJson(DataEncrtDecrypt.getDecryptedData(reply.getData(), CryptLib.SHA256(KEY, 16), reply.getIv()), MatmModel.class);
                JSONObject json = new JSONObject();
                // The reference number from the first reply is the only link between the two
                // requests.
                json.put("referenceNumber", request.getReferenceNumber());
                String iv = CryptLib.generateRandomIV(16);
                new CommonAsyncTask(this).MAtmCashwithdrawalResp(iv, encrypt(json, iv), "matmResp");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
