/*
 * Runs the second login step, taking the user name passed by LoginActivity and sending it with the
 * entered OTP as an encrypted "login" request through CommonAsyncTask.veryfyOTP. A new OTP can
 * also be requested under the "resendOTP" tag. On a successful reply, getResponse decrypts the
 * payload, maps it with Gson to LoginDataAfterDecryption, and stores it as JSON under "user_json".
 * It then reads role, pin, token and user id back from that stored JSON, and these decide the next
 * screen.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.distributorpanel.DistributorMainActivity;
import com.norvivel.paisacops.chillarpay.fospanel.FosPanelMainActivity;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.paisacops.CreateMpinActivity;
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

public class OTPLoginActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    EditText etOTP;
    TextView tvResendOtp;
    AppCompatButton loginBtn;
    String token;
    String password;
    String userName,userId;
    private String encryptedData;
    private Context context;
    private String decryptedData;
    private EditText email;
    private EditText mobile;
    private AlertDialog loginDialog;
    /**
     * Stays 0 until a successful reply fills it; the routing in getResponse depends on this field
     * and pin.
     */
    private int roleId;
    private int pin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otplogin);
context=this;

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));

        // Without extras, userName stays null; JSONObject.put with a null value drops the key, so
        // the request body would then carry no userName.
        try {
            if (getIntent().getExtras() != null) {
                 userName = getIntent().getExtras().getString("userName");
                 password = getIntent().getExtras().getString("userPassword");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        etOTP= findViewById(R.id.etOTP);
        loginBtn= findViewById(R.id.login_btn);
        tvResendOtp= findViewById(R.id.tvResendOtp);

        loginBtn.setOnClickListener(this);
        tvResendOtp.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.login_btn:
                String otpValue=etOTP.getText().toString();
                // The only check is that the OTP field is not empty; its length and format are not
                // checked here.
                if(isValid()){
                    String iv = CryptLib.generateRandomIV(16);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Empty LogOut, SimId and IMEI values are always sent, with the keys
                        // spelled exactly as written here.
                        jsonObject.put("userName", userName);
                        jsonObject.put("OTP", otpValue);
                        jsonObject.put("LogOut ", "");
                        jsonObject.put("SimId", "");
                        jsonObject.put("IMEI", "");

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
                        // Tagged "login", so the reply is handled by the first branch of
                        // getResponse.
                        ca.veryfyOTP(iv,encryptedData,"login");
                    } else {
                        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }


                }

                break;

            case R.id.tvResendOtp:

                // Resend uses the first-step body shape, username plus a fixed password value,
                // with no validation, and is tagged "resendOTP".
                String iv = CryptLib.generateRandomIV(16);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("username", userName);
                    jsonObject.put("password","12");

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
                    ca.loginOTPprocess(iv,encryptedData,"resendOTP");
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private boolean isValid() {
        if (!Validations.isFieldNotEmpty(etOTP)) {
            return false;
        }
        return true;
    }


    @Override
    public void getResponse(Object response, String service) {
        if(service.equalsIgnoreCase("login")){
            DataForLogin dataForLodinAfteRsponse = (DataForLogin) response;
            String status = dataForLodinAfteRsponse.getStatus();
            // Only status "1" continues to decryption and routing; "0" shows the server message,
            // and any other status does nothing.
            if (status.equalsIgnoreCase("1")) {
                String data = dataForLodinAfteRsponse.getData();
                String iv = dataForLodinAfteRsponse.getIv();

                try {
                    // If decryption throws, decryptedData keeps its earlier value (null on the
                    // first reply) and is still parsed below.
                    decryptedData=DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16),iv);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //convert json in model
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                LoginDataAfterDecryption response1 = new Gson().fromJson(mJson, LoginDataAfterDecryption.class);

                // commit() writes synchronously, so the read-back just below sees the new
                // "user_json" value.
                String jsonValueforloginOtp = AppController.getInstance().getGson().toJson(response1);
                AppController.getInstance().getPreferenceEditor().putString("user_json",jsonValueforloginOtp).commit();

                // Role, pin, token and user id are taken from the stored copy after a JSON round
                // trip, not from response1 directly.
                if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                    String userdata = AppController.getInstance().getPreference().getString("user_json", "");
                    LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
                    roleId=dataForLogin.getRoleId();
                    pin=dataForLogin.getPin();
                    token=dataForLogin.getToken();
                    userId=String.valueOf(dataForLogin.getUserId());
                }

                // Roles 10 and 6 share the same routing. Any role other than 10, 6, 5 or 4 leaves
                // the user on this screen with no message.
                if (roleId==10){
                    if (pin == 0) {

                        // A pin of 0 sends the user to create an MPIN, passing the token and the
                        // user id as a string under "userNumber".
                        startActivity(new Intent(OTPLoginActivity.this, CreateMpinActivity.class).putExtra("token",token).putExtra("userNumber",userId));
                        finish();

                    } else{
                        Intent i1 = new Intent(context, ERechargeNewActivity.class);
                        startActivity(i1);
                            finish();




                    }


                }else if(roleId==6){
                    if (pin == 0) {

                        startActivity(new Intent(OTPLoginActivity.this, CreateMpinActivity.class).putExtra("token",token).putExtra("userNumber",userId));
                        finish();

                    } else{
                        Intent i1 = new Intent(context, ERechargeNewActivity.class);
                        startActivity(i1);
                            finish();


                    }




                } else if(roleId==5 || roleId==4){
                    if (pin == 0) {

                        startActivity(new Intent(OTPLoginActivity.this, CreateMpinActivity.class).putExtra("token",token).putExtra("userNumber",userId));
                        finish();

                    } else{

                        // With a pin already set, role 5 opens FosPanelMainActivity and role 4
                        // opens DistributorMainActivity.
                        Intent i1 = new Intent(context, roleId==5 ? FosPanelMainActivity.class : DistributorMainActivity.class);
                        startActivity(i1);
                            finish();
                        //fos

                    }

                }


            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLodinAfteRsponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else if(service.equalsIgnoreCase("resendOTP")){
            DataForLogin dataForLodinAfteRsponse=(DataForLogin)response;
            String status = dataForLodinAfteRsponse.getStatus();
            // Both statuses show the server message the same way; nothing else changes on resend.
            if (status.equalsIgnoreCase("1")){
                Toast.makeText(context, dataForLodinAfteRsponse.getMessage(), Toast.LENGTH_LONG).show();

            }else if(status.equalsIgnoreCase("0")){
                Toast.makeText(context, dataForLodinAfteRsponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

}
