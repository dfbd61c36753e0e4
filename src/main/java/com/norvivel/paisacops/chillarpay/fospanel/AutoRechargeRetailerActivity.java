/*
 * Lets the user pick one of two wallets and enter an amount, then sends an encrypted auto-recharge
 * request and shows the message from the decrypted reply. The submit button runs validation, then
 * autoRecharge. autoRecharge builds JSON from the amount, a wallet code, and the uid and token
 * loaded by getUserData. It encrypts the JSON with a fresh IV and sends it through CommonAsyncTask
 * under the tag "autoRecharge". The reply comes back through getResponse.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorAdd;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoRechargeRetailerActivity extends AppCompatActivity implements View.OnClickListener, ApiResponse {

    Spinner spinnerWallet;
    EditText etAmount;
    Button btnSubmit;
    /**
     * Overwritten by autoRecharge for every request and sent with encryptedData.
     */
    String iv;
    ArrayList<String> walletList;
    private int uid;
    private Context context;
    private String encryptedData;
    private String decryptedData;
    private String token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_recharge_retailer);

        context = this;

        spinnerWallet = findViewById(R.id.spinnerWallet);
        etAmount = findViewById(R.id.etAmount);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        // The first entry is a placeholder that validation rejects. The other two labels are
        // mapped to WalletType codes in autoRecharge.
        walletList = new ArrayList<>();
        walletList.add("Select Wallet");
        walletList.add("Wallet1");
        walletList.add("Wallet2");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, walletList);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        spinnerWallet.setAdapter(adapter);

        getUserData();
    }

    /**
     * Loads uid and token from the cached "user_json" login data. They stay 0 and null when
     * nothing is cached.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            this.uid = dataForLogin.getUserId();
            this.token = dataForLogin.getToken();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;

            case R.id.btnSubmit:
                if (validation()) {
                    autoRecharge();
                }
                break;

        }
    }

    public void autoRecharge() {
        String amount = etAmount.getText().toString();
        // "Wallet1" maps to "1" and "Wallet2" to "2". Any other selection would leave the code
        // empty, but validation has already rejected the placeholder.
        String walletType = "";

        if (spinnerWallet.getSelectedItem().toString().trim().equalsIgnoreCase("Wallet1")) {
            walletType = "1";
        } else if (spinnerWallet.getSelectedItem().toString().trim().equalsIgnoreCase("Wallet2")) {
            walletType = "2";
        }
        // A new 16-character IV for each request, sent alongside the ciphertext.
        iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserId", uid);
            jsonObject.put("Amount", amount);
            jsonObject.put("WalletType", walletType);
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The same key derivation is used in getResponse to decrypt the reply. Errors are only
            // logged, and the request still goes out with whatever encryptedData holds.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // No view is disabled here, so each tap that passes validation sends its own request.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.autoRecharge(iv, encryptedData, "autoRecharge");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The amount is checked only for being non-empty after trimming, not for being a number. A
     * field holding only spaces fails, while "abc" passes.
     */
    public boolean validation() {
        if (etAmount.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Please Enter Amount", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("Select Wallet")) {
            Toast.makeText(this, "Please Select Wallet", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("autoRecharge")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                String iv = dataForOperator.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // Parses the decrypted text into a JSON tree, which Gson maps to
                // DataForDistributorAdd to read the message.
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                DataForDistributorAdd dataAfterDecryption = gson.fromJson(mJson, DataForDistributorAdd.class);
                String message = dataAfterDecryption.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
