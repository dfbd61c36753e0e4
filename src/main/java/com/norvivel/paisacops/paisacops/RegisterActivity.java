/*
 * Collects a user name and a terms checkbox, and the sign-up button opens CompleteProfileActivity
 * once both are filled. register builds a JSON body holding the trimmed user name and encrypts it
 * with a fresh 16-character IV and a key hashed by CryptLib.SHA256 from a fixed string. When a
 * connection is present, it hands the IV and ciphertext to CommonAsyncTask.loginprocess under the
 * tag "register". getResponse handles ApiResponse results for that tag and shows the server's
 * message.
 */
package com.norvivel.paisacops.paisacops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity  implements ApiResponse,View.OnClickListener {
    AppCompatButton btnSignup;
    EditText etUserName;
    AppCompatCheckBox cbRemember;
    /**
     * encryptedData holds the ciphertext that register builds and then reads straight back to
     * send; decryptedData is declared but not set here.
     */
    private String encryptedData, decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_paisacops);

        btnSignup= findViewById(R.id.btnSignup);
        etUserName= findViewById(R.id.etUserName);
        cbRemember= findViewById(R.id.cbRemember);

        btnSignup.setOnClickListener(this);

    }

    /**
     * Checks run in order and stop at the first failure with its own toast. A name of only spaces
     * counts as empty: "   " trims to length 0 and is rejected before the checkbox is looked at.
     */
    private boolean validation() {

        if (etUserName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "User namr is required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!cbRemember.isChecked()) {
            Toast.makeText(this, "Please Check Terms and Conditions", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnSignup:
                // validation has already shown its toast when it returns false, so break just
                // leaves without navigating.
                if (!validation()) break;
                Intent signupIntent = new Intent(RegisterActivity.this, CompleteProfileActivity.class);
                startActivity(signupIntent);
                break;
            default:
                break;
        }

    }

    public void register() {
        // A new IV is made on every call and passed to loginprocess beside the ciphertext, so the
        // two always travel together.
        String iv = CryptLib.generateRandomIV(16);
        //for registration
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("username", etUserName.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Both exceptions are only printed, so on failure encryptedData keeps its previous
            // value, which is null on the first call.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SALT_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Connectivity is checked only before sending; when offline a toast is shown and nothing
        // is sent.
        if (ConnectionDetector.isConnectingToInternet(RegisterActivity.this)) {

            CommonAsyncTask ca = new CommonAsyncTask(RegisterActivity.this);
            ca.loginprocess(iv, encryptedData, "register");
        } else {

            Toast.makeText(RegisterActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void getResponse(Object mclass, String for_service) {
        // Other service tags are ignored, and a status other than "1" or "0" shows nothing.
        if (for_service.equals("register")) {
            DataForLogin dataForLogin = (DataForLogin) mclass;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {
                Toast.makeText(RegisterActivity.this, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();

            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(RegisterActivity.this, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
