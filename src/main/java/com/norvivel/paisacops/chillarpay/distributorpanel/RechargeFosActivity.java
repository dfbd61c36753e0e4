/*
 * Lets a distributor send a recharge to a mobile number, which can be typed or picked from
 * contacts. The number, remark and amount must all be non-empty, and then an MPIN dialog collects
 * the PIN before anything is sent. inintView packs the fields into JSON and encrypts it with a
 * fresh IV held in a field, and getOperatorData posts the IV and ciphertext under the service tag
 * "makerecharge". getResponse then either shows a result dialog, whose OK button closes the
 * screen, or turns the submit button back on and shows the server message. The submit button stays
 * unclickable from PIN entry until a failure path restores it.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.MyTextView;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.android.material.appbar.AppBarLayout;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for its own views and as the ApiResponse receiver, so form values read
 * in onClick must still be in fields when getResponse builds the result dialog.
 */
public class RechargeFosActivity extends AppCompatActivity implements ApiResponse,View.OnClickListener {

    private Context context;
    Toolbar toolbar;
    EditText inputUsername, inputAmmount;
    ImageView imgContact, floatBack;
    TextView operatorName, login;
    RadioButton radioWallet1, radioWallet2;
    /**
     * The remark text is read from this field into remark and must be non-empty.
     */
    EditText inputOperator;

    /**
     * uid and token keep their defaults (0 and null) when no saved user JSON exists, and are then
     * sent as they are.
     */
    private int uid;
    private String token;
    private String encryptedData;
    /**
     * iv is generated per request, and the same value is used for encryption and passed with the
     * upload; message holds the raw server reply text.
     */
    private String iv, message;
    LinearLayout layoutDashboard;
    TextView noData;
    /**
     * Copied from the inputs when submit is tapped, so the request and the success dialog use
     * those values even if the fields change afterwards.
     */
    private String mobileNo, ammount, remark;
    /**
     * Filled from the server message on success and shown in the result dialog; both start empty.
     */
    private String message1 = "";
    private String rechargeId = "";
    AppBarLayout generalAppbar;

