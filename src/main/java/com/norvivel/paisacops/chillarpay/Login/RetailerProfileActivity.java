/*
 * Loads and shows the signed-in user's profile. On creation, it restores the user id and token
 * from "user_json" and sends an encrypted request tagged "profileData". When the reply's status is
 * "1", its data is decrypted with the IV the reply carries and mapped to ProfileData. That profile
 * is stored as JSON under preference "prifilejson", then read back to fill the name, email and
 * address fields and to load the profile picture into the image view. The floating back view
 * simply finishes the activity.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RetailerProfileActivity extends AppCompatActivity implements ApiResponse {
    EditText inputAddress, inputEmail, inputUsername;
    ImageView image,floatBack;
    TextView login;
    /**
     * decryptedData holds the plaintext JSON of the latest profile reply.
     */
    private String iv, encryptedData, token,decryptedData;
    private Context context;
    private int uid;
    ArrayList<String> aadharCardList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_profile);
        context = this;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(RetailerProfileActivity.this, R.color.green_color));
        image = findViewById(R.id.image);
        inputAddress = findViewById(R.id.input_address);
        inputEmail = findViewById(R.id.input_email);
        inputUsername = findViewById(R.id.input_username);
        login = findViewById(R.id.login);
        floatBack = findViewById(R.id.float_back);
        floatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aadharCardList = new ArrayList<>();

        // Must run before getProfileData. Otherwise the request would carry the defaults, 0 and
        // null, instead of the stored id and token.
        getUserData();

        getProfileData();
    }

    private void getProfileData() {
        // A new 16-length IV is made per request, and the key comes from the same CryptLib.SHA256
        // derivation used in getResponse.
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
        profileData();
    }

    /**
     * Sends only when connected, and shows a toast otherwise. The reply arrives in getResponse
     * tagged "profileData".
     */
    private void profileData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).profileData(iv, encryptedData, "profileData");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Same restore as the other screens: nothing is read when "user_json" is the empty string.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption login = (LoginDataAfterDecryption) AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = login.getUserId();
            token = login.getToken();
        }
    }


    @Override
    public void getResponse(Object response, String tag) {
        if (tag.equalsIgnoreCase("profileData")) {
            DataForOperator profileDetails = (DataForOperator) response;
            if (profileDetails.getStatus().equalsIgnoreCase("1")) {
                if (profileDetails.getStatus().equalsIgnoreCase("1")) {
                    try {
                        // Replies carry their own IV, so decryption uses profileDetails.getIv()
                        // rather than the IV this activity sent.
                        decryptedData = DataEncrtDecrypt.getDecryptedData(profileDetails.getData(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), profileDetails.getIv());
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The plaintext is parsed into a JSON tree and then mapped to ProfileData with
                    // a plain Gson instance.
                    JsonParser parser = new JsonParser();
                    JsonElement mJson = parser.parse(decryptedData);
                    Gson gson = new Gson();
                    ProfileData aepsReportData = gson.fromJson(mJson, ProfileData.class);
                    // commit() writes synchronously, so the read just below already sees the new
                    // "prifilejson" value.
                    AppController.getInstance().getPreferenceEditor().putString("prifilejson", AppController.getInstance().getGson().toJson(aepsReportData)).commit();

                    // The fields are filled from the stored copy, not from the freshly mapped
                    // object. The non-empty check skips the whole block if nothing was stored.
                    if (!AppController.getPreferences("prifilejson", "").equalsIgnoreCase("")) {
                        ProfileData login = (ProfileData) AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("prifilejson", ""), ProfileData.class);
                        String userName = login.getName();
                        String email = login.getEmail();
                        String address = login.getAddress();
                        inputUsername.setText(userName);
                        inputEmail.setText(email);
                        inputAddress.setText(address);
                        // The picture path from the profile is appended to a fixed base address
                        // before loading.
                        String pfPicUrl = login.getProfilePicUrl();
                        // Glide refuses to load into a destroyed activity, as this one is when the
                        // reply comes after the screen was recreated.
                        if (!isDestroyed())
                            Glide.with(context).load( "https://app.example" + pfPicUrl).into(image);
                    }

                }
            }
        }


    }


}
