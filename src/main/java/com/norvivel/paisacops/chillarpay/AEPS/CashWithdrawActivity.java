/*
 * Runs an Aadhaar payment from a form in a fixed order. onCreate reads the stored user, prefills
 * Aadhaar and mobile from the extras and requests the bank list. Submit validates the form and
 * starts the RD service's device-info activity. Its result starts the fingerprint capture, and the
 * capture's result is sent together with the form fields. Every request is a JSON object that
 * encrypt completes with UserId and Token and encrypts under KEY with a fresh 16-character iv.
 * Every reply comes back through getResponse, tagged "banklist" or "pay", and subclasses change
 * only layout, getBankList and send.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.AEPSListAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.AEPSBankModel;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

/**
 * AEPS cash withdrawal (operator 205): bank, Aadhaar, mobile and amount, the customer's fingerprint from the RD
 * service, then the receipt. Aadhaar pay (AdharPayActivity, KYC.AdharKycPayActivity) is the same form sent to its
 * own endpoints.
 */
public class CashWithdrawActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    /**
     * Hashed by CryptLib.SHA256(KEY, 16) into the one derived key that both encrypts every request
     * and decrypts every reply of this screen and its subclasses.
     */
    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    EditText et_aadhar, et_mobile, et_amount;
    TextView bank_list;
    /**
     * bankId holds the IIN of the bank picked in openBankDialog and stays null until a pick is
     * made; submit refuses to go on while it is null.
     */
    String bankId, bankName;
    private int uid;
    private String token;
    /**
     * Null until the banklist reply decrypts and parses; while it is null, a tap on bank_list does
     * nothing.
     */
    private List<AEPSBankModel> banks;

    /**
     * Called in onCreate before any findViewById, so an overriding layout must contain every id
     * this class looks up.
     */
    protected int layout() {
        return R.layout.activity_cash_with;
    }

    /**
     * Subclasses replace these request hooks to reach other endpoints; getResponse treats the tag
     * "banklist" as the bank list and any other tag as a payment reply.
     */
    protected void getBankList(String iv, String text) {
        new CommonAsyncTask(this).getListBank(iv, text, "banklist");
    }

    protected void send(String iv, String text) {
        new CommonAsyncTask(this).CashWithdrawal(iv, text, "pay");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        et_aadhar = findViewById(R.id.et_aadhar);
        et_mobile = findViewById(R.id.et_mobile);
        et_amount = findViewById(R.id.et_amount);
        bank_list = findViewById(R.id.bank_list);
        bank_list.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.float_back).setOnClickListener(this);
        // Missing extras pass null to setText, which leaves the field empty.
        et_aadhar.setText(getIntent().getStringExtra("adhar"));
        et_mobile.setText(getIntent().getStringExtra("mobile"));
        // Without a stored user_json, uid stays 0 and token stays null; JSONObject.put with a null
        // value removes the key, so such requests carry no Token.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption user = AppController.getInstance().getGson().fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterDecryption.class);
            uid = user.getUserId();
            token = user.getToken();
        }
        // The bank-list request carries only UserId and Token; the iv goes with the ciphertext so
        // the server can decrypt it.
        String iv = CryptLib.generateRandomIV(16);
        getBankList(iv, encrypt(new JSONObject(), iv));
    }

    /**
     * Adds UserId and Token to the passed object itself, then encrypts its text; any exception is
     * printed and null is returned to the caller.
     */
    private String encrypt(JSONObject json, String iv) {
        try {
            json.put("UserId", uid);
            json.put("Token", token);
            return DataEncrtDecrypt.getEncryptedData(String.valueOf(json), CryptLib.SHA256(KEY, 16), iv);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_list:
                if (banks != null) {
                    openBankDialog();
                }
                break;
            case R.id.btn_submit:
                // The checks run left to right and stop at the first failure, and the bank choice
                // is checked only after all three fields pass.
                if (Validations.isValidMobile(et_mobile) && Validations.isValidAdhar(et_aadhar) && Validations.isFieldNotEmpty(et_amount)) {
                    if (bankId == null) {
                        Toast.makeText(this, "Select a bank", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // When no installed app handles the device-info action, the launch
                            // throws and the catch shows a toast; otherwise the flow continues in
                            // onActivityResult.
                            startActivityForResult(new Intent("in.gov.uidai.rdservice.fp.INFO"), BalanceEnquiryActivity.DEVICE_INFO);
                        } catch (Exception e) {
                            Toast.makeText(this, "Device not compatible", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case R.id.float_back:
                finish();
                break;
        }
    }

    private void openBankDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_main, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        ((TextView) view.findViewById(R.id.title)).setText("Bank List ");
        ListView list = view.findViewById(R.id.custom_list);
        list.setAdapter(new AEPSListAdapter(this, R.layout.list_row_dialog_bank, banks));
        // Row index i points straight into banks, the same list the adapter shows, so the name and
        // IIN picked belong to one bank.
        list.setOnItemClickListener((parent, row, i, id) -> {
            bankName = banks.get(i).getName();
            bankId = banks.get(i).getIin();
            bank_list.setText(bankName);
            dialog.dismiss();
        });
        dialog.show();
    }

    /** The RD service: its device info first, then the capture, whose PID data goes with the request. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result from either RD step ends the flow silently, and the user
        // must submit again.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bundle extras = data.getExtras();
        // The capture starts only when the device info's DNC and DNR extras are both empty or
        // absent; in any other case nothing further happens.
        if (requestCode == BalanceEnquiryActivity.DEVICE_INFO && extras.getString("DNC", "").isEmpty() && extras.getString("DNR", "").isEmpty()) {
            Intent capture = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
            // The options ask for a single finger (fCount 1) with a timeout of 10000 and
            // LEFT_INDEX as the position hint.
            capture.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"LEFT_INDEX\" timeout=\"10000\"/></PidOptions>");
            startActivityForResult(capture, BalanceEnquiryActivity.AUTHENTICATION_REQUEST);
        } else if (requestCode == BalanceEnquiryActivity.AUTHENTICATION_REQUEST) {
            String iv = CryptLib.generateRandomIV(16);
            JSONObject json = new JSONObject();
            try {
                json.put("Bankid", bankId);
                json.put("Aadhar", et_aadhar.getText().toString());
                json.put("Mobile", et_mobile.getText().toString());
                json.put("Amount", et_amount.getText().toString());
                // A missing PID_DATA extra gives null, which put drops. A JSON failure is only
                // printed, so the request is still sent with the fields put before it.
                json.put("biomatricdata", extras.getString("PID_DATA"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            send(iv, encrypt(json, iv));
        }
    }

    @Override
    public void getResponse(Object response, String tag) {
        DataForLogin reply = (DataForLogin) response;
        // Any status other than "1" shows the server's message for either tag and decrypts
        // nothing.
        if (!reply.getStatus().equalsIgnoreCase("1")) {
            Toast.makeText(this, reply.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Decrypts with the iv carried by the reply, not the iv of the request.
            String data = DataEncrtDecrypt.getDecryptedData(reply.getData(), CryptLib.SHA256(KEY, 16), reply.getIv());
            if (tag.equalsIgnoreCase("banklist")) {
                banks = new Gson().fromJson(data, new TypeToken<List<AEPSBankModel>>() {
                }.getType());
            } else {
                Toast.makeText(this, reply.getMessage(), Toast.LENGTH_SHORT).show();
                // A missing Details field (ipayId, operatorId, accountNumber, bankAccountBalance
                // or transactionValue) throws JSONException, which is handled below.
                JSONObject details = new JSONObject(data).getJSONObject("Details");
                startActivity(new Intent(this, Aeps_receipt.class)
                        .putExtra("orderId", details.getString("ipayId"))
                        .putExtra("txnId", details.getString("operatorId"))
                        .putExtra("acc", details.getString("accountNumber"))
                        .putExtra("bal", details.getString("bankAccountBalance"))
                        .putExtra("amt", details.getString("transactionValue"))
                        .putExtra("bank_name", bankName)
                        .putExtra("bank_id", bankId)
                        .putExtra("mobile", et_mobile.getText().toString()));
                // Finishing drops the filled form, so Back from the receipt does not return to it.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed bank list is only printed and leaves banks null; a failed payment reply
            // shows the message and closes the screen.
            if (!tag.equalsIgnoreCase("banklist")) {
                Toast.makeText(this, reply.getMessage(), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
