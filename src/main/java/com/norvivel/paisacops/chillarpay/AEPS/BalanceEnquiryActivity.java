/*
 * Runs fingerprint-based Aadhaar banking steps for a logged-in agent: on start it loads the bank
 * list, checks the daily login status and asks for the device location. A button sets the static
 * Baldata selector and shows a progress dialog, and safetyNet starts the RD service INFO request.
 * onActivityResult turns a good INFO result into a CAPTURE request, then passes the captured PID
 * block to the matching builder. Each builder encrypts a JSON payload with a fresh IV and hands it
 * to CommonAsyncTask; replies come back through getResponse, keyed by service name. The shared
 * state is uid, token, bankId, latitude and longitude, and the first two must be loaded before any
 * request is built.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.MiniAdapter;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.AEPSBankModel;
import com.norvivel.paisacops.chillarpay.model.BalanceModel;
import com.norvivel.paisacops.chillarpay.model.BankAvailiableOption;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.Statement;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceEnquiryActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener
{
    /**
     * Set to this activity in onCreate and used for toasts, intents and every CommonAsyncTask, so
     * getResponse is called back on this same instance.
     */
    private Context context;
    private String circleid = "";
    /**
     * Display name of the bank picked in the dialog, written by the adapter's row click.
     */
    public String fullName = "";
    ImageView  float_back;
    private String encryptedData;
    private String decryptedData;
    private String message;
    /**
     * Bank list parsed from the "banklist" reply. It stays null until that reply arrives, and
     * until then openBankDialog returns without showing anything.
     */
    private List<AEPSBankModel> yourArray;
    /**
     * Bank picker currently open. The adapter's row click dismisses this field, so openBankDialog
     * assigns it before showing.
     */
    public Dialog dialog;
    /**
     * IIN of the chosen bank as a string, sent as "Bankid". It stays null until a row in the
     * picker is clicked.
     */
    public String bankId;
    /**
     * Progress dialog for the fingerprint flow. A new one is created each time a flow starts, and
     * onActivityResult shows it and then dismisses it.
     */
    public ProgressDialog pd;
    EditText etAdhar,etMobile,etBankDetail;
    AppCompatButton btn_aadhar_pay,btn_mini,btn_withdraw;
    /**
     * User id and token from the stored login JSON. Every payload built here carries both.
     */
    private int uid;
    private String token;
    RecyclerView recylerViewMini;
     ImageView ivDropDown;
     private MiniAdapter adapter;

     TextView noDataFOund;
     /**
      * Aadhaar and mobile text, read again from the fields just before each request is built.
      */
     String adhar,mobile;
     TextView bank_list,noData,balance;
     TextView btn_pay,tvBalance;
     String imag;
     boolean stv;
     LinearLayout lay_balance;
    /**
     * Launch extras, forwarded unchanged to the Aadhaar pay and cash withdraw screens.
     */
    private String optId,name;
    /**
     * Request code for the CAPTURE result. It differs from DEVICE_INFO, so onActivityResult can
     * tell the two RD replies apart.
     */
    public static int AUTHENTICATION_REQUEST = 5;
    /**
     * Holds "mini", "bal" or "log" to choose which request a captured fingerprint feeds. Being
     * static, it is shared by all instances of this activity in the process.
     */
    public static String Baldata = null;
     private List<BankAvailiableOption> bankAvailiableOptionList;
     /**
      * Request code for the RD service INFO result.
      */
     public static int DEVICE_INFO = 4;
    private static final String TAG = "SafetyNetHelperSAMPLE";
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Request code that links requestPermissions to onRequestPermissionsResult.
     */
    int PERMISSION_ID=44;
    FusedLocationProviderClient mFusedLocationClient;
    /**
     * Coordinates as decimal strings. They stay null until a location fix arrives, which happens
     * asynchronously after onCreate.
     */
    String latitude,longitude;
    /**
     * Set true on a status "1" login reply and false on "0".
     */
    boolean login=false;
    /**
     * Role id from the stored login JSON. onBackPressed uses the value 10 to skip its redirect.
     */
    int role;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_enquiry);
        context = this;
        Window window = this.getWindow();
        // Clearing the translucent flag and enabling system bar backgrounds lets the
        // setStatusBarColor call below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        etAdhar=findViewById(R.id.et_aadhar);
        etMobile=findViewById(R.id.et_mobile);
        etBankDetail=findViewById(R.id.etBankDetail);
        ivDropDown=findViewById(R.id.ivDropDown);
        tvBalance=findViewById(R.id.tvBalance);
        noDataFOund=findViewById(R.id.noDataFOund);
        btn_pay=findViewById(R.id.btn_pay);
        btn_mini=findViewById(R.id.btn_mini);
        btn_aadhar_pay=findViewById(R.id.btn_aadhar_pay);
        btn_withdraw=findViewById(R.id.btn_withdraw);
        recylerViewMini=findViewById(R.id.recylerViewMini);
        noData=findViewById(R.id.noData);
        lay_balance=findViewById(R.id.lay_balance);

        float_back=findViewById(R.id.float_back);
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        etBankDetail.setOnClickListener(this);
        ivDropDown.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_mini.setOnClickListener(this);
        btn_aadhar_pay.setOnClickListener(this);
        btn_withdraw.setOnClickListener(this);
        float_back.setOnClickListener(this);
        // Order matters here: getUserData loads uid and token, which banklist then puts into its
        // payload. getUserData also starts the daily login check.
        getIntentData();
        getUserData();
        bankAvailiableOptionList=new ArrayList<>();
        banklist();


        // These reads happen before the user has typed anything, so the values are normally empty;
        // each request path reads the fields again.
        adhar=etAdhar.getText().toString();

        mobile=etMobile.getText().toString();
        // The client must exist before getLastLocation, which uses it straight away.
        mFusedLocationClient = LocationServices
                .getFusedLocationProviderClient(this);

        getLastLocation();
    }


    /**
     * Copies the launch extras into fields. Any missing string extra stays null, and IsSTV
     * defaults to false.
     */
    private void getIntentData() {
        final Intent intent = getIntent();
        if (intent != null) {
            optId = intent.getStringExtra("optId");
            name = intent.getStringExtra("name");
            imag = intent.getStringExtra("operatorImage");
            stv = intent.getBooleanExtra("IsSTV", false);

        }
    }
    /**
     * Parses the stored login JSON only when the "user_json" preference is non-empty. Otherwise
     * uid stays 0, token stays null and no login status check is sent.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption userData = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = userData.getUserId();
            token = userData.getToken();
            role = userData.getRoleId();
            checkLoginStatus();

        }
    }
    /**
     * Dispatches clicks by view id. The mini statement and balance buttons start the fingerprint
     * flow, and the other buttons open screens or the bank picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Passes the current field text as typed, with no validation, to the Aadhaar pay
            // screen.
            case R.id.btn_aadhar_pay:
                context.startActivity(new Intent(context, AdharPayActivity.class).putExtra("adhar", etAdhar.getText().toString()).
                        putExtra("mobile", etMobile.getText().toString()).
                        putExtra("optId", optId).
                        putExtra("name", name).
                        putExtra("IsSTV", false).
                        putExtra("operatorImage", imag)
                );

              break;

            // Starts the fingerprint flow at once. The Aadhaar and mobile text is read from the
            // fields when the request is built after capture.
            case R.id.btn_mini:
                pd = new ProgressDialog(this);
                pd.setTitle("Loading!");
                pd.setMessage("Please wait ... ");
                pd.setCancelable(false);
                pd.show();
                // Baldata must be set before safetyNet, because the capture result reads it to
                // choose the request.
                Baldata = "mini";
                safetyNet("mini");


                break;

            case R.id.btn_pay:
                // Refreshes the snapshot before validation so the later request uses what is on
                // screen now.
                adhar=etAdhar.getText().toString();

                mobile=etMobile.getText().toString();
                if (isValid()) {
                    // The two bounds together accept only exactly 10 characters. For example, 9 or
                    // 11 digits fall through to the toast.
                    if (etMobile != null && etMobile.length() >= 10 && etMobile.length()<=10) {
                        pd = new ProgressDialog(this);
                        pd.setTitle("Loading!");
                        pd.setMessage("Please wait ... ");
                        pd.setCancelable(false);
                        pd.show();
                        Baldata = "bal";
                        safetyNet("bal");

                    } else {
                        Toast.makeText(context, "Please enter 10 digit Mobile No", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_withdraw:
                context.startActivity(new Intent(context, CashWithdrawActivity.class).putExtra("optId", optId).
                        putExtra("adhar",etAdhar.getText().toString()).
                        putExtra("mobile",etMobile.getText().toString()).
                        putExtra("name",name));

                break;

            // The text field and the arrow both open the same picker, and it shows nothing until
            // the bank list has loaded.
            case R.id.etBankDetail:
                openBankDialog(yourArray);
                break;
            case R.id.ivDropDown:
                openBankDialog(yourArray);
                break;

            case R.id.float_back:
                finish();
                break;

            // These four ids open the store page of an RD service app, two ids for each of the two
            // apps.
            case R.id.mantra:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                break;
            case R.id.morp:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                break;

            case R.id.txtmorpho:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                break;

            case R.id.txt_mantra:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                break;

        }
    }

    /**
     * Checks the mobile number and a non-empty Aadhaar field first, and checks the bank only when
     * both pass. Only a missing bank shows a toast from this method.
     */
    private boolean isValid() {
        if (!Validations.isValidMobile(etMobile) || !Validations.isFieldNotEmpty(etAdhar)) {
            return false;
        } else {
            if (!Validations.isBank(etBankDetail)) {
                Toast.makeText(context, "Bank", Toast.LENGTH_SHORT).show();
                return false;
            } else
                return true;
        }
    }
    /**
     * Receives the one fresh fix asked for by requestNewLocationData and stores it in the same
     * string fields as the last-known path.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            Location mLastLocation = locationResult.getLastLocation();
            // Values from this callback are stored as bare numbers, the same as on the
            // last-known-location path.
            latitude=("" + mLastLocation.getLatitude());
            longitude=("" + mLastLocation.getLongitude());
        }

    };
    /**
     * Three gates in turn. Without both permissions it asks for them; with location off it opens
     * the system settings; otherwise it reads the last known fix. If there is none, it asks for
     * one fresh update, so coordinates may still be null when a payload is built.
     */
    private void getLastLocation() {
        if (checkPermissions()) {
            if (isLocationEnabled()) {

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    return;
                }
                // The last known fix is delivered later on the completion listener, not returned
                // here.
                mFusedLocationClient.getLastLocation().addOnCompleteListener(
                        new OnCompleteListener<Location>() {
                            @Override
                            public void onComplete(Task<Location> task) {
                                Location location = task.getResult();
                                // A null fix falls back to requesting a new one through
                                // mLocationCallback.
                                if (location == null) {
                                    requestNewLocationData();
                                } else {
                                    latitude = (""+ location.getLatitude());
                                    longitude = (""+location.getLongitude());
                                }
                            }
                        }
                );
            } else {
                Toast.makeText(this, "Please turn on your location...", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Asks for one high-accuracy update. The intervals are in milliseconds, so 5 and 0 ask for a
     * fix as soon as possible, and setNumUpdates(1) stops updates after the first.
     */
    public void requestNewLocationData(){
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority( LocationRequest.PRIORITY_HIGH_ACCURACY );
        mLocationRequest.setInterval(5);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setNumUpdates(1);

        mFusedLocationClient = LocationServices
                .getFusedLocationProviderClient(this);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Looper.myLooper() delivers the callback on the calling thread, which is the main thread
        // when called from the completion listener.
        mFusedLocationClient.requestLocationUpdates(
                mLocationRequest, mLocationCallback,
                Looper.myLooper()
        );
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean checkPermissions(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * Asks for both location permissions at once. The answer arrives in onRequestPermissionsResult
     * under PERMISSION_ID.
     */
    private void requestPermissions(){
        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                PERMISSION_ID
        );
    }
    /**
     * Either the GPS or the network provider being on counts as location enabled.
     */
    private boolean isLocationEnabled(){
        LocationManager locationManager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );
        return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) || locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER );
    }

    /**
     * Retries the location read after the permission dialog closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == PERMISSION_ID ){
            // Only the first result, coarse location, is checked here. getLastLocation then checks
            // both permissions again itself.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                getLastLocation();
            }
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // This also runs right after onCreate, so on a fresh start the location is requested twice
        // when permission is already held and location is on.
        if(checkPermissions() && isLocationEnabled()){
            getLastLocation();
        }
    }

    /**
     * Builds a new picker dialog on each call, with a fresh adapter over the full bank list and a
     * search box that filters it. A null list, meaning the bank list has not loaded, returns
     * without showing anything.
     */
    private void openBankDialog(final List<AEPSBankModel> bankModels) {
        if (bankModels == null) {
            return;
        }
        dialog = new Dialog(context, R.style.Theme_ChillerPayApp);
        dialog.setContentView(R.layout.operator_fragment);
        final RecyclerView rvCircle = dialog.findViewById(R.id.recycler_view);
        RecyclerViewAdapterForCrcle recyclerViewAdapterCircle = new RecyclerViewAdapterForCrcle(context, bankModels);
        // A one-column grid gives a plain vertical list.
        rvCircle.setLayoutManager(new GridLayoutManager(context, 1));
        rvCircle.setItemAnimator(new DefaultItemAnimator());
        rvCircle.setAdapter(recyclerViewAdapterCircle);
        recyclerViewAdapterCircle.notifyDataSetChanged();

        EditText searchbox = dialog.findViewById(R.id.searchbox);
        searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-runs the filter over the full list. The result replaces what
                // the adapter shows in publishResults.
                recyclerViewAdapterCircle.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        recyclerViewAdapterCircle.notifyDataSetChanged();
        dialog.show();
    }
    /**
     * Sends UserId and Token, encrypted, to fetch the bank list; the reply comes back to
     * getResponse as "banklist". If encryption throws, encryptedData keeps its earlier value,
     * which is null on the first call, and that value is still sent.
     */
    private void banklist()
    {
        // A new 16-character IV is made for each request and sent alongside the ciphertext so the
        // reply side can decrypt it.
        String randomString = CryptLib.generateRandomIV(16);
        JSONObject dataObj1 = new JSONObject();
        try {
            dataObj1.put("UserId", uid);
            dataObj1.put("Token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Every request and reply in this activity uses the same key derived through
            // CryptLib.SHA256.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(dataObj1), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), randomString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getBankList(randomString, encryptedData);

    }

    private void getBankList(String randomString, String encryptedData) {
        // The service name passed here is the key getResponse matches against.
        new CommonAsyncTask(context).getListBank(randomString, encryptedData, "banklist");

    }

//Finger Print

    public void safetyNet(String login) {
        // The RD service is reached in two steps. This INFO request checks the device first, and
        // the CAPTURE request is sent only from its result. If no app handles the INFO action,
        // starting it throws, the progress dialog is dismissed and the toast is shown.
        try {
            Intent intent1 = new Intent();
            intent1.setAction("in.gov.uidai.rdservice.fp.INFO");
            // The RD service answers in onActivityResult with requestCode DEVICE_INFO.
            startActivityForResult(intent1, DEVICE_INFO);

        }
        catch (Exception e)
        {
            pd.dismiss();
            Toast.makeText(this, "Device not compatible", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows msg in a dialog that cannot be cancelled, whose button dismisses it and finishes the
     * activity.
     */
    public void openPopup(String msg) {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        final AlertDialog create = alertbox.create();
        View view = LayoutInflater.from(this).inflate(
                R.layout.fail_dialog, null);
        create.setView(view);
        TextView tvstatus = view.findViewById(R.id.rechargestatus);
        TextView login = view.findViewById(R.id.login);
        tvstatus.setText(msg);
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                create.dismiss();
                finish();
            }

        });
        create.setCancelable(false);


        create.show();
        finish();
    }
//Finger Print Result
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results for both RD requests arrive here. The dialog is shown while the result is handled
    // and dismissed at the end of the method on every path.
    super.onActivityResult(requestCode, resultCode, data);
    // This runs for both request codes. Every path that calls safetyNet creates pd first: the mini
    // and balance buttons, and a login-status reply of "0". After recreation pd is built here.
    if (pd == null) {
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
    }
    pd.show();
    if (requestCode == DEVICE_INFO) {

        if (resultCode == RESULT_OK) {

            Bundle extras = data.getExtras();

            if (extras != null) {
                // Empty-string defaults keep the isEmpty checks below from meeting null when an
                // extra is missing.
                String DeviceInfo = extras.getString("DEVICE_INFO", "");

                String RDService = extras.getString("RD_SERVICE_INFO", "");
                String DNC = extras.getString("DNC", "");
                String DNR = extras.getString("DNR", "");

                Log.d("msg", DeviceInfo);
                // Capture starts only when both the DNC and DNR extras are empty. If either is
                // set, the dialog is dismissed and the flow ends silently. It also ends silently
                // when the result is not OK or has no extras, and pd is then dismissed at the end
                // of this method.
                if (DNC.isEmpty() && DNR.isEmpty()) {
                    pd.dismiss();

                    // When the device info contains the marker string checked here, capture is
                    // pinned to one RD service package with a 20000 ms timeout. Otherwise the
                    // system resolves whichever app handles the CAPTURE action.
                    if (DeviceInfo.toString().contains("Morpho.SmartChip")) {
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent.setPackage("com.scl.rdservice");
                        intent.putExtra("PID_OPTIONS", "<PidOptions><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\"    format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" posh=\"LEFT_INDEX\" env=\"\" wadh=\"\" /> <Demo></Demo> </PidOptions>");
                        startActivityForResult(intent, AUTHENTICATION_REQUEST);
                    } else {
                        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        // Same single-finger capture with a 10000 ms timeout and env "P".
                        intent.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\"><Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"LEFT_INDEX\" timeout=\"10000\"/></PidOptions>");
                        startActivityForResult(intent, AUTHENTICATION_REQUEST);
                    }
                } else {
                    pd.dismiss();
                }

            }
        }


    }
    // The capture result. Its PID block is handed to the builder chosen by Baldata.
    if (requestCode == AUTHENTICATION_REQUEST) {
        pd.show();
        if (resultCode == RESULT_OK) {

            pd.dismiss();
            Bundle extras = data.getExtras();

            if (extras != null) {
                // PID_DATA is the captured fingerprint block, sent as "biomatricdata" in each
                // payload.
                final String PidData = extras.getString("PID_DATA");

                // Baldata is compared case-insensitively. A null or any other value matches no
                // branch, and nothing is sent.
                if ("mini".equalsIgnoreCase(Baldata)) {

                    miniStatement(adhar,mobile,PidData);
                }
                else if ("bal".equalsIgnoreCase(Baldata)) {

                    balanceEnquiry(adhar,mobile,PidData);

                }else if ("log".equalsIgnoreCase(Baldata)) {

                    loginwithfing(PidData);

                }


            }
        }

    }
    // Dismissing here does not wait for the network: each builder only queues a request, and its
    // reply arrives later through getResponse.
    pd.dismiss();

}


    //Fetch Balance
    private void balanceEnquiry(String adharNo, String mobileNo, String pidData) {

        // Builds the balance enquiry payload from the captured PID block and the current form
        // state, encrypts it and sends it.
        String randomString = CryptLib.generateRandomIV(16);
        JSONObject dataObj1 = new JSONObject();
        try {

            // The fields are read again at send time, so any edits made while the fingerprint was
            // being captured are what gets sent.
            adhar=etAdhar.getText().toString();
            mobile=etMobile.getText().toString();

            dataObj1.put("UserId", uid);
            dataObj1.put("Token", token);
            // bankId is whatever the picker last set.
            dataObj1.put("Bankid", bankId);
            dataObj1.put("Aadhar", adhar);
            dataObj1.put("Mobile", mobile);
            dataObj1.put("biomatricdata", pidData);
            // org.json removes a key when put is given null, so with no location fix yet the
            // latitude and longitude keys are simply absent.
            dataObj1.put("latitude", latitude);
            dataObj1.put("longitude", longitude);




        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(dataObj1), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), randomString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getBalanceEnquiry(randomString, encryptedData);

    }

    private void getBalanceEnquiry(String randomString, String encryptedData) {
        // The service name carries a trailing space. getResponse trims it before comparing, so the
        // reply still reaches the "balanceEnquiry" branch.
        new CommonAsyncTask(context).BalanceEnquiry(randomString, encryptedData, "balanceEnquiry ");

    }
 //Login Status

    private void checkLoginStatus() {
        // Asks the server about the daily login with type DAILY_LOGIN. A status "0" reply starts
        // the fingerprint login flow.
        String randomString = CryptLib.generateRandomIV(16);
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("UserId", uid);
            dataObj.put("Token", token);
            dataObj.put("type", "DAILY_LOGIN");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(dataObj), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), randomString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getlogin(randomString, encryptedData);

    }

    private void getlogin(String randomString, String encryptedData) {
        // The reply comes back as "login". This runs from onCreate, so the fingerprint prompt can
        // appear before the user taps anything.
        new CommonAsyncTask(context).AEPSLoginStatus(randomString, encryptedData, "login");

    }

    //Login With Finger Print
    private void loginwithfing(String pidData) {
        // Sends the captured PID block with the user and location to log in by fingerprint.
        String randomString = CryptLib.generateRandomIV(16);
        JSONObject dataObj2 = new JSONObject();
        try {

            dataObj2.put("UserId", uid);
            dataObj2.put("Token", token);
            dataObj2.put("biomatricdata", pidData);
            dataObj2.put("latitude", latitude);
            dataObj2.put("longitude", longitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(dataObj2), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), randomString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getloginwithfing(randomString, encryptedData);

    }

    private void getloginwithfing(String randomString, String encryptedData) {
        // The reply comes back as "loginwith"; a status "0" there closes this activity.
        new CommonAsyncTask(context).AEPSLogin(randomString, encryptedData, "loginwith");

    }

    ///Mini Statement

    private void miniStatement(String adharNo, String mobileNo, String pidData) {

        // Same payload fields as the balance enquiry; only the service called and the reply
        // handling differ.
        String randomString = CryptLib.generateRandomIV(16);
        JSONObject dataObj1 = new JSONObject();
        try {

            adhar=etAdhar.getText().toString();
            mobile=etMobile.getText().toString();

            dataObj1.put("UserId", uid);
            dataObj1.put("Token", token);
            dataObj1.put("Bankid", bankId);
            dataObj1.put("Aadhar", adhar);
            dataObj1.put("Mobile", mobile);
            dataObj1.put("biomatricdata", pidData);
            dataObj1.put("latitude", latitude);
            dataObj1.put("longitude", longitude);




        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(dataObj1), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), randomString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getMiniStatement(randomString, encryptedData);

    }

    private void getMiniStatement(String randomString, String encryptedData) {
        // The reply comes back as "miniStatement".
        new CommonAsyncTask(context).MiniStatement(randomString, encryptedData, "miniStatement");

    }



    /**
     * Routes each reply by its trimmed service name, compared case-insensitively. Each branch
     * casts to DataForLogin and acts only on status "1" or "0"; any other status changes nothing.
     */
    @Override
    public void getResponse(Object object, String serviceName) {
        if (serviceName.trim().equalsIgnoreCase("banklist")) {

            DataForLogin response = (DataForLogin) object;
            if (response.getStatus().equalsIgnoreCase("1")) {
                try {
                    // Decrypts with the shared derived key and the IV carried in the reply itself.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(response.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), response.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final Gson gson = new Gson();
                JsonElement je = new JsonParser().parse(decryptedData);
                // The decrypted text is a JSON array of banks, which replaces the list the picker
                // will show.
                yourArray = gson.fromJson(je, new TypeToken<List<AEPSBankModel>>() {
                }.getType());
                bankAvailiableOptionList =new ArrayList<>();
                Log.i("BankListSize",""+yourArray.size());

            } else if (response.getStatus().equalsIgnoreCase("0")) {
                message = response.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }else if (serviceName.trim().equalsIgnoreCase("login")) {

            DataForLogin response = (DataForLogin) object;
            // Status "1" only records that the login is in place; no fingerprint is asked for.
            if (response.getStatus().equalsIgnoreCase("1")) {

                String data=response.getData();
                String iv=response.getIv();

                login=true;
            }else if (response.getStatus().equalsIgnoreCase("0")) {
                // Status "0" starts the fingerprint login: a new progress dialog, the "log"
                // selector, then the RD INFO request.
                login=false;
                pd = new ProgressDialog(this);
                pd.setTitle("Loading!");
                pd.setMessage("Please wait ... ");
                pd.setCancelable(false);
                pd.show();
                Baldata = "log";
                safetyNet("log");
            }

        }else if (serviceName.trim().equalsIgnoreCase("loginwith")) {

            DataForLogin response = (DataForLogin) object;
            if (response.getStatus().equalsIgnoreCase("1")) {

                String data=response.getData();
                String iv=response.getIv();
                login=true;
                Log.i("CheckFingure","checkwith fingyre");
                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }else if (response.getStatus().equalsIgnoreCase("0")) {

                Toast.makeText(context, response.getMessage(), Toast.LENGTH_SHORT).show();
                login=false;
               // A failed fingerprint login shows the server message and then closes the activity.
               finish();
            }

        }else if (serviceName.trim().equalsIgnoreCase("balanceEnquiry")) {

            DataForLogin response = (DataForLogin) object;
            if (response.getStatus().equalsIgnoreCase("1")) {
                message = response.getMessage();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(response.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), response.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonElement je = new JsonParser().parse(decryptedData);
                // The decrypted object's balance is shown in the balance view and in a toast.
                BalanceModel bankModel = gson.fromJson(je, BalanceModel.class);
                tvBalance.setText(bankModel.getBalance());
                Toast.makeText(context, bankModel.getBalance(), Toast.LENGTH_SHORT).show();
            } else if (response.getStatus().equalsIgnoreCase("0")) {
                message = response.getMessage();
                // The last customer's balance no longer stands beside this refusal.
                tvBalance.setText("");
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        }  else if (serviceName.trim().equalsIgnoreCase("miniStatement")) {

            DataForLogin response = (DataForLogin) object;
            if (response.getStatus().equalsIgnoreCase("1")) {
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(response.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), response.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonElement je = new JsonParser().parse(decryptedData);

                try{
                    JSONObject jsonObject=new JSONObject(decryptedData);
                    Log.d("Json",jsonObject.toString());
                    // The statement sits under the "Statement" key and is re-serialized before
                    // Gson parses it. If that key is missing, the JSONException is caught and the
                    // views stay as they were.
                    Statement model = gson.fromJson(new JSONObject(String.valueOf(jsonObject.getJSONObject("Statement"))).toString(), Statement.class);


                    // An empty statement shows the no-data view in place of the last customer's
                    // statement. Otherwise a new adapter replaces the previous one each time.
                    if(model.getMiniStatement().isEmpty())
                    {
                        noData.setVisibility(View.VISIBLE);
                        lay_balance.setVisibility(View.GONE);
                    }
                    else {
                        lay_balance.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);


                        recylerViewMini.setLayoutManager(new GridLayoutManager(this, 1));
                        recylerViewMini.setItemAnimator(new DefaultItemAnimator());
                        adapter= new MiniAdapter(model.getMiniStatement(), context);
                        recylerViewMini.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (response.getStatus().equalsIgnoreCase("0")) {
                message = response.getMessage();
                // A refused statement hides the statement layout and shows the server message.
                lay_balance.setVisibility(View.GONE);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

        }
    }

    ArrayList<Statement.MiniStatement> yourArrayNew = new ArrayList<>();

    /**
     * Adapter for the bank picker. albumList holds the full list and filteredList holds the rows
     * shown. Both start as the same list, and filtering replaces only filteredList.
     */
    public class RecyclerViewAdapterForCrcle extends RecyclerView.Adapter<RecyclerViewAdapterForCrcle.ViewHolder> implements Filterable {

        private Context mContext;
        public List<AEPSBankModel> albumList;
        List<AEPSBankModel> filteredList;
        private AEPSBankModel album;

        /**
         * Private constructor; openBankDialog creates one adapter per dialog.
         */
        private RecyclerViewAdapterForCrcle(Context mContext, List<AEPSBankModel> albumList) {
            this.mContext = mContext;
            this.albumList = albumList;
            this.filteredList = albumList;
        }

        /**
         * Each row is inflated from layout_cicle.
         */
        @Override
        public RecyclerViewAdapterForCrcle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_cicle, parent, false);
            return new RecyclerViewAdapterForCrcle.ViewHolder(itemView);
        }

        /**
         * Returns a new Filter on each call. Filtering matches bank names and publishes the
         * matching list back into filteredList.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    List<AEPSBankModel> result;
                    // Empty search text restores the full list.
                    if (charString.isEmpty()) {
                        result = albumList;
                    } else {
                        ArrayList<AEPSBankModel> filteredlist = new ArrayList<>();
                        for (AEPSBankModel itemClass : albumList) {
                            // Matches anywhere in the name, ignoring case. For example, typing
                            // "state" keeps a bank whose name contains "State".
                            if (itemClass.getName().toLowerCase().contains(charString.toLowerCase()) || itemClass.getName().contains(constraint)) {
                                filteredlist.add(itemClass);
                            }
                        }
                        result = filteredlist;

                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // publishResults runs on the UI thread, so swapping the list and notifying
                    // here updates the rows safely.
                    filteredList = (ArrayList<AEPSBankModel>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Holds the bank name and the row layout that takes the click.
         */
        public class ViewHolder extends RecyclerView.ViewHolder  {
            public TextView title;
            LinearLayout linearLayout;

            private ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                linearLayout = view.findViewById(R.id.ll);


            }

        }

        /**
         * Binds a row from filteredList, so a click always picks from the rows currently visible.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final AEPSBankModel album = filteredList.get(position);

            holder.title.setText(album.getName());
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a bank records its name, turns its IIN into bankId, fills the bank
                    // field and closes the picker through the dialog field.
                    fullName = album.getName();
                    bankId = String.valueOf(album.getIin());
                    etBankDetail.setText(fullName);
                    dialog.dismiss();

                }
            });


        }
        /**
         * Counts filteredList, so the row count follows the search.
         */
        @Override
        public int getItemCount() {
            return filteredList.size();
        }

    }
    /**
     * Default back handling runs first. Role 10 stops there; any other role is then sent to
     * ERechargeNewActivity and this activity is finished.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(role==10)
        {
            return;
        }
        context.startActivity(new Intent(context, ERechargeNewActivity.class));
        finish();
    }
}
