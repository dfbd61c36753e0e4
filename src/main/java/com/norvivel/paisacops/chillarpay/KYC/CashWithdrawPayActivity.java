/*
 * Runs a cash withdrawal against a bank chosen by the user, identified by mobile number, Aadhaar
 * number and amount, and authorised by a fingerprint captured through an external
 * registered-device service. On start it loads the logged-in user's id and token from preferences
 * and requests an encrypted bank list. The submit handler validates the form and asks the device
 * service for its info. onActivityResult then chains into a fingerprint capture, and from there
 * into the encrypted withdrawal call. getResponse decrypts each reply by its request tag, either
 * filling the bank list or opening the receipt screen.
 */
package com.norvivel.paisacops.chillarpay.KYC;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.AEPS.Aeps_receipt;
import com.norvivel.paisacops.chillarpay.AEPS.BalanceEnquiryActivity;
import com.norvivel.paisacops.chillarpay.AEPS.Utils;
import com.norvivel.paisacops.chillarpay.Adapter.AEPSListAdapter;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.AEPSBankModel;
import com.norvivel.paisacops.chillarpay.model.BankAvailiableOption;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.Detail;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives network results through getResponse, which tells them apart by the trimmed request-type
 * string passed to CommonAsyncTask.
 */
public class CashWithdrawPayActivity extends AppCompatActivity  implements ApiResponse {
   private Context context;
    /**
     * decryptedData and encryptedData are reused by both the bank-list and withdrawal calls;
     * adhar, mobile and amount hold the form values read at submit time.
     */
    private String decryptedData, encryptedData, mobile, adhar, amount;
    private int uid;
    private String token;
    private List<BankAvailiableOption> mbankAvailiableOptionAepsList;
    private String optId, name;
    /**
     * IIN of the selected bank, set only by the bank dialog; isValid refuses to continue while it
     * is null.
     */
    public String bankId;
    TextView bank_list;
    EditText et_mobile, et_aadhar, et_amount;
    TextView btn_submit;

    /**
     * mobil and adharr come from the launching intent; bank_id and bank_name mirror the dialog
     * selection and are forwarded to the receipt screen.
     */
    String mobil, adharr, bank_id, bank_name;

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String TAG = "SafetyNetHelperSAMPLE";
    /**
     * Hashed with CryptLib.SHA256(KEY, 16) into the shared AES key that both encrypts requests and
     * decrypts replies in this class.
     */
    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    private String message;

    /**
     * Bank list parsed from the banklist reply; it stays null until that reply arrives, so tapping
     * the bank selector does nothing before then.
     */
    private List<AEPSBankModel> yourArray;

