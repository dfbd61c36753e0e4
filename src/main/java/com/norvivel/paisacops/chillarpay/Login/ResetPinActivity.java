/*
 * Lets a signed-in user either change their transaction PIN or ask for a forgotten one. Both
 * actions build a JSON body with the stored user id and token, encrypt it with a fresh IV, and
 * send it through CommonAsyncTask. A PIN change adds old, new and confirmation PINs and uses tag
 * "resetPin"; a forgotten-PIN request uses tag "forgotPin". getResponse treats the two tags alike:
 * status "1" shows the server message in a dialog whose OK closes this screen, and status "0"
 * shows a toast. Unlike the password screen, no stored preferences are cleared afterwards.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.norvivel.paisacops.chillarpay.model.SquareImageView;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPinActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    EditText inputConfirmPassword, inputNewPassword, input_old_password;
    AppBarLayout generalAppbar;
    Toolbar toolbar;
    ImageView floatBack;
    TextView login;
    public ResetPinActivity context;
    LinearLayout layoutDashboard;
    TextInputLayout inputLayoutUser;
    TextView txt_pin;
    /**
     * iv and encryptedData are shared by both request paths and overwritten each time one runs.
     * Each request is sent straight after its own values are built.
     */
    private String iv, encryptedData, token, message, activityName;
    private int uid;
    /**
     * Set together with uid and token in getUserData. All three keep their defaults when no user
     * is stored.
     */
    int roleId;
    SquareImageView opratorImage;
    TextView operatorName, noData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin);
        context = this;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(ResetPinActivity.this, R.color.green_color));
        inputConfirmPassword = findViewById(R.id.input_confirm_password);
        inputNewPassword = findViewById(R.id.input_new_password);
        input_old_password = findViewById(R.id.input_old_password);
        txt_pin = findViewById(R.id.txt_pin);
        login = findViewById(R.id.login);
        login.setOnClickListener(this);
        txt_pin.setOnClickListener(this);
        // SecuritySettingActivity opens this screen without any extra, so activityName is null on
        // that path.
        Intent intent = getIntent();
        if (intent != null) {
            activityName = intent.getStringExtra("activityName");
        }
        getUserData();

    }

    /**
     * Reads the same "user_json" preference as the password screen, and additionally takes the
     * role id. It reads nothing when that preference is empty.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption login = (LoginDataAfterDecryption) AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = login.getUserId();
            token = login.getToken();
            roleId = login.getRoleId();

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // A PIN change is sent only after isValid passes. The forgotten-PIN path below
                // sends at once, with no field checks, since its body holds only the user id and
                // token.
                if (isValid()) {
                    resetPin();
                }
                break;

            case R.id.txt_pin:
                forgotPin();
                break;
        }
    }

    /**
     * Shows msg with an OK button that finishes this activity. The dialog keeps AlertDialog's
     * default cancelable behaviour, so back or an outside touch closes only the dialog and leaves
     * this screen open.
     */
    public void openDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);

        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ResetPinActivity.this.finish();
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    /**
     * Reads the three PIN fields at submit time and builds a body with keys "pin", "confirmpin"
     * and "oldpin" next to the id and token.
     */
    private void resetPin() {
        String oldPin = input_old_password.getText().toString();
        String newPin = inputNewPassword.getText().toString();
        String confPin = inputConfirmPassword.getText().toString();

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("userId", uid);
            jsonData.put("pin", newPin);
            jsonData.put("confirmpin", confPin);
            jsonData.put("oldpin", oldPin);
            jsonData.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Encrypts with the same key derivation and a new IV. Exceptions are only printed, and
            // getOperatorData still runs afterwards.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonData), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }


    /**
     * Builds, encrypts and sends in a single method, with its own connectivity check and the tag
     * "forgotPin".
     */
    private void forgotPin() {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("userId", uid);
            jsonData.put("Token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonData), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).forgotPin(iv, encryptedData, "forgotPin");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the body that resetPin just encrypted; the reply reaches getResponse under "resetPin".
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).resetPin(iv, encryptedData, "resetPin");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A single short-circuit chain, so the first failing check skips the rest. For example, with
     * the old PIN empty, the match check never runs.
     */
    private boolean isValid() {
        if (!Validations.isFieldNotEmpty(input_old_password) || !Validations.isFieldNotEmpty(inputNewPassword) || !Validations.isFieldNotEmpty(inputConfirmPassword) || !Validations.isPassMatch(inputNewPassword, inputConfirmPassword)) {
            return false;
        }
        return true;
    }

    @Override
    public void getResponse(Object response, String tag) {

        if (tag.equalsIgnoreCase("resetPin")) {
            DataForOperator operatorDetails = (DataForOperator) response;
            if (operatorDetails.getStatus().equalsIgnoreCase("1")) {
                message = operatorDetails.getMessage();
                openDialog(message);

            } else if (operatorDetails.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, operatorDetails.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (tag.equalsIgnoreCase("forgotPin")) {
            DataForOperator operatorDetails = (DataForOperator) response;
            if (operatorDetails.getStatus().equalsIgnoreCase("1")) {
                message = operatorDetails.getMessage();
                openDialog(message);

            } else if (operatorDetails.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, operatorDetails.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }

    }
}
