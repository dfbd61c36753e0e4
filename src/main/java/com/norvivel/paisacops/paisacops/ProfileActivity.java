/*
 * Loads and shows the logged-in user's profile. onCreate sets up the toolbar, the progress dialog
 * and the text views, then getUserDetail encrypts the stored user id with a fresh IV and posts it
 * to the user-detail service. A reply with HTTP 200 goes to getResponse, which decrypts it with
 * the IV the reply carries, maps the JSON onto UserDetailModel with Gson and copies eight of its
 * fields into TextViews. Any other HTTP code sends the user to LoginActivity in a cleared task.
 * One progress dialog is shared by the request and both of its callbacks.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.norvivel.paisacops.paisacops.model.UserDetailModel;
import com.google.gson.Gson;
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

public class ProfileActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Created once in setProgressBar and not cancelable. It is shown just before the request is
     * queued and dismissed in each callback branch, so it must exist before getUserDetail runs.
     */
    ProgressDialog pd;
    SharedPreferenceClass sharedPreferenceClass;
    String encryptedData;
    UserDetailModel userDetailModel;

    String decryptedData;
    /**
     * Bound in init and written only when a reply has status "1". Until then they keep whatever
     * text the layout gives them.
     */
    TextView tvName,tvAddress,tvEmail,tvCompanyName,tvCity,tvState,tvMobile,tvDistibuterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        sharedPreferenceClass=new SharedPreferenceClass(ProfileActivity.this);

        // Order matters here. The toolbar and views are looked up after setContentView, and the
        // dialog and TextViews must exist before getUserDetail, because its callback uses both.
        setToolbar();
        setProgressBar();
        init();
        getUserDetail();

    }



    public void getUserDetail(){

        // A new IV is made for each request and sent in clear under "Iv" next to the ciphertext
        // under "Text". The reply brings back its own IV.
        String iv= CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // The plain request body is a one-field JSON object, for example {"userId":"42"}, with
            // the id read from SharedPreferenceClass.
            jsonObject.put("userId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The JSON text is encrypted with the IV above and a key that CryptLib.SHA256 derives
            // from a fixed passphrase with argument 16. Either exception is only printed.
            encryptedData= DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Without a connection no request is made, the dialog is never opened, and only a toast
        // appears.
        if (ConnectionDetector.isConnectingToInternet(ProfileActivity.this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<String, String>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            pd.show();
            Call<DataForLogin> userCall = mService.getUserDetail(login);

            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    // Only an exact 200 counts as success. Any other code, such as 401 or 500, is
                    // treated as an expired token and forces a new login.
                    if (response.code()==200){
                        pd.dismiss();
                        getResponse(response.body(),"mpin");
                    }
                    else {
                        pd.dismiss();
                        Toast.makeText(ProfileActivity.this, "Token has been expired.Please login again", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task.
                        // LoginActivity becomes the root, so Back cannot return to this screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    // Network or conversion failures only close the dialog and write to the log.
                    // The profile fields are not updated and no message is shown.
                    pd.dismiss();
                    Log.i("Service Fail reason",t.toString());
                }
            });
        }
        else {
            Toast.makeText(ProfileActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * The service tag comes from the caller, and only "mpin" is handled. For that tag, status "1"
     * fills the views, "0" shows the server's message, and any other status does nothing.
     */
    public void getResponse(Object response,String service){
        if(service.equalsIgnoreCase("mpin")){
            DataForLogin obj=(DataForLogin)response;
            String status=obj.getStatus();

            if(status.equalsIgnoreCase("1")){
                String data=obj.getData();
                String iv=obj.getIv();

                try {
                    // Decryption uses the IV returned in the reply, obj.getIv(), with the same
                    // derived key, not the IV sent with the request.
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // The decrypted text is parsed into a JsonElement and then mapped by Gson onto
                // UserDetailModel. Its getters feed the TextViews below.
                JsonElement mJson =  parser.parse(decryptedData);
                userDetailModel=new Gson().fromJson(mJson, UserDetailModel.class);

                tvDistibuterName.setText(userDetailModel.getDistributerName());
                tvName.setText(userDetailModel.getOwnerName());
                tvAddress.setText(userDetailModel.getAddress());
                tvEmail.setText(userDetailModel.getEmail());
                tvCompanyName.setText(userDetailModel.getCompanyName());
                tvCity.setText(userDetailModel.getCityName());
                tvState.setText(userDetailModel.getStateName());
                tvMobile.setText(userDetailModel.getPhoneNumber());

            }
            else if(status.equalsIgnoreCase("0")) {
                Toast.makeText(ProfileActivity.this, obj.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Binds the eight TextViews that getResponse fills. It must run after setContentView and
     * before any reply arrives.
     */
    private void init(){

        tvCity=findViewById(R.id.tvCity);
        tvState=findViewById(R.id.tvState);
        tvMobile=findViewById(R.id.tvMobile);
        tvAddress=findViewById(R.id.tvAdress);
        tvEmail=findViewById(R.id.tvEmail);
        tvCompanyName=findViewById(R.id.tvCompanyName);
        tvDistibuterName=findViewById(R.id.tvDistibuterName);
        tvName=findViewById(R.id.tvName);

    }
    /**
     * setCancelable(false) stops Back or an outside touch from closing the dialog, so it stays
     * until a callback dismisses it.
     */
    private void setProgressBar() {

        pd = new ProgressDialog(ProfileActivity.this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);

    }

    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
     * setStatusBarColor paint the bar red. Then the custom toolbar is installed with its own title
     * view and a white-tinted back arrow.
     */
    private void setToolbar(){

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.red));

        toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_tittle);
        textView.setText(getResources().getText(R.string.profile));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The default action-bar title is hidden so that only the toolbar_tittle TextView
            // shows the screen name.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this,R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and only finishes this activity. Other
        // items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
