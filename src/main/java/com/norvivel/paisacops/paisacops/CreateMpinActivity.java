/*
 * Lets the user choose a four-digit MPIN by typing it twice into two rows of single-digit boxes,
 * then sends it to the server. Tapping the button runs validation(). Only if both rows hold the
 * same four characters does it call creatPin(), which builds a JSON payload, encrypts it with a
 * fresh random IV and posts the IV and ciphertext through the shared Retrofit service. The
 * asynchronous reply reaches getResponse(), which decrypts the returned data and on success opens
 * SelectServiceActivity and closes this screen. OTPTextWatcher and handleBackspaceNavigation move
 * focus forward on each typed digit and back on delete in an empty box.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateMpinActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btn_login;
    EditText otp_digit1,otp_digit2,otp_digit3,otp_digit4;
    EditText otp_confirm1,otp_confirm2,otp_confirm3,otp_confirm4;
    SharedPreferenceClass sharedPreferenceClass;
    /**
     * Hold the ciphertext from the latest creatPin() call and the plaintext from the latest reply;
     * each request and reply overwrites them.
     */
    String encryptedData,decryptedData;
    /**
     * Non-cancelable dialog shown while the request is in flight; both Retrofit callbacks dismiss
     * it.
     */
    private ProgressDialog pd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paisa_mpin);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
        btn_login = findViewById(R.id.btn_login);
        otp_digit1 = findViewById(R.id.otp_digit1);
        otp_digit2 = findViewById(R.id.otp_digit2);
        otp_digit3 = findViewById(R.id.otp_digit3);
        otp_digit4 = findViewById(R.id.otp_digit4);
        otp_confirm1 = findViewById(R.id.otp_confirm1);
        otp_confirm2= findViewById(R.id.otp_confirm2);
        otp_confirm3 = findViewById(R.id.otp_confirm3);
        otp_confirm4 = findViewById(R.id.otp_confirm4);
        sharedPreferenceClass = new SharedPreferenceClass(CreateMpinActivity.this);
        // Forward focus chain: a digit typed in boxes 1 to 3 moves focus to the next box; box 4
        // gets no watcher, so typing there leaves focus in place.
        otp_digit1.addTextChangedListener(new OTPTextWatcher(otp_digit1, otp_digit2));
        otp_digit2.addTextChangedListener(new OTPTextWatcher(otp_digit2, otp_digit3));
        otp_digit3.addTextChangedListener(new OTPTextWatcher(otp_digit3, otp_digit4));
        // Backward chain: delete in an empty box jumps to the previous one; the first box passes
        // null, so delete there never moves focus.
        handleBackspaceNavigation(otp_digit1, null);
        handleBackspaceNavigation(otp_digit2, otp_digit1);
        handleBackspaceNavigation(otp_digit3, otp_digit2);
        handleBackspaceNavigation(otp_digit4, otp_digit3);

        // The confirm row gets its own forward and backward wiring, so focus never crosses between
        // the first row and the confirm row.
        otp_confirm1.addTextChangedListener(new OTPTextWatcher(otp_confirm1, otp_confirm2));
        otp_confirm2.addTextChangedListener(new OTPTextWatcher(otp_confirm2, otp_confirm3));
        otp_confirm3.addTextChangedListener(new OTPTextWatcher(otp_confirm3, otp_confirm4));
        handleBackspaceNavigation(otp_confirm1, null);
        handleBackspaceNavigation(otp_confirm2, otp_confirm1);
        handleBackspaceNavigation(otp_confirm3, otp_confirm2);
        handleBackspaceNavigation(otp_confirm4, otp_confirm3);
        btn_login.setOnClickListener(this);



    }
    /**
     * Rebuilds both PINs from the boxes instead of reusing validation()'s strings, relying on
     * validation() having just checked that they match.
     */
    public void creatPin() {
        // A new 16-character IV for each request; it is sent unencrypted beside the ciphertext
        // under "Iv".
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            String pinValue = otp_digit1.getText().toString().trim() +
                    otp_digit2.getText().toString().trim()+
                    otp_digit3.getText().toString().trim()+
                    otp_digit4.getText().toString().trim();
            String confirmPin = otp_confirm1.getText().toString().trim() +
                    otp_confirm2.getText().toString().trim()+
                    otp_confirm3.getText().toString().trim()+
                    otp_confirm4.getText().toString().trim();
            // The first-row PIN goes out as OldMPIN and the confirm-row PIN as NewMPIN; after
            // validation() both are equal, e.g. 1234 and 1234, alongside the stored user id.
            jsonObject.put("OldMPIN", pinValue);
            jsonObject.put("NewMPIN", confirmPin);
            jsonObject.put("UserId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The key comes from CryptLib.SHA256 over the same literal that getResponse() uses to
            // decrypt the reply.
            encryptedData  = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SECRET_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline nothing is sent and the dialog is never shown; the user only sees a toast.
        if (ConnectionDetector.isConnectingToInternet(CreateMpinActivity.this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv",iv);
            login.put("Text",encryptedData);
            pd.show();
            Call<DataForLogin> userCall = mService.createMpin(login);
            // Retrofit runs the call in the background and delivers onResponse or onFailure on
            // Android's main thread, so the callbacks can touch views.
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(@NonNull Call<DataForLogin> call, @NonNull Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Only 2xx responses are handled; any other HTTP status just closes the dialog
                    // with no message.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "createpin");
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DataForLogin> call, @NonNull Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Network failures are only logged; the user gets no toast.
                    Log.i("Service Fail reason", t.toString());
                }
            });

        } else {
            Toast.makeText(CreateMpinActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles only the createpin reply. Status 1 means success with an encrypted payload, status 0
     * shows the server message, and any other status is ignored.
     */
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("createpin")) {
            DataForLogin login = (DataForLogin) response;
            String status = login.getStatus();
            if (status.equalsIgnoreCase("1")) {
                // The outer message is toasted first, and the decrypted payload's own message
                // follows below.
                Toast.makeText(CreateMpinActivity.this,login.getMessage(),Toast.LENGTH_LONG).show();
                String data = login.getData();
                String iv = login.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_SECRET_KEY",16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // The decrypted text is parsed by Gson and then re-serialised into an org.json
                // object, only to read its message field.
                JsonElement mJson =  parser.parse(decryptedData);
                try {
                    JSONObject jobj = new JSONObject(mJson.toString());
                    String message = jobj.getString("message");
                    Toast.makeText(CreateMpinActivity.this, message, Toast.LENGTH_SHORT).show();
                    // NEW_TASK with CLEAR_TOP, followed by finish(), means back does not return to
                    // this screen.
                    startActivity(new Intent(CreateMpinActivity.this,SelectServiceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }



            }else if(status.equalsIgnoreCase("0")){
                Toast.makeText(CreateMpinActivity.this,login.getMessage(),Toast.LENGTH_LONG).show();

            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The request is sent only when validation() returns true.
            case R.id.btn_login : if(validation()){creatPin();}
            break;
        }
    }

    /**
     * Returns true only when the first row holds at least four characters and the confirm row is
     * identical. Each box is trimmed, so an empty box shortens the string: three filled boxes give
     * length 3 and the "Please enter pin" toast, while 1234 against 1243 gives the mismatch toast.
     */
    private boolean validation() {
        String pinValue = otp_digit1.getText().toString().trim() +
                otp_digit2.getText().toString().trim()+
                otp_digit3.getText().toString().trim()+
                otp_digit4.getText().toString().trim();
        String confirmPin = otp_confirm1.getText().toString().trim() +
                otp_confirm2.getText().toString().trim()+
                otp_confirm3.getText().toString().trim()+
                otp_confirm4.getText().toString().trim();
        if (pinValue.length() < 4) {
            Toast.makeText(CreateMpinActivity.this, "Please enter pin", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!pinValue.equals(confirmPin)) {
            Toast.makeText(CreateMpinActivity.this, "Pin mismatch.Please enter correct pin", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reacts to the delete key only on ACTION_DOWN, so one press moves focus once, not twice.
     */
    private void handleBackspaceNavigation(EditText current, EditText previous) {
        current.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // Only a box that is already empty hands focus back; if it still holds a digit,
                // delete removes that digit and focus stays.
                if (current.getText().length() == 0 && previous != null) {
                    previous.requestFocus();
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still performs its
            // own deletion.
            return false;
        });
    }

    /**
     * Moves focus to the next box once the watched box holds exactly one character. nextEditText
     * is dereferenced without a check, and onCreate never attaches a watcher to the last box of
     * either row.
     */
    public class OTPTextWatcher implements TextWatcher {
        private EditText currentEditText;
        private EditText nextEditText;

        public OTPTextWatcher(EditText currentEditText, EditText nextEditText) {
            this.currentEditText = currentEditText;
            this.nextEditText = nextEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Not needed for this implementation
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Checks the full text length rather than the inserted count, so clearing the box or
            // holding two characters does not advance focus.
            if (charSequence.length() == 1) {
                nextEditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Not needed for this implementation
        }
    }
}
