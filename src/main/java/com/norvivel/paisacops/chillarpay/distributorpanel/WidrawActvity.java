/*
 * Collects a withdrawal amount and remark for the account passed in the launching intent, sends
 * them as an encrypted request, and shows the server's reply. onCreate binds the views and reads
 * the intent extras, and getUserData loads the logged-in user's id and token from stored
 * preferences. A tap on the submit view runs isValid, then inintView to build and encrypt the JSON
 * payload, then getOperatorData to send it. The IV and the encrypted payload wait in fields
 * between building and sending. The reply arrives later through getResponse under the service name
 * makerecharge, and on success a dialog's button picks the next screen from the
 * dataforgoinListMain extra.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.google.android.material.appbar.AppBarLayout;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class WidrawActvity extends AppCompatActivity implements ApiResponse, View.OnClickListener {

    Toolbar toolbar;
    EditText inputAmmount,inputOperator;
    ImageView floatBack;
    TextView operatorName,login,noData;
    RadioButton radioWallet1,radioWallet2;
    LinearLayout layoutDashboard;
    AppBarLayout generalAppbar;

    /**
     * userId is the account sent as UserID_From. ammount and remark are read on each submit, iv
     * and encryptedData carry the payload from inintView to getOperatorData, and message holds the
     * success text for the dialog.
     */
    private String userId,dataforgoinListMain,ammount,remark,token,iv,encryptedData,message;

    /**
     * uid and token come from the stored login JSON; if none is stored, uid stays 0 and token
     * stays null.
     */
    private int uid;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widraw_actvity);

        context=this;
        toolbar=findViewById(R.id.toolbar);
        inputAmmount=findViewById(R.id.input_ammount);
        floatBack=findViewById(R.id.float_back);
        operatorName=findViewById(R.id.operator_name);
        radioWallet1=findViewById(R.id.radioWallet1);
        radioWallet2=findViewById(R.id.radioWallet2);
        inputOperator=findViewById(R.id.input_operator);
        login=findViewById(R.id.login);
        layoutDashboard=findViewById(R.id.layout_dashboard);
        noData=findViewById(R.id.noData);
        generalAppbar=findViewById(R.id.general_appbar);

        login.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        Intent intent=getIntent();

        if (intent != null) {
            // Either extra may be missing, which leaves its field null; dataforgoinListMain
            // decides where to go after a successful withdrawal.
            userId=intent.getStringExtra("userId");
            dataforgoinListMain=intent.getStringExtra("dataforgoinListMain");
        }

        getUserData();

    }


    private void  getUserData(){

        // The stored login data is parsed only when the preference is non-empty, since the
        // empty-string default means no user is stored.
        if(!AppController.getPreferences("user_json","").equalsIgnoreCase("")){
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token=dataForLogin.getToken();
        }

        operatorName.setText("Withdraw");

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

        // The submit control has the id login, and its text is read at tap time so each attempt
        // uses the current input.
        switch (v.getId()){
            case R.id.float_back:
                finish();
                break;

            case R.id.login:

                ammount=inputAmmount.getText().toString();
                remark= inputOperator.getText().toString();
                if(isValid()){
                    inintView();
                }

                break;
        }

    }

    private void inintView(){

        // A fresh IV is made on every submit and is passed with the ciphertext to the request.
        iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject= new JSONObject();
        // IsSecondWallet is always sent as the string false, not as a JSON boolean.
        String IsSecondWallet = "false";

        try {
            // userId carries the logged-in user and UserID_From the account from the intent. If
            // token is null, JSONObject.put drops the Token key entirely.
            jsonObject.put("userId",uid);
            jsonObject.put("UserID_From",userId);
            jsonObject.put("Amount",ammount);
            jsonObject.put("Remark",remark);
            jsonObject.put("IsSecondWallet",IsSecondWallet);
            jsonObject.put("Token",token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Request payload is encrypted with a key derived from the shared passphrase and a random IV
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // This only starts the send; the result comes back through getResponse, not as a return
        // value.
        getOperatorData();
    }


    private void  getOperatorData(){

        // With no connection only a toast appears and nothing is sent.
        if(ConnectionDetector.isConnectingToInternet(context)){

            CommonAsyncTask ca = new CommonAsyncTask(context);
            // getResponse matches this makerecharge tag to recognise the reply.
            ca.commonWidraw( iv, encryptedData,"makerecharge");
        }else {
            Toast.makeText(context,"No Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isValid(){

        // Returns false at the first empty field, checking amount before remark; no numeric check
        // is made here.
        if(!Validations.isFieldNotEmpty(inputAmmount)){
            return false;

        }

        if(!Validations.isFieldNotEmpty(inputOperator)){
            return false;

        }
        return true;
    }


    @Override
    public void getResponse(Object response, String service) {

        // Replies for other service names are ignored. Status 1 opens the dialog with the server
        // message, status 0 shows that message as a toast, and any other status gives no feedback.
        if(service.equalsIgnoreCase("makerecharge")) {

            DataForOperator dataForOperator = (DataForOperator) response;

            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {

                message=dataForOperator.getMessage();

                openPopup();

            }else if(dataForOperator.getStatus().equalsIgnoreCase("0")){

                Toast.makeText(context,dataForOperator.getMessage(),Toast.LENGTH_SHORT).show();

            }

        }
    }

    private void openPopup(){

        // The dialog reuses the OTP layout, and its view with the id login acts as the OK button.
        final AlertDialog loginDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_otp_registration_login, null);
        loginDialog.setView(dialogView);

        TextView ok = dialogView.findViewById(R.id.login);

        TextView status = dialogView.findViewById(R.id.rechargestatus);
        status.setText(message);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each route dismisses the dialog before leaving. The first two only return to the
                // previous screen, while the FOS list route opens FosListActivity first. For any
                // other value the tap does nothing, and since the dialog cannot be cancelled it
                // stays on screen.
                if(dataforgoinListMain.equalsIgnoreCase("DisributorHomeRechegeWidrawList")){

                    loginDialog.dismiss();
                    finish();


                }else if(dataforgoinListMain.equalsIgnoreCase("DistRetailerListRWNavigation")){

                    loginDialog.dismiss();
                    finish();


                }else if(dataforgoinListMain.equalsIgnoreCase("DistFosListRWNavigation")){

                    loginDialog.dismiss();
                    startActivity(new Intent(getApplicationContext(), FosListActivity.class));
                    finish();

                }


            }
        });

        // Back presses and outside taps cannot close the dialog, so the OK button is the only way
        // out.
        loginDialog.setCancelable(false);
        loginDialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every menu item is reported as handled, but only the home arrow closes the screen.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly without calling the base behaviour.
        finish();
    }
}