    /**
     * Request codes used to tell the device-info result from the fingerprint-capture result in
     * onActivityResult.
     */
    public static int DEVICE_INFO = 4;
    public static int AUTHENTICATION_REQUEST = 5;
    /**
     * Shared progress dialog; created in submit or lazily in onActivityResult, and shown and
     * dismissed across the capture chain.
     */
    public ProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdraw_pay);



        context = this;
        // Views must be bound before getIntentData, which writes the passed mobile and Aadhaar
        // values into these fields.
        bank_list = findViewById(R.id.bank_list);
        et_mobile = findViewById(R.id.et_mobile);
        et_aadhar = findViewById(R.id.et_aadhar);
        et_amount = findViewById(R.id.et_amount);
        btn_submit = findViewById(R.id.btn_submit);
        getIntentData();
        // Must run before banklist so that uid and token are set when the bank-list payload is
        // built.
        getUserData();
        mbankAvailiableOptionAepsList = new ArrayList<>();
        banklist();

        Log.d(TAG, "AndroidAPIKEY: " + Utils.getSigningKeyFingerprint(this) + ";" + getPackageName());


    }

    /**
     * Pre-fills the mobile and Aadhaar fields from extras; a missing extra yields null, which
     * leaves the field empty.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            optId = intent.getStringExtra("optId");
            name = intent.getStringExtra("name");
            mobil = intent.getStringExtra("mobile");
            adharr = intent.getStringExtra("adhar");
            et_mobile.setText(mobil);
            et_aadhar.setText(adharr);
        }

    }

    /**
     * If no "user_json" preference is stored, uid stays 0 and token stays null, and later payloads
     * are sent with those values.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption loginDataAfterDecryption =
                    AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = loginDataAfterDecryption.getUserId();
            token = loginDataAfterDecryption.getToken();

        }
    }

    /**
     * Click handler for the layout's views, dispatched by view id; the four device-app entries
     * each open a store page to install a fingerprint driver app.
     */
    public void submit(View view) {

        switch (view.getId()) {
            case R.id.bank_list:
                // Guards against opening the dialog before the banklist reply has filled
                // yourArray.
                if (yourArray != null) {
                    openBankDialog(yourArray);
                }
                break;
            case R.id.btn_submit:

                adhar = et_aadhar.getText().toString();
                mobile = et_mobile.getText().toString();
                amount = et_amount.getText().toString();

                if (isValid()) {
                    // Runs after isValid, and additionally requires exactly ten characters in the
                    // mobile field; for example, a nine-digit entry shows the toast and stops
                    // here.
                    if (et_mobile!=null&&et_mobile.length()>=10&&et_mobile.length()<=10) {

                        // The dialog stays up while the device-info request runs, and is dismissed
                        // in safetyNet on failure or in onActivityResult.
                        pd = new ProgressDialog(CashWithdrawPayActivity.this);
                        pd.setTitle("Loading!");
                        pd.setMessage("Please wait ... ");
                        pd.setCancelable(false);
                        pd.show();

                        Log.d(TAG, "AndroidAPIKEY: " + Utils.getSigningKeyFingerprint(this) + ";" + getPackageName());
                        safetyNet();

                    }else {
                        Toast.makeText(context,"Please enter 10 digit Mobile No",Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case R.id.morp:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                startActivity(intent);
                break;
            case R.id.mantra:
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                startActivity(intent2);
                break;
            case R.id.txtmorpho:
                Intent intent8 = new Intent(Intent.ACTION_VIEW);
                intent8.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                startActivity(intent8);
                break;
            case R.id.txt_mantra:
                Intent intent9 = new Intent(Intent.ACTION_VIEW);
                intent9.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                startActivity(intent9);
                break;

        }
    }

    /**
     * Bank selection is checked first, so its toast wins; the three field checks then run left to
     * right and stop at the first failing one.
     */
    private boolean isValid() {
        if (bankId == null) {
            Toast.makeText(context, "Please select bank", Toast.LENGTH_SHORT).show();
            return false;
        }
        return Validations.isValidMobile(et_mobile) && Validations.isValidAdhar(et_aadhar) && Validations.isFieldNotEmpty(et_amount);
    }

    /**
     * Lists the banks in a dialog; picking a row stores the bank name for display and the IIN both
     * as bankId, for the request, and as bank_id, for the receipt.
     */
    private void openBankDialog(final List<AEPSBankModel> bankList) {
        AlertDialog.Builder eDialog = new AlertDialog.Builder(this);
        final View eView = getLayoutInflater().inflate(R.layout.dialog_main,null);
        eDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(getApplicationContext(),"",Toast.LENGTH_SHORT).show();
                dialog.cancel();
            }
        });

        eDialog.setView(eView);

        ListView lvListview = eView.findViewById(R.id.custom_list);


        final AlertDialog aDialog = eDialog.create();
        final TextView title=eView.findViewById(R.id.title);
        title.setText("Bank List ");
        final AEPSListAdapter adapter = new AEPSListAdapter(this, R.layout.list_row_dialog_bank, bankList);

        Log.i("arraySize", "" + bankList.size());
        lvListview.setAdapter(adapter);
        lvListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                bank_list.setText(bankList.get(i).getName());
                bankId = bankList.get(i).getIin();
                bank_name=bankList.get(i).getName();
                  bank_id =bankList.get(i).getIin();
                aDialog.cancel();
            }
        });
        aDialog.show();
    }
    private void banklist() {
        // A fresh 16-character IV per request, sent with the ciphertext so the server can decrypt
        // it.
        String ivParameterSpec = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", uid);
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            // If encryption throws, encryptedData keeps its previous value, which may be null, and
            // that value is still sent.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256(KEY, 16), ivParameterSpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getBankList(ivParameterSpec, encryptedData);
    }
    private void getBankList(String ivParameterSpec, String encryptedData_send) {
        // The "banklist" tag is what getResponse matches to route the reply.
        new CommonAsyncTask(context).GetBankListps(ivParameterSpec, encryptedData_send, "banklist");
    }

    /**
     * Starts the fingerprint device-info activity; if no app handles the action,
     * startActivityForResult throws and the progress dialog is dismissed with a compatibility
     * toast.
     */
    public void safetyNet() {
        try
        {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            startActivityForResult(intent, BalanceEnquiryActivity.DEVICE_INFO);

        }
        catch (
                Exception exception) {
            pd.dismiss();
            Toast.makeText(this, "Device not compatible", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Shows a message in the fail_dialog layout; it cannot be cancelled, so only a tap on the
     * login view closes it.
     */
    public void openPopup(String s) {

        final AlertDialog alertDialog2 = new AlertDialog.Builder(
                CashWithdrawPayActivity.this).create();

// Setting Dialog Message
        LayoutInflater inflater = LayoutInflater.from(CashWithdrawPayActivity.this);
        final View customLayout = inflater.inflate(R.layout.fail_dialog, null);
        alertDialog2.setView(customLayout);
        final TextView login = customLayout.findViewById(R.id.login);
        TextView p_status = customLayout.findViewById(R.id.rechargestatus);
        p_status.setText(s);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog2.dismiss();
            }
        });

        alertDialog2.setCancelable(false);
        // Showing Alert Message
        alertDialog2.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recreates the dialog when the activity was rebuilt between launching the device app and
        // getting its result, since pd would then be null.
        if (pd == null) {
            pd = new ProgressDialog(CashWithdrawPayActivity.this);
            pd.setTitle("Loading!");
            pd.setMessage("Please wait ... ");
            pd.setCancelable(false);
        }
        // Any non-OK result from either step, such as the user backing out of the scanner, ends
        // the flow here with the dialog dismissed.
        if (resultCode != RESULT_OK) {
            pd.dismiss();
            return;
        }
        pd.show();
        if (requestCode == DEVICE_INFO && resultCode == RESULT_OK) {


            String dnc = "";
            String dnr = "";
            // The device app returns its info in DEVICE_INFO, and DNC and DNR as status extras;
            // capture is launched only when both DNC and DNR are empty.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String dpid = bundle.getString("DEVICE_INFO", "");
                dnc = bundle.getString("DNC", "");
                dnr = bundle.getString("DNR", "");

                if (dnc.isEmpty() && dnr.isEmpty()) {
                    pd.dismiss();

                    // Info containing the Morpho.SmartChip marker sends the capture to that
                    // vendor's package with a 20000 ms timeout; any other device gets an implicit
                    // capture intent with a 10000 ms timeout and env P.
                    if (dpid.toString().contains("Morpho.SmartChip")) {
                        Intent intentcap = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intentcap.setPackage("com.scl.rdservice");
                        intentcap.putExtra("PID_OPTIONS", "<PidOptions><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\"    format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" posh=\"LEFT_INDEX\" env=\"\" wadh=\"\" /> <Demo></Demo> </PidOptions>");
                        startActivityForResult(intentcap, AUTHENTICATION_REQUEST);
                    } else {
                        Intent intentcap = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intentcap.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"LEFT_INDEX\" timeout=\"10000\"/></PidOptions>");
                        startActivityForResult(intentcap, AUTHENTICATION_REQUEST);
                    }

                } else {
                    pd.dismiss();
                }
            }
        }

        // Second step of the chain: the capture result's PID_DATA carries the fingerprint block
        // that goes into the withdrawal request.
        if (requestCode == AUTHENTICATION_REQUEST) {

            pd.show();
            if (resultCode == RESULT_OK) {
                pd.dismiss();
                Bundle bundle = data.getExtras();
                String result = null;
                if (bundle != null) {
                    result = bundle.getString("PID_DATA");
                   String dnc = bundle.getString("DNC", "");
                    Log.d("dnc data", dnc);
                   String dnr = bundle.getString("DNR", "");
                    Log.d("dnr data", dnr);
                    // Passes PID_DATA even when it is absent from the bundle, in which case result
                    // is null.
                    cashWithdrawal(adhar, mobile, result, amount);



                }
            }
        }

    }

    /**
     * Builds the payload from the edit-text values re-read here rather than from the arguments, so
     * the fields as they stand after capture are what get sent.
     */
    private void cashWithdrawal(String adharValue, String mobileValue, String result, String amountValue) {

        String ivParameterSpec = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();
        try {
            adhar = et_aadhar.getText().toString();
            mobile = et_mobile.getText().toString();
            amount = et_amount.getText().toString();
            jsonObject.put("UserId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("Bankid", bankId);
            jsonObject.put("Aadhar", adhar);
            jsonObject.put("Mobile", mobile);
            // The captured PID block is sent as it was received, under the server's
            // "biomatricdata" key.
            jsonObject.put("biomatricdata", result);
            jsonObject.put("Amount", amount);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256(KEY, 16), ivParameterSpec);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getCashWithdrawal(ivParameterSpec, encryptedData);
    }

    private void getCashWithdrawal(String ivParameterSpec, String encryptedData_send) {

        // The tag carries a trailing space; getResponse trims requestType before comparing, so it
        // still matches "CashWithdrawal".
        new CommonAsyncTask(context).CashWithdrawalps(ivParameterSpec, encryptedData_send, "CashWithdrawal ");
    }


    @Override
    public void getResponse(Object response, String requestType) {

        // Routes by tag; replies whose status is not "1" are ignored for banklist, and for
        // withdrawal only status "0" is surfaced.
        if (requestType.trim().equalsIgnoreCase("banklist")) {
            DataForLogin dataForLogin = (DataForLogin) response;

            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                try {
                    // Replies are decrypted with the same derived key, using the IV sent back in
                    // the reply.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256(KEY, 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }



                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement transactionsList = parser.parse(decryptedData);
                // The decrypted text must be a JSON array of bank objects for the TypeToken list
                // parse to succeed.
                yourArray = gson.fromJson(transactionsList, new TypeToken<List<AEPSBankModel>>() {
                }.getType());

                mbankAvailiableOptionAepsList = new ArrayList<>();
                Log.i("BankListSize", "" + yourArray.size());

            }
        } else if (requestType.trim().equalsIgnoreCase("CashWithdrawal")) {

            DataForLogin dataForLogin = (DataForLogin) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                message = dataForLogin.getMessage();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256(KEY, 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                parser.parse(decryptedData);

                try {
                    JSONObject jsonObject = new JSONObject(decryptedData);
                    Log.d("Json",jsonObject.toString());

                    // The withdrawal reply must contain a Details object with ipayId, operatorId,
                    // accountNumber, bankAccountBalance and payableValue; any missing key throws
                    // JSONException, which is only logged, so no receipt opens.
                    JSONObject object = new JSONObject(String.valueOf(jsonObject.getJSONObject("Details")));
                    Detail detail=gson.fromJson(object.toString(),Detail.class);
                    Objects.requireNonNull(detail);
                    startActivity(new Intent(context, Aeps_receipt.class)
                            .putExtra("orderId", object.getString("ipayId"))
                            .putExtra("txnId", object.getString("operatorId"))
                            .putExtra("acc", object.getString("accountNumber"))
                            .putExtra("bal", object.getString("bankAccountBalance"))
                            .putExtra("amt", object.getString("payableValue"))
                            .putExtra("bank_name", bank_name)
                            .putExtra("bank_id", bank_id)
                            .putExtra("mobile", mobile));
                    // Closes this screen after opening the receipt, so going back from the receipt
                    // does not return to a completed form.
                    finish();




                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                // Status "0" shows the server's message as a toast and leaves the form filled for
                // a retry.
                message = dataForLogin.getMessage();

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();


            }
        }



    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(CashWithdrawPayActivity.this, ERechargeNewActivity.class);
        startActivity(intent);
        finish();
    }
}
