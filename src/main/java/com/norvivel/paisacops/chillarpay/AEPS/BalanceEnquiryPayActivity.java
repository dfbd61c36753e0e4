/*
 * Runs a screen that signs the user in with a fingerprint, then lets them pick a bank and ask for
 * a balance or a mini statement. Each request starts by asking the fingerprint RD service for
 * device info in safetyNet; onActivityResult then launches a capture and, once PID data returns,
 * picks the request to send from the static Baldata. Every request method puts UserId and Token
 * (loaded by getUserData) into a JSON object, encrypts it with a fresh IV and passes it to
 * CommonAsyncTask with a tag. getResponse routes replies by that trimmed tag, decrypts them and
 * updates the views. The inner adapter sets bankId, which the balance and mini statement requests
 * need.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.MiniAdapter;
import com.norvivel.paisacops.chillarpay.KYC.AdharKycPayActivity;
import com.norvivel.paisacops.chillarpay.KYC.CashWithdrawPayActivity;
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
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceEnquiryPayActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    /**
     * Bank list decoded in getResponse under the "banklist" tag; it stays null until that reply
     * arrives, and the bank_list click opens no dialog while it is null.
     */
    private List<AEPSBankModel> yourArray;
    /**
     * Records which request the next fingerprint capture belongs to: "log", "mini" or "bal". It is
     * set just before each safetyNet call and read in onActivityResult once PID data arrives.
     * Being static, it is shared by every instance of this activity.
     */
    public static String Baldata=null;
    TextView txt_bal;
    boolean stv;
    EditText et_aadhar, et_mobile, et_bank;
    AppCompatButton btn_withdraw, btn_mini, btn_pay, btn_aadhar_pay;
    public Dialog dialog;
    private Context context;
    public String bankId;
    public String fullName = "";
    /**
     * Starts false and is set only by login replies, so onCreate always sees false and begins the
     * fingerprint login flow each time the activity is created.
     */
    boolean login = false;
    LinearLayout lay_balance;
    TextView bank_list, txtmorpho;
    RecyclerView recycler_view;
    /**
     * Request code for the RD service INFO call, matched in onActivityResult to decide whether to
     * launch a capture.
     */
    public static int DEVICE_INFO = 4;
    ImageView morp, mantra, mantraL1;
    /**
     * Request code for the fingerprint capture; its result carries the PID_DATA that is put into
     * the outgoing request.
     */
    public static int AUTHENTICATION_REQUEST = 5;
    private List<BankAvailiableOption> bankAvailiableOptionList;
    TextView balance;
    private String message;
    ArrayList<Statement.MiniStatement> yourArrayNew = new ArrayList<>();
    /**
     * Hold the last encrypted request and decrypted reply; each request builder overwrites
     * encryptedData before passing it on.
     */
    private String decryptedData, encryptedData;
    /**
     * Filled from the stored "user_json" preference; if that preference is empty, uid stays 0 and
     * token stays null, and both are still sent.
     */
    private int uid;
    private String token, optId, name;
    String imag;
    TextView txt_mantra;
    String adhar, mobile;
    TextView noData;
    private MiniAdapter adapter;
    /**
     * Progress dialog shared across the request flow; it is replaced before each new request and
     * shown or dismissed in onActivityResult and the failure paths of safetyNet.
     */
    public ProgressDialog pd;
    private static final String TAG = "SafetyNetHelperSAMPLE";
    private static final String API_KEY = "YOUR_API_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_enquiry_pay);

        context = this;
        et_aadhar = findViewById(R.id.et_aadhar);
        et_mobile = findViewById(R.id.et_mobile);
        bank_list = findViewById(R.id.bank_list);
        recycler_view = findViewById(R.id.recycler_view);
        txt_bal = findViewById(R.id.tvBalance);
        balance = findViewById(R.id.balance);
        noData = findViewById(R.id.noData);
        lay_balance = findViewById(R.id.lay_balance);
        btn_withdraw = findViewById(R.id.btn_withdraw);
        btn_mini = findViewById(R.id.btn_mini);
        btn_pay = findViewById(R.id.btn_pay);
        btn_aadhar_pay = findViewById(R.id.btn_aadhar_pay);

        morp = findViewById(R.id.morp);
        mantra = findViewById(R.id.mantra);
        mantraL1 = findViewById(R.id.mantraL1);
        txtmorpho = findViewById(R.id.txtmorpho);
        txt_mantra = findViewById(R.id.txt_mantra);
        txt_mantra.setOnClickListener(this);
        txtmorpho.setOnClickListener(this);
        mantra.setOnClickListener(this);
        mantraL1.setOnClickListener(this);
        morp.setOnClickListener(this);

        btn_mini.setOnClickListener(this);
        btn_aadhar_pay.setOnClickListener(this);
        btn_withdraw.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        bank_list.setOnClickListener(this);

        // Intent extras and stored user data must be read before any request is built, because
        // every request body includes uid and token.
        getIntentData();
        getUserData();

        if(!login){
            pd = new ProgressDialog(this);
            pd.setTitle("Loading!");
            pd.setMessage("Please wait ... ");
            pd.setCancelable(false);
            pd.show();
            // Baldata is set before safetyNet, so the capture result in onActivityResult is routed
            // to login(...).
            Baldata="log";
            safetyNet("log");
        }else{
            Toast.makeText(context, "login", Toast.LENGTH_SHORT).show();
        }

        // The bank list request goes out at once, whatever the login state, so the bank dialog can
        // open once the reply arrives.
        bankAvailiableOptionList = new ArrayList<>();
        banklist();
        // These are the field values at creation time; balanceEnquiry and miniStatement read the
        // fields again before sending.
        adhar = et_aadhar.getText().toString();
        mobile = et_mobile.getText().toString();

        // Logs the value from Utils.getSigningKeyFingerprint together with the package name under
        // TAG.
        Log.d(TAG, "AndroidAPIKEY: " + Utils.getSigningKeyFingerprint(this) + ";" + getPackageName());
    }

    /**
     * Copies operator id, name, image and the IsSTV flag from the launching Intent; they are only
     * passed on to the payment and withdrawal screens, and the IsSTV value read here is not
     * forwarded.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            optId = intent.getStringExtra("optId");
            name = intent.getStringExtra("name");
            imag = intent.getStringExtra("operatorImage");
            stv = intent.getBooleanExtra("IsSTV",false);
        }
    }

    private void getUserData() {
        // Parses the stored login JSON only when the preference is non-empty; otherwise uid and
        // token keep their defaults.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption obj = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = obj.getUserId();
            token = obj.getToken();
        }
    }

    @Override
    public void onClick(View view) {
        // The first five cases open store pages for RD service apps; the last five start other
        // screens or begin a fingerprint request.
        switch (view.getId()) {
            case R.id.morp:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                break;

            case R.id.mantra:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                break;

            case R.id.mantraL1:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.mfs110.rdservice&hl=en")));
                break;

            case R.id.txtmorpho:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                break;

            case R.id.txt_mantra:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                break;

            // Passes the typed mobile and Aadhaar text along without validating them; the target
            // screen receives exactly what is in the fields.
            case R.id.btn_aadhar_pay:
                context.startActivity(new Intent(context, AdharKycPayActivity.class).
                        putExtra("optId", optId).
                        putExtra("mobile", et_mobile.getText().toString()).
                        putExtra("adhar", et_aadhar.getText().toString()).
                        putExtra("name", name).
                        putExtra("IsSTV", false).
                        putExtra("operatorImage", imag));
                break;

            case R.id.btn_withdraw:
                context.startActivity(new Intent(context, CashWithdrawPayActivity.class).
                        putExtra("optId", optId).
                        putExtra("name", name).
                        putExtra("mobile", et_mobile.getText().toString()).
                        putExtra("adhar", et_aadhar.getText().toString()).
                        putExtra("IsSTV", false).
                        putExtra("operatorImage", imag));
                break;

            case R.id.bank_list:

                // A click before the bank list reply arrives does nothing, because yourArray is
                // still null.
                if (yourArray != null) {
                    openBankDialog(yourArray);
                }
                break;

            case R.id.btn_mini:
                // The mini statement needs only a chosen bank; the Aadhaar and mobile fields are
                // not checked here, and isBankChosen shows a toast when no bank is set.
                if (!isBankChosen()) {
                    break;
                }
                pd = new ProgressDialog(this);
                pd.setTitle("Loading!");
                pd.setMessage("Please wait ... ");
                pd.setCancelable(false);
                pd.show();
                Baldata="mini";
                safetyNet("mini");
                break;

            case R.id.btn_pay:
                // The fields are read before validation so onActivityResult has current values if
                // this path goes on to a capture.
                adhar =et_aadhar.getText().toString();
                mobile =et_mobile.getText().toString();
                if (isValid()) {
                    // Accepts exactly 10 characters; for example 9 or 11 digits show the toast and
                    // send no request.
                    if (et_mobile!= null && et_mobile.length() >= 10 && et_mobile.length() <= 10) {
                        pd = new ProgressDialog(this);
                        pd.setTitle("Loading!");
                        pd.setMessage("Please wait ... ");
                        pd.setCancelable(false);
                        pd.show();
                        Baldata="bal";
                        safetyNet("bal");
                    } else {
                        Toast.makeText(context, "Please enter 10 digit Mobile No", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
    }

    /**
     * Runs the checks in order and stops at the first failure, so with no bank chosen only the
     * "select bank" toast appears.
     */
    private boolean isValid() {
        return isBankChosen() && Validations.isValidMobile(et_mobile) && Validations.isValidAdhar(et_aadhar);
    }

    /**
     * bankId is set only when a bank row is tapped in the dialog, so null means no bank has been
     * picked yet.
     */
    private boolean isBankChosen() {
        if (bankId == null) {
            Toast.makeText(context, "Please select bank", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Builds a full-screen dialog with a one-column grid of banks; typing in the search box
     * filters the rows, and tapping one stores its name and IIN and closes the dialog.
     */
    private void openBankDialog(final List<AEPSBankModel> yourArray) {
        dialog = new Dialog(context, R.style.Theme_ChillerPayApp);
        dialog.setContentView(R.layout.operator_fragment);

        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_view);
        final RecyclerViewAdapterForCrcle recyclerViewAdapterForCrcle = new RecyclerViewAdapterForCrcle(context, yourArray);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(recyclerViewAdapterForCrcle);
        recyclerViewAdapterForCrcle.notifyDataSetChanged();


        EditText searchBox = dialog.findViewById(R.id.searchbox);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke starts a new filter pass on the full list, so deleting characters
                // brings earlier matches back.
                recyclerViewAdapterForCrcle.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerViewAdapterForCrcle.notifyDataSetChanged();
        dialog.show();
    }

    /**
     * Lists banks and filters them by name. albumList holds the full list, and filteredList holds
     * what is shown, so getItemCount and onBindViewHolder both read filteredList.
     */
    public class RecyclerViewAdapterForCrcle extends RecyclerView.Adapter<RecyclerViewAdapterForCrcle.ViewHolder> implements Filterable {
        private Context mContext;
        public List<AEPSBankModel> albumList;
        private AEPSBankModel album;
        List<AEPSBankModel> filteredList;

        private RecyclerViewAdapterForCrcle(Context mContext, List<AEPSBankModel> albumList) {
            this.mContext = mContext;
            this.albumList = albumList;
            // Both references start on the same list, so every bank shows until the first search.
            this.filteredList = albumList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_cicle, viewGroup, false));
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    List<AEPSBankModel> result;
                    // An empty query puts back the full list; for example, clearing the search box
                    // after typing "abc" shows every bank again.
                    if (charString.isEmpty()) {
                        result = albumList;
                    } else {
                        ArrayList<AEPSBankModel> filteredList1 = new ArrayList<>();
                        for (AEPSBankModel ins : albumList) {
                            // Matches case-insensitively on any substring of the name; for example
                            // "abc" keeps "ABC Bank" and "Xabc Co-op".
                            if (ins.getName().toLowerCase().contains(charString.toLowerCase()) ||
                                    ins.getName().contains(charSequence)) {
                                filteredList1.add(ins);
                            }
                        }
                        result = filteredList1;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Replaces the shown list on the UI thread and redraws, so later position
                    // lookups use the filtered list.
                    filteredList = (ArrayList<AEPSBankModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final AEPSBankModel bank = filteredList.get(i);
            viewHolder.title.setText(bank.getName());
            viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fullName = bank.getName();
                    // The IIN is kept as a string and sent as "Bankid" in the balance and mini
                    // statement requests.
                    bankId = String.valueOf(bank.getIin());
                    // et_bank is never bound to a view
                    if (et_bank != null) {
                        et_bank.setText(fullName);
                    }
                    bank_list.setText(fullName);
                    // Closes the shared dialog field, which holds the dialog most recently opened
                    // by openBankDialog.
                    dialog.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return filteredList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            LinearLayout linearLayout;

            private ViewHolder(View view) {
                super(view);
                title = view.findViewById(R.id.title);
                linearLayout = view.findViewById(R.id.ll);
            }
        }
    }


    /**
     * Sends UserId and Token, encrypted with a new 16-character IV; the IV travels with the data
     * so the reply can be handled under the "banklist" tag.
     */
    private void banklist() {
        String iv = CryptLib.generateRandomIV(16);

        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId", uid);
            obj.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // If encryption throws, the error is only printed and encryptedData keeps its previous
            // value, which is then sent.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(obj), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getBankList(iv, encryptedData);
    }

    /**
     * Hands the IV and ciphertext to CommonAsyncTask; the "banklist" tag is how getResponse
     * recognises the reply.
     */
    private void getBankList(String ivv, String data) {
        new CommonAsyncTask(context).GetBankListps(ivv, data, "banklist");
    }

    /**
     * Starts the RD service INFO action; the data argument is not read, since Baldata already
     * holds the request kind. If no activity handles the action, the progress dialog is closed and
     * a "Device not compatible" toast is shown.
     */
    public void safetyNet(String data) {
        try {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            // The request code is read from BalanceEnquiryActivity; onActivityResult compares it
            // with this class's own DEVICE_INFO constant.
            startActivityForResult(intent, BalanceEnquiryActivity.DEVICE_INFO);

        } catch (Exception e) {
            pd.dismiss();
            Toast.makeText(BalanceEnquiryPayActivity.this, "Device not compatible", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable dialog with the given message; it closes only through the view bound
     * as login.
     */
    public void openPopup(String message) {
        //created alert dialog
        final AlertDialog dialog = new AlertDialog.Builder(BalanceEnquiryPayActivity.this).create();

        //inflating view
        LayoutInflater inflater = LayoutInflater.from(BalanceEnquiryPayActivity.this);
        View dialogView = inflater.inflate(R.layout.fail_dialog, null);

        // Set the custom view
        dialog.setView(dialogView);

        //Initialize the controls
        TextView rechargeStatus = dialogView.findViewById(R.id.rechargestatus);
        TextView login = dialogView.findViewById(R.id.login);

        rechargeStatus.setText(message);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(false);
        //finally displaying the alert dialog
        dialog.show();
    }

    /**
     * Runs the two-step device exchange: an INFO result triggers a capture, and a capture result
     * with PID data triggers the request named by Baldata. A progress dialog is shown on entry and
     * dismissed on each exit path.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data) {
        String msg;
        super.onActivityResult(requestCode, resultCode, data);
        // Creates a progress dialog if none exists yet, so the show call below cannot fail on
        // null.
        if (pd == null) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
        }
        pd.show();
        Bundle bundle;
        String DeviceInfo_Dnc, DeviceInfo_Dnr;

        if (requestCode == DEVICE_INFO && resultCode==RESULT_OK) {
            bundle = data.getExtras();
            if (bundle != null) {
                // DEVICE_INFO is the text inspected below to choose which capture intent to send;
                // the RD_SERVICE_INFO value is read but not kept.
                msg = bundle.getString("DEVICE_INFO", "");
                bundle.getString("RD_SERVICE_INFO", "");
                DeviceInfo_Dnc = bundle.getString("DNC", "");
                DeviceInfo_Dnr = bundle.getString("DNR", "");
                Log.d("msg", msg);
                // Capture starts only when both DNC and DNR are empty; otherwise the dialog is
                // dismissed and the flow stops with no message.
                if (DeviceInfo_Dnc.isEmpty() && DeviceInfo_Dnr.isEmpty()) {
                    pd.dismiss();
                    // When the device info contains this marker, the capture intent is sent to one
                    // specific package with a 20000 ms timeout; otherwise it is left for the
                    // system to resolve with a 10000 ms timeout.
                    if (msg.toString().contains("Morpho.SmartChip")) {
                        Intent intent_capture = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        intent_capture.setPackage("com.scl.rdservice");
                        intent_capture.putExtra("PID_OPTIONS", "<PidOptions><Opts fCount=\"1\" fType=\"2\" iCount=\"0\" pCount=\"0\"" +
                                "    format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" posh=\"LEFT_INDEX\" env=\"\" wadh=\"\" />" +
                                " <Demo></Demo> </PidOptions>");
                        startActivityForResult(intent_capture, AUTHENTICATION_REQUEST);
                    } else {
                        Intent intent_capture = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
                        // Asks for a single fingerprint (fCount 1) at the LEFT_INDEX position with
                        // PID version 2.0.
                        intent_capture.putExtra("PID_OPTIONS", "<PidOptions ver=\"2.0\">" +
                                "<Opts env=\"P\" fCount=\"1\" fType=\"2\" format=\"0\" iCount=\"0\" iType=\"0\" pCount=\"0\" pType=\"0\" pidVer=\"2.0\" posh=\"LEFT_INDEX\" timeout=\"10000\"/></PidOptions>");
                        startActivityForResult(intent_capture, AUTHENTICATION_REQUEST);
                    }
                } else {
                    pd.dismiss();
                }
            }
        } else if (requestCode == DEVICE_INFO) {
            // A cancelled or failed INFO call just dismisses the dialog; no capture or request
            // follows.
            pd.dismiss();
        }

        if (requestCode == AUTHENTICATION_REQUEST) {
            // Shown again and then dismissed in both branches below; the network call that follows
            // runs without this dialog.
            pd.show();
            if (resultCode == RESULT_OK) {
                pd.dismiss();
                bundle = data.getExtras();
                if (bundle != null) {
                    // PID_DATA is the captured biometric block and goes into the request as
                    // "biomatricdata".
                    String fmr1 = bundle.getString("PID_DATA");
                    DeviceInfo_Dnc = bundle.getString("DNC", "");
                    Log.d("dnc data", DeviceInfo_Dnc);
                    DeviceInfo_Dnr = bundle.getString("DNR", "");
                    Log.d("dnr data", DeviceInfo_Dnr);
                    // Sends the request that matches Baldata; any other value, including null,
                    // sends nothing.
                    if ("mini".equalsIgnoreCase(Baldata)){
                        miniStatement(adhar, mobile,fmr1);
                    }else if("bal".equalsIgnoreCase(Baldata)){
                        balanceEnquiry(adhar, mobile,fmr1);
                    }else if("log".equalsIgnoreCase(Baldata)){
                        login(fmr1);
                    }
                }
            } else {
                pd.dismiss();
            }
        }

    }

    /**
     * The adhar and mobile parameters are shadowed by the fields; the body uses the text now in
     * et_aadhar and et_mobile, plus bankId and the PID data.
     */
    private void balanceEnquiry(String adhar, String mobile, String data) {

        String iv = CryptLib.generateRandomIV(16);

        JSONObject obj = new JSONObject();
        try {
            this.adhar=et_aadhar.getText().toString();
            this.mobile=et_mobile.getText().toString();
            obj.put("UserId", uid);
            obj.put("Token", token);
            obj.put("Bankid", bankId);
            obj.put("Aadhar", this.adhar);
            obj.put("Mobile", this.mobile);
            obj.put("biomatricdata", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(obj), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply comes back tagged "balanceEnquiry " with a trailing space; getResponse trims
        // tags, so it still matches.
        getBalanceEnquiry(iv, encryptedData);

    }

    private void getBalanceEnquiry(String iv, String data) {
        new CommonAsyncTask(context).BalanceEnquiryps(iv, data, "balanceEnquiry ");
    }


    /**
     * Sends UserId, Token and PID data under the "login" tag; a "0" reply in getResponse restarts
     * the fingerprint login.
     */
    private void login(String data) {

        String iv = CryptLib.generateRandomIV(16);

        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId", uid);
            obj.put("biomatricdata", data);
            obj.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(obj), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getlogin(iv, encryptedData);
    }

    private void getlogin(String iv, String data) {
        new CommonAsyncTask(context).AEPSLoginStatusps(iv, data, "login");
    }

    /**
     * Builds the same body as login but sends it through AEPSLoginps, whose reply is handled under
     * the "loginwith" tag.
     */
    private void loginwithfing(String data) {

        String iv = CryptLib.generateRandomIV(16);

        JSONObject obj = new JSONObject();
        try {
            obj.put("UserId", uid);
            obj.put("Token", token);
            obj.put("biomatricdata", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(obj), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getloginwithfing(iv, encryptedData);
    }

    private void getloginwithfing(String iv, String data) {
        new CommonAsyncTask(context).AEPSLoginps(iv, data, "loginwith");
    }

    /**
     * Same body as balanceEnquiry, sent through MiniStatementps; as there, the fields are read
     * again and the parameters go unused.
     */
    private void miniStatement(String adhar, String mobile, String data) {

        String iv = CryptLib.generateRandomIV(16);

        JSONObject obj = new JSONObject();
        try {
            this.adhar=et_aadhar.getText().toString();
            this.mobile=et_mobile.getText().toString();
            obj.put("UserId", uid);
            obj.put("Token", token);
            obj.put("Bankid", bankId);
            obj.put("Aadhar", this.adhar);
            obj.put("Mobile", this.mobile);
            obj.put("biomatricdata", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(obj), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getMiniStatement(iv, encryptedData);

    }

    /**
     * The trailing space in the tag is removed by trim in getResponse before matching
     * "miniStatement".
     */
    private void getMiniStatement(String iv, String data) {
        new CommonAsyncTask(context).MiniStatementps(iv, data, "miniStatement ");
    }



    /**
     * Receives every CommonAsyncTask reply and routes it by trimmed tag. Status "1" means success
     * and "0" means failure; any other status is ignored. On success the data is decrypted with
     * the IV from the reply and the same key setup used for requests.
     */
    @Override
    public void getResponse(Object responsedata, String tag) {

        if (tag.trim().equalsIgnoreCase("banklist")) {
            DataForLogin dataForLogin = (DataForLogin) responsedata;
            // Only a "1" reply fills yourArray; until then the bank_list click does nothing.
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {

                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // If decryption threw, decryptedData still holds the previous reply, and that text
                // is parsed here.
                JsonElement jsonElement = new JsonParser().parse(decryptedData);
                Gson gsonn = new Gson();
                Type aa = new TypeToken<List<AEPSBankModel>>() {}.getType();
                // Gson builds the list of AEPSBankModel directly from the decrypted JSON array;
                // the log line below reads its size.
                yourArray = gsonn.fromJson(jsonElement, aa);
                bankAvailiableOptionList = new ArrayList<>();
                Log.i("BankListSize",""+yourArray.size());

            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                message = dataForLogin.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }else if (tag.trim().equalsIgnoreCase("login")) {
            // Reply to login(...); success sets login to true, while failure shows the message and
            // requests a new fingerprint login.
            DataForLogin dataForLogin = (DataForLogin) responsedata;

            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {


                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),
                            dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(decryptedData);
                // The decrypted reply is parsed but not otherwise used; success is shown only by
                // the flag and the server message.
                login=true;
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
                login=false;
                pd = new ProgressDialog(this);
                pd.setTitle("Loading!");
                pd.setMessage("Please wait ... ");
                pd.setCancelable(false);
                pd.show();

                Log.d(TAG, "AndroidAPIKEY: " + Utils.getSigningKeyFingerprint(this) + ";" + getPackageName());
                Baldata="log";
                // Starts the INFO and capture steps again with Baldata "log", so each failed login
                // leads to another prompt.
                safetyNet("log");


            }
        } else if (tag.trim().equalsIgnoreCase("loginwith")) {
            // Reply to loginwithfing; the data and IV are read but not decrypted, and only the
            // status decides the outcome.
            DataForLogin dataForLogin = (DataForLogin) responsedata;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                String jsondata=dataForLogin.getData();
                String iv=dataForLogin.getIv();
                login=true;
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                login=false;
                Toast.makeText(context, "fail", Toast.LENGTH_SHORT).show();
                pd = new ProgressDialog(this);
                pd.setTitle("Loading!");
                pd.setMessage("Please wait ... ");
                pd.setCancelable(false);
                pd.show();

                Log.d(TAG, "AndroidAPIKEY: " + Utils.getSigningKeyFingerprint(this) + ";" + getPackageName());
                Baldata="log";
                // As with the "login" tag, a failure here asks for a new fingerprint login.
                safetyNet("log");
            }
        }else if (tag.trim().equalsIgnoreCase("balanceEnquiry")) {
            // Reply to the balance request; on success the decrypted JSON maps to BalanceModel and
            // its balance fills tvBalance.
            DataForLogin dataForLogin = (DataForLogin) responsedata;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                message = dataForLogin.getMessage();
                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                JsonElement jsonElement = new JsonParser().parse(decryptedData);

                BalanceModel balanceModel =new Gson().fromJson(jsonElement, BalanceModel.class);
                Log.d("Response",""+balanceModel.toString());
                txt_bal.setText(balanceModel.getBalance());
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                message = dataForLogin.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (tag.trim().equalsIgnoreCase("miniStatement")) {
            // Reply to the mini statement request; the decrypted JSON must have a "Statement"
            // object holding the balance and transaction list.
            DataForLogin dataForLogin = (DataForLogin) responsedata;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {


                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),
                            dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(decryptedData);

                try {
                    JSONObject jsonObject = new JSONObject(decryptedData);
                    Log.d("Json", jsonObject.toString());


                    // Turns the nested Statement object back into text so Gson can map it to
                    // Statement; a missing "Statement" key throws JSONException, which is caught
                    // below.
                    Statement statement =new Gson().fromJson(new JSONObject(String.valueOf(jsonObject.getJSONObject("Statement"))).toString(), Statement.class);

                    // Writes the account balance to the balance view before the list is checked,
                    // so it updates even when there are no transactions.
                    balance.setText(statement.getBankAccountBalance());
                    // An empty list only makes noData visible; lay_balance is not changed, so its
                    // visibility stays as it was.
                    if (statement.getMiniStatement().isEmpty()) {
                        noData.setVisibility(View.VISIBLE);
                    } else {

                        // A fresh MiniAdapter with a one-column grid is attached on every
                        // successful reply, replacing the earlier list.
                        lay_balance.setVisibility(View.VISIBLE);
                        noData.setVisibility(View.GONE);
                        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
                        recycler_view.setItemAnimator(new DefaultItemAnimator());
                        adapter = new MiniAdapter(statement.getMiniStatement(),context);
                        recycler_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A malformed statement is only printed; the views keep whatever they showed
                    // before.
                    e.printStackTrace();
                }
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                message = dataForLogin.getMessage();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Starts ERechargeNewActivity after the default back handling, then finishes this screen.
        super.onBackPressed();
        startActivity(new Intent(this, ERechargeNewActivity.class));
        finish();
    }


    }
