/*
 * Runs a KYC screen where the user verifies an Aadhaar number by OTP, enters PAN and GST numbers,
 * and attaches up to five document images from the gallery. Each request builds a JSON object,
 * encrypts it with a fresh random IV, and hands both to CommonAsyncTask; replies come back through
 * getResponse, routed by the type tag passed with the request. The calls need a fixed order: the
 * OTP button calls verify(), whose "verify" reply stores the client id and shows the OTP field;
 * the Verify button then calls submitotp() with that id, and the "submit" reply shows the Submit
 * button. Submit sends the typed numbers plus the image parts built earlier in onActivityResult,
 * and a successful reply opens a dialog that clears saved preferences and returns to login.
 */
package com.norvivel.paisacops.chillarpay.KYC;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.loader.content.CursorLoader;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.VeriModel;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every button and as the ApiResponse callback, so
 * onClick and getResponse are the two entry points that drive the whole flow.
 */
public class KYCActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {

    public static final String TAG = KYCActivity.class.getSimpleName();
    public Context context;
    ImageView float_back, ivPan, ivOffice, ivGst, ivPassport, ivBank;
    EditText etAadhar, et_pan, et_gst, et_otp;
    TextView tvAadhar;
    AppCompatButton btn_panFile, btn_gstFile, btn_passportFile, btn_bankFile, btn_officeFile, btnOTP, btnVerify, btn_submit;
    /**
     * iv here is used only by submitRequest; verify and submitotp declare a local iv that hides
     * this field.
     */
    String adhar, gst, iv;
    /**
     * client is filled from the decrypted "verify" reply and sent back by submitotp, so it stays
     * null until the OTP request has succeeded.
     */
    private String pan, message, client;
    public Uri img_pan_card, img_gst_no, img_bank_no, img_pass_port, img_off;
    ArrayList<String> aadharCardList;

    /**
     * Shared by all three request methods; each one overwrites it just before sending, so it only
     * ever holds the latest request's ciphertext.
     */
    private String encryptedData;
    private String decryptedData;

