/*
 * Loads one customer's saved IMEI record into a form, lets the user edit it, and sends the edited
 * record back. On create, if a user id is stored and the launching intent has extras, two
 * encrypted requests start together: one fetches the selectable device key types and the other
 * fetches the customer record named by the "customerId" extra. Each request encrypts a JSON body
 * with a new IV and sends both in an Iv/Text map. Each reply goes to getResponse, which decrypts
 * it and branches on a service tag. The record fills the form and supplies editId and the starting
 * key type, and the update button validates the form before posting it.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.SOService;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.SharedPreferenceClass;
import com.norvivel.paisacops.paisacops.adapter.SelectProductAdapter;
import com.norvivel.paisacops.paisacops.model.IMEIEditModel;
import com.norvivel.paisacops.paisacops.model.SelectDeviceModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the two toggles and the update button, and as the device
 * list's item listener. Taps on these set the deviceType and idSelectDevice fields that the update
 * request reads.
 */
public class IMEI_EditActivity extends AppCompatActivity implements View.OnClickListener,
        SelectProductAdapter.OnItemClickListener{
    Toolbar toolbar;
    LinearLayout layoutPhone, layoutTab;
    TextView tvTV, tvPhone, tvTab;
    EditText etMobile, etName, etEmail, etEMINumber, etEMINumber2;
    AppCompatButton btnAddCustomer;
    RecyclerView rvSelectProduct;
    private ProgressDialog pd;
    /**
     * editId stays null until the customer detail reply arrives, and is then sent back as the
     * record "Id". encryptedData and decryptedData are scratch fields that every request and reply
     * overwrites.
     */
    String customerId, encryptedData, decryptedData, editId ,userId;
    SharedPreferenceClass sharedPreferenceClass;
    /**
     * Defaults hold until something changes them: deviceType becomes "1" via layoutPhone or "2"
     * via layoutTab, and idSelectDevice is replaced by the record's KeyType or by a tapped list
     * row.
     */
    String deviceType = "1", idSelectDevice = "1";
    /**
     * Created once here and later only appended to, so the reference handed to the adapter and the
     * later addAll refer to the same list object.
     */
    ArrayList<SelectDeviceModel> selectDeviceList;
    AppCompatRadioButton radioPasia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imei_edit);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        selectDeviceList = new ArrayList<>();
        setProgressBar();
        setToolbar();
        getIdView();
        getListener();
        // Both requests run only when a user id is stored and the intent has extras; otherwise the
        // form stays empty. They are enqueued back to back, so their replies may arrive in either
        // order.
        if(!sharedPreferenceClass.getUserId().isEmpty()){
            if(getIntent().getExtras() != null) {
                userId = sharedPreferenceClass.getUserId().trim();
                // getString returns null if the extras lack this key, and that value is then sent
                // as-is by getCustomerDetail.
                customerId = getIntent().getExtras().getString("customerId");
                getDeviceType();
                getCustomerDetail();
            }
        }
    }

    private void getListener() {
        layoutPhone.setOnClickListener(this);
        layoutTab.setOnClickListener(this);
        btnAddCustomer.setOnClickListener(this);
    }

    private void getIdView() {
        tvTV = findViewById(R.id.tvTV);
        etMobile = findViewById(R.id.etMobile);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        radioPasia = findViewById(R.id.radioPasia);
        etEMINumber = findViewById(R.id.etEMINumber);
        etEMINumber2 = findViewById(R.id.etEMINumber2);
        btnAddCustomer = findViewById(R.id.btnAddCustomer);
        tvPhone = findViewById(R.id.tvPhone);
        tvTab = findViewById(R.id.tvTab);
        layoutTab = findViewById(R.id.layoutTab);
        layoutPhone = findViewById(R.id.layoutPhone);
        btnAddCustomer.setText("Update IMEI");
        btnAddCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validation()) {
                    editEMIEdit();
                }
            }
        });
    }


    //Edit Customer Service called
    public void editEMIEdit() {
        // A new IV from CryptLib.generateRandomIV(16) for each request. It is sent under "Iv" next
        // to the ciphertext in "Text".
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // Id is the record id saved from the customer detail reply. KeyType and DeviceType
            // reflect the list row and toggle chosen most recently.
            jsonObject.put("userId",userId);
            jsonObject.put("Id", editId);
            jsonObject.put("KeyType", idSelectDevice);
            jsonObject.put("DeviceType",deviceType);
            jsonObject.put("CustomerName", etName.getText().toString().trim());
            jsonObject.put("Email", etEmail.getText().toString().trim());
            jsonObject.put("Mobile", etMobile.getText().toString().trim());
            jsonObject.put("IMEINumber1", etEMINumber.getText().toString().trim());
            jsonObject.put("IMEINumber2", etEMINumber2.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Encrypts the JSON text with a key from CryptLib.SHA256 at length 16. Either
            // exception is only printed, and encryptedData then keeps whatever it held before.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline, only a toast appears; no dialog is shown and no request is sent.
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();
            Map<String, String> login = new HashMap<>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);
            pd.show();
            Call<DataForLogin> userCall = mService.editCustomer(login);
            // On Android, Retrofit runs these callbacks on the main thread, so they can close the
            // dialog and touch views directly.
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // A non-2xx reply only closes the dialog. A 2xx body goes to getResponse under
                    // the editCustomer tag.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "editCustomer");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // On a network failure the reason is logged and the user sees nothing beyond
                    // the dialog closing.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Values are
     * trimmed first, so a name made only of spaces counts as empty. The second IMEI field is not
     * checked.
     */
    private boolean validation() {
        if (etName.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Name Required", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!isValidEmail(etEmail.getText().toString().trim())) {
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
        else {
            return true;
        }
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    //   getDeviceType
    public void getDeviceType() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // Fetching the selectable key types needs only the user id.
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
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
            Call<DataForLogin> userCall = mService.getDeviceType(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.isSuccessful()) {
                        // The DeviceType branch of getResponse appends this reply to
                        // selectDeviceList.
                        getResponse(response.body(), "DeviceType");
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


    //    getCustomerDetail
    public void getCustomerDetail() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // Id picks the customer named in the intent extra, and RetailerId is the signed-in
            // user's id.
            jsonObject.put("Id", customerId);
            jsonObject.put("RetailerId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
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
            Call<DataForLogin> userCall = mService.getCustomerDetail(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "customerDetail");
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
     * Branches on the service tag. Each branch reads status "1" as success and decrypts Data with
     * the reply's own Iv and the same derived key. The response is cast to DataForLogin without a
     * check, so callers must pass that type.
     */
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("editCustomer")) {
            DataForLogin login = (DataForLogin) response;
            String status = login.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = login.getData();
                String iv = login.getIv();
                try {
                    // The decrypted update reply is stored in decryptedData, but the user is only
                    // shown the server message.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();

            }
            else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        if (service.equalsIgnoreCase("customerDetail")) {
            DataForLogin login = (DataForLogin) response;
            String status = login.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = login.getData();
                String iv = login.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // Parses the decrypted text as JSON and maps it onto IMEIEditModel with Gson.
                JsonElement mJson = parser.parse(decryptedData);
                IMEIEditModel imeiDetail = new Gson().fromJson(mJson, IMEIEditModel.class);
                // editId is kept for the next update. idSelectDevice starts as the saved key type,
                // so an update made without tapping a row sends the same key type back.
                editId = String.valueOf(imeiDetail.getId());
                etName.setText(imeiDetail.getCustomerName());
                etEmail.setText(imeiDetail.getEmail());
                etMobile.setText(imeiDetail.getMobile());
                etEMINumber.setText(imeiDetail.getIMEINumber1());
                etEMINumber2.setText(imeiDetail.getIMEINumber2());
                idSelectDevice = String.valueOf(imeiDetail.getKeyType());

                // The list view is wired only here, once the saved key type is known, and the
                // adapter gets that key type and the "editCustomer" tag. rvSelectProduct stays
                // null until this runs.
                rvSelectProduct = findViewById(R.id.rvSelectProduct);
                rvSelectProduct.setLayoutManager(new LinearLayoutManager(this));
                SelectProductAdapter selectProductAdapter = new SelectProductAdapter(selectDeviceList, this, this,imeiDetail.getKeyType(),"editCustomer");
                rvSelectProduct.setAdapter(selectProductAdapter);
            }
            else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
        else if (service.equalsIgnoreCase("DeviceType")) {
            DataForLogin login = (DataForLogin) response;
            String status = login.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = login.getData();
                String iv = login.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Appends instead of replacing, so the list object the adapter holds is the one
                // that gains the rows.
                selectDeviceList.addAll(new Gson().fromJson(new JsonParser().parse(decryptedData),
                        new TypeToken<List<SelectDeviceModel>>() {
                        }.getType()));
                // This branch covers both orders. If the detail reply came first, the adapter
                // already exists and is told to redraw. If it came second, rvSelectProduct is
                // still null here, and the adapter is built later from the already filled list.
                if (rvSelectProduct != null) {
                    rvSelectProduct.getAdapter().notifyDataSetChanged();
                }

            } else {
                // Unlike the other branches, any status other than "1" shows the server message
                // here, not only "0".
                Toast.makeText(this, login.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }



    @Override
    public void onItemClick(int position) {
        // Maps a tapped row to its KeyType_Id, which the next update sends as "KeyType". position
        // indexes selectDeviceList directly.
        idSelectDevice = selectDeviceList.get(position).getKeyType_Id();

    }

    private void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        // The dialog cannot be cancelled, so it closes only when a reply or failure arrives. All
        // requests share this one dialog, so whichever of the two onCreate replies comes back
        // first closes it.
        pd.setCancelable(false);

    }


    private void setToolbar() {
        Window window = getWindow();
        // Clearing the translucent flag and adding the draws-system-bar-backgrounds flag lets
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_tittle);
        textView.setText(getResources().getText(R.string.imei_edit));
        ImageView ivHome = toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IMEI_EditActivity.this, DashboardActivity.class);
                // Clearing the task and starting a new one removes every activity in it, so
                // pressing back from the dashboard does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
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
            // Tints the navigation icon set just above white, using SRC_ATOP.
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow only closes this screen, unlike ivHome, which restarts the
            // task at the dashboard.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddCustomer:
                if (validation()) {
                    editEMIEdit();
                }
                break;

            case R.id.layoutPhone:
                // Marks the chosen toggle with the red background and white text and resets the
                // other toggle. The choice is kept only in deviceType, which the update request
                // sends.
                tvPhone.setBackground(getResources().getDrawable(R.drawable.red_rectangle));
                tvPhone.setTextColor(getResources().getColor(R.color.white));
                tvTab.setBackground(getResources().getDrawable(R.drawable.white_rectangle));
                tvTab.setTextColor(getResources().getColor(R.color.black_text));
                deviceType = "1";
                break;

            case R.id.layoutTab:
                tvTab.setBackground(getResources().getDrawable(R.drawable.red_rectangle));
                tvTab.setTextColor(getResources().getColor(R.color.white));
                tvPhone.setBackground(getResources().getDrawable(R.drawable.white_rectangle));
                tvPhone.setTextColor(getResources().getColor(R.color.black_text));
                deviceType = "2";
                break;

            case R.id.tvTV:
                Toast.makeText(this, "Coming Soon...", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
