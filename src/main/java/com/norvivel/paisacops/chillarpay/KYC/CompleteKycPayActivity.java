/*
 * Collects a mobile number, PAN and Aadhaar and drives a KYC onboarding flow through encrypted
 * server calls. Each request puts the stored user id and token into a JSON body, encrypts it with
 * a key from CryptLib.SHA256 and a fresh 16-character IV, and hands both to CommonAsyncTask with a
 * tag string. Results come back through getResponse, which chooses a branch by that tag. On create
 * the activity fetches merchant details under "withdraws"; on submit it posts "completeKYC", whose
 * success launches HostActivity with the decrypted merchant fields. onActivityResult then shows
 * the outcome and, on RESULT_OK, posts "kyc" once the user taps Ok.
 */
package com.norvivel.paisacops.chillarpay.KYC;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.AEPSModel;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.paysprint.onboardinglib.activities.HostActivity;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiResponse so that CommonAsyncTask can deliver each parsed result together with the
 * tag that was passed when the request was sent.
 */
public class CompleteKycPayActivity extends AppCompatActivity implements ApiResponse {
    ImageView float_back;
    TextView btn_submit;
    public Context context;
    /**
     * encryptedData is shared by every request builder and overwritten by each one, and
     * decryptedData is overwritten by each successful response branch, so both hold only the
     * latest call's value.
     */
    private String kyc_no, encryptedData, decryptedData, message, token,name,optId,pan,adhar;
    private int uid;
    EditText et_mobile_kyc, et_pan, et_aadhar;
    TextView ref, hash;
    /**
     * Merchant fields filled from the decrypted AEPSModel in both the "withdraws" and
     * "completeKYC" branches; the latter overwrites them just before they are copied into the
     * HostActivity intent.
     */
    String firm, lat, lng, num, mCode, pid, pApiKey,email;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_kyc_pay);

        context = this;
        float_back = findViewById(R.id.float_back);
        et_mobile_kyc = findViewById(R.id.et_mobile_kyc);
        et_pan = findViewById(R.id.et_pan);
        et_aadhar = findViewById(R.id.et_aadhar);
        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Order matters: getUserData must set uid and token before withdraws builds its request.
        // With no stored user_json, uid stays 0 and token stays null, and the request is still
        // sent.
        getIntentData();
        getUserData();
        withdraws();
    }

    /**
     * Stores the optId and name extras; each stays null when the intent lacks that extra.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            optId = intent.getStringExtra("optId");
            name = intent.getStringExtra("name");
        }
    }

    /**
     * Checks the cached user_json string first and parses it into LoginDataAfterDecryption only
     * when it is non-empty, taking just the user id and token from it.
     */
    private void getUserData() {
        String jsonData = AppController.getPreferences("user_json", "");
        if (!jsonData.equalsIgnoreCase("")) {
            LoginDataAfterDecryption dataAfterDecryption = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString(
                    "user_json", ""), LoginDataAfterDecryption.class);
            uid = dataAfterDecryption.getUserId();
            token = dataAfterDecryption.getToken();
        }
    }

    /**
     * Only the btn_submit id is handled. The three inputs are copied as typed, without trimming,
     * into the fields that inintView reads, so they must be assigned before that call.
     */
    public void submit(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                kyc_no = et_mobile_kyc.getText().toString();
                adhar = et_aadhar.getText().toString();
                pan = et_pan.getText().toString();
                inintView();
                break;


        }
    }

    private void MPInPopup(String kycNo, String otpRefId, String aadhar, String pan) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.kyc_pin);


        final EditText editText = dialog.findViewById(R.id.et_otp);
        TextView textView = dialog.findViewById(R.id.requestSubmit);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText.getText().toString().trim().length() != 0) {
                    verifyKYC(kycNo, otpRefId, aadhar, pan, editText.getText().toString());
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "Please Enter OTP ", Toast.LENGTH_SHORT).show();
                }

            }
        });
        dialog.getWindow().setLayout(-1, -2);
        dialog.show();
    }
    /**
     * Builds the OTP verification body (PAN, Aadhaar, OTP reference id and OTP) and sends it under
     * the "verifyKYC" tag. The kycNo argument is not placed in the body. A JSONException leaves
     * the keys added so far. If encryption throws, the trace is printed and the previous
     * encryptedData value is sent.
     */
    public void verifyKYC(String kycNo, String otpRefId, String aadhar, String pan, String otp) {
        // A new IV is generated for each request, and the same string is used to encrypt and is
        // passed along with the ciphertext.
        String ivString = CryptLib.generateRandomIV(16);


        JSONObject json = new JSONObject();
        try {
            json.put("UserId", uid);
            json.put("Token", token);
            json.put("Pan", pan);
            json.put("Aadhar", aadhar);
            json.put("otpReferenceID", otpRefId);
            json.put("otp", otp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key is derived the same way in every request and response branch, so each
            // decryption in getResponse uses the key that encrypted the outgoing calls.
            String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(json), aes_key, ivString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getVerifyKYC(ivString, encryptedData);


    }

    private void getVerifyKYC(String ivString, String encryptedData) {
        // The tag given here is the string getResponse compares against to pick the branch that
        // handles this reply.
        new CommonAsyncTask(this).VerifyKYCps(ivString, encryptedData, "verifyKYC");
    }


    /**
     * Builds the "completeKYC" request from the submitted PAN, Aadhaar and mobile number plus the
     * stored credentials, using the same encrypt-and-send steps as the other builders.
     */
    private void inintView() {
        String ivString = CryptLib.generateRandomIV(16);


        JSONObject json = new JSONObject();
        try {
            json.put("UserId", uid);
            json.put("Token", token);
            json.put("Pan", pan);
            json.put("Aadhar", adhar);
            json.put("Mobile", kyc_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(json), aes_key, ivString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorDataRecharge(ivString, encryptedData);
    }

    private void getOperatorDataRecharge(String ivString, String encryptedData) {
        // Sent through CompleteKYCps with the "completeKYC" tag; a success reply leads to the
        // HostActivity launch in getResponse.
        new CommonAsyncTask(this).CompleteKYCps(ivString, encryptedData, "completeKYC");
    }

    /**
     * Runs once from onCreate and sends only the user id, token and a fixed mobileNumber value, so
     * the merchant fields can be filled before the user submits anything.
     */
    private void withdraws() {
        String ivString = CryptLib.generateRandomIV(16);


        JSONObject json = new JSONObject();
        try {
            json.put("UserId", uid);
            json.put("Token", token);
            json.put("mobileNumber", "9000000000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(json), aes_key, ivString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        withdrawLists(ivString, encryptedData);
    }

    private void withdrawLists(String ivString, String encryptedData) {
        // Uses the same CompleteKYCps call as the submit path, but the "withdraws" tag routes the
        // reply to a branch that only stores the merchant fields.
        new CommonAsyncTask(context).CompleteKYCps(ivString, encryptedData, "withdraws");
    }

    /**
     * Sends a body of just user id and token under the "kyc" tag. It is called from the Ok button
     * shown after HostActivity returns RESULT_OK.
     */
    public void kyc() {
        String ivString = CryptLib.generateRandomIV(16);


        JSONObject json = new JSONObject();
        try {
            json.put("UserId", uid);
            json.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(json), aes_key, ivString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        kycs(ivString, encryptedData);
    }

    private void kycs(String ivString, String encryptedData) {
        new CommonAsyncTask(context).CompleteKYCPsAprrov(ivString, encryptedData, "kyc");
    }

    @Override
    public void getResponse(Object result, String serviceApi) {
        // Tags are compared case-insensitively, and the "withdraws" check also trims the tag
        // first. A tag that matches no branch is ignored.
        if (serviceApi.equalsIgnoreCase("completeKYC")) {
            DataForLogin data = (DataForLogin) result;
            // Status "1" is success and "0" shows the server message; any other status value falls
            // through with no feedback.
            if (data.getStatus().equalsIgnoreCase("1")) {
                message = data.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                try {
                    String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
                    // Decryption uses the IV sent back in the response, not the one generated for
                    // the request.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data.getData(), aes_key, data.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The decrypted text is parsed as an AEPSModel, and each merchant field is copied
                // into the activity's fields so the intent below can carry them.
                AEPSModel listitme = new Gson().fromJson(new JsonParser().parse(decryptedData), AEPSModel.class);
                num = listitme.getMobile();
                pid = listitme.getpId();
                pApiKey = listitme.getpApiKey();
                mCode = listitme.getmCode();
                lat = listitme.getLat();
                lng = listitme.getLng();
                firm = listitme.getFirm();
                email=listitme.getEmail();
                // Uses the application context as the launch context, while startActivityForResult
                // still ties the result to this activity.
                Intent intent = new Intent(this.getApplicationContext(), HostActivity.class);
                // extra keys expected by the onboarding HostActivity

                intent.putExtra("pId", pid);
                intent.putExtra("pApiKey", pApiKey);
                intent.putExtra("mCode", mCode);
                intent.putExtra("mobile", num);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                intent.putExtra("firm", firm);
                intent.putExtra("email",email);
                // Suppresses the transition animation when the host screen opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Request code 999 is the value onActivityResult checks to recognise this launch.
                startActivityForResult(intent, 999);


            } else if (data.getStatus().equalsIgnoreCase("0")) {
                message = data.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        }

        else if (serviceApi.trim().equalsIgnoreCase("withdraws")) {
            // This branch declares a local message that hides the field, so the field keeps its
            // previous value here.
            DataForLogin data = (DataForLogin) result;

            String message = data.getMessage();
            // On success only the fields are refreshed, with no toast. Any status other than "1",
            // not just "0", shows the server message.
            if (data.getStatus().equalsIgnoreCase("1")) {

                try {
                    String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data.getData(), aes_key, data.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                AEPSModel listitme = new Gson().fromJson(new JsonParser().parse(decryptedData), AEPSModel.class);
                num = listitme.getMobile();
                pid = listitme.getpId();
                pApiKey = listitme.getpApiKey();
                mCode = listitme.getmCode();
                lat = listitme.getLat();
                lng = listitme.getLng();
                firm = listitme.getFirm();
                email=listitme.getEmail();
                
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        } else if (serviceApi.equalsIgnoreCase("kyc")) {
            // On success the decrypted payload is only kept in decryptedData; this branch starts
            // no screen and reads no fields from it.
            DataForLogin data = (DataForLogin) result;
            if (data.getStatus().equalsIgnoreCase("1")) {
                message = data.getMessage();
                Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                try {
                    String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data.getData(), aes_key, data.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }


            } else if (data.getStatus().equalsIgnoreCase("0")) {
                message = data.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        } else if (serviceApi.equalsIgnoreCase("verifyKYC")) {
            // On success the payload is decrypted, then ERechargeNewActivity is started and this
            // activity stays on the back stack.
            DataForLogin data = (DataForLogin) result;
            if (data.getStatus().equalsIgnoreCase("1")) {
                message = data.getMessage();
                Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                try {
                    String aes_key = CryptLib.SHA256("AES_KEY_PLACEHOLDER", 16);
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data.getData(), aes_key, data.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Intent in = new Intent(getApplicationContext(), ERechargeNewActivity.class);
                startActivity(in);

            } else if (data.getStatus().equalsIgnoreCase("0")) {
                message = data.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are passed only to the superclass.
        if (requestCode == 999) {
            // RESULT_OK is the only path that goes on to the "kyc" request; every other result
            // code takes the else branch.
            if (resultCode == RESULT_OK) {
                boolean status = false;
                if (data != null) {
                    status = data.getBooleanExtra("status", false);
                }
                int response = 0;//response code
                if (data != null) {
                    response = data.getIntExtra("response", 0);
                }
                String message = "";//response message
                if (data != null) {
                    // The message stays "" only when data is null; when data exists but lacks the
                    // extra, getStringExtra returns null.
                    message = data.getStringExtra("message");
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("Info");
                builder1.setMessage(message);
                // The dialog cannot be cancelled, so tapping Ok is the only way to close it, and
                // that tap is what triggers kyc().
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // kyc() is called before the dismiss, so the request is queued
                                // even though the dialog closes right after.
                                kyc();
                                dialog.dismiss();
                            }
                        });
                builder1.show();
            } else {
                boolean status = false;
                if (data != null) {
                    status = data.getBooleanExtra("status", false);
                }
                int response = 0;//response code
                if (data != null) {
                    response = data.getIntExtra("response", 0);
                }
                String message = "";//response message
                if (data != null) {
                    message = data.getStringExtra("message");
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setTitle("Info");
                builder1.setMessage(message);
                builder1.setCancelable(false);
                builder1.setPositiveButton(
                        "Ok",
                        new DialogInterface.OnClickListener() {
                            // Ok only closes the dialog here; the user stays on this screen and
                            // can submit again.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder1.show();
            }
        }

    }
}
