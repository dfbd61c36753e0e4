/*
 * Lets a signed-in user change the four-digit MPIN: the first row of four single-character fields
 * holds the current PIN and the second row holds the new one. Text watchers and key listeners move
 * focus forward when a field gets a character and back when delete is pressed. On the button,
 * validation checks that each row joins to four characters. creatPin then encrypts the old PIN,
 * the new PIN and the stored user id and posts the IV and ciphertext through Retrofit's
 * createMpin. getResponse decrypts the reply with the IV the reply carries, shows its message and
 * opens SelectServiceActivity.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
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

public class ResetMPinActivity extends AppCompatActivity implements View.OnClickListener {
    EditText otp_digit1,otp_digit2,otp_digit3,otp_digit4,otp_confirm1,otp_confirm2,otp_confirm3,otp_confirm4;
    /**
     * creatPin fills encryptedData for the request; getResponse fills decryptedData from the
     * reply.
     */
    String encryptedData,decryptedData;
    AppCompatButton btn_login;
    Toolbar toolbar;
    SharedPreferenceClass sharedPreferenceClass;
    /**
     * pd is built in onCreate before any request can start, and it stays on screen while the
     * network call runs.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_mpin);

        // sharedPreferenceClass supplies the UserId that goes into the request body.
        sharedPreferenceClass=new SharedPreferenceClass(ResetMPinActivity.this);
        setToolbar();
        setProgressBar();
        // getIdView must run after setContentView because it looks up the layout's views; it also
        // attaches every listener.
        getIdView();

    }

    private void getIdView() {

        btn_login= findViewById(R.id.btn_login);
        otp_digit1= findViewById(R.id.otp_digit1);
        otp_digit2= findViewById(R.id.otp_digit2);
        otp_digit3= findViewById(R.id.otp_digit3);
        otp_digit4= findViewById(R.id.otp_digit4);
        otp_confirm1= findViewById(R.id.otp_confirm1);
        otp_confirm2= findViewById(R.id.otp_confirm2);
        otp_confirm3= findViewById(R.id.otp_confirm3);
        otp_confirm4= findViewById(R.id.otp_confirm4);
        onClickListener();
    }

    private void onClickListener() {
        // Each row is chained forward: field n's watcher moves focus to field n+1. The fourth
        // field has no watcher, so focus stays there after the last digit.
        otp_digit1.addTextChangedListener(new OTPTextWatcher(otp_digit1, otp_digit2));
        otp_digit2.addTextChangedListener(new OTPTextWatcher(otp_digit2, otp_digit3));
        otp_digit3.addTextChangedListener(new OTPTextWatcher(otp_digit3, otp_digit4));
        // The backward chain: delete in field n+1 returns focus to field n. The first field of
        // each row has no key listener because no field comes before it.
        otp_digit2.setOnKeyListener(new OTPKeyListener(otp_digit1));
        otp_digit3.setOnKeyListener(new OTPKeyListener(otp_digit2));
        otp_digit4.setOnKeyListener(new OTPKeyListener(otp_digit3));
        
        otp_confirm1.addTextChangedListener(new OTPTextWatcher(otp_confirm1, otp_confirm2));
        otp_confirm2.addTextChangedListener(new OTPTextWatcher(otp_confirm2, otp_confirm3));
        otp_confirm3.addTextChangedListener(new OTPTextWatcher(otp_confirm3, otp_confirm4));
        otp_confirm2.setOnKeyListener(new OTPKeyListener(otp_confirm1));
        otp_confirm3.setOnKeyListener(new OTPKeyListener(otp_confirm2));
        otp_confirm4.setOnKeyListener(new OTPKeyListener(otp_confirm3));
        btn_login.setOnClickListener(this);

    }

    public void creatPin() {

        String iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();
        try {
            // Empty fields add nothing, so the joined string can be shorter than four characters;
            // onClick calls validation first, and it rejects that case before creatPin runs.
            String oldPin=otp_digit1.getText().toString().trim()+otp_digit2.getText().toString().trim()+otp_digit3.getText().toString().trim()+otp_digit4.getText().toString().trim();
            String newPin=otp_confirm1.getText().toString().trim()+otp_confirm2.getText().toString().trim()+otp_confirm3.getText().toString().trim()+otp_confirm4.getText().toString().trim();
            jsonObject.put("OldMPIN", oldPin);
            jsonObject.put("NewMPIN",newPin);
            jsonObject.put("UserId", sharedPreferenceClass.getUserId());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The key comes from CryptLib.SHA256 over a fixed string with length 16, and
            // getResponse derives the same key to decrypt the reply. Exceptions are only printed.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SALT_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(ResetMPinActivity.this)) {

            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String,String> login = new HashMap<String, String>();

            // The request body carries only the IV and the ciphertext, so the PINs travel only
            // inside Text.
            login.put("Iv", iv);
            login.put("Text", encryptedData);

            // The dialog appears just before enqueue, and both callbacks dismiss it, so it closes
            // whether the call succeeds or fails.
            pd.show();

            Call<DataForLogin> userCall = mService.createMpin(login);

            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so the toasts and getResponse can update the UI.
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {

                    if (pd.isShowing())
                        pd.dismiss();
                    // A non-2xx reply only raises a toast; its body is not read.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "createpin");
                    } else {
                        Toast.makeText(ResetMPinActivity.this, "Request failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing())
                        pd.dismiss();
                    // A failure with no reply, such as a timeout, is only logged, and the user
                    // gets no toast.
                    Log.i("Service Fail reason", t.toString());
                }
            });


        } else {
            Toast.makeText(ResetMPinActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    public void getResponse(Object mclass, String for_service) {
        // The tag matches the string that onResponse passes in.
        if (for_service.equalsIgnoreCase("createpin")) {
            DataForLogin login = (DataForLogin) mclass;

            String status = login.getStatus();
            // Status "1" is success, "0" shows the server's error message, and any other status
            // does nothing.
            if (status.equalsIgnoreCase("1")) {

                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
                // The reply carries its own IV, separate from the one sent in the request, and
                // that IV is needed to decrypt data.
                String data = login.getData();
                String iv = login.getIv();

                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_SALT_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The text is parsed by Gson and turned back into a string for org.json. A
                // JSONException here is rethrown unchecked out of getResponse.
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                try {
                    JSONObject object = new JSONObject(mJson.toString());
                    Toast.makeText(this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(ResetMPinActivity.this,SelectServiceActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so pressing back from SelectServiceActivity does
                    // not return to the PIN form.
                    finish();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if (validation()) {
                    creatPin();
                }
                break;

            default:
                break;
        }
    }

    private boolean validation() {
        String oldPin=otp_digit1.getText().toString().trim()+otp_digit2.getText().toString().trim()+otp_digit3.getText().toString().trim()+otp_digit4.getText().toString().trim();
        String newPin=otp_confirm1.getText().toString().trim()+otp_confirm2.getText().toString().trim()+otp_confirm3.getText().toString().trim()+otp_confirm4.getText().toString().trim();

        // Each row is counted after joining. For example, fields "1","2","3","4" and
        // "5","6","","8" give "1234" and "568"; the second has length 3, so the input is rejected.
        if (oldPin.length() != 4 || newPin.length() != 4) {

            Toast.makeText(this, "Invalid Pin", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        // The dialog cannot be cancelled, so the user cannot dismiss it while a request is still
        // pending.
        pd.setCancelable(false);
    }

    private void setToolbar() {
        Window window = getWindow();
        // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both steps come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_tittle = toolbar.findViewById(R.id.toolbar_tittle);
        toolbar_tittle.setText(getResources().getText(R.string.reset_mpin));
        // The title is shown in the layout's own TextView, so the action bar's default title is
        // turned off below.
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            // SRC_ATOP with white recolours the back drawable's pixels to white, whatever colour
            // the drawable has.
            this.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * A forward-focus helper: when its field holds exactly one character, focus jumps to the next
     * field.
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
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Typing into an empty field makes the length 1 and advances focus; clearing it to 0
            // does not move focus.
            if (charSequence.length() == 1) {
                nextEditText.requestFocus();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    /**
     * EditText Key Pressed listener
     */

    public class OTPKeyListener implements View.OnKeyListener {

        /**
         * previousEditText is the field that receives focus when delete is pressed in the field
         * this listener is attached to.
         */
        private EditText previousEditText;

        public OTPKeyListener(EditText previousEditText) {
            this.previousEditText = previousEditText;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // onKey fires for both key-down and key-up, and focus moves on either. Returning false
            // leaves the event unconsumed, so normal delete handling still runs.
            if (i == KeyEvent.KEYCODE_DEL) {
                previousEditText.requestFocus();
            }
            return false;
        }
    }
}
