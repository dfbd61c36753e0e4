/*
 * Registers a new customer with the server and then opens the EMI plan screen for the id the
 * server returns. On creation it asks the server for the retailer's key types and shows them as a
 * list, with the first one preselected. A row tap updates idSelectDevice and the phone/tab toggle
 * updates deviceType, and addCustomer reads both when it sends the form. Both requests go through
 * post, which encrypts the JSON body with a fresh IV and hands the reply to getResponse together
 * with the service name. setProgressBar runs before getDeviceType because each request shows the
 * inherited pd dialog.
 */
package com.norvivel.paisacops.paisacops;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.adapter.SelectProductAdapter;
import com.norvivel.paisacops.paisacops.model.SelectDeviceModel;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enrols a new customer: name, email, mobile, IMEIs, device type and the key type (kit) it takes, as
 * IMEI_EditActivity edits them. A saved customer goes on to its EMI plan.
 */
public class AddCustomerActivity extends EmiScreenActivity implements View.OnClickListener,
        SelectProductAdapter.OnItemClickListener {
    LinearLayout layoutPhone, layoutTab;
    TextView tvPhone, tvTab;
    EditText etMobile, etName, etEmail, etEMINumber, etEMINumber2;
    AppCompatButton btnAddCustomer;
    RecyclerView rvSelectProduct;
    String encryptedData, decryptedData;
    SharedPreferenceClass sharedPreferenceClass;
    /**
     * deviceType is "1" for phone and "2" for tablet, as set in onClick; the default "1" matches
     * the phone highlight. idSelectDevice stays empty until the key-type list arrives, and
     * addCustomer sends whatever it holds as KeyType.
     */
    String deviceType = "1", idSelectDevice = "";
    /**
     * getResponse replaces this list with the parsed server list and passes the same list to the
     * adapter, so a row position in onItemClick indexes the same entry.
     */
    ArrayList<SelectDeviceModel> selectDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        setProgressBar();
        setToolbar(R.string.add_customer);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        etMobile = findViewById(R.id.etMobile);
        etEMINumber = findViewById(R.id.etEMINumber);
        etEMINumber2 = findViewById(R.id.etEMINumber2);
        tvPhone = findViewById(R.id.tvPhone);
        tvTab = findViewById(R.id.tvTab);
        layoutPhone = findViewById(R.id.layoutPhone);
        layoutTab = findViewById(R.id.layoutTab);
        btnAddCustomer = findViewById(R.id.btnAddCustomer);
        rvSelectProduct = findViewById(R.id.rvSelectProduct);
        rvSelectProduct.setLayoutManager(new LinearLayoutManager(this));
        layoutPhone.setOnClickListener(this);
        layoutTab.setOnClickListener(this);
        btnAddCustomer.setOnClickListener(this);
        // This is the first request; addCustomer only runs later, from the button.
        getDeviceType();
    }

    /**
     * Sends only the user id; the reply fills the key-type list.
     */
    public void getDeviceType() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, "DeviceType");
    }

    /**
     * Every field is trimmed before it is sent. IMEINumber2 can go out empty, because validation
     * never checks it, and KeyType goes out empty if no key type was loaded.
     */
    public void addCustomer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", sharedPreferenceClass.getUserId());
            jsonObject.put("KeyType", idSelectDevice);
            jsonObject.put("DeviceType", deviceType);
            jsonObject.put("CustomerName", etName.getText().toString().trim());
            jsonObject.put("Email", etEmail.getText().toString().trim());
            jsonObject.put("Mobile", etMobile.getText().toString().trim());
            jsonObject.put("IMEINumber1", etEMINumber.getText().toString().trim());
            jsonObject.put("IMEINumber2", etEMINumber2.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(jsonObject, "addCustomer");
    }

    /**
     * A new 16-character IV is made for every request and travels next to the ciphertext as "Iv".
     * The key comes from CryptLib.SHA256 with length 16, the same call getResponse uses to
     * decrypt, so the two must change together. Encryption runs before the connectivity check, so
     * it happens even when the request is then dropped with the offline toast.
     */
    private void post(JSONObject jsonObject, String service) {
        String iv = CryptLib.generateRandomIV(16);
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            pd.show();
            // Only "addCustomer" picks the add endpoint; any other service name, including
            // "DeviceType", calls getDeviceType.
            Call<DataForLogin> userCall = service.equals("addCustomer") ? mService.addCustomer(login) : mService.getDeviceType(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A non-2xx reply only closes the dialog, and the user sees no message.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), service);
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A network failure is only logged, with no toast, so the form stays as it
                    // was.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any status other than "1" shows the server's message and stops before decryption. Otherwise
     * the data is decrypted with the IV sent in the reply, not the request's IV. For "DeviceType"
     * the plain text is a JSON array of SelectDeviceModel. For an add, it is an object carrying
     * the new "Id".
     */
    public void getResponse(Object response, String service) {
        DataForLogin login = (DataForLogin) response;
        if (!login.getStatus().equalsIgnoreCase("1")) {
            Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        try {
            decryptedData = DataEncrtDecrypt.getDecryptedData(login.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), login.getIv());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (service.equals("DeviceType")) {
            selectDeviceList = new Gson().fromJson(new JsonParser().parse(decryptedData),
                    new TypeToken<ArrayList<SelectDeviceModel>>() {
                    }.getType());
            if (!selectDeviceList.isEmpty()) {
                // The first key type is preselected, so a user who never taps a row still sends a
                // KeyType; an empty list leaves idSelectDevice as it was.
                idSelectDevice = selectDeviceList.get(0).getKeyType_Id();
            }
            rvSelectProduct.setAdapter(new SelectProductAdapter(selectDeviceList, this, this, 0, "addCustomer"));
        } else {
            Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            try {
                // finish() takes this form off the back stack, so pressing back from
                // AddEMIActivity does not return to the filled form.
                String customerId = new JSONObject(decryptedData).getString("Id");
                startActivity(new Intent(this, AddEMIActivity.class).putExtra("customerId", customerId));
                finish();
            } catch (JSONException e) {
                // A payload without "Id" or that is not an object crashes the screen.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Checks run in this order: name, email (through IMEI_EditActivity.isValidEmail), mobile,
     * first IMEI. The first failure shows its toast and returns false, so only one message appears
     * at a time.
     */
    private boolean validation() {
        if (etName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Name Required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!IMEI_EditActivity.isValidEmail(etEmail.getText().toString().trim())) {
            Toast.makeText(this, "Invalid Email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etMobile.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Mobile Number Required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (etEMINumber.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "EMINumber1 Required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onItemClick(int position) {
        idSelectDevice = selectDeviceList.get(position).getKeyType_Id();
    }

    @Override
    public void onClick(View v) {
        // Switches on the clicked view's id; the two layouts toggle the device type, and the
        // button submits.
        switch (v.getId()) {
            case R.id.btnAddCustomer:
                if (validation()) {
                    addCustomer();
                }
                break;
            case R.id.layoutPhone:
                // Highlights phone, resets the tablet chip and sets deviceType to "1", the mirror
                // of the layoutTab case below.
                tvPhone.setBackground(ContextCompat.getDrawable(this, R.drawable.red_rectangle));
                tvPhone.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvTab.setBackground(ContextCompat.getDrawable(this, R.drawable.white_rectangle));
                tvTab.setTextColor(ContextCompat.getColor(this, R.color.black_text));
                deviceType = "1";
                break;
            case R.id.layoutTab:
                tvTab.setBackground(ContextCompat.getDrawable(this, R.drawable.red_rectangle));
                tvTab.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvPhone.setBackground(ContextCompat.getDrawable(this, R.drawable.white_rectangle));
                tvPhone.setTextColor(ContextCompat.getColor(this, R.color.black_text));
                deviceType = "2";
                break;
        }
    }
}