    /**
     * onActivityResult matches this request code to recognise the contact picker's result.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fos);
        context = this;

        toolbar = findViewById(R.id.toolbar);
        inputUsername = findViewById(R.id.input_username);
        inputAmmount = findViewById(R.id.input_ammount);
        imgContact = findViewById(R.id.img_contact);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        radioWallet1 = findViewById(R.id.radioWallet1);
        radioWallet2 = findViewById(R.id.radioWallet2);
        inputOperator = findViewById(R.id.input_operator);
        login = findViewById(R.id.login);
        layoutDashboard = findViewById(R.id.layout_dashboard);
        noData = findViewById(R.id.noData);
        generalAppbar = findViewById(R.id.general_appbar);

        login.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        imgContact.setOnClickListener(this);

        // Loads the saved login so uid and token are set before any request can be built.
        getUserData();
    }

    private void getUserData() {
        // The stored login JSON is parsed only when the preference is non-empty; otherwise uid and
        // token keep their defaults.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
        }

        operatorName.setText("Recharge Distributer");
    }

    private Toolbar getToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    }
                });
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;
            case R.id.img_contact:
                // The chosen contact comes back in onActivityResult under
                // REQUEST_CODE_PICK_CONTACTS.
                Intent intentJustCall = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intentJustCall, REQUEST_CODE_PICK_CONTACTS);
                break;
            case R.id.login:
                // The inputs are copied into fields before validating, since inintView and the
                // result dialog read these fields rather than the views.
                ammount = inputAmmount.getText().toString();
                mobileNo = inputUsername.getText().toString();
                remark = inputOperator.getText().toString();
                // The MPIN dialog opens only when number, remark and amount are all non-empty;
                // nothing is sent from here.
                if (isValid()) {
                    MPInPopup();
                }
                break;
        }
    }

    /**
     * Shows the number and amount with an MPIN box; only a non-blank MPIN moves on to building and
     * sending the request, and a blank one just shows a toast.
     */
    private void MPInPopup() {
        final Dialog loginDialog = new Dialog(context);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setCancelable(true);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.setContentView(R.layout.dialog_mpin_check);

        ImageView ivOperator = loginDialog.findViewById(R.id.ivOperator);
        MyTextView tvOperatorName = loginDialog.findViewById(R.id.tvOperatorName);
        MyTextView tvNumber = loginDialog.findViewById(R.id.tvNumber);
        ivOperator.setVisibility(View.GONE);
        tvOperatorName.setVisibility(View.GONE);

        TextView tvAmount = loginDialog.findViewById(R.id.tvAmount);
        TextView requestSubmit = loginDialog.findViewById(R.id.requestSubmit);
        final EditText etMpin = loginDialog.findViewById(R.id.etMpin);

        tvNumber.setText(inputUsername.getText().toString().trim());
        // The amount gets an "Rs" prefix with no space, so an input of 150 shows as Rs150.
        tvAmount.setText("Rs" + inputAmmount.getText().toString());

        requestSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (etMpin.getText().toString().trim().length() != 0) {
                    // Submit is disabled before sending so repeated taps cannot start duplicate
                    // recharges; only the no-connection and status "0" paths turn it back on.
                    login.setClickable(false);
                    loginDialog.dismiss();

                    inintView(etMpin.getText().toString().trim());
                } else {
                    Toast.makeText(context, "Please Enter MPin Number", Toast.LENGTH_SHORT).show();
                }
            }
        });

        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):
                // A cancelled pick returns a non-OK result and leaves the number field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // Contacts without a phone number are ignored, and when a contact has
                        // several numbers only the first row is used.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                            + " = " + id, null, null);
                            phones.moveToFirst();
                            String cNumber = phones.getString(phones.getColumnIndex(
                                    "data1"));
                            phones.close();
                            // Strip a leading trunk "0" or a "+" country code prefix, and all whitespace
                            if (cNumber.startsWith("0")) {
                                String input = cNumber.substring(1, cNumber.length()).replaceAll("\\s+", "").trim();
                                inputUsername.setText(input);
                            } else if (cNumber.startsWith("+")) {
                                // This branch drops the first three characters, so "+12 345 678"
                                // becomes "345678"; the leading-"0" branch drops one, so "0345
                                // 678" becomes "345678".
                                String input = cNumber.substring(3, cNumber.length()).replaceAll("\\s+", "").trim();
                                inputUsername.setText(input);
                            } else if (cNumber.startsWith("")) {
                                // Any other number keeps all its characters and only loses
                                // whitespace.
                                String input = cNumber.substring(0, cNumber.length()).replaceAll("\\s+", "").trim();
                                inputUsername.setText(input);
                            }

                        }
                    }
                }
        }
    }

    /**
     * Builds the request body from the copied fields plus the MPIN, then encrypts it with a newly
     * generated IV. It leaves iv and encryptedData in fields for getOperatorData, which sends
     * them.
     */
    private void inintView(String mPin) {
        iv = CryptLib.generateRandomIV(16); //16 bytes = 128 bit
        JSONObject jsonObject = new JSONObject();
        // Sent as the text "true" or "false"; if neither radio button is checked, the first wallet
        // ("false") is used.
        String IsSecondWallet = "false";
        if (radioWallet1.isChecked())
            IsSecondWallet = "false";
        else if (radioWallet2.isChecked())
            IsSecondWallet = "true";
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("MobileNoTo", mobileNo);
            jsonObject.put("Amount", ammount);
            jsonObject.put("Remark", remark);
            jsonObject.put("IsSecondWallet", IsSecondWallet);
            jsonObject.put("Token", token);
            jsonObject.put("MPin", mPin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key is a 16-character digest of a fixed passphrase, and the random iv is sent
            // alongside the ciphertext in getOperatorData.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }

    private void getOperatorData() {
        // With no connection nothing is sent, and submit is re-enabled so the user can try again.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask commonTask = new CommonAsyncTask(context);
            // getResponse matches the tag "makerecharge" to handle the reply to this request.
            commonTask.rechargeFosDistributor(iv, encryptedData, "makerecharge");
        } else {
            login.setClickable(true);
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the number, remark and amount fields in that order and stops at the first empty one;
     * no format or numeric check is done here.
     */
    private boolean isValid() {
        if (!Validations.isFieldNotEmpty(inputUsername))
            return false;

        if (!Validations.isFieldNotEmpty(inputOperator))
            return false;

        if (!Validations.isFieldNotEmpty(inputAmmount))
            return false;

        return true;
    }

    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("makerecharge")) {

            DataForOperator dataForOperator = ((DataForOperator) response);
            if ((dataForOperator.getStatus()).equalsIgnoreCase("1")) {
                message = dataForOperator.getMessage();
                // Message carries the status text and the recharge id separated by "."
                StringTokenizer tokens = new StringTokenizer(message, ".");
                message1 = tokens.nextToken();
                rechargeId = tokens.nextToken();
                openPopup();
            } else if ((dataForOperator.getStatus()).equalsIgnoreCase("0")) {
                login.setClickable(true);
                Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Shows the status text, amount, number and recharge id. Back and outside touches cannot
     * dismiss it, so OK is the only way out, and OK closes the screen.
     */
    private void openPopup() {
        final AlertDialog loginDialog = new AlertDialog.Builder(this).create();

        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_otp_registration_login, null);
        loginDialog.setView(dialogView);

        TextView ok = dialogView.findViewById(R.id.login);
        TextView amountText = dialogView.findViewById(R.id.amount);
        TextView mobileText = dialogView.findViewById(R.id.mobile_no);
        TextView status = dialogView.findViewById(R.id.rechargestatus);
        TextView txnIdText = dialogView.findViewById(R.id.tv_txn_no);

        amountText.setVisibility(View.VISIBLE);
        mobileText.setVisibility(View.VISIBLE);
        txnIdText.setVisibility(View.VISIBLE);

        status.setText(message1);
        amountText.setText("Amount : " + ammount);
        mobileText.setText("Mobile No. : " + mobileNo);
        txnIdText.setText(rechargeId);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                finish();
            }
        });

        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button is acted on, and it closes the screen; every item is reported
        // as handled by returning true.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();


        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
