/*
 * Collects a mobile number and password, validates them, and optionally remembers them in the
 * "MY_PREFS_NAME" preferences. It then encrypts a JSON body with a fresh 16-character IV and
 * passes the IV and ciphertext to CommonAsyncTask under the "login" service tag. getResponse, the
 * ApiResponse callback, branches on that tag; a status of "1" moves the user to OTPLoginActivity
 * with the entered user name. A forgot-password dialog follows the same encrypt, check
 * connectivity, then send path under the "forgetPassword" tag, and two text views open WhatsApp
 * chats with the numbers they display.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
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
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {

    TextView signUp,tvWhatsupNumber,tvWhatsupNumber2;
    EditText etEmailMobile, etPassword,mobile,email;
    CheckBox cbRemember, cbTerms;
    ImageView imgViewPassword, imgViewPasswordHide;
    AppCompatButton login_btn;
    /**
     * Ciphertext of the latest request body, written by both the login and forgot-password
     * handlers. If encryption throws, the assignment is skipped, so whatever value was there
     * before (null on first use) is what gets passed on.
     */
    private String encryptedData;
    private Context context;
    TextView txtPassword;
    String decryptedData;
    /**
     * Replaced each time the forgot-PIN dialog opens; getResponse dismisses whichever instance was
     * opened last.
     */
    AlertDialog loginDialog;

    String userId,token;
    int roleId,pin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
