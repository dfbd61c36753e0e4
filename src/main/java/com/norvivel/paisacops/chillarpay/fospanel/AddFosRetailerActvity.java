/*
 * Collects a new retailer's details from a form, asks for an MPIN in a dialog, and sends the data
 * as an encrypted JSON request, then shows the message from the decrypted reply. Tapping the login
 * view runs isValid, then MPInPopup. Its submit button calls addFosREtailer, which builds the
 * JSON, draws a fresh IV and stores the ciphertext in encryptedData. It then calls addFosRetailer,
 * which sends iv and encryptedData through CommonAsyncTask under the tag "addDistributor", and the
 * result comes back through getResponse. The login view is disabled while a request is pending. A
 * contact picker can fill in the mobile field.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFosRetailerActvity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    /**
     * Passed to startActivityForResult for the contact picker and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    EditText inputMarginRates,inputAddress,inputMoblie,inputEmail,inputAmmount,inputName;
    CheckBox checkb;
    TextView login;
    ImageView floatBack,imgContact;
    private Context context;
    /**
     * Set by addFosREtailer and read by addFosRetailer, so the two must run in that order for each
     * request.
     */
    private String encryptedData;
    private String decryptedData;
    /**
     * A new 16-character IV is drawn for every request and sent with the ciphertext, so the
     * request can be decrypted.
     */
    private String iv;
    /**
     * uid, token and userPin are filled by getUserData. If no login JSON is cached they keep their
     * defaults (0 and null).
     */
    private int uid;
    EditText etRegistration,etAadhar,etPin;
    private String token;
    private String userPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fos_retailer_actvity);

        context = this;

        inputAmmount = findViewById(R.id.input_ammount);
        floatBack = findViewById(R.id.float_back);
        inputMarginRates = findViewById(R.id.input_margin_rates);
        inputName = findViewById(R.id.input_name);
        inputEmail = findViewById(R.id.input_email);
        inputMoblie = findViewById(R.id.input_moblie);
        inputAddress = findViewById(R.id.input_address);
        inputMarginRates = findViewById(R.id.input_margin_rates);
        checkb = findViewById(R.id.checkb);
        login = findViewById(R.id.login);
        imgContact = findViewById(R.id.img_contact);
        etRegistration = findViewById(R.id.etRegistration);
        etAadhar = findViewById(R.id.etAadhar);
        etPin = findViewById(R.id.etPin);

        login.setOnClickListener(this);
        imgContact.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        // Caps typed input in the mobile field at ten characters.
        inputMoblie.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Panning, rather than resizing, keeps the focused field visible above the soft keyboard.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Must run before any request is built, because addFosREtailer puts uid and token into the
        // JSON.
        getUserData();
    }

    /**
     * Reads the login data that is cached as JSON under "user_json". When that preference is empty
     * nothing is assigned.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            this.uid = dataForLogin.getUserId();
            this.token = dataForLogin.getToken();
            this.userPin = String.valueOf(dataForLogin.getPin());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;

            case R.id.login:
                // Passing validation only opens the MPIN dialog. The request is sent from the
                // dialog's submit button.
                if (isValid()) {
                    MPInPopup();
                }
                break;

            case R.id.img_contact:
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                break;
        }
    }

    /**
     * Reuses the MPIN layout and hides its operator image and name. It shows the mobile number and
     * the text of inputAmmount after "Rs", so a field holding 500 shows "Rs500".
     */
    private void MPInPopup() {
        final Dialog loginDialog = new Dialog(context);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setCancelable(true);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.setContentView(R.layout.dialog_mpin_check);
        ImageView ivOperator = loginDialog.findViewById(R.id.ivOperator);
        TextView tvOperatorName = loginDialog.findViewById(R.id.tvOperatorName);
        tvOperatorName.setVisibility(View.GONE);
        ivOperator.setVisibility(View.GONE);
        TextView tvNumber = loginDialog.findViewById(R.id.tvNumber);
        TextView tvAmount = loginDialog.findViewById(R.id.tvAmount);
        TextView requestSubmit = loginDialog.findViewById(R.id.requestSubmit);
        final EditText etMpin = loginDialog.findViewById(R.id.etMpin);
        tvNumber.setText(inputMoblie.getText().toString().trim());
        tvAmount.setText("Rs"+inputAmmount.getText().toString());
        requestSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etMpin.getText().toString().trim().length() != 0) {
                    // Disabling login blocks a second submission while a request is pending. It is
                    // enabled again only when there is no connection, or when getResponse gets a
                    // status other than "1".
                    login.setClickable(false);
                    addFosREtailer(etMpin.getText().toString().trim());
                    // The dialog closes only after an MPIN has been entered. With an empty MPIN it
                    // stays open and shows a toast.
                    loginDialog.dismiss();
                }
                else {
                    Toast.makeText(context, "Please Enter MPin Number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        loginDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):
                if (resultCode == Activity.RESULT_OK) {
                    // Looks up the picked contact. Only when HAS_PHONE_NUMBER is "1" does it read
                    // the first phone row ("data1") and normalize it into the mobile field.
                    Uri contactData = data.getData();
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            phones.moveToFirst();
                            String cNumber = phones.getString(phones.getColumnIndex("data1"));
                            // With a leading 0, for example "098 765 43210", the 0 is removed and
                            // the spaces are stripped, giving "9876543210".
                            if (cNumber.startsWith("0")) {
                                cNumber = cNumber.substring(1, cNumber.length());
                                cNumber = cNumber.replaceAll("\\s+", ""); // for white space
                                inputMoblie.setText(cNumber);
                            } else if (cNumber.startsWith("+")) {
                                // drop '+' and the two-digit country code
                                cNumber = cNumber.substring(3, cNumber.length());
                                // For example, "+91 98765 43210" becomes " 98765 43210" after
                                // substring(3), then "9876543210" once the whitespace is removed.
                                cNumber = cNumber.replaceAll("\\s+", ""); //for white space
                                inputMoblie.setText(cNumber);
                            } else {
                                inputMoblie.setText(cNumber.replaceAll("\\s+", ""));
                            }
                            // Only the phone cursor is closed here. The contact cursor comes from
                            // managedQuery, which ties it to the activity.
                            phones.close();

                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the request from the form. CompanyName takes its value from inputAmmount and PAN from
     * etPin, and all other fields map by name.
     */
    private void addFosREtailer(String mPin) {
        String name = inputName.getText().toString();
        String companyName = inputAmmount.getText().toString();
        String mobile = inputMoblie.getText().toString();
        String email = inputEmail.getText().toString();
        String address = inputAddress.getText().toString();
        iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("UserId", uid);
            jsonObject.put("Name", name);
            jsonObject.put("CompanyName", companyName);
            jsonObject.put("Mobile", mobile);
            jsonObject.put("Email", email);
            jsonObject.put("Address", address);
            jsonObject.put("Token", token);
            jsonObject.put("pin", mPin);
            jsonObject.put("PAN",etPin.getText().toString().trim());
            jsonObject.put("GSTNo",etRegistration.getText().toString().trim());
            jsonObject.put("Aadhaar",etAadhar.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            // Uses the same key derivation that getResponse uses to decrypt. Errors are only
            // logged, and addFosRetailer still runs with whatever encryptedData then holds.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        addFosRetailer();
    }

    private void addFosRetailer() {
        // When offline, no response will arrive, so login is enabled again to allow a retry.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            // The tag "addDistributor" is the value getResponse matches to handle this reply.
            ca.fosAddRetailer(iv, encryptedData, "addDistributor");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            login.setClickable(true);
        }
    }

    /**
     * Checks five fields in order and stops at the first empty one. etRegistration, etAadhar and
     * etPin are not checked, so they may be sent empty.
     */
    private boolean isValid() {

        if (!Validations.isFieldNotEmpty(inputName)) {
            return false;
        }

        if (!Validations.isFieldNotEmpty(inputAmmount)) {
            return false;
        }

        if (!Validations.isFieldNotEmpty(inputMoblie)) {
            return false;
        }

        if (!Validations.isFieldNotEmpty(inputEmail)) {
            return false;
        }

        if (!Validations.isFieldNotEmpty(inputAddress)) {
            return false;
        }

        return true;
    }

    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("addDistributor")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                // This local iv is the one returned with the response, not the field used for the
                // request.
                String iv = dataForOperator.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // Parses the decrypted text into a JSON tree, which Gson then maps to
                // DataForDistributorAdd to get the message.
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();
                DataForDistributorAdd dataAfterDecryption = gson.fromJson(mJson, DataForDistributorAdd.class);
                String message = dataAfterDecryption.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
                login.setClickable(true);
            } else {
                login.setClickable(true);
            }
        }
    }

}
