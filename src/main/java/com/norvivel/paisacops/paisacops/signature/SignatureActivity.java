/*
 * Collects two hand-drawn signatures, one on a customer pad and one on a retailer pad, and sends
 * both to a backend, then opens the QR code screen for the same customer. Pressing Submit or Save
 * runs saveSignature, which stores and Base64-encodes the customer pad and then calls
 * saveRetailerSignature, which does the same for the retailer pad and calls uploadSignature. Both
 * requests encrypt a JSON body into an Iv/Text map, send it through Retrofit, and route the reply
 * to getResponse, which decrypts it and acts by request type. The encoded images, ids, encryption
 * scratch fields and the progress dialog are shared fields used across these calls.
 */
package com.norvivel.paisacops.paisacops.signature;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.Build;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.QRCodeActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignatureActivity extends AppCompatActivity {

    /**
     * Customer pad; its Base64 PNG is sent under the ImageName key.
     */
    private SignaturePad signaturePad;
    Toolbar toolbar;
    SharedPreferenceClass sharedPreferenceClass;
    ProgressDialog pd;
    /**
     * Despite its name, this holds Base64 PNG text set by saveSignature, not a file path; it stays
     * "" until that method succeeds.
     */
    String imagePath = "";
    /**
     * customerId and userId stay null unless onCreate finds both a stored user id and intent
     * extras; encryptedData and decryptedData are overwritten by every request and reply.
     */
    String customerId, userId, encryptedData, decryptedData;
    /**
     * Retailer pad; its Base64 PNG is sent under the RetailerImage key.
     */
    private SignaturePad RetailerSignaturePad;
    /**
     * Base64 PNG text of the retailer pad, set by saveRetailerSignature and read by
     * uploadSignature.
     */
    String imgPathRetailerSignature = "";
    /**
     * Target for the image returned by getSignature and decoded in getResponse.
     */
    ImageView ivSignatture;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signature_activity);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        RetailerSignaturePad = findViewById(R.id.RetailerSignaturePad);
        signaturePad = findViewById(R.id.signaturePad);
        AppCompatButton btnSubmit = findViewById(R.id.btnSubmit);
        AppCompatButton btnClear = findViewById(R.id.btnClear);
        AppCompatButton btnClearRetailer = findViewById(R.id.btnClearRetailer);
        AppCompatButton btnSave = findViewById(R.id.btnSave);
        AppCompatButton btnSaveRetailer = findViewById(R.id.btnSaveRetailer);
        ivSignatture = findViewById(R.id.ivSignatture);
        btnClear.setOnClickListener(v -> signaturePad.clear());
        btnClearRetailer.setOnClickListener(v -> RetailerSignaturePad.clear());
        // Save on the customer pad starts the full chain: both pads are encoded and then uploaded.
        btnSave.setOnClickListener(v -> saveSignature());
        // Saving the retailer pad alone uploads at once, sending whatever imagePath holds at that
        // point ("" if the customer pad was never saved).
        btnSaveRetailer.setOnClickListener(v -> saveRetailerSignature());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSignature();
            }
        });
        // The dialog must exist before any request runs, because both request methods call
        // pd.show() with no null check.
        setProgressBar();
        setToolbar();
        // Ids are read only for a logged-in user opened with extras; otherwise both stay null, and
        // JSONObject.put with a null value leaves that key out of the request body.
        if (!sharedPreferenceClass.getUserId().isEmpty()) {
            if (getIntent().getExtras() != null) {
                userId = sharedPreferenceClass.getUserId().trim();
                customerId = getIntent().getExtras().getString("customerId");
            }
        }
    }

    /**
     * Builds the upload body from the two encoded signatures and both ids, encrypts it with a
     * fresh IV, and posts it; a successful HTTP reply is handed to getResponse as
     * "uploadSignature".
     */
    public void uploadSignature() {
        // A new 16-character IV is made for each request and sent in plain form beside the
        // ciphertext so the server can decrypt it.
        String generatedIV = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ImageName", imagePath);
            jsonObject.put("RetailerImage", imgPathRetailerSignature);
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("RetailerId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, the exception is only printed and encryptedData keeps its
            // previous value, or null on the first call, and the request is still sent.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), generatedIV);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Offline, only a toast is shown: no dialog, no request.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", generatedIV);
            login.put("Text", encryptedData);
            // The dialog is non-cancelable, so it stays up until one of the two callbacks
            // dismisses it.
            pd.show();

            Call<DataForLogin> userCall = mService.uploadSignature(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Non-2xx replies only close the dialog; nothing is shown to the user.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "uploadSignature");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server for the stored signature of this customer and retailer pair, using the same
     * encrypted Iv/Text format; the reply goes to getResponse as "signature".
     */
    public void getSignature() {
        String generatedIV = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("RetailerId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), generatedIV);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", generatedIV);
            login.put("Text", encryptedData);
            pd.show();

            Call<DataForLogin> userCall = mService.getSignature(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "signature");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on urlType. For both types, status "1" means the data field is ciphertext to
     * decrypt with the IV the server sent back, and "0" means a plain message to show; any other
     * status is ignored.
     */
    public void getResponse(Object obj, String urlType) {
        if (urlType.equalsIgnoreCase("uploadSignature")) {
            DataForLogin mResponse = (DataForLogin) obj;
            String status = mResponse.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = mResponse.getData();
                String iv = mResponse.getIv();
                try {
                    // Decryption uses the reply's own iv, not the IV generated for the request.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256
                            ("YOUR_ENCRYPTION_KEY", 16), iv);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // The Gson parse and the org.json parse that follows just turn the decrypted text
                // into a JSONObject to read one key from.
                JsonElement mJson = parser.parse(decryptedData);
                try {
                    // A reply without a message key throws JSONException, which is rethrown
                    // unchecked from this UI callback instead of being handled here.
                    Toast.makeText(this, new JSONObject(mJson.toString()).getString("message"),
                            Toast.LENGTH_SHORT).show();
                    // Only a successful upload moves on, passing the same customerId forward to
                    // the QR code screen.
                    startActivity(new Intent(this, QRCodeActivity.class)
                            .putExtra("customerId", customerId));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, mResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        if (urlType.equalsIgnoreCase("signature")) {
            DataForLogin mResponse = (DataForLogin) obj;
            String status = mResponse.getStatus();
            if (status.equalsIgnoreCase("1")) {

                String data = mResponse.getData();
                String iv = mResponse.getIv();

                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256
                            ("YOUR_ENCRYPTION_KEY", 16), iv);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                try {
                    // ImageName here carries Base64 image bytes, the same encoding
                    // encodeImageToBase64 produces for uploads.
                    String encodedImage = new JSONObject(mJson.toString()).getString("ImageName");
                    byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
                    // BitmapFactory returns null when the bytes are not an image, which leaves the
                    // ImageView empty.
                    Bitmap signatureBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    // Show the decoded signature image.
                    ivSignatture.setImageBitmap(signatureBitmap);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, mResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * To show progress bar while api calling
     */
    private void setProgressBar() {
        // Built once and reused by every request.
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
    }

    private void setToolbar() {
        Window window = getWindow();
        // Clearing translucency and asking the window to draw the system bar background is needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));

        toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_tittle);

        // The title is set on a custom TextView inside the toolbar, so the default action bar
        // title is hidden below.
        textView.setText(getResources().getText(R.string.signature));
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The custom back icon is tinted white right after being set, because
            // getNavigationIcon needs the icon to already be set.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            // Change the color of the back button
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white),
                    PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Below API 33 the READ_MEDIA_IMAGES check is skipped and the save runs directly. On API 33+
     * without the grant, only a permission request (code 2) is made and this call ends; the result
     * is handled in onRequestPermissionsResult.
     */
    private void saveRetailerSignature() {
        // If permission is not granted, request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(SignatureActivity.this,
                Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(SignatureActivity.this,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 2);
        } else {
            // Get the signature bitmap from the SignaturePad.
            Bitmap signatureBitmap = RetailerSignaturePad.getSignatureBitmap();

            try {
                // Save the bitmap to internal storage and get the file path.
                String savedImagePath = saveBitmapToInternalStorage(signatureBitmap);
                // Encoding must happen right after the write, because both pads share the single
                // signature.png file and the next save overwrites it.
                imgPathRetailerSignature = encodeImageToBase64(savedImagePath);
                // The upload is triggered here, so on the normal path it runs only after both pads
                // have been encoded.
                uploadSignature();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(SignatureActivity.this, "Error saving signature", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same permission gate as saveRetailerSignature, but with request code 1, so the result
     * handler knows which pad to save.
     */
    private void saveSignature() {
        // If permission is not granted, request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(SignatureActivity.this,
                Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(SignatureActivity.this,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
        } else {
            // Get the signature bitmap from the SignaturePad.
            Bitmap signatureBitmap = signaturePad.getSignatureBitmap();

            try {
                // Save the bitmap to internal storage and get the file path.
                String savedImagePath = saveBitmapToInternalStorage(signatureBitmap);
                // A failed read in encodeImageToBase64 returns null here instead of throwing, so
                // the catch below only sees write errors.
                imagePath = encodeImageToBase64(savedImagePath);
                // Chaining to the retailer save is what makes one press upload both signatures.
                saveRetailerSignature();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(SignatureActivity.this, "Error saving signature", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the bitmap to the app's private files directory, replacing any earlier file of the
     * same name, and returns the path that openFileOutput wrote to, so the caller can read the
     * file back.
     */
    private String saveBitmapToInternalStorage(Bitmap bitmap) throws IOException {
        // Write the bitmap as PNG to internal storage.
        FileOutputStream fos = openFileOutput("signature.png", MODE_PRIVATE);
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();

        // Return the absolute file path.
        return getFilesDir().getAbsolutePath() + "/signature.png";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code matches the pad that asked: 1 for the customer pad, 2 for the retailer pad. On
        // a grant, it only writes the file and shows its path; it does not encode or upload, so
        // the user must press the button again to send. A denial does nothing.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_LONG).show();
                    // Get the signature bitmap from the SignaturePad.
                    Bitmap signatureBitmap = signaturePad.getSignatureBitmap();

                    try {
                        // Save the bitmap to internal storage and get the file path.
                        String savedImagePath = saveBitmapToInternalStorage(signatureBitmap);

                        // Display a message with the saved file path.
                        Toast.makeText(this, "Image saved at: " + savedImagePath, Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error saving signature", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            break;
            case 2: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getApplicationContext(), "Permission granted", Toast.LENGTH_LONG).show();
                    // Get the signature bitmap from the SignaturePad.
                    Bitmap signatureBitmap = RetailerSignaturePad.getSignatureBitmap();

                    try {
                        // Save the bitmap to internal storage and get the file path.
                        String savedImagePath = saveBitmapToInternalStorage(signatureBitmap);

                        // Display a message with the saved file path.
                        Toast.makeText(this, "Image saved at: " + savedImagePath, Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Error saving signature", Toast.LENGTH_SHORT).show();
                    }

                }
            }
            break;
        }
    }

    /**
     * Reads the whole file into memory and returns it as single-line Base64 text, or null if the
     * file cannot be opened or read; streams are closed in the finally block either way.
     */
    public String encodeImageToBase64(String imagePath) {
        File imageFile = new File(imagePath);
        FileInputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            inputStream = new FileInputStream(imageFile);
            byteArrayOutputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int bytesRead;
            // The file is copied in 1024-byte chunks until read returns -1; for example, a
            // 3000-byte PNG is read as 1024, 1024 and 952 bytes.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }

            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            // NO_WRAP keeps the text free of line breaks so it fits in one JSON string; 3000 bytes
            // become 4 × ceil(3000 / 3) = 4000 characters.
            return android.util.Base64.encodeToString(imageBytes, android.util.Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an IOException, since the success path returns inside the try block.
        return null;
    }
}
