/*
 * Runs the common recharge and payment flow. onCreate sets the subclass layout, reads the user and
 * then the extras, watches the number and shows the operator list when no operator came in.
 * fetchBill and pay both start from request() and go through encrypt, which stores the iv in a
 * field that the CommonAsyncTask call right after it sends. getResponse shows failures, opens
 * SuccessfullActivity after a recharge, and fills in the bill and its RefId after a fetch, for pay
 * to send. Subclasses supply layout and may set rechargeId in their constructor or override the
 * protected steps.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Fragment.RetailerRechargeFragment;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.FetchBillNewData;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the recharge and bill screens share: the signed-in user, the operator handed on in the extras, the number
 * and amount, the saved operator list when no operator was handed on (layout_container), the bill of the number
 * (fetchBill; dropped when the number changes), and the payment: MPIN dialog, then Retailer/Makerecharge, then
 * SuccessfullActivity.
 */
public abstract class RetailerPayActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    protected Context context;
    protected int uid;
    /**
     * iv belongs to the latest encrypt call and must go out with that ciphertext before encrypt
     * runs again. rechargeId comes from a subclass constructor or from the rechargeId extra, and
     * the extra wins when present. refId is empty until a bill is fetched.
     */
    protected String token, optId, operatorName, operatorImage, rechargeId, refId = "", iv;
    /**
     * Length bounds from the maxdigit and mindigit extras, 0 when absent; a maxDigit of 0 switches
     * the length check off.
     */
    protected int maxDigit, minDigit;
    protected EditText etNumber, etAmount;
    protected TextView operatorNameView;
    /** A fetched bill is the bill of the number it was fetched for: a changed number drops it and its details. */
    protected final TextWatcher numberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            numberChanged(s.toString());
        }
    };

    /**
     * With refId emptied, pay sends an empty RefId until a new fetch succeeds; the details panel
     * is hidden only where the layout has it.
     */
    protected void numberChanged(String number) {
        refId = "";
        if (findViewById(R.id.ll_detail_bill_fetch) != null) {
            findViewById(R.id.ll_detail_bill_fetch).setVisibility(View.GONE);
        }
    }

    /**
     * Called first in onCreate. The layout must hold float_back and btn_recharge, whose listeners
     * are set without checks, and the etNumber and etAmount that confirm reads. fetchBill and
     * layout_container are looked up only when present.
     */
    protected abstract int layout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        context = this;
        Window window = getWindow();
        // Clearing translucency and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let
        // setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        etNumber = findViewById(R.id.etNumber);
        etAmount = findViewById(R.id.etAmount);
        operatorNameView = findViewById(R.id.operator_name);
        findViewById(R.id.float_back).setOnClickListener(this);
        findViewById(R.id.btn_recharge).setOnClickListener(this);
        if (findViewById(R.id.fetchBill) != null) {
            findViewById(R.id.fetchBill).setOnClickListener(this);
        }
        // The user comes first, then the extras; the extras decide optId, which the operator-list
        // check below depends on.
        getUserData();
        getIntentData();
        // The watcher is added after getIntentData, so a prefilled MobileNo does not fire
        // numberChanged; only later edits do.
        if (etNumber != null) {
            etNumber.addTextChangedListener(numberWatcher);
        }
        // With no operator from the extras, a layout that has layout_container shows the saved
        // operator list.
        if (optId == null && findViewById(R.id.layout_container) != null) {
            showOperators();
        }
    }

    private void getUserData() {
        // Without a stored user, the fields keep their defaults: uid 0 and token null.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
        }
    }

    protected void getIntentData() {
        Intent intent = getIntent();
        optId = intent.getStringExtra("optId");
        operatorImage = intent.getStringExtra("operatorImage");
        // Only a non-null extra replaces rechargeId, so a constructor value such as
        // RetailerDthActivity's "1" survives when the extra is missing.
        if (intent.getStringExtra("rechargeId") != null) {
            rechargeId = intent.getStringExtra("rechargeId");
        }
        maxDigit = digits(intent.getStringExtra("maxdigit"));
        minDigit = digits(intent.getStringExtra("mindigit"));
        if (etNumber != null && intent.getStringExtra("MobileNo") != null) {
            etNumber.setText(intent.getStringExtra("MobileNo"));
        }
        if (intent.getStringExtra("amount") != null) {
            etAmount.setText(intent.getStringExtra("amount"));
        }
        // A null name leaves operatorName and its label unchanged.
        showOperator(intent.getStringExtra("name"));
    }

    /**
     * null gives 0 and "10" gives 10; text that is not an integer throws NumberFormatException out
     * of onCreate.
     */
    private static int digits(String value) {
        return value == null ? 0 : Integer.parseInt(value);
    }

    protected void showOperator(String name) {
        if (name != null) {
            operatorName = name;
            operatorNameView.setText(name);
        }
    }

    /** The saved operators of this screen's rechargeId; a tap opens this screen again with that operator. */
    protected void showOperators() {
        RetailerRechargeFragment fragment = new RetailerRechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("rechargeId", rechargeId);
        fragment.setArguments(bundle);
        findViewById(R.id.layout_container).setVisibility(View.VISIBLE);
        // commitNow attaches the fragment at once, still inside onCreate, with rechargeId as its
        // only argument.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commitNow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.float_back) {
            // Goes through onBackPressed, the same path as the system back key.
            onBackPressed();
        } else if (v.getId() == R.id.btn_recharge) {
            confirm();
        } else if (v.getId() == R.id.fetchBill) {
            // Fetching needs only a non-empty number; the digit bounds are checked only at
            // payment.
            if (number().isEmpty()) {
                Toast.makeText(context, "Please enter number", Toast.LENGTH_SHORT).show();
            } else {
                fetchBill();
            }
        }
    }

    /** The number paid for: the one typed in etNumber. */
    protected String number() {
        return etNumber.getText().toString().trim();
    }

    /**
     * Builds a new object on each call, so callers can add fields freely; a null token or optId is
     * left out by put.
     */
    protected JSONObject request() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", uid);
        jsonObject.put("Token", token);
        jsonObject.put("OperatorId", optId);
        return jsonObject;
    }

    /** Encrypts the request under a new iv; null when offline, after saying so. */
    protected String encrypt(JSONObject jsonObject) {
        // The connectivity check comes before the iv is made, so an offline call leaves the
        // previous iv in place and sends nothing.
        if (!ConnectionDetector.isConnectingToInternet(context)) {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return null;
        }
        iv = CryptLib.generateRandomIV(16);
        try {
            return DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected String decrypt(DataForOperator dataForOperator) {
        try {
            // Uses the reply's own iv; on failure it returns an empty string.
            return DataEncrtDecrypt.getDecryptedData(dataForOperator.getData(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), dataForOperator.getIv());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Retailer/FetchBill for the number; the reply fills the bill details and the amount. */
    protected void fetchBill() {
        try {
            JSONObject jsonObject = request();
            // Number is the only field added to the base request, and the reply returns under the
            // fetchBill tag.
            jsonObject.put("Number", number());
            String encryptedData = encrypt(jsonObject);
            if (encryptedData != null) {
                new CommonAsyncTask(context).fetchBillDetail(iv, encryptedData, "fetchBill");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void confirm() {
        String amount = etAmount.getText().toString().trim();
        if (optId == null) {
            Toast.makeText(context, "Please select operator", Toast.LENGTH_SHORT).show();
        } else if (number().isEmpty() || (maxDigit > 0 && (number().length() < minDigit || number().length() > maxDigit))) {
            Toast.makeText(context, "Please enter valid number", Toast.LENGTH_SHORT).show();
        } else if (amount.isEmpty()) {
            Toast.makeText(context, "Please enter amount", Toast.LENGTH_SHORT).show();
        } else {
            mpinPopup(amount);
        }
    }

    private void mpinPopup(final String amount) {
        final Dialog loginDialog = new Dialog(context);
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginDialog.setContentView(R.layout.dialog_mpin_check);
        // operatorImage is a file name appended to the asset base url.
        Glide.with(context).load("https://assets.example/includes/img/operator/" + operatorImage)
                .into((ImageView) loginDialog.findViewById(R.id.ivOperator));
        ((TextView) loginDialog.findViewById(R.id.tvOperatorName)).setText(operatorName);
        ((TextView) loginDialog.findViewById(R.id.tvNumber)).setText(number());
        ((TextView) loginDialog.findViewById(R.id.tvAmount)).setText("Rs" + amount);
        final EditText etMpin = loginDialog.findViewById(R.id.etMpin);
        loginDialog.findViewById(R.id.requestSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty MPIN keeps the dialog open. Otherwise the dialog closes before the
                // request, so a second tap cannot send the payment again.
                if (etMpin.getText().toString().trim().length() != 0) {
                    loginDialog.dismiss();
                    pay(amount, etMpin.getText().toString().trim());
                } else {
                    Toast.makeText(context, "Please Enter MPin Number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        loginDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
    }

    /** Retailer/Makerecharge: the server debits the wallet and records the transaction. */
    protected void pay(String amount, String mPin) {
        try {
            JSONObject jsonObject = request();
            jsonObject.put("MobileNo", number());
            jsonObject.put("Amount", amount);
            jsonObject.put("MPin", mPin);
            // Comes from the subclass constructor or the rechargeId extra.
            jsonObject.put("RechargeId", rechargeId);
            // The fetched bill's reference, or an empty string when no bill was fetched for the
            // current number.
            jsonObject.put("RefId", refId);
            String encryptedData = encrypt(jsonObject);
            if (encryptedData != null) {
                new CommonAsyncTask(context).makeRecharge(iv, encryptedData, "makerecharge");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getResponse(Object response, String service) {
        DataForOperator dataForOperator = (DataForOperator) response;
        // Status "0" shows the server message; any status other than "0" or "1" is ignored without
        // a message.
        if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
            Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_LONG).show();
        } else if (!dataForOperator.getStatus().equalsIgnoreCase("1")) {
            return;
        } else if (service.equalsIgnoreCase("makerecharge")) {
            startActivity(new Intent(context, SuccessfullActivity.class));
            // Finishing drops the form, so Back from the success screen does not return to it.
            finish();
        } else if (service.equalsIgnoreCase("fetchBill")) {
            // The decrypted bill's RefId is kept for pay, and its amount replaces whatever amount
            // was typed.
            FetchBillNewData bill = AppController.getInstance().getGson().fromJson(decrypt(dataForOperator), FetchBillNewData.class);
            refId = bill.getRefId();
            // The bill views are looked up without checks, so any layout on which a fetch can run
            // must include them.
            findViewById(R.id.ll_detail_bill_fetch).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.CustomerName)).setText(bill.getName());
            ((TextView) findViewById(R.id.bill_due_date)).setText("Due date: " + bill.getDueDate());
            etAmount.setText(bill.getAmount());
        }
    }
}
