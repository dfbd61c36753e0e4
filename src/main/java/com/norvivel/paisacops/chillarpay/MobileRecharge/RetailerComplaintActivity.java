/*
 * Lets a retailer raise a query against one transaction. The transaction id arrives as the "txn"
 * extra and is shown in the etAmount field. Pressing submit checks that the query is not empty,
 * encrypts the user id, transaction id, query and token, and sends them through CommonAsyncTask
 * with the code "complaint". When getResponse receives status "1" under that code, it keeps the
 * server message in data and shows a dialog that cannot be cancelled. The dialog's OK opens
 * RetailerComplaintList and closes this screen.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.ComplaintData;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.retailer.RetailerComplaintList;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailerComplaintActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    AppCompatButton btnSubmit;
    EditText etAmount, etQwuey;
    ImageView floatBack;
    public Context context;
    private String token;
    /**
     * Held as a String, converted once in getuserData. It stays null, and token too, when no user
     * JSON is stored.
     */
    private String uid;
    private String txnId, data;
    private String iv, encryptedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_complaint);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));

        context = RetailerComplaintActivity.this;
        btnSubmit = findViewById(R.id.btn_submit);
        etAmount = findViewById(R.id.et_amount);
        etQwuey = findViewById(R.id.et_qwuey);
        floatBack = findViewById(R.id.float_back);

        btnSubmit.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        getuserData();
    }

    private void getuserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = String.valueOf(dataForLogin.getUserId());
            token = dataForLogin.getToken();
        }

        Intent intent = getIntent();
        if (intent != null) {
            txnId = intent.getStringExtra("txn");
        }
        // The request later uses the txnId field rather than this text, so edits to the field do
        // not change what is sent.
        etAmount.setText(txnId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                String qwuery = etQwuey.getText().toString();
                // Only a zero-length query is rejected; a query of spaces alone still goes
                // through.
                if (qwuery.length() == 0) {
                    Toast.makeText(context, "Please enter query", Toast.LENGTH_SHORT).show();
                } else {
                    submitQuery(uid, token, txnId, qwuery);
                }
                break;
            case R.id.float_back:
                finish();
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names; onClick passes the field values in.
     */
    private void submitQuery(String uid, String token, String txnId, String qwuery) {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("UserId", uid);
            jsonObject.put("TxnId", txnId);
            jsonObject.put("Query", qwuery);
            jsonObject.put("Token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context)) {

            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(context);
            commonAsyncTask.complaint(iv, encryptedData, "complaint");
        } else {
            // When offline, the user gets a toast and nothing is sent.
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(Object resultObj, String code) {
        if (code.equalsIgnoreCase("complaint")) {
            ComplaintData complaintData = (ComplaintData) resultObj;
            // A status other than "1" shows nothing to the user.
            if (complaintData.getStatus().equalsIgnoreCase("1")) {
                // openPopup reads this field, so it must be set before the popup is built.
                data = complaintData.getMessage();
                openPopup();
            }
        }
    }

    private void openPopup() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = dialogBuilder.create();
        // The view is inflated with no parent, so its root layout parameters are not applied.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_otp_registration_login, null);
        alertDialog.setView(dialogView);
        TextView tvHeading = dialogView.findViewById(R.id.rechargestatus);
        tvHeading.setText(data);

        TextView tvok = dialogView.findViewById(R.id.login);
        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list screen starts before this one finishes, so the user lands on the
                // complaint list.
                startActivity(new Intent(context, RetailerComplaintList.class));
                alertDialog.dismiss();
                finish();
            }
        });
        // Back presses and outside taps are ignored, so the OK handler above is the only way out
        // of the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }
}
