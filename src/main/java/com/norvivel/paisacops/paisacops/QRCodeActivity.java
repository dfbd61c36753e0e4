/*
 * Shows a QR code image for one customer. The customer id arrives as the "customerId" extra, and
 * getQRImage sends it, together with the retailer id from shared preferences, encrypted with a
 * fresh IV to the service's getQRImage call. On a status "1" reply the payload is decrypted with
 * the reply's IV, its "qrcode" value is read as a URL, and Glide loads that image into ivQR. The
 * link button forwards the same customerId to QRCodeSecondActivity, and the home icon returns to
 * DashboardActivity in a cleared task. One progress dialog covers the request and is closed by
 * either callback.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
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

public class QRCodeActivity extends AppCompatActivity {

    /**
     * Filled asynchronously by Glide from the URL in a status "1" reply.
     */
    ImageView ivQR;
    Toolbar toolbar;
    String encryptedData;
    String decryptedData;
    AppCompatButton btnLink;
    /**
     * Read once from the extras in onCreate and reused by the link button. It stays null when the
     * activity starts without extras.
     */
    String customerId;
    SharedPreferenceClass sharedPreferenceClass;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        sharedPreferenceClass=new SharedPreferenceClass(QRCodeActivity.this);

        ivQR=findViewById(R.id.ivQR);
        btnLink=findViewById(R.id.btnLink);
        // The dialog must exist before getQRImage shows it, and ivQR is bound above so the reply
        // has a target.
        setProgressbar();
        setToolbar();

        // With no extras no request is sent and customerId stays null.
        if (getIntent().getExtras()!=null) {
            customerId = getIntent().getExtras().getString("customerId");
            getQRImage(customerId);
        }

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same "customerId" extra is passed on, so the next screen works with the
                // customer shown here. When it is null, QRCodeSecondActivity skips its request.
                startActivity(new Intent(QRCodeActivity.this, QRCodeSecondActivity.class).putExtra("customerId", customerId));
            }
        });

    }





    /**
     * userId here is the customer id. It is paired with the logged-in retailer id, for example
     * {"RetailerId":"7","Id":"42"}, and both are trimmed of surrounding spaces before encryption.
     */
    public void getQRImage(String userId){

        // This uses the same envelope as the other requests: a new IV per call, sent as "Iv"
        // beside the ciphertext "Text", and the same derived key.
        String iv= CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId().trim());
            jsonObject.put("Id",userId.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData= DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // When offline, only a toast is shown and the dialog never appears.
        if (ConnectionDetector.isConnectingToInternet(QRCodeActivity.this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<String, String>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            pd.show();
            Call<DataForLogin> userCall = mService.getQRImage(login);

            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    // A reply that comes after this instance was destroyed (the screen was rotated
                    // or recreated) is dropped: Glide refuses to load into a destroyed activity.
                    if (isDestroyed())
                        return;
                    // The dialog is closed before the result is looked at, whatever the HTTP code.
                    if (pd.isShowing())
                        pd.dismiss();
                    // isSuccessful accepts any 2xx code. Other codes, such as 401 or 500, only
                    // close the dialog and show no message.
                    if (response.isSuccessful()){
                        getResponse(response.body(),"qrImage");
                    }

                }
                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing())
                        pd.dismiss();
                    Log.i("Service Fail reason",t.toString());
                }
            });
        }
        else {
            Toast.makeText(QRCodeActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Dispatches on the tag given by the caller. For "qrImage", status "1" decrypts the payload
     * and loads its image, and any other status shows nothing.
     */
    public void getResponse(Object response,String service){
        if(service.equalsIgnoreCase("qrImage")){
            DataForLogin obj=(DataForLogin)response;
            String status=obj.getStatus();

            if(status.equalsIgnoreCase("1")){
                String data=obj.getData();
                String iv=obj.getIv();

                try {
                    // Decryption uses the IV returned in the reply, not the one that was sent.
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);

                    JsonParser parser= new JsonParser();
                    JsonElement mJson=parser.parse(decryptedData);


                   String url=null;
                    try {
                        // The Gson element is turned back into text so that org.json can read
                        // "qrcode". A reply without that key throws JSONException, which is
                        // rethrown unchecked.
                        url = new JSONObject(mJson.toString()).getString("qrcode");
                        // Glide.with(this) ties the load to this activity's lifecycle. The logo
                        // drawable shows while the image is fetched and replaces it if the URL
                        // fails to load.
                        Glide.with(this)
                                .load(url)
                                .placeholder(R.drawable.logo)
                                .error(R.drawable.logo)
                                .into(ivQR);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }




                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        }
        else if(service.equalsIgnoreCase("linkCustomerDevice")){
            DataForLogin obj=(DataForLogin)response;
            String status=obj.getStatus();

            if(status.equalsIgnoreCase("1")){
                String data=obj.getData();
                String iv=obj.getIv();
                Toast.makeText(QRCodeActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();

                try {
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);

                    JsonParser parser= new JsonParser();

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            else if(status.equalsIgnoreCase("0")) {
                Toast.makeText(QRCodeActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * The dialog is not cancelable, so it stays until one of the callbacks closes it.
     */
    private void setProgressbar(){

        pd = new ProgressDialog(QRCodeActivity.this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);

    }


    /**
     * Paints the status bar red and installs the toolbar titled "Scan QR Code" with a home icon
     * and a white back arrow. The toolbar views are looked up here, so setContentView must already
     * have run.
     */
    private void setToolbar(){

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.red));

        toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_tittle);
        textView.setText("Scan QR Code");
        ImageView ivHome=toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(QRCodeActivity.this,DashboardActivity.class);
                // NEW_TASK plus CLEAR_TASK empties the task, so DashboardActivity becomes its only
                // activity and this screen and those beneath it are dropped.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this,R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow only finishes this screen and returns to the previous one. The home icon,
        // by contrast, clears the whole task.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
