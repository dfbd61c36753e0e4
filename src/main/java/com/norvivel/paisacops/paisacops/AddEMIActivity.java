/*
 * Collects the product price, down payment, interest rate and instalment count for one customer's
 * EMI. It recomputes the balance, the total and the per-instalment amount as those fields change,
 * and saves the record to the server as a new or an edited EMI. On creation it loads the finance
 * types first, and only after they arrive does it fetch any existing EMI for the customer. A found
 * record fills the form and sets editId, which switches submit from add to edit. Each request is a
 * map of a random IV and a ciphertext; getResponse dispatches each reply by a service name, and a
 * successful save opens the signature screen.
 */
package com.norvivel.paisacops.paisacops;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.norvivel.paisacops.paisacops.fragment.EMIModel;
import com.norvivel.paisacops.paisacops.signature.SignatureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the submit, skip and show-detail views, which listener()
 * registers, so onClick is the single entry point for the form's actions.
 */
public class AddEMIActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Supplies the logged-in user's id, which goes into every request as UserId or RetailerId.
     */
    SharedPreferenceClass sharedPreferenceClass;
    /**
     * encryptedData and decryptedData are shared scratch values for every request and reply. Each
     * method overwrites them before reading them. customerId stays empty unless a user id is
     * stored and the intent carries extras.
     */
    String decryptedData, encryptedData, customerId = "";
    /**
     * Holds the finance type labels in the order the spinner shows them. The emiDetail branch
     * searches this list to find the spinner position of a stored type.
     */
    ArrayList<String> financeTye;
    AppCompatButton btnSkip, btnSubmit;
    RadioButton rbMonthly, rbWeek, rbDays;
    RadioGroup radioGroup;
    Spinner spinnerFinanceType;
    ProgressDialog pd;
    TextView titleToolbar, tvShowDetail, tvDate;
    Toolbar toolbar;
    EditText etenterDownpayment, etBalanceAmouny, etNumberOfmonth, etInterestRate, etTotalEmi, etEmiAmount, etCity, etPrice;
    ImageView ivHome, ivImage;
    /**
     * On the submit path durationTime always ends up as the checked radio button's label, because
     * validation() rejects a form with no button checked. editId stays empty in add mode and holds
     * the server's EMI id once a record is loaded.
     */
    String durationTime = "month", editId = "";
    /**
     * The down-payment watcher writes payEMI with the balance. interestRate holds the rate parsed
     * most recently by either the interest or the months watcher.
     */
    double payEMI = 0, interestRate = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToolbar must run before init, because listener() inside init registers tvShowDetail,
        // which only setToolbar looks up. setProgressBar must also run before init, because init
        // calls getFinanceType, which shows pd.
        setContentView(R.layout.activity_add_emiactivity);
        sharedPreferenceClass = new SharedPreferenceClass(this);
        financeTye = new ArrayList<>();
        // Without a stored user id or intent extras, customerId keeps its empty default.
        if (!sharedPreferenceClass.getUserId().isEmpty() && getIntent().getExtras() != null) {
            customerId = getIntent().getExtras().getString("customerId");
        }
        setToolbar();
        setProgressBar();
        init();
        // The watchers are attached after init has started the finance type request. Retrofit
        // delivers the replies later on the main thread, so the watchers are already in place when
        // the detail reply fills the fields.
        calculateEMI();
    }

    /**
     * Chains four text watchers into the live calculation. Price and down payment produce the
     * balance and clear the later fields. Interest rate and month count then produce the total and
     * the per-instalment amount. Example: price 10000 and down payment 2000 give balance 8000.0;
     * rate 12 and 8 months then give total 8960.0 and instalment 1120.0.
     */
    private void calculateEMI() {
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                try {

                    // Clearing the price also empties the down payment and the balance, so no
                    // stale balance survives without a price.
                    if (charSequence.length() > 0) {
                        String totalValue = etPrice.getText().toString().trim();
                        String downPayment = etenterDownpayment.getText().toString().trim();

                        // If the down payment is still empty, parseDouble throws here and the
                        // catch skips the update. The balance therefore appears only once both
                        // fields hold numbers.
                        double payEMI = Double.parseDouble(totalValue) - Double.parseDouble(downPayment);

                        // String.valueOf on a double always keeps a decimal part, so 8000 is shown
                        // as "8000.0". The later watchers parse this text back as a double.
                        etBalanceAmouny.setText(String.valueOf(payEMI));

                        // Emptying these three fields forces the user to enter the rate and the
                        // months again against the new balance. The watchers fired by this
                        // emptying fail to parse the empty text and return through their catch
                        // blocks without writing anything.
                        etTotalEmi.setText("");
                        etNumberOfmonth.setText("");
                        etInterestRate.setText("");
                    } else {
                        etenterDownpayment.setText("");
                        etBalanceAmouny.setText("");
                    }
                } catch (NumberFormatException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etenterDownpayment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // Unlike the price watcher there is no empty-text branch here. An empty down
                // payment or price makes the parse throw, and the catch leaves the balance as it
                // was.
                try {
                    String totalValue = etPrice.getText().toString().trim();
                    String downPayment = etenterDownpayment.getText().toString().trim();

                    payEMI = Double.parseDouble(totalValue) - Double.parseDouble(downPayment);

                    etBalanceAmouny.setText(String.valueOf(payEMI));

                    etTotalEmi.setText("");
                    etNumberOfmonth.setText("");
                    etInterestRate.setText("");
                } catch (NumberFormatException e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Interest is flat: the rate is applied once to the whole balance and added to it, then
        // the sum is split evenly over the month count. Payment duration plays no part. Example:
        // balance 8000.0 at rate 12 gives 960.0 of interest and a total of 8960.0.
        etInterestRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {

                    interestRate = Double.parseDouble(etInterestRate.getText().toString().trim());

                    double interestAmount = Double.parseDouble(etBalanceAmouny.getText().toString()) * interestRate / 100;

                    // calculate Total EMI
                    double totalEMI = interestAmount + Double.parseDouble(etBalanceAmouny.getText().toString().trim());


                    etTotalEmi.setText(String.valueOf(totalEMI));

                    // calculate Monthly EMI
                    double monthlEMI = totalEMI / Integer.parseInt(etNumberOfmonth.getText().toString().trim());

                    etEmiAmount.setText(String.valueOf(monthlEMI));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Repeats the interest watcher's calculation, so the result is updated whichever of the
        // rate or the month count is typed last. Example: with a total of 8960.0, typing 8 months
        // gives 1120.0.
        etNumberOfmonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {

                    interestRate = Double.parseDouble(etInterestRate.getText().toString().trim());

                    double interestAmount = Double.parseDouble(etBalanceAmouny.getText().toString()) * interestRate / 100;

                    // calculate Total EMI
                    double totalEMI = interestAmount + Double.parseDouble(etBalanceAmouny.getText().toString().trim());

                    etTotalEmi.setText(String.valueOf(totalEMI));
                    // calculate Monthly EMI
                    double monthlEMI = totalEMI / Integer.parseInt(etNumberOfmonth.getText().toString().trim());

                    etEmiAmount.setText(String.valueOf(monthlEMI));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Sends the user id, encrypted, to fetch the list of finance types. The reply reaches
     * getResponse as "getFinanceType", and that branch then starts the EMI detail request.
     * Offline, it only shows a toast, and neither list nor detail is loaded.
     */
    public void getFinanceType() {
        // A fresh 16-character IV is made for each request and sent in clear as "Iv". The same
        // key, derived by CryptLib.SHA256 from a fixed string, is used for every request and reply
        // in this class.
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("UserId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);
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

            // pd is not cancelable, so it blocks the form until onResponse or onFailure dismisses
            // it. The isShowing check avoids dismissing a dialog that is not shown.
            pd.show();
            Call<DataForLogin> userCall = mService.getFinanceType(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing())
                        pd.dismiss();
                    // A reply with a non-success HTTP code only dismisses the dialog; nothing is
                    // parsed and the user sees no message.
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "getFinanceType");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {

                    if (pd.isShowing())
                        pd.dismiss();
                    // A transport failure is only logged, so the spinner stays empty and the
                    // detail request is never made.
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the new EMI from the form fields, encrypts it and posts it. It is reached from
     * onClick only after validation() has passed and while editId is empty. The reply is handled
     * by the "addEMI" branch of getResponse.
     */
    public void addEMI() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();

        // getCheckedRadioButtonId returns -1 when no button is checked; in that case durationTime
        // keeps its current value.
        int selectedId = radioGroup.getCheckedRadioButtonId();

        if (selectedId != -1) {
            RadioButton selectedRadioButton = findViewById(selectedId);
            String selectedOption = selectedRadioButton.getText().toString();
            durationTime = selectedOption;
        }
        try {

            // All amounts are sent as the trimmed field text, not as numbers. The balance and
            // totals therefore carry the ".0" that the watchers add.
            jsonObject.put("FinanceType", etTotalEmi.getText().toString().trim());
            jsonObject.put("TotalEMIAmount", etTotalEmi.getText().toString().trim());
            jsonObject.put("InterestRate", etInterestRate.getText().toString().trim());
            jsonObject.put("PaymentDuration", durationTime);
            jsonObject.put("NumberOfMonths", etNumberOfmonth.getText().toString().trim());
            jsonObject.put("BalanceAmount", etBalanceAmouny.getText().toString().trim());
            jsonObject.put("DownPayment", etenterDownpayment.getText().toString().trim());
            jsonObject.put("ProductPrice", etPrice.getText().toString().trim());
            // The spinner's selected label is sent as FinanceType. validation() has already
            // ensured that a label is selected.
            jsonObject.put("FinanceType", spinnerFinanceType.getSelectedItem().toString());
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());
            // The start date is the one picked in tvDate, as in the edit request; the end date is
            // sent empty when adding.
            jsonObject.put("EMIStartDate", tvDate.getText().toString());
            jsonObject.put("EMIEndDate", "");
            jsonObject.put("City", etCity.getText().toString());
            // SetScheduleLock is always sent as false from this screen.
            jsonObject.put("SetScheduleLock", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);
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
            Call<DataForLogin> userCall = mService.addEMI(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing())
                        pd.dismiss();
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "addEMI");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {

                    if (pd.isShowing())
                        pd.dismiss();
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same payload as addEMI plus the server id held in editId, posted to the edit endpoint.
     * Unlike addEMI, both EMIStartDate and EMIEndDate are taken from tvDate.
     */
    public void editEMI() {
        String iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();

        int selectedId = radioGroup.getCheckedRadioButtonId();

        if (selectedId != -1) {
            RadioButton selectedRadioButton = findViewById(selectedId);
            String selectedOption = selectedRadioButton.getText().toString();
            durationTime = selectedOption;
        }
        try {
            jsonObject.put("Id", editId);

            jsonObject.put("FinanceType", etTotalEmi.getText().toString().trim());
            jsonObject.put("TotalEMIAmount", etTotalEmi.getText().toString().trim());
            jsonObject.put("InterestRate", etInterestRate.getText().toString().trim());
            jsonObject.put("PaymentDuration", durationTime);
            jsonObject.put("NumberOfMonths", etNumberOfmonth.getText().toString().trim());
            jsonObject.put("BalanceAmount", etBalanceAmouny.getText().toString().trim());
            jsonObject.put("DownPayment", etenterDownpayment.getText().toString().trim());
            jsonObject.put("ProductPrice", etPrice.getText().toString().trim());
            jsonObject.put("FinanceType", spinnerFinanceType.getSelectedItem().toString());
            jsonObject.put("CustomerId", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());
            jsonObject.put("EMIStartDate", tvDate.getText().toString());
            jsonObject.put("EMIEndDate", tvDate.getText().toString());
            jsonObject.put("City", etCity.getText().toString());
            jsonObject.put("SetScheduleLock", false);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);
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
            Call<DataForLogin> userCall = mService.editEMI(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing())
                        pd.dismiss();
                    if (response.isSuccessful()) {
                        // The reply is dispatched as "addEMI", so a successful edit follows the
                        // same path as an add: it opens the signature screen and shows the
                        // server's message.
                        getResponse(response.body(), "addEMI");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {

                    if (pd.isShowing())
                        pd.dismiss();
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for any existing EMI of the given customer, sending the customer id as "Id" together
     * with the retailer id. It is called only after the finance types have loaded, so the spinner
     * list is ready when the emiDetail branch selects the stored type.
     */
    public void getEMIDetail(String customerId) {
        String iv = CryptLib.generateRandomIV(16);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("Id", customerId);
            jsonObject.put("RetailerId", sharedPreferenceClass.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (ConnectionDetector.isConnectingToInternet(this)) {
            SOService mService = AppController.getInstance().getRetrofitServices();

            Map<String, String> login = new HashMap<String, String>();
            login.put("Iv", iv);
            login.put("Text", encryptedData);

            pd.show();
            Call<DataForLogin> userCall = mService.getEMIDetail(login);
            userCall.enqueue(new Callback<DataForLogin>() {
                @Override
                public void onResponse(Call<DataForLogin> call, Response<DataForLogin> response) {
                    if (pd.isShowing())
                        pd.dismiss();
                    if (response.isSuccessful()) {
                        getResponse(response.body(), "emiDetail");
                    }
                }

                @Override
                public void onFailure(Call<DataForLogin> call, Throwable t) {

                    if (pd.isShowing())
                        pd.dismiss();
                    Log.i("Service Fail reason", t.toString());
                }
            });
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Routes each decoded reply by its service name, compared without regard to case. Status "1"
     * means success and status "0" means the server returned a message. Any other status string
     * falls through both checks and does nothing.
     */
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("addEMI")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                String iv1 = dataForLogin.getIv();

                try {
                    // The signature screen opens only if decryption raises neither checked
                    // exception, because startActivity sits in the same try block. The server's
                    // message is shown as a toast in every status-"1" case.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data,  CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16),iv1);
                    JsonParser parser = new JsonParser();
                    startActivity(new Intent(this, SignatureActivity.class).putExtra("customerId", customerId));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Toast.makeText(this, dataForLogin.getMessage(), Toast.LENGTH_LONG).show();
            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, dataForLogin.getMessage(), Toast.LENGTH_LONG).show();

            }
        } else if (service.equalsIgnoreCase("getFinanceType")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                String iv1 = dataForLogin.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data,  CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv1);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                // The decrypted text must be a JSON array of strings; each element becomes one
                // spinner label in server order.
                JsonElement mJson = parser.parse(decryptedData);
                // A new list replaces the old one, so a repeated reply never duplicates labels.
                financeTye = new ArrayList<>();
                try {
                    JSONArray jsonObject = null;
                    jsonObject = new JSONArray(mJson.toString());
                    for (int i = 0; i < jsonObject.length(); i++) {
                        financeTye.add(jsonObject.getString(i));
                    }

                    // Overrides only the collapsed view, giving it black 14sp text; the drop-down
                    // rows keep the platform's dropdown layout.
                    ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, financeTye) {
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            View v = super.getView(position, convertView, parent);
                            TextView tv = (TextView) v;
                            tv.setTextColor(getResources().getColor(R.color.black_text));
                            tv.setTextSize(14);

                            return v;
                        }
                    };
                    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerFinanceType.setAdapter(mAdapter);
                    // Starts the detail request only after the adapter is set, so the emiDetail
                    // branch can match the stored finance type against a filled list.
                    getEMIDetail(customerId);
                } catch (JSONException e) {
                    // A reply that is not a valid JSON array ends in a RuntimeException rather
                    // than a toast.
                    throw new RuntimeException(e);
                }

            } else if (status.equalsIgnoreCase("0")) {
                Toast.makeText(this, dataForLogin.getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (service.equalsIgnoreCase("emiDetail")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            String status = dataForLogin.getStatus();
            if (status.equalsIgnoreCase("1")) {
                String data = dataForLogin.getData();
                String iv1 = dataForLogin.getIv();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data,  CryptLib.SHA256("EMI_KEY_PLACEHOLDER", 16), iv1);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Gson gson = new Gson();

                // Gson maps the decrypted object onto EMIModel, and its getters supply each field
                // below.
                EMIModel emiModel = gson.fromJson(mJson, EMIModel.class);

                btnSubmit.setText("Edit EMI");
                titleToolbar.setText("Edit EMI");
                // Setting editId switches the next submit to editEMI, as onClick checks its
                // length.
                editId = String.valueOf(emiModel.getId());
                // etEmiAmount is first set to the stored total, and is replaced with the
                // per-instalment amount once the rate is set and the interest watcher runs.
                etEmiAmount.setText(String.valueOf(emiModel.getTotalEMIAmount()));
                etCity.setText(emiModel.getCity());
                etBalanceAmouny.setText(String.valueOf(emiModel.getBalanceAmount()));
                // The down payment goes in before the price. Its own watcher fails while the price
                // is still unset, and the price watcher then finds both values and recomputes the
                // balance.
                etenterDownpayment.setText(String.valueOf(emiModel.getDownPayment()));
                etPrice.setText(String.valueOf(emiModel.getProductPrice()));
                etTotalEmi.setText(String.valueOf(emiModel.getTotalEMIAmount()));
                etNumberOfmonth.setText(String.valueOf(emiModel.getNumberOfMonths()));
                // Set last: the price watcher above clears the interest, and with the months in place the
                // interest watcher works out the total and the instalment again.
                etInterestRate.setText(String.valueOf(emiModel.getInterestRate()));
                // addEMI and editEMI send the checked button's label as PaymentDuration. A stored
                // value checks a button only if it equals one of these three strings; any other
                // value leaves the group unchecked.
                if(emiModel.getPaymentDuration().equals("Monthly")){
                    radioGroup.check(rbMonthly.getId());
                }else if(emiModel.getPaymentDuration().equals("15 Days")){
                    radioGroup.check(rbDays.getId());
                }else if(emiModel.getPaymentDuration().equals("Weekly")){
                    radioGroup.check(rbWeek.getId());
                }

                // Selects the first label equal to the stored finance type. With no match, the
                // spinner keeps the adapter's default selection.
                for (int i = 0; i < financeTye.size(); i++) {
                    if (financeTye.get(i).equals(emiModel.getFinanceType())) {
                           spinnerFinanceType.setSelection(i);
                          break;
                    }
                }
            } else if (status.equalsIgnoreCase("0")) {
                // Only this exact message, compared without regard to case, resets the button
                // text. editId stays empty, so submit still adds a new EMI.
                if (dataForLogin.getMessage().equalsIgnoreCase("EMI not found."))
                    btnSubmit.setText("Save EMI");
            }
        }
    }

    /**
     * ACTION_PICK on the external images collection lets the user choose a stored picture. The
     * result comes back under PICK_IMAGE_REQUEST.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
    }

    /**
     * The capture intent carries no output Uri, so the camera returns only a small thumbnail
     * bitmap in the "data" extra. onActivityResult reads that extra.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, CAPTURE_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a user cancel, shows the same toast whatever
        // the request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST && data != null) {
                // Handle the selected image from the gallery
                Uri selectedImageUri = data.getData();
                // Use the selected image URI as needed (e.g., display in ImageView)
                ivImage.setImageURI(selectedImageUri);
            } else if (requestCode == CAPTURE_IMAGE_REQUEST && data != null) {
                // Handle the captured image from the camera
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                // Use the captured image (e.g., display in ImageView)
                ivImage.setImageBitmap(photo);
            }
        } else {
            // Handle the case where the user canceled the image selection or capture
            Toast.makeText(this, "Action canceled or failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request codes tell onActivityResult which intent produced the result: 1 for the gallery
     * pick, 2 for the camera capture.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    private static final int CAPTURE_IMAGE_REQUEST = 2;

    private void showImageChooserDialog() {
        String[] options = {"Gallery", "Camera"};

        new AlertDialog.Builder(this)
                .setTitle("Choose Image Source")
                .setItems(options, (dialog, which) -> {
                    // The which index follows the order of options, so 0 is the gallery and 1 is
                    // the camera.
                    if (which == 0) {
                        // Handle gallery selection
                        openGallery();
                    } else if (which == 1) {
                        // Handle camera selection
                        openCamera();
                    }
                })
                .show();
    }

    /**
     * Builds the single shared dialog that every request shows. It must exist before init runs
     * getFinanceType.
     */
    private void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait.... ");
        pd.setCancelable(false);
    }

    /**
     * Colours the status bar, wires the home icon and sets the title. It is called from onCreate
     * before any reply arrives, so editId is still empty here and the add title is used. The
     * emiDetail reply later changes the title to "Edit EMI".
     */
    private void setToolbar() {

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));

        toolbar = findViewById(R.id.toolbar);
        titleToolbar = toolbar.findViewById(R.id.toolbar_tittle);
        tvShowDetail = toolbar.findViewById(R.id.tvShowDetail);
        ivHome = toolbar.findViewById(R.id.ivHome);

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddEMIActivity.this, DashboardActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the
                // dashboard becomes the only screen and back does not return to this form.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // Makes the show-detail link visible. Tapping it reaches onClick, which opens
        // EMIDetailActivity for the same customer.
        tvShowDetail.setVisibility(View.VISIBLE);

        if (editId.length() == 0)
            titleToolbar.setText(getResources().getText(R.string.add_emi));
        else
            titleToolbar.setText(getResources().getText(R.string.emi_edit));

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);

            // The tint is applied after setHomeAsUpIndicator, so it colours the back drawable that
            // was just set.
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's up arrow only finishes this activity, returning to whatever screen
            // started it, unlike the home icon, which clears the task.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Submit runs validation() and then chooses between add and edit by whether editId is empty.
     * Skip goes straight to the signature screen with the customer id and saves nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelectPhoto:
                showImageChooserDialog();
                break;
            case R.id.btnSkip:
                startActivity(new Intent(AddEMIActivity.this, SignatureActivity.class).putExtra("customerId", customerId));

                break;
            case R.id.btnSubmit:
                if (validation()) {
                    if (editId.length() == 0) {
                        addEMI();
                    } else {
                        editEMI();
                    }
                }
                break;
            case R.id.tvShowDetail:
                startActivity(new Intent(AddEMIActivity.this, EMIDetailActivity.class).putExtra("customerId", customerId));

                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in form order and reports only the first empty one, returning false at
     * once. It tests emptiness only; non-numeric text can still pass. The spinner check fails
     * while the finance type list has not loaded or is empty.
     */
    private boolean validation() {
        if (etPrice.getText().toString().length() == 0) {
            Toast.makeText(this, "Product Price required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etenterDownpayment.getText().toString().length() == 0) {
            Toast.makeText(this, "Down payment required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etBalanceAmouny.getText().toString().length() == 0) {
            Toast.makeText(this, "Balance Amount required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etNumberOfmonth.getText().toString().length() == 0) {
            Toast.makeText(this, "No. of month required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etInterestRate.getText().toString().length() == 0) {
            Toast.makeText(this, "Interest rate required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etTotalEmi.getText().toString().length() == 0) {
            Toast.makeText(this, "Total EMI required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etEmiAmount.getText().toString().length() == 0) {
            Toast.makeText(this, "Monthly EMI required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etCity.getText().toString().length() == 0) {
            Toast.makeText(this, "City required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinnerFinanceType.getSelectedItem() == null) {
            Toast.makeText(this, "Finance type required", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radioGroup.getCheckedRadioButtonId() == -1) {
            Toast.makeText(this, "Time Duration required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Finds the form views and sets up the date picker. It then registers the click listeners and
     * starts the finance type request, which in turn leads to the detail request.
     */
    private void init() {
        btnSkip = findViewById(R.id.btnSkip);
        rbMonthly = findViewById(R.id.rbMonthly);
        rbWeek = findViewById(R.id.rbWeek);
        rbDays = findViewById(R.id.rbDays);
        spinnerFinanceType = findViewById(R.id.spinnerFinanceType);
        btnSubmit = findViewById(R.id.btnSubmit);
        ivImage = findViewById(R.id.ivImage);
        radioGroup = findViewById(R.id.radioGroup);
        etCity = findViewById(R.id.etCity);
        etEmiAmount = findViewById(R.id.etEmiAmount);
        etTotalEmi = findViewById(R.id.etTotalEmi);
        etInterestRate = findViewById(R.id.etInterestRate);
        etNumberOfmonth = findViewById(R.id.etNumberOfmonth);
        etBalanceAmouny = findViewById(R.id.etBalanceAmouny);
        etenterDownpayment = findViewById(R.id.etenterDownpayment);
        etPrice = findViewById(R.id.tvProductType);
        tvDate = findViewById(R.id.tvDate);
        // etPrice ends up bound to R.id.etPrice, and calculateEMI attaches the price watcher to
        // that view.
        etPrice = findViewById(R.id.etPrice);

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get the current date
                final Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date each time, not on the date already shown in
                // tvDate.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // Create a new DatePickerDialog instance
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddEMIActivity.this,
                        (view1, year1, monthOfYear, dayOfMonth) -> {
                            // Handle the selected date
                            String date = year1 + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                            // Calendar months start at 0, so the month is shifted by one, and no
                            // field is zero-padded. For example, month index 2 and day 5 become
                            // "-3-5" after the year. The text is sent unchanged as the EMI dates.
                            tvDate.setText(date);
                        },
                        year, month, day);

                // Show the DatePickerDialog
                datePickerDialog.show();

            }
        });


        listener();
        if (!sharedPreferenceClass.getUserId().isEmpty() && getIntent().getExtras() != null) {
            customerId = getIntent().getExtras().getString("customerId");
        }

        // Runs last, after every view is found, because the reply fills the spinner and then the
        // form fields.
        getFinanceType();
    }

    /**
     * Registers this activity for three views; tvShowDetail comes from the toolbar lookup in
     * setToolbar.
     */
    private void listener() {
        btnSubmit.setOnClickListener(this);
        tvShowDetail.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
    }
}
