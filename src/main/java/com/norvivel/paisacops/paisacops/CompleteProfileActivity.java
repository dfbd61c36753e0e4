/*
 * Collects the owner, business, address and password details and registers the account, then sends
 * the user to LoginActivity with the task cleared. The state list is fetched on start without
 * encryption. Picking a state posts its id to fetch that state's cities, and submitting validates
 * the form and posts the sign-up. Every reply goes through getResponse, which branches on the
 * service name "state", "city" or "signUp". stateIds and stateNames are filled side by side, so a
 * spinner position indexes both.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonParser;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The second step of the EMI side's sign-up: the owner, the business and its address (state and city from the
 * server's lists) and a password make the account (Login/SignUp), which then signs in at LoginActivity.
 */
public class CompleteProfileActivity extends AppCompatActivity {
    EditText et_name, etMobile, etEmail, etCompanyName, etAddress, pincode, etPassword, etConfirmPassword;
    Spinner spinnerState, spinnerCity;
    AppCompatButton btnSubmit;
    /**
     * stateIds and stateNames share indexes, as filled in getResponse; cityNames is rebuilt on
     * every city reply.
     */
    ArrayList<String> stateIds = new ArrayList<>(), stateNames = new ArrayList<>(), cityNames = new ArrayList<>();
    String encryptedData, decryptedData;
    /**
     * Created in onCreate as non-cancelable, so the user waits for each request to finish or fail.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_profile);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
        et_name = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.etMobile);
        etEmail = findViewById(R.id.etEmail);
        etCompanyName = findViewById(R.id.etCompanyName);
        etAddress = findViewById(R.id.etAddress);
        pincode = findViewById(R.id.pincode);
        etPassword = findViewById(R.id.etPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        spinnerState = findViewById(R.id.spinnerState);
        spinnerCity = findViewById(R.id.spinnerCity);
        btnSubmit = findViewById(R.id.btnSubmit);
        // A Spinner also reports its first item once an adapter is set, so the cities of the first
        // state load without a tap. The position maps straight into stateIds.
        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("StateId", stateIds.get(position));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                post("city", jsonObject);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSubmit.setOnClickListener(v -> {
            if (validation()) {
                signUp();
            }
        });
        // A null body makes post use the unencrypted state-list call; "state" is what getResponse
        // branches on.
        post("state", null);
    }

    /**
     * The Validations checks short-circuit in this order, so only the first failing field is
     * reported. A city must also be selected; if no states ever loaded, the state list is
     * requested again.
     */
    private boolean validation() {
        if (!Validations.isFieldNotEmpty(et_name) || !Validations.isValidMobile(etMobile) || !Validations.isValidEmail(etEmail)
                || !Validations.isFieldNotEmpty(etCompanyName) || !Validations.isFieldNotEmpty(etAddress)
                || !Validations.ispass(etPassword) || !Validations.isPassMatch(etPassword, etConfirmPassword)) {
            return false;
        }
        // No city is selected when the city list is empty or has not arrived yet.
        if (spinnerCity.getSelectedItem() == null) {
            Toast.makeText(this, "Select state and city", Toast.LENGTH_SHORT).show();
            if (stateIds.isEmpty()) {
                post("state", null);
            }
            return false;
        }
        return true;
    }

    /**
     * The state and city go out as their display names, not ids. The password is sent untrimmed,
     * while every other text field is trimmed. The pincode is sent without any check.
     */
    public void signUp() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("OwnerName", et_name.getText().toString().trim());
            jsonObject.put("Mobile", etMobile.getText().toString().trim());
            jsonObject.put("Email", etEmail.getText().toString().trim());
            jsonObject.put("CompanyName", etCompanyName.getText().toString().trim());
            jsonObject.put("Address", etAddress.getText().toString().trim());
            jsonObject.put("StateName", spinnerState.getSelectedItem().toString());
            jsonObject.put("CityName", spinnerCity.getSelectedItem().toString());
            jsonObject.put("Pincode", pincode.getText().toString().trim());
            jsonObject.put("Password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("signUp", jsonObject);
    }

    /**
     * When offline it returns before showing the dialog. A null body always means the state list,
     * whatever the service name. Otherwise the body is encrypted with a fresh IV, "city" calls
     * getCity, and any other name calls registerApi.
     */
    private void post(String service, JSONObject jsonObject) {
        if (!ConnectionDetector.isConnectingToInternet(this)) {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return;
        }
        SOService mService = AppController.getInstance().getRetrofitServices();
        Call<DataForLogin> userCall;
        if (jsonObject == null) {
            userCall = mService.getStateListPaisa();
        } else {
            String iv = CryptLib.generateRandomIV(16);
            try {
                encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_SALT_KEY", 16), iv);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            userCall = service.equals("city") ? mService.getCity(login) : mService.registerApi(login);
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
                // Unlike the list screens, a network failure here also tells the user to retry.
                Toast.makeText(CompleteProfileActivity.this, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Any status other than "1" shows the server's message. Otherwise the data is decrypted with
     * the reply's IV. For a sign-up it is an object whose "message" is shown before moving on; for
     * states and cities it is an array.
     */
    public void getResponse(Object response, String service) {
        DataForLogin login = (DataForLogin) response;
        if (!login.getStatus().equalsIgnoreCase("1")) {
            Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_SALT_KEY", 16), login.getIv());
            if (service.equals("signUp")) {
                Toast.makeText(this, new JSONObject(decryptedData).getString("message"), Toast.LENGTH_LONG).show();
                // NEW_TASK together with CLEAR_TASK removes the whole sign-up flow from the back
                // stack, so back cannot return to it.
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                return;
            }
            // Gson's parser reads the text and its output is re-read by org.json as the array.
            JSONArray list = new JSONArray(new JsonParser().parse(decryptedData).toString());
            if (service.equals("state")) {
                // States are appended without clearing. validation reloads them only while
                // stateIds is empty, so the lists are filled once.
                for (int i = 0; i < list.length(); i++) {
                    stateIds.add(list.getJSONObject(i).getString("StateId"));
                    stateNames.add(list.getJSONObject(i).getString("StateName"));
                }
                spinnerState.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, stateNames));
            } else {
                // A fresh list per state replaces the previous state's cities in the spinner.
                cityNames = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    cityNames.add(list.getJSONObject(i).getString("CityName"));
                }
                spinnerCity.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, cityNames));
            }
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            // Malformed JSON or a missing key crashes the screen.
            throw new RuntimeException(e);
        }
    }
}
