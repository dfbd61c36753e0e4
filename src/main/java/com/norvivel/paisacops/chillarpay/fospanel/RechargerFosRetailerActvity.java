/*
 * Collects a destination mobile number, an amount and a remark for a retailer recharge, and can
 * fill the number from a picked contact. It then asks for an MPIN in a dialog. The MPIN, the user
 * id and token from the stored login JSON, and the chosen wallet go into a JSON object, which is
 * encrypted with a fresh random IV and sent through CommonAsyncTask under the service name
 * "makerecharge". The reply arrives in getResponse, which either shows a result popup leading back
 * to FosPanelMainActivity or makes Login clickable again and shows the server message. The amount,
 * number and remark are captured on the Login tap and read again when the request is built and
 * when the popup is shown.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.norvivel.paisacops.chillarpay.util.Validations;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargerFosRetailerActvity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    /**
     * iv and encryptedData are set together in inintView and read by getOperatorData. ammount,
     * mobileNo and remark are overwritten on each Login tap and reused by openPopup for display.
     */
    private String iv, encryptedData, ammount, remark, mobileNo, token,message;
    /**
     * Stays 0, and token stays null, when no "user_json" preference is stored; these values are
     * then sent as they are.
     */
    private int uid;

    /**
     * Passed to startActivityForResult; onActivityResult only acts on results carrying this code.
     */
    private final static int REQUEST_CODE_PICK_CONTACTS = 1;

    EditText inputOperator, inputAmmount;
    private Context context;
    LinearLayout  layoutDashboard;
    EditText inputUsername;
    ImageView imgContact,floatBack;
    TextView login,operatorName;
    RadioButton radioWallet1,radioWallet2;

    Toolbar toolbar;
    /**
     * Both are split out of a successful response message and set just before openPopup displays
     * them.
     */
    private String message1,rechargeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharger_fos_retailer_actvity);
        radioWallet1= findViewById(R.id.radioWallet1);
        radioWallet2= findViewById(R.id.radioWallet2);
        inputUsername = findViewById(R.id.input_username);
        inputAmmount = findViewById(R.id.input_ammount);
        inputOperator = findViewById(R.id.input_operator);
        layoutDashboard = findViewById(R.id.layout_dashboard);
        imgContact = findViewById(R.id.img_contact);
        floatBack = findViewById(R.id.float_back);
        login = findViewById(R.id.login);
        operatorName = findViewById(R.id.operator_name);
        login.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        imgContact.setOnClickListener(this);
        context = RechargerFosRetailerActvity.this;
        // Runs after the views are bound, because getUserData also writes the screen title into
        // operatorName.
        getUserData();
    }
    private void getUserData() {
        // The stored login JSON is parsed with Gson only when the preference is non-empty.
        if(!AppController.getPreferences("user_json","").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json","");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata,LoginDataAfterDecryption.class);
            uid= dataForLogin.getUserId();
            token=dataForLogin.getToken();
        }
        operatorName.setText("Recharge Retailer");
    }
    /**
     * Installs toolbar as the action bar with a white title and an up arrow, and re-enables the up
     * arrow on every fragment back-stack change.
     */
    private Toolbar getToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });
        return toolbar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;
            case R.id.img_contact:
                // Opens the system contact picker; the chosen contact comes back through
                // onActivityResult with REQUEST_CODE_PICK_CONTACTS.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
                break;
            case R.id.login:
                // Values are copied before validation, so the request and the result popup use the
                // text as it was at this tap, not any later edit.
                ammount=inputAmmount.getText().toString();
                mobileNo=inputUsername.getText().toString();
                remark=inputOperator.getText().toString();
                // isValid stops at the first empty field. Only a fully filled form opens the MPIN
                // dialog.
                if(isValid()) {
                    MpinPopup();
                }
                break;
        }
    }
    private void MpinPopup() {
        // Shows the trimmed number and the amount prefixed with "Rs" for confirmation. The
        // operator icon and name views of the shared layout are hidden.
        final Dialog loginDialog = new Dialog(context);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setCancelable(true);
        loginDialog.setCanceledOnTouchOutside(true);
        loginDialog.setContentView(R.layout.dialog_mpin_check);
        ImageView ivOperator= loginDialog.findViewById(R.id.ivOperator);
        TextView tvOperatorName= loginDialog.findViewById(R.id.tvOperatorName);
        TextView tvNumber= loginDialog.findViewById(R.id.tvNumber);
        ivOperator.setVisibility(View.GONE);
        tvOperatorName.setVisibility(View.GONE);
        TextView tvAmount= loginDialog.findViewById(R.id.tvAmount);
        TextView requestSubmit= loginDialog.findViewById(R.id.requestSubmit);
        final EditText etMpin= loginDialog.findViewById(R.id.etMpin);
        tvNumber.setText(inputUsername.getText().toString().trim());
        tvAmount.setText("Rs"+inputAmmount.getText().toString());
        requestSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty MPIN keeps the dialog open with a toast. Login is made unclickable
                // before sending so a second tap cannot send a duplicate recharge. It is made
                // clickable again by a status "0" response or when there is no connection.
                if(etMpin.getText().toString().trim().length()!=0){
                    login.setClickable(false);
                    inintView(etMpin.getText().toString().trim());
                    loginDialog.dismiss();
                }
                else Toast.makeText(context,"Please Enter MPin Number",Toast.LENGTH_SHORT).show();
            }
        });
        // Set after setContentView so the dialog spans the full screen width.
        loginDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):
                // A cancelled pick leaves the number field unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties this cursor's lifecycle to the activity, so it is not
                    // closed here, unlike the phones cursor below.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (cursor.moveToFirst()) {

                        String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        // A contact whose HAS_PHONE_NUMBER is not "1" leaves the number field
                        // unchanged.
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // Only the first phone row of the contact is used. A number starting with
                        // neither "0" nor "+" is copied with only spaces removed.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            phones.moveToFirst();
                            String cNumber = phones.getString(
                                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phones.close();
                            // Strip a leading trunk "0" or a "+" country code prefix
                            if (cNumber.startsWith("0")) {
                                // Example: "098765 43210" drops the "0" to give "98765 43210", and
                                // removing spaces gives "9876543210".
                                cNumber = cNumber.substring(1, cNumber.length()).replaceAll("\\s+", "");
                                inputUsername.setText(cNumber);
                            } else if (cNumber.startsWith("+")) {
                                // Exactly three characters are dropped. Example: "+91 98765 43210"
                                // becomes " 98765 43210" and then "9876543210".
                                cNumber = cNumber.substring(3, cNumber.length()).replaceAll("\\s+", "");
                                inputUsername.setText(cNumber);
                            } else {
                                inputUsername.setText(cNumber.replaceAll("\\s+", ""));
                            }
                        }
                    }
                }
        }
    }

    private void inintView(String mPin) {
        // A new 16-character IV for every request; the same iv is passed to rechargeFosRetailer
        // alongside the ciphertext.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject= new JSONObject();
        // Sent as the string "true" only when radioWallet2 is checked; with neither button checked
        // it stays "false".
        String IsSecondWallet="false";
        if(radioWallet1.isChecked()){
            IsSecondWallet = "false";
        }else if(radioWallet2.isChecked()){
            IsSecondWallet = "true";
        }
        try {
            jsonObject.put("userId",uid);
            jsonObject.put("MobileNoTo",mobileNo);
            jsonObject.put("Amount",ammount);
            jsonObject.put("Remark",remark);
            jsonObject.put("Token",token);
            jsonObject.put("MPin",mPin);
            jsonObject.put("IsSecondWallet",IsSecondWallet);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 called with length 16 on a fixed string. On
            // either exception encryptedData keeps its previous value and getOperatorData still
            // runs.
            encryptedData= DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY",16),iv);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }
    private void getOperatorData() {
        // When offline, Login is made clickable again; MpinPopup disabled it, and without this the
        // form could not be resubmitted.
        if(ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask asyncTask=new CommonAsyncTask(context);
            // The service name "makerecharge" is the tag getResponse matches to recognise this
            // reply.
            asyncTask.rechargeFosRetailer(iv,encryptedData,"makerecharge");
        } else {
            login.setClickable(true);
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isValid() {
        if(!Validations.isFieldNotEmpty(inputUsername)){
            return false;
        }
        if (!Validations.isFieldNotEmpty(inputOperator)) {
            return false;
        }
        if(!Validations.isFieldNotEmpty(inputAmmount)){
            return false;
        }
        else return true;
    }

    @Override
    public void getResponse(Object response, String service) {
        // Replies for any other service name are ignored.
        if (service.equalsIgnoreCase("makerecharge")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            // Status "1" shows the result popup and status "0" re-enables Login with the server
            // message. Any other status leaves Login unclickable with no message.
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                message=dataForOperator.getMessage();
                // Message carries the status text and the recharge id separated by "."
                StringTokenizer tokens = new StringTokenizer(message,".");
                message1 = tokens.nextToken();
               rechargeId=tokens.nextToken();
                openPopup();
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                login.setClickable(true);
                Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    private void openPopup() {
        // The dialog cannot be cancelled, so OK is the only way out. OK clears the task and starts
        // FosPanelMainActivity fresh, so Back cannot return to this filled form.
        final AlertDialog loginDialog = new AlertDialog.Builder(RechargerFosRetailerActvity.this).create();
        View dialogView = LayoutInflater.from(RechargerFosRetailerActvity.this).inflate(R.layout.dialog_otp_registration_login, null);
        loginDialog.setView(dialogView);
        TextView ok = dialogView.findViewById(R.id.login);
        TextView ammount1 = dialogView.findViewById(R.id.amount);
        TextView mobile_no = dialogView.findViewById(R.id.mobile_no);
        TextView status = dialogView.findViewById(R.id.rechargestatus);
        TextView txnid = dialogView.findViewById(R.id.tv_txn_no);
        ammount1.setVisibility(View.VISIBLE);
        mobile_no.setVisibility(View.VISIBLE);
        txnid.setVisibility(View.VISIBLE);
        status.setText(message1);
        ammount1.setText("Amount : "+ammount);
        mobile_no.setText("Mobile No. : "+mobileNo);
        txnid.setText(rechargeId);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialog.dismiss();
                startActivity(new Intent(getApplicationContext(),FosPanelMainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();

            }
        });
        loginDialog.setCancelable(false);
        loginDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen straight away; the float_back image routes here too.
        finish();
    }
}
