/*
 * Turns an entered amount into a payment-gateway order. Submit reads the stored user, encrypts
 * UserId, Token and Amount under a fresh iv and sends them under the tag addpg. A successful reply
 * is decrypted into the order, whose id and payment session go to DropCheckoutActivity. This
 * screen is not finished, so it stays beneath the checkout.
 */
package com.norvivel.paisacops.chillarpay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.PGPayModel;
import com.norvivel.paisacops.chillarpay.retailer.DropCheckoutActivity;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Add money (the home's add-money tile): an amount becomes a payment-gateway order (Common/AddPGPayRequest), which
 * DropCheckoutActivity pays through the gateway with the order id and its payment session.
 */
public class MainActivity extends AppCompatActivity implements ApiResponse {
    /**
     * Hashed with CryptLib.SHA256(KEY, 16) both for the request and for decrypting the order
     * reply.
     */
    private static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    EditText et_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        et_amount = findViewById(R.id.et_amount);
        findViewById(R.id.float_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Only emptiness is checked; the amount is sent as the typed string.
            if (Validations.isFieldNotEmpty(et_amount)) {
                // The user is read from preferences again on every submit rather than kept in a
                // field.
                LoginDataAfterDecryption user = AppController.getInstance().getGson().fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterDecryption.class);
                String iv = CryptLib.generateRandomIV(16);
                try {
                    JSONObject json = new JSONObject();
                    json.put("UserId", user.getUserId());
                    json.put("Token", user.getToken());
                    json.put("Amount", et_amount.getText().toString());
                    // The iv travels with the ciphertext so the server can decrypt it with the
                    // same derived key; any failure while building or encrypting is only printed,
                    // and nothing is sent.
                    new CommonAsyncTask(this).addPGPayrequests(iv, DataEncrtDecrypt.getEncryptedData(String.valueOf(json), CryptLib.SHA256(KEY, 16), iv), "addpg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getResponse(Object response, String tag) {
        DataForOperator reply = (DataForOperator) response;
        // A status other than "1" shows the message and opens nothing.
        if (!reply.getStatus().equalsIgnoreCase("1")) {
            Toast.makeText(this, reply.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Decrypts with the iv that the reply carries and maps the JSON onto PGPayModel; a
            // failure is only printed, so no checkout opens.
            PGPayModel order = new Gson().fromJson(DataEncrtDecrypt.getDecryptedData(reply.getData(), CryptLib.SHA256(KEY, 16), reply.getIv()), PGPayModel.class);
            startActivity(new Intent(this, DropCheckoutActivity.class).putExtra("orderId", order.getOrderId()).putExtra("pay", order.getPaymentSession()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
