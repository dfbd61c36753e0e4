/*
 * Sends the customer id from the "customerId" extra, together with the retailer id from shared
 * preferences and encrypted with a fresh IV, to the service's linkCustomerDevice call, then shows
 * the QR code it returns as Base64 text. On a status "1" reply the server message is toasted, the
 * payload is decrypted with the reply's own IV, and its "qrCodeBase64" field is decoded into a
 * Bitmap for ivQR. Status "0" shows only the message. Toolbar set-up, the progress dialog and
 * home/up navigation work as on QRCodeActivity.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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

public class QRCodeSecondActivity extends AppCompatActivity {

    ImageView ivQR;
    /**
     * Set only in onCreate from the extras and passed to linkCustomerDevice.
     */
    String customerId;
    ProgressDialog pd;
    Toolbar toolbar;
    String decryptedData;
    String encryptedData;
    SharedPreferenceClass sharedPreferenceClass;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_second);
        sharedPreferenceClass=new SharedPreferenceClass(QRCodeSecondActivity.this);
        // The dialog is created before linkCustomerDevice shows it, and ivQR is bound before the
        // request so the callback has a view to fill.
        setProgressbar();
        setToolbar();
        ivQR=findViewById(R.id.ivQR);

        // Without extras or a customer id no request is made and the image stays empty.
        if (getIntent().getExtras()!=null) {
            customerId = getIntent().getExtras().getString("customerId");
            if (customerId != null)
                linkCustomerDevice(customerId);
        }
    }

    /**
     * The body has the same shape as the QR-image request, for example
     * {"RetailerId":"7","Id":"42"}, with both ids trimmed. It is encrypted with a fresh IV and
     * sent as the "Iv" and "Text" form fields.
     */
    public void linkCustomerDevice(String userId){

        String iv= CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId().trim());
            jsonObject.put("Id",userId.trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The same derived key is later used to decrypt the reply. Either exception here is
            // only printed.
            encryptedData= DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        // When offline, a toast replaces the request and the dialog is not shown.
        if (ConnectionDetector.isConnectingToInternet(QRCodeSecondActivity.this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<String, String>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            pd.show();
            Call<DataForLogin> userCall = mService.linkCustomerDevice(login);

            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing())
                        pd.dismiss();
                    // Any 2xx code goes on to getResponse. Other codes only close the dialog, with
                    // no message.
                    if (response.isSuccessful()){
                        getResponse(response.body(),"linkCustomerDevice");
                    }

                }
                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing())
                        pd.dismiss();
                    // Network and conversion failures only reach the log. The user sees the dialog
                    // close and no image.
                    Log.i("Service Fail reason",t.toString());
                }
            });
        }
        else {
            Toast.makeText(QRCodeSecondActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Handles only the "linkCustomerDevice" tag. Status "1" shows the server message first and
     * then the image, "0" shows just the message, and any other status does nothing.
     */
    public void getResponse(Object response,String service){
        if(service.equalsIgnoreCase("linkCustomerDevice")){
            DataForLogin obj=(DataForLogin)response;
            String status=obj.getStatus();

            if(status.equalsIgnoreCase("1")){
                String data=obj.getData();
                String iv=obj.getIv();
                Toast.makeText(QRCodeSecondActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();

                try {
                    // The reply's own IV is used for decryption, with the same derived key as the
                    // request.
                    decryptedData= DataEncrtDecrypt.getDecryptedData(data,CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),iv);

                    JsonParser parser= new JsonParser();

                    JsonElement mJson=parser.parse(decryptedData);

                    String url = null;
                    try {
                        // Reads the Base64 text from "qrCodeBase64". If the key is missing,
                        // JSONException is rethrown unchecked and the image is never set.
                        url = new JSONObject(mJson.toString()).getString("qrCodeBase64");
                        Bitmap bitmap=decodeBase64ToBitmap(url);
                        ivQR.setImageBitmap(bitmap);


                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }
            else if(status.equalsIgnoreCase("0")) {
                Toast.makeText(QRCodeSecondActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * BitmapFactory returns null when the decoded bytes are not a supported image, which leaves
     * ivQR blank. Base64.decode throws IllegalArgumentException on malformed input.
     */
    private Bitmap decodeBase64ToBitmap(String base64String) {
        // Decode the Base64 string into a byte array
        byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);

        // Convert the byte array to a Bitmap using BitmapFactory
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * The dialog is not cancelable, so it stays up until a callback closes it.
     */
    private void setProgressbar(){

        pd = new ProgressDialog(QRCodeSecondActivity.this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);

    }


    /**
     * Paints the status bar red and installs the toolbar titled "Scan QR Code", with a home icon
     * and a white back arrow. It relies on setContentView having already run.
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
                Intent intent =new Intent(QRCodeSecondActivity.this,DashboardActivity.class);
                // Clearing the task makes DashboardActivity the only activity, so Back cannot
                // return to this screen or any screen under it.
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
        // The up arrow finishes only this screen and returns to the one that started it. Other
        // items get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
