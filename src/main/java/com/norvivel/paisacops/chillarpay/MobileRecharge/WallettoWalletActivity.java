/*
 * Sends a wallet-to-wallet transfer for the amount the user types. getUserData loads the user id
 * and token from the cached login JSON when the screen opens. The Recharge button checks that the
 * amount is not blank and calls getRecharge, which encrypts UserId, Token and Amount and sends
 * them through CommonAsyncTask.getW2WTransfer, tagged "wallettowallet". getResponse handles that
 * tag: on status "1" it shows the message, opens ERechargeNewActivity and closes this screen; on
 * "0" it shows the message and stays.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WallettoWalletActivity extends AppCompatActivity implements ApiResponse {

    ImageView float_back;
    EditText et_amount;
    AppCompatButton btn_recharge;
    String encryptedData;
    String iv;
    String token;
    /**
     * Kept as text, so the request carries UserId as a JSON string, such as "42", rather than as a
     * number.
     */
    String userId;

    String decryptedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walletto_wallet);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));

        float_back = findViewById(R.id.float_back);
        et_amount = findViewById(R.id.et_amount);
        btn_recharge = findViewById(R.id.btn_recharge);
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only blank input is rejected: "   " shows "Amount is required", while " 50 "
                // passes and is sent as "50"; the text is not checked to be numeric here.
                if(! (et_amount.getText().toString().trim().length() == 0)){
                    getRecharge();
                }else{
                    Toast.makeText(WallettoWalletActivity.this, "Amount is required", Toast.LENGTH_SHORT).show();
                }
          }
        });

        /*Go back*/
        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getUserData();
    }

    /*USER DATA*/
    private void getUserData() {

        // Without stored login JSON, userId and token stay null, and JSONObject.put with a null
        // value leaves those keys out of the request.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {

            String user_json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption loginDataAfterDecryption = AppController.getInstance().getGson().fromJson(user_json, LoginDataAfterDecryption.class);

            userId = String.valueOf(loginDataAfterDecryption.getUserId());
            token = loginDataAfterDecryption.getToken();

        }
    }

    /*Wallet to wallet*/
    private void getRecharge() {

        // Each tap creates a new iv and a new encryptedData, replacing the values from any earlier
        // tap.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("Token", token);
            jsonObject.put("Amount", et_amount.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key is derived the same way as in getResponse: CryptLib.SHA256 over a fixed
            // string with length argument 16.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Offline, the tap has no visible effect: no request is sent and no message is shown.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(this);
            commonAsyncTask.getW2WTransfer(iv, encryptedData, "wallettowallet");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void getResponse(Object response, String service) {

        if (service.equalsIgnoreCase("wallettowallet")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            // Only status "1" and status "0" are handled; any other status gives the user no
            // feedback.
            if (Objects.requireNonNull(dataForOperator).getStatus().equalsIgnoreCase("1")) {

                String data = dataForOperator.getData();
                // The reply's own iv is used for decryption; it shadows the field, so the value
                // from the request stays unchanged.
                String iv = dataForOperator.getIv();

                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                JsonParser parser = new JsonParser(); //from gson
                // The decrypted JSON is only parsed and logged; the user sees the plain message
                // from the response, not the decrypted contents.
                JsonElement mJson = parser.parse(decryptedData);
                Log.i("mJson", mJson.toString());

                Toast.makeText(this, ((DataForOperator) response).getMessage(), Toast.LENGTH_SHORT).show();
                // Calling finish after starting ERechargeNewActivity removes this form from the
                // back stack, so pressing back does not return to it.
                startActivity(new Intent(this, ERechargeNewActivity.class));
                finish();

            } else if (Objects.requireNonNull(dataForOperator).getStatus().equalsIgnoreCase("0")) {

                Toast.makeText(this, ((DataForOperator) response).getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

    }
}