// Kept so the anonymous dialog listener and the response callback can build toasts, intents and
// CommonAsyncTask from this activity.
context=this;

        // setStatusBarColor only takes effect once the translucent-status flag is cleared and the
        // window draws system bar backgrounds.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));

        signUp = findViewById(R.id.sign_up);
        etEmailMobile = findViewById(R.id.et_email_mobile);
        etPassword = findViewById(R.id.et_password);
        cbRemember = findViewById(R.id.cbRemember);
        cbTerms = findViewById(R.id.cbTerms);
        imgViewPassword = findViewById(R.id.img_view_password);
        imgViewPasswordHide = findViewById(R.id.img_view_password_hide);

        tvWhatsupNumber= findViewById(R.id.tvWhatsupNumber);
        tvWhatsupNumber2= findViewById(R.id.tvWhatsupNumber2);

        login_btn = findViewById(R.id.login_btn);
        txtPassword = findViewById(R.id.txt_password);


        // All clickable views share this activity's onClick, which tells them apart by view id.
        signUp.setOnClickListener(this);
        imgViewPassword.setOnClickListener(this);
        imgViewPasswordHide.setOnClickListener(this);
        txtPassword.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        cbRemember.setOnClickListener(this);
        tvWhatsupNumber.setOnClickListener(this);
        tvWhatsupNumber2.setOnClickListener(this);


        //get saved user details from sharedpreference
        SharedPreferences prefs = this.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        String name = prefs.getString("userName", "");
        String password = prefs.getString("password", "");

        // Only a non-empty stored user name counts as remembered. The stored password is restored
        // with it, and the Remember box is ticked so the next successful validation saves the
        // values again instead of clearing them.
        if (name.length() != 0) {
            etEmailMobile.setText(name);
            etPassword.setText(password);
            cbRemember.setChecked(true);
        }


    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {

            // The two eye icons swap visibility so that only one shows at a time. Tapping
            // img_view_password masks the text, and tapping img_view_password_hide shows it plain
            // through HideReturnsTransformationMethod.
            case R.id.img_view_password:
                imgViewPasswordHide.setVisibility(View.VISIBLE);
                imgViewPassword.setVisibility(View.GONE);
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case R.id.img_view_password_hide:
                imgViewPassword.setVisibility(View.VISIBLE);
                imgViewPasswordHide.setVisibility(View.GONE);
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;

            case R.id.login_btn:

                String userName = etEmailMobile.getText().toString();
                String password = etPassword.getText().toString();

                if (!AppController.getPreferences("firebaseToken", "").equalsIgnoreCase("")){
                    String deviceToken = AppController.getInstance().getPreference().getString("firebaseToken","");
                }

                // Nothing is saved or sent unless isValid passes, so the Remember choice is only
                // written for an attempt that passes validation.
                if (isValid()) {
                    // With Remember unchecked, both saved values are overwritten with empty
                    // strings, which onCreate then reads as no saved user.
                    if (cbRemember.isChecked()) {

                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.putString("userName", userName);
                        editor.putString("password", password);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.putString("userName", "");
                        editor.putString("password", "");
                        editor.apply();
                    }
                    // A new IV is made for every request and passed to loginprocess with the
                    // ciphertext, so the encryption and the call must use the same iv value.
                    String iv = CryptLib.generateRandomIV(16);
                    // A JSONException is only logged, which leaves the object with whatever keys
                    // were already put.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("username", userName);
                        jsonObject.put("password", password);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // Key material comes from CryptLib.SHA256 with length 16. The same call
                        // appears at every encrypt and decrypt site in these activities, so any
                        // change has to be made at all of them.
                        encryptedData=DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16),iv);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Connectivity is checked only after encrypting; when offline no request is
                    // made and only a toast is shown.
                    if (ConnectionDetector.isConnectingToInternet(context
                    )) {
                        CommonAsyncTask ca = new CommonAsyncTask(context);
                        // The "login" tag is what getResponse matches to route this reply.
                        ca.loginprocess(iv,encryptedData,"login");
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.sign_up:
                Intent intent = new Intent(context, RegistrationActivity.class);
                startActivity(intent);
                break;

            case R.id.tvWhatsupNumber:
                // The displayed text, trimmed, becomes the phone parameter of the WhatsApp link
                // opened with ACTION_VIEW; for example, text " 12345 " gives phone=12345.
                String number1 =tvWhatsupNumber.getText().toString().trim();
                String url1 = "https://api.whatsapp.com/send?phone=" +number1;
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(url1));
                startActivity(i1);

                break;

            case R.id.tvWhatsupNumber2:
                String number =tvWhatsupNumber2.getText().toString().trim();
                String url = "https://api.whatsapp.com/send?phone=" +number;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            case R.id.txt_password:

                // Tapping the password label opens the forgot-PIN dialog, not the password field.
                openDialogForGetPin();

                break;

        }
    }

    /**
     * Builds a fresh dialog on each call and rebinds the email and mobile fields to it. This keeps
     * isValidForgrtFeild and getResponse working on the most recently opened dialog.
     */
    private void openDialogForGetPin() {
        loginDialog = new AlertDialog.Builder(LoginActivity.this).create();
        View f = LayoutInflater.from(LoginActivity.this).inflate(R.layout.layout_dialog_forget_pin, null);
        loginDialog.setView(f);
         email= f.findViewById(R.id.input_email);
         mobile= f.findViewById(R.id.input_mobile);

        TextView submit = f.findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read inside the click so that the text current at submit time is used.
                String emailAddress=email.getText().toString();
                String mobileNumber=mobile.getText().toString();
                // Only the mobile field is validated; the email is sent as typed, even when it is
                // empty.
                if(isValidForgrtFeild()){
                    String iv = CryptLib.generateRandomIV(16);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // This request uses capitalised keys "Mobile" and "Email", unlike the
                        // lowercase keys of the login body.
                        jsonObject.put("Mobile", mobileNumber);
                        jsonObject.put("Email", emailAddress);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        encryptedData=DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16),iv);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (ConnectionDetector.isConnectingToInternet(context
                    )) {
                        CommonAsyncTask ca = new CommonAsyncTask(context);
                        // The dialog stays open while the request runs; getResponse dismisses it
                        // whatever the status.
                        ca.forgetPassword(iv,encryptedData,"forgetPassword");
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }


            }
        });

        loginDialog.setCancelable(true);
        loginDialog.show();
    }

    /**
     * Checks only the mobile field of the dialog, through Validations.isValidMobile.
     */
    private boolean isValidForgrtFeild() {

        if (!Validations.isValidMobile(mobile)) {
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure. With an invalid number, for example, the
     * password and terms are never checked, and this method shows a toast only for the terms case.
     */
    private boolean isValid() {
        if (!Validations.isValidMobile(etEmailMobile)) {
            return false;
        } else if (!Validations.isFieldNotEmpty(etPassword)) {
            return false;
        } else if (!cbTerms.isChecked()) {
            Toast.makeText(context, "Please Check Tearms and Conditions ", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void getResponse(Object response, String service) {
        // The service tag decides the branch, and both branches cast the response to DataForLogin.
        // Any status other than "1" just shows the server message.
        if(service.equalsIgnoreCase("login")){
            DataForLogin lgDataForLogin=(DataForLogin)response;
            String status = lgDataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")){
                Toast.makeText(context, lgDataForLogin.getMessage(), Toast.LENGTH_LONG).show();
                String data = lgDataForLogin.getData();
                String iv = lgDataForLogin.getIv();

                try {
                    // Decrypted with the IV sent back in the response, not the IV of the request.
                    decryptedData=DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16),iv);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // Only the trimmed user name is passed on. OTPLoginActivity also reads a
                // "userPassword" extra, which is not set here.
                Intent i = new Intent(context,OTPLoginActivity.class);
                i.putExtra("userName",etEmailMobile.getText().toString().trim());
                startActivity(i);
                    // finish removes the login screen, so Back from the OTP screen does not return
                    // here.
                    finish();

            }else{
                Toast.makeText(context, lgDataForLogin.getMessage(), Toast.LENGTH_LONG).show();
            }

        }else if(service.equalsIgnoreCase("forgetPassword")){
            DataForLogin forgetPassword=(DataForLogin)response;
            String status = forgetPassword.getStatus();
            if (status.equalsIgnoreCase("1")){
                // The dialog is dismissed and the server message shown on both success and
                // failure.
                loginDialog.dismiss();
                Toast.makeText(context, forgetPassword.getMessage(), Toast.LENGTH_LONG).show();

            }else{
                loginDialog.dismiss();
                Toast.makeText(context, forgetPassword.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
