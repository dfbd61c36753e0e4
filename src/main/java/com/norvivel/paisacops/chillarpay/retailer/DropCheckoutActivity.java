/*
 * Runs a drop-in checkout through the Cashfree payment gateway SDK and then reports the outcome to
 * the server. onCreate loads the saved login (getUserData) and the order id and payment session id
 * from the launching intent. It then registers this activity as the checkout callback and starts a
 * production session. The verify and failure callbacks both go to inintView, which encrypts the
 * user id, order id and token with a fresh IV and sends them through CommonAsyncTask under the tag
 * "addpgRequest". getResponse handles that reply: on status "1" it decrypts and saves the
 * refreshed login JSON and moves on to the recharge screen; on status "0" it shows the server's
 * message.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.UPIPaymentModel;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.cashfree.pg.api.CFPaymentGatewayService;
import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the SDK's checkout callback and ApiResponse, so one instance receives the
 * payment results and the server replies that follow them.
 */
public class DropCheckoutActivity extends AppCompatActivity implements CFCheckoutResponseCallback, ApiResponse {

    Context context;
     AppCompatButton btnRecharge;

     private ProgressBar progressBar;
     private WebViewClient webViewClient;
     private int uid;
     float bal;
     /**
      * order and Pay hold the intent's "orderId" and "pay" extras, which become the session's
      * order id and payment session id.
      */
     String  regID,  order,  Pay, pay;
     List<UPIPaymentModel> yourArray;
     String orderID = "ORDER_ID";
     String token = "TOKEN";
     private String encryptedData;
     private String iv;
     private String decryptedData;
     private String tokens;
     String myUrl;
     int role;
     private String message;
     int roleId;
     String veris;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drop_checkout);
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        // order and Pay must be read before the session is built below. context is assigned before
        // the payment starts, so it is set by the time a callback hands it to CommonAsyncTask.
        getUserData();
        getIntentData();
        context = DropCheckoutActivity.this;


        try {
            // The callback is registered before doPayment so that results come back to this
            // activity. If the SDK throws CFException, only the stack trace is printed and the
            // screen stays open.
            CFPaymentGatewayService.getInstance().setCheckoutCallback(this);
            CFSession session = new CFSession.CFSessionBuilder().setEnvironment(CFSession.Environment.PRODUCTION)
                    .setPaymentSessionID(Pay).setOrderId(order).build();
            CFPaymentGatewayService.getInstance().doPayment(this, new CFDropCheckoutPayment.CFDropCheckoutPaymentBuilder().setSession(session).build());
        } catch (CFException e) {
            e.printStackTrace();
        }

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // When the extras are absent, order and Pay stay null and go into the session builder as
        // null.
        if (intent != null) {
            order = intent.getStringExtra("orderId");
            Pay = intent.getStringExtra("pay");
        }

    }

    @Override
    public void onPaymentVerify(String orderID) {

        // The orderID parameter is not used; the server request takes order from the intent, and
        // the log text is passed on as the message.
        Log.e("onPaymentVerify", "verifyPayment triggered");
        inintView("verifyPayment triggered");
    }

    @Override
    public void onPaymentFailure(CFErrorResponse errorResponse, String orderID) {

        // Sets a RESULT_OK result that carries the order id and "PaymentFailure", so a caller that
        // started this screen for a result can read it. It then reports to the server with the
        // SDK's error message.
        Log.e("onPaymentFailure " + order, errorResponse.getMessage());
        String veris = errorResponse.getMessage();
        Intent intent = new Intent();
        intent.putExtra("orderID", order);
        intent.putExtra("result", "PaymentFailure");
        Toast.makeText(getApplicationContext(), "PaymentFailure", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, intent);
        inintView(veris);
    }

    private void inintView(String veris) {

        // A new 16-character IV is made for each request and passed to getOperatorData together
        // with the ciphertext.
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        // The message is kept in the field, but the payload carries only UserId, order_id and
        // Token.
        this.veris = veris;

        try {
            jsonObject.put("UserId", uid);
            jsonObject.put("order_id", order);
            jsonObject.put("Token", tokens);

        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        try {
            // The key comes from CryptLib.SHA256 with length 16, the same derivation getResponse
            // uses to decrypt the reply.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv); //pass your key here
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getOperatorData(iv, encryptedData);
    }

    private void getOperatorData(String iv, String encryptedData) {
        CommonAsyncTask mCommonAsyncTask = new CommonAsyncTask(context);
        // getResponse only acts on replies tagged "addpgRequest", so this tag has to match that
        // check.
        mCommonAsyncTask.processPGPayRequest(iv, encryptedData, "addpgRequest");

    }

    private void getUserData() {
        // Without a saved login, uid stays 0 and tokens stays null, and both are sent that way
        // later.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            tokens = dataForLogin.getToken();
            role = dataForLogin.getRoleId();
        }
        // Builds a separate encrypted payload keyed "userId" (lower-case u, unlike inintView's
        // "UserId") and stores the IV and ciphertext in fields.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", tokens);
        } catch (
                JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv); //pass your key here
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Uri.Builder builder = new Uri.Builder();
        myUrl = builder.build().toString();

    }

    @Override
    public void getResponse(Object response, String requestTag) {
        // Replies with any other tag are ignored.
        if (requestTag.equalsIgnoreCase("addpgRequest")) {
            DataForLogin dataForLogin = (DataForLogin) response;

            // A null reply throws NullPointerException here, before the status is read.
            Objects.requireNonNull(dataForLogin);
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                message = dataForLogin.getMessage();
                try {
                    // Decrypts with the same key derivation as the request and the IV that the
                    // server returned.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), dataForLogin.getIv()); //pass your key here

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The decrypted JSON replaces the saved "user_json". Because commit writes
                // synchronously, reading it back at once picks up the new roleId, tokens and
                // balance.
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                LoginDataAfterDecryption loginDataModel = gson.fromJson(mJson, LoginDataAfterDecryption.class);
                AppController.getInstance().getPreferenceEditor().putString("user_json", AppController.getInstance().getGson().toJson(loginDataModel)).commit();
                if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                    LoginDataAfterDecryption dataForLogins = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
                    roleId = dataForLogins.getRoleId();
                    tokens = dataForLogins.getToken();
                    bal = dataForLogins.getBalance();
                }
                // Finishing after the start keeps the checkout screen out of the back stack.
                Intent intent = new Intent(this, ERechargeNewActivity.class);
                startActivity(intent);
                finish();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                message = dataForLogin.getMessage();
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's home button only closes this screen, while the back button also opens
            // the recharge screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the recharge screen is started explicitly and this
        // activity is finished.
        startActivity(new Intent(this, ERechargeNewActivity.class));
        finish();
    }

}
