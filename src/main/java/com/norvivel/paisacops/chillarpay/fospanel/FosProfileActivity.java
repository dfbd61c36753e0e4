/*
 * Shows the stored user's profile and sends edits back to the server. On creation it reads the
 * user id and token from the "user_json" preference, builds a JSON request, encrypts it with a
 * fresh IV and sends it through CommonAsyncTask tagged "profileData". Replies come back through
 * getResponse and are routed by that tag: profile data is decrypted with the IV the server
 * returns, saved as "prifilejson" and copied into the three input fields. Tapping edit shows the
 * login view and lets the fields take focus; tapping the login view checks that no field is empty,
 * then sends name, email and address tagged "profileUpdate", and a successful reply opens a
 * dialog. The iv and encryptedData fields are filled by one method and read by the send method it
 * calls next, so each send must follow its own build step.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norvivel.paisacops.chillarpay.model.ProfileData;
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

/*
 * Shows the logged-in user's profile and lets it be edited and saved
 */
public class FosProfileActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    Toolbar toolbar;
    TextView tvEdit, login, operatorName;
    ImageView floatBack;
    EditText inputUsername, inputEmail, inputAddress;
    private Context context;
    private String token;
    private int uid;
    /**
     * iv and encryptedData are written by getProfileData or initView and read straight after by
     * profileData or getOperatorData; decryptedData holds the last decrypted profile JSON.
     */
    private String iv, decryptedData, encryptedData;
    /**
     * Set from a successful profileUpdate reply and read by openPopup as the dialog text.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fos_profile);
        // Must be set before getProfileData runs, because profileData uses it for the connectivity
        // check and the CommonAsyncTask.
        context = this;
        toolbar = findViewById(R.id.toolbar);
        tvEdit = findViewById(R.id.tv_edit);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        inputUsername = findViewById(R.id.input_username);
        inputEmail = findViewById(R.id.input_email);
        inputAddress = findViewById(R.id.input_address);
        login = findViewById(R.id.login);
        tvEdit.setOnClickListener(this);
        login.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        // getUserData runs first because the profile request reads uid and token; with no stored
        // user they keep their defaults (0 and null).
        getUserData();
        getProfileData();
    }

    private void getProfileData() {
        // A new 16-length IV is made for every request and sent next to the ciphertext.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whichever fields
        // were already added.
        try {

            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 with length 16; getResponse derives the
            // decryption key the same way, so both must stay in step.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        profileData();
    }

    private void profileData() {
        // When offline, only a toast is shown and nothing is retried.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            // The "profileData" tag is the string getResponse matches to pick the handling branch.
            ca.profileData(iv, encryptedData, "profileData");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserData() {
        // Parsing is skipped when no login JSON is stored.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
        }
        operatorName.setText("Profile");
    }

    /**
     * Makes the toolbar the action bar with white title text, and turns the up arrow back on after
     * every back-stack change.
     */
    private Toolbar getToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit: {
                // Edit mode shows the login view and makes the fields focusable by touch; nothing
                // in this class switches it back.
                login.setVisibility(View.VISIBLE);
                inputUsername.setFocusableInTouchMode(true);
                inputEmail.setFocusableInTouchMode(true);
                inputAddress.setFocusableInTouchMode(true);
                break;
            }
            case R.id.float_back: {
                onBackPressed();
                break;
            }
            case R.id.login: {
                // The update is sent only when isValid passes.
                if (isValid()) {
                    initView();
                }
                break;
            }
        }
    }

    /**
     * Reads the three fields, adds the user id, token and an empty companyname, encrypts with a
     * fresh IV and passes the result to getOperatorData.
     */
    private void initView() {

        String name = inputUsername.getText().toString();
        String email = inputEmail.getText().toString();
        String address = inputAddress.getText().toString();

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("name", name);
            jsonObject.put("email", email);
            jsonObject.put("address", address);
            jsonObject.put("Token", token);
            jsonObject.put("companyname", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }

    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            // The "profileUpdate" tag routes the reply to the first branch of getResponse.
            ca.profileUpdate(iv, encryptedData, "profileUpdate");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean isValid() {

        // Fields are checked in order and the check stops at the first empty one.
        if (!Validations.isFieldNotEmpty(inputUsername)) {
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
        // Tags are compared case-insensitively, and both branches cast the reply to
        // DataForOperator.
        if (service.equalsIgnoreCase("profileUpdate")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            // Only status "1" is handled, so any other status is ignored with no message.
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                message = dataForOperator.getMessage();
                openPopup();
            }

        } else if (service.equalsIgnoreCase("profileData")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String status = dataForOperator.getStatus();
                if (status.equalsIgnoreCase("1")) {
                    String data = dataForOperator.getData();
                    // This local iv shadows the field: the reply is decrypted with the IV the
                    // server sent, not the one used for the request.
                    String iv = dataForOperator.getIv();
                    try {
                        decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    JsonParser parser = new JsonParser();
                    JsonElement mJson = parser.parse(decryptedData);
                    // Gson maps the parsed JSON onto ProfileData, and it is then serialised again
                    // for storage.
                    ProfileData dataAfterDecryption = new Gson().fromJson(mJson, ProfileData.class);
                    String jsonValueforloginOtp = AppController.getInstance().getGson().toJson(dataAfterDecryption);
                    // commit writes synchronously, so the read-back below sees the new value.
                    AppController.getInstance().getPreferenceEditor().putString("prifilejson", jsonValueforloginOtp).commit();

                    // The fields are filled from the copy just saved in preferences, not from the
                    // object decoded above.
                    if (!AppController.getPreferences("prifilejson", "").equalsIgnoreCase("")) {
                        String userdata = AppController.getInstance().getPreference().getString("prifilejson", "");
                        ProfileData dataForLogin = AppController.getInstance().getGson().fromJson(userdata, ProfileData.class);
                        String userName = dataForLogin.getName();
                        String email = dataForLogin.getEmail();
                        String address = dataForLogin.getAddress();
                        inputUsername.setText(userName);
                        inputEmail.setText(email);
                        inputAddress.setText(address);

                    }


                }
            }
        }
    }

    /**
     * Shows the server message in a custom dialog that only its own button can close.
     */
    private void openPopup() {
        final AlertDialog loginDialog = new AlertDialog.Builder(this).create();
        View f = LayoutInflater.from(this).inflate(R.layout.dialog_otp_registration_login, null);
        loginDialog.setView(f);
        TextView ok = f.findViewById(R.id.login);
        TextView status = f.findViewById(R.id.rechargestatus);
        status.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginDialog.dismiss();
            }
        });
        // Turning off cancel means a back press or a tap outside does not close the dialog.
        loginDialog.setCancelable(false);
        loginDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the home (up) item does anything, and it goes back like the back key.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        // Returning true for every item stops any other menu handling from running.
        return true;
    }

}
