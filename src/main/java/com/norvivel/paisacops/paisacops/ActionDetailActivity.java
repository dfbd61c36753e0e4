package com.norvivel.paisacops.paisacops;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.model.CustomerDetailModel;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remote control of one customer's device: lock and unlock, app and password locks, camera, USB and wallpaper
 * access, a notification, and formatting. The boxes show the device's state as the server has it; an action
 * the server refuses reloads that state.
 */
public class ActionDetailActivity extends EmiScreenActivity implements View.OnClickListener {
    SharedPreferenceClass sharedPreferenceClass;
    CheckBox deviceLock, appLock, passwordLock, checkCamera, checkUsab, checkWallPaper, checkUninstall;
    EditText etTitle, etNotofication;
    AppCompatButton btnNotification;
    TextView latTextView, lonTextView;
    String customerId, encryptedData, decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_detail);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        setProgressBar();
        setToolbar(R.string.action_detail);
        deviceLock = findViewById(R.id.deviceLock);
        appLock = findViewById(R.id.appLock);
        passwordLock = findViewById(R.id.passwordLock);
        checkCamera = findViewById(R.id.checkCamera);
        checkUsab = findViewById(R.id.checkUsab);
        checkWallPaper = findViewById(R.id.checkWallPaper);
        checkUninstall = findViewById(R.id.checkUninstall);
        etTitle = findViewById(R.id.etTitle);
        etNotofication = findViewById(R.id.etNotofication);
        btnNotification = findViewById(R.id.btnNotification);
        latTextView = findViewById(R.id.latTextView);
        lonTextView = findViewById(R.id.lonTextView);
        for (View v : new View[]{deviceLock, appLock, passwordLock, checkCamera, checkUsab, checkWallPaper, checkUninstall, btnNotification}) {
            v.setOnClickListener(this);
        }
        if (getIntent().getExtras() != null) {
            customerId = getIntent().getExtras().getString("customerId");
            post("customerDetail", request());
        }
    }

    /** The fields every request carries: which customer, of which financer. */
    private JSONObject request() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Id", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = request();
        try {
            switch (v.getId()) {
                case R.id.deviceLock:
                    jsonObject.put("LockStatus", deviceLock.isChecked());
                    post("singleLock", jsonObject);
                    break;
                case R.id.appLock:
                case R.id.passwordLock:
                    jsonObject.put("AppLock", appLock.isChecked());
                    jsonObject.put("PasswordLock", passwordLock.isChecked());
                    post("multipleLock", jsonObject);
                    break;
                case R.id.checkCamera:
                case R.id.checkUsab:
                case R.id.checkWallPaper:
                    jsonObject.put("CameraStatus", checkCamera.isChecked());
                    jsonObject.put("UsbDisable", checkUsab.isChecked());
                    jsonObject.put("WallpaperDisable", checkWallPaper.isChecked());
                    post("deviceAccess", jsonObject);
                    break;
                case R.id.btnNotification:
                    jsonObject.put("Title", etTitle.getText().toString().trim());
                    jsonObject.put("Message", etNotofication.getText().toString().trim());
                    post("notification", jsonObject);
                    break;
                case R.id.checkUninstall:
                    post("formatDevice", jsonObject);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void post(String service, JSONObject jsonObject) {
        String iv = CryptLib.generateRandomIV(16);
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SECRET_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!ConnectionDetector.isConnectingToInternet(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        SOService mService = AppController.getInstance().getRetrofitServices();
        Map<String, String> login = new HashMap<>();
        login.put("Iv", iv);
        login.put("Text", encryptedData);
        Call<DataForLogin> userCall;
        switch (service) {
            case "singleLock":
                userCall = mService.singleLockOperation(login);
                break;
            case "multipleLock":
                userCall = mService.setMultipleLock(login);
                break;
            case "deviceAccess":
                userCall = mService.actionDetail(login);
                break;
            case "notification":
                userCall = mService.actionNotification(login);
                break;
            case "formatDevice":
                userCall = mService.uninstallApp(login);
                break;
            default:
                userCall = mService.getCustomerDetail(login);
                break;
        }
        pd.show();
        userCall.enqueue(new Callback<DataForLogin>() {
            @Override
            public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                if (response.isSuccessful()) {
                    getResponse(response.body(), service);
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
    }

    public void getResponse(Object response, String service) {
        DataForLogin login = (DataForLogin) response;
        if (!service.equals("customerDetail")) {
            Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            if (login.getStatus().equalsIgnoreCase("0")) {
                post("customerDetail", request());
            }
        } else if (login.getStatus().equalsIgnoreCase("1")) {
            try {
                decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_SECRET_KEY", 16), login.getIv());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            CustomerDetailModel detail = new Gson().fromJson(new JsonParser().parse(decryptedData), CustomerDetailModel.class);
            deviceLock.setChecked(detail.isLockStatus());
            appLock.setChecked(detail.isAppStatus());
            passwordLock.setChecked(detail.isDevicePassword());
            checkCamera.setChecked(detail.isCameraStatus());
            checkUsab.setChecked(detail.isUsbDisable());
            checkWallPaper.setChecked(detail.isWallpaperDisable());
            checkUninstall.setChecked(detail.getStatus().equalsIgnoreCase("Uninstalled"));
            latTextView.setText(detail.getLatitude());
            lonTextView.setText(detail.getLongitude());
        } else {
            Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