    /**
     * Records which document ("pan", "gst", "pass", "bank" or "office") the open gallery pick
     * belongs to, because all five picks share request code 100.
     */
    String imageCheckFlag;
    /**
     * Built in onActivityResult and kept until submit; a part stays null if its document was never
     * picked.
     */
    MultipartBody.Part body_pan, body_gst, body_passport, body_bank, body_off;
    LinearLayout laypoutAadhar;
    /**
     * Taken from the stored login JSON by getUserData and sent with every request as UserId, Token
     * and mobile_number.
     */
    private int userId;
    private String token, number;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kycactivity);

        context = KYCActivity.this;
        aadharCardList = new ArrayList<>();

        etAadhar = findViewById(R.id.et_aadhar);
        et_pan = findViewById(R.id.et_pan);
        et_gst = findViewById(R.id.et_gst);
        btn_panFile = findViewById(R.id.btn_panFile);
        btn_gstFile = findViewById(R.id.btn_gstFile);
        btn_passportFile = findViewById(R.id.btn_passportFile);
        btn_bankFile = findViewById(R.id.btn_bankFile);
        btn_officeFile = findViewById(R.id.btn_officeFile);
        btnOTP = findViewById(R.id.btnOTP);
        ivPan = findViewById(R.id.ivPan);
        ivGst = findViewById(R.id.ivGst);
        ivPassport = findViewById(R.id.ivPassport);
        ivOffice = findViewById(R.id.ivOffice);
        btnVerify = findViewById(R.id.btnVerify);
        btn_submit = findViewById(R.id.btnSubmit);
        float_back = findViewById(R.id.float_back);
        ivBank = findViewById(R.id.ivBank);
        et_otp = findViewById(R.id.et_otp);
        laypoutAadhar = findViewById(R.id.laypoutAadhar);
        tvAadhar = findViewById(R.id.tvAadhar);

        btn_panFile.setOnClickListener(this);
        btn_gstFile.setOnClickListener(this);
        btn_passportFile.setOnClickListener(this);
        btn_bankFile.setOnClickListener(this);
        btn_officeFile.setOnClickListener(this);
        btnOTP.setOnClickListener(this);
        float_back.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // Restores the pending pick's target if the activity was recreated while the gallery was
        // open; without it onActivityResult would not know which part to build.
        if (savedInstanceState != null) {
            imageCheckFlag = savedInstanceState.getString("imageCheckFlag");
        }
        // Loads the credentials before any button can be pressed, so every request carries them.
        getUserData();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flag so a gallery result delivered after recreation still reaches the right
        // document.
        outState.putString("imageCheckFlag", imageCheckFlag);
    }

    private void getUserData() {
        // Parses only when a user JSON is stored; otherwise userId stays 0 and token and number
        // stay null.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption userdate = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            userId = userdate.getUserId();
            token = userdate.getToken();
            number = userdate.getMobile();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_panFile:
                // Opens the gallery with request code 100; the flag set just after is read when
                // the result arrives, which is always later on the main thread.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                imageCheckFlag = "pan";
                break;

            case R.id.btn_gstFile:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                imageCheckFlag = "gst";
                break;

            case R.id.btn_passportFile:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                imageCheckFlag = "pass";
                break;

            case R.id.btn_bankFile:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                imageCheckFlag = "bank";
                break;

            case R.id.btn_officeFile:
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
                imageCheckFlag = "office";
                break;

            // Step one of Aadhaar verification: asks the server to send an OTP for the typed
            // number.
            case R.id.btnOTP:
                if (isValida()) {
                    verify();
                }
                break;

            // Step two: sends the typed OTP along with the client id from step one.
            case R.id.btnVerify:
                if (isValids()){
                    submitotp();
                }
            break;

            case R.id.btnSubmit:
                // Reads all three fields at click time, but only the PAN passes through isValid;
                // the Aadhaar and GST text are sent as typed.
                adhar = etAadhar.getText().toString();
                pan = et_pan.getText().toString();
                gst = et_gst.getText().toString();
                if (isValid()) {
                    submitRequest(adhar, pan, gst);
                }

                break;
            case R.id.float_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void verify() {
        // Draws a fresh 16-length IV for every request and passes it to CommonAsyncTask with the
        // ciphertext, so the other side can decrypt this one payload.
        String iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("Token", token);
            jsonObject.put("aadhaar_number", etAadhar.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The key is CryptLib.SHA256 of a fixed string at length 16, the same call used by the
            // other requests and by the reply decryption in getResponse.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // When there is no connection the request is dropped with no message, unlike
        // submitRequest, which shows a toast.
        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).adharVerificationGetOtp(iv, encryptedData, "verify");

    }

    private void submitotp() {

        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("Token", token);
            // Sends back the client id received in the "verify" reply, tying this OTP to that
            // verification.
            jsonObject.put("client_id", client);
            jsonObject.put("otp", et_otp.getText().toString());
            jsonObject.put("mobile_number", number);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).adharVeriSummitOtp(iv, encryptedData, "submit");


    }

    /**
     * Delegates the Aadhaar check to Validations.isValidAdhar; a false result stops verify() from
     * running.
     */
    private boolean isValida() {

        if (!Validations.isValidAdhar(etAadhar)) {
            return false;
        }
        return true;
    }

    /**
     * Only requires the OTP field to be non-empty; its length and format are left to the server.
     */
    private boolean isValids() {

        if (!Validations.isFieldNotEmpty(et_otp)) {
            return false;
        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Accepts only picker results carrying data; a cancelled pick leaves any earlier part and
        // preview for that document in place.
        if (requestCode == 100 && resultCode == RESULT_OK && null != imageReturnedIntent) {
            imageReturnedIntent.getData();

            if (imageCheckFlag.equalsIgnoreCase("pan")) {
                img_pan_card = imageReturnedIntent.getData();
                // Turns the content Uri into a file path, either the MediaStore path or a copy in
                // the cache dir, so OkHttp can stream the file as a request body.
                File file = new File(getRealPathFromURI(img_pan_card));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                // A new pick for the same document replaces the earlier part; "uploadpanimagef" is
                // the form field name the upload carries.
                body_pan = MultipartBody.Part.createFormData("uploadpanimagef", file.getName(), requestFile);
                // The part is built even if the file is missing; only the preview depends on the
                // file existing.
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivPan.setImageBitmap(myBitmap);
                }
            } else if (imageCheckFlag.equalsIgnoreCase("gst")) {

                img_gst_no = imageReturnedIntent.getData();
                File file = new File(getRealPathFromURI(img_gst_no));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                body_gst = MultipartBody.Part.createFormData("uploadgstimg", file.getName(), requestFile);
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivGst.setImageBitmap(myBitmap);
                }

            } else if (imageCheckFlag.equalsIgnoreCase("bank")) {
                img_bank_no = imageReturnedIntent.getData();
                File file = new File(getRealPathFromURI(img_bank_no));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                body_bank = MultipartBody.Part.createFormData("uploadbankimg", file.getName(), requestFile);
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivBank.setImageBitmap(myBitmap);
                }
            } else if (imageCheckFlag.equalsIgnoreCase("pass")) {
                img_pass_port = imageReturnedIntent.getData();
                File file = new File(getRealPathFromURI(img_pass_port));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                body_passport = MultipartBody.Part.createFormData("uploadbankimg", file.getName(), requestFile);
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivPassport.setImageBitmap(myBitmap);
                }
            } else if (imageCheckFlag.equalsIgnoreCase("office")) {
                img_off = imageReturnedIntent.getData();
                File file = new File(getRealPathFromURI(img_off));
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);

                body_off = MultipartBody.Part.createFormData("uploadofficeimg", file.getName(), requestFile);
                if (file.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    ivOffice.setImageBitmap(myBitmap);
                }
            }
        }
    }

    /**
     * Step three: sends the typed numbers together with the image parts collected so far.
     */
    private void submitRequest(String adhar, String pan, String gst) {


        // Stores the IV in the field rather than a local, then passes it to updateKYC with the
        // ciphertext.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("UserId", userId);
            jsonObject.put("Token", token);
            jsonObject.put("Aadhaar", adhar);
            jsonObject.put("PAN", pan);
            jsonObject.put("GSTNo", gst);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(jsonObject.toString(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).updateKYC(iv, encryptedData, "UpdateKyc", body_pan, body_gst, body_bank, body_off);
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }


    /**
     * Queries the MediaStore DATA column for a file path and falls back to copying the content
     * into the cache when that column is null.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        // loadInBackground runs the query on the calling thread, here the main thread, and the
        // cursor is closed in the finally block.
        Cursor cursor = loader.loadInBackground();
        String result;
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Reads the first row only; one Uri identifies a single image.
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } finally {
            cursor.close();
        }
        if (result == null) {
            // Some providers give no DATA path, so a private copy is made to get a real file.
            result = copyToCache(contentUri);
        }
        return result;
    }

    private String copyToCache(Uri contentUri) {
        // A timestamp in the name gives each pick its own cache file, e.g. kyc_1700000000000.jpg;
        // the .jpg extension is added whatever the content type.
        File out = new File(getCacheDir(), "kyc_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(contentUri);
             OutputStream os = new FileOutputStream(out)) {
            // The output stream is opened before this check, so a null input stream still yields
            // the path of an empty file.
            if (in == null) {
                return out.getAbsolutePath();
            }
            // Copies in 8 KB chunks until read returns -1, writing only the n bytes each read
            // filled.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.getAbsolutePath();
    }

    private boolean isValid() {

        if (!Validations.isValidPan(et_pan)) {
            return false;
        }
        return true;
    }

    /**
     * Routes each reply by the tag given to CommonAsyncTask: "UpdateKyc", "verify" or "submit",
     * each cast to the model that request returns.
     */
    @Override
    public void getResponse(Object object, String type) {

        if (type.equalsIgnoreCase("UpdateKyc")) {
            DataForLogin dataForLogin = (DataForLogin) object;
            assert dataForLogin != null;
            // Status "1" opens the success dialog and "0" shows the server message; any other
            // status does nothing.
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                message = dataForLogin.getMessage();
                openPopup(message);
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                message = dataForLogin.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("verify")) {
            DataForOperator dataForLogin = (DataForOperator) object;
            assert dataForLogin != null;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                message = dataForLogin.getMessage();
                //------------------decrypt data--------------------

                try {
                    // Decrypts the reply payload with the same derived key and the IV the server
                    // sent with it.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


                Gson gson=new Gson();
                JsonParser parser=new JsonParser();
                // Parses the decrypted JSON into VeriModel only to pull out client_id for the OTP
                // step.
                JsonElement mJson=parser.parse(decryptedData);
                VeriModel obj=gson.fromJson(mJson,VeriModel.class);
                client = obj.getClient_id();
                // Showing the Verify button and OTP field here makes step two reachable only after
                // an OTP request succeeds.
                btnVerify.setVisibility(View.VISIBLE);
                et_otp.setVisibility(View.VISIBLE);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (type.equalsIgnoreCase("submit")) {
            DataForOperator dataForLogin = (DataForOperator) object;
            assert dataForLogin != null;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                message = dataForLogin.getMessage();
                dataForLogin.getData();
                dataForLogin.getIv();

                // Once the OTP is accepted, shows the Submit button, hides the Aadhaar input row,
                // and puts the server message in tvAadhar in the primary color.
                btn_submit.setVisibility(View.VISIBLE);
                laypoutAadhar.setVisibility(View.GONE);
                tvAadhar.setText(message);
                tvAadhar.setTextColor(getColor(R.color.colorPrimary));

            } else {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the server's success message; its only way out is the OK
     * button.
     */
    private void openPopup(final String sucessmsg){

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = builder.create();
        LayoutInflater inflater1 = LayoutInflater.from(context);
        View dg_yes_no = inflater1.inflate(R.layout.dialog_kyc_success, null);
        alertDialog.setView(dg_yes_no);
        alertDialog.setCancelable(false);
        TextView txtNo = dg_yes_no.findViewById(R.id.tvMessage);
        txtNo.setText(sucessmsg);
        TextView btnOk = dg_yes_no.findViewById(R.id.tvOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clear the saved user data and return to the login screen
                if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
                    // Clears every stored preference, not just user_json, so the next launch
                    // starts logged out.
                    AppController.getInstance().getPreferenceEditor().clear().commit();
                    Intent intent = new Intent(KYCActivity.this, LoginActivity.class);
                    // These flags start login in a new task and clear the old one, so Back cannot
                    // return to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
                // Dismissed in every case, including when no user JSON was stored and the login
                // jump was skipped.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
