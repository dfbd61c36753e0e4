/*
 * Lets a signed-in user change their password. A tap on the submit view reads the old, new and
 * confirmation fields and checks them. It then packs them with the stored user id and token into a
 * JSON body, encrypts it with a fresh random IV and passes the IV and ciphertext to
 * CommonAsyncTask under the tag "resetPassword". The reply comes back through getResponse: status
 * "1" shows the server message in a non-cancelable dialog, and status "0" shows it as a toast. The
 * dialog's button clears every stored preference and opens LoginActivity, but only when the
 * launcher's "activityName" extra matches one of four role names.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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

public class ResetPasswordActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    EditText inputConfirmPassword, inputNewPassword, inputOldPassword;
    AppBarLayout generalAppbar;
    Toolbar toolbar;
    ImageView floatBack;
    TextView login;
    LinearLayout layoutDashboard;
    public Context context;
    public String activityName;
    /**
     * iv and encryptedData are written by resetSubmitPassword and read by getOperatorData, so
     * those two steps must run in that order. message carries the success text from getResponse
     * into openPopup.
     */
    private String newPass, confirmPass, oldPass, message, iv, encryptedData, token;
    /**
     * Stays 0, and token stays null, when getUserData finds no stored user.
     */
    private int uid;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Kept so the anonymous dialog listener, the toasts and the network task can all reach
        // this activity.
        context = this;
        Window window = getWindow();
        // Clearing the translucent flag and enabling system-bar backgrounds lets setStatusBarColor
        // take effect on the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ResetPasswordActivity.this, R.color.green_color));
        inputConfirmPassword = findViewById(R.id.input_confirm_password);
        inputNewPassword = findViewById(R.id.input_new_password);
        inputOldPassword = findViewById(R.id.input_old_password);
        floatBack = findViewById(R.id.float_back);
        login = findViewById(R.id.login);
        login.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        // Null when the launcher sets no such extra. SecuritySettingActivity forwards its own
        // "activityName" extra here unchanged.
        Intent intent = getIntent();
        if (intent != null) {
            activityName = intent.getStringExtra("activityName");
        }
        getUserData();
    }

    /**
     * Restores the logged-in user from the Gson JSON kept under preference "user_json". When that
     * preference is the empty string, nothing is read and uid and token keep their defaults.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption login = (LoginDataAfterDecryption) AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = login.getUserId();
            token = login.getToken();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;
            case R.id.login:
                // The texts are copied into fields before validation, so resetSubmitPassword sends
                // exactly what was checked.
                oldPass = inputOldPassword.getText().toString();
                newPass = inputNewPassword.getText().toString();
                confirmPass = inputConfirmPassword.getText().toString();
                // Nothing is sent when any check fails.
                if (isValid()) {
                    resetSubmitPassword();
                }
                break;

        }
    }

    /**
     * Builds the request body, encrypts it with a 16-length IV made fresh for each submission, and
     * then sends it. The key comes from CryptLib.SHA256 with length 16, the same derivation
     * RetailerProfileActivity uses to decrypt replies.
     */
    private void resetSubmitPassword() {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonData = new JSONObject();
        try {
            // The key names are the request format the server reads. "userId" and "Token" are
            // spelled the same way in the PIN and profile requests.
            jsonData.put("userId", uid);
            jsonData.put("password", newPass);
            jsonData.put("confirmpwd", confirmPass);
            jsonData.put("oldpwd", oldPass);
            jsonData.put("Token",token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Encryption exceptions are only printed, and getOperatorData below still runs either way.
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonData), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }


    /**
     * Sends only when ConnectionDetector reports a connection; otherwise it shows a toast and does
     * not retry. The result arrives later in getResponse, under the same tag passed here.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).resetPassword(iv, encryptedData, "resetPassword");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in a fixed order: old field, new field, confirm field, then whether the two new
     * fields match. The method returns false at the first failure, so later checks are skipped.
     */
    private boolean isValid() {
        if (!Validations.isFieldNotEmpty(inputOldPassword)) {
            return false;
        }

        // An empty new password fails here, since "" never equals "123456". A non-empty one must
        // also pass Validations.ispass.
        if ((!Validations.isFieldNotEmpty(inputNewPassword) && !inputNewPassword.getText().toString().equalsIgnoreCase("123456")) || !Validations.ispass(inputNewPassword)) {
            return false;
        }

        if (!Validations.isFieldNotEmpty(inputConfirmPassword) && !inputNewPassword.getText().toString().equalsIgnoreCase("123456")) {
            return false;
        }

        // Compares the new and confirmation fields via Validations.isPassMatch; this runs only
        // after the earlier checks pass.
        if (!Validations.isPassMatch(inputNewPassword, inputConfirmPassword)) {
            return false;
        }


        return true;
    }

    @Override
    public void getResponse(Object response, String tag) {
        if (tag.equalsIgnoreCase("resetPassword")) {
            DataForOperator operatorDetails = (DataForOperator) response;
            if (operatorDetails.getStatus().equalsIgnoreCase("1")) {
                message = operatorDetails.getMessage();
                openPopup();

            } else if (operatorDetails.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, operatorDetails.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inflates the dialog layout and writes message into its "rechargestatus" text view. Because
     * the dialog is non-cancelable, back or an outside touch cannot dismiss it, and its "login"
     * view is the only way to act.
     */
    private void openPopup() {
        AlertDialog.Builder materialDialog = new AlertDialog.Builder(ResetPasswordActivity.this);
        LayoutInflater inflater = LayoutInflater.from(ResetPasswordActivity.this);
        View dialogView = inflater.inflate(R.layout.dialog_otp_registration_login, null);
        materialDialog.setView(dialogView);
        TextView txt_success = dialogView.findViewById(R.id.rechargestatus);
        txt_success.setText(message);
        TextView okDone = dialogView.findViewById(R.id.login);
        okDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listed role name is compared ignoring case, and all four branches do the
                // same thing. commit() clears every preference, including "user_json",
                // synchronously before LoginActivity starts, so login finds no stored user.
                // finish() then drops this screen from the back stack. Any other name leaves the
                // dialog open.
                if (activityName.equalsIgnoreCase("Ditributor")) {
                    AppController.getInstance().getPreferenceEditor().clear().commit();
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                } else if (activityName.equalsIgnoreCase("Retailer")) {
                    AppController.getInstance().getPreferenceEditor().clear().commit();
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                } else if (activityName.equalsIgnoreCase("MasterDistributor")) {
                    AppController.getInstance().getPreferenceEditor().clear().commit();
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                } else if (activityName.equalsIgnoreCase("FOS")) {
                    AppController.getInstance().getPreferenceEditor().clear().commit();
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }

            }
        });
        materialDialog.setCancelable(false);
        materialDialog.show();
    }

    /**
     * Any menu item, the toolbar's Up included, goes back. The item id is read but never compared.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
