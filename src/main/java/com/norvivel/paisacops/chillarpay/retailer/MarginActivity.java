/*
 * Shows the signed-in user's margin or cash-back rates, grouped by service category. onCreate
 * reads the stored login to get the user id, token and role. getMargin then encrypts these into a
 * request, which getMarginData sends through CommonAsyncTask under the tag "MarginData".
 * getResponse decrypts the reply with the IV that came with it, splits the operator list into
 * per-category lists by operator type, and hands the categories and the charge list to
 * MyMarginAdapter for the RecyclerView. The iv and encryptedData fields carry the request from
 * getMargin to getMarginData, so the two must run in that order.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.MyMarginAdapter;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForNewRechargeRetailerHistory;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.MarginCategory;
import com.norvivel.paisacops.chillarpay.model.MarginChargeList;
import com.norvivel.paisacops.chillarpay.model.MarginListAfterDecrypt;
import com.norvivel.paisacops.chillarpay.model.MarginServiceList;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MarginActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {

    /**
     * Set to this activity in onCreate. It is used for the layout manager, toasts, the network
     * task, the back navigation and the adapter.
     */
    private Context context;
    /**
     * Category rows for the adapter. The list is created empty in onCreate and filled in
     * getResponse, in the fixed order set there.
     */
    ArrayList<MarginCategory> catList;
    /**
     * Raw operator entries from the decrypted reply, before they are split by operator type.
     */
    ArrayList<MarginServiceList> marginServiceList;
    /**
     * Per-category buckets. Each one is recreated as a new empty list on every successful reply
     * before the split loop fills it.
     */
    ArrayList<MarginServiceList> newMarginServiceList;
    ArrayList<MarginServiceList> newMarginPostpaidList;
    ArrayList<MarginServiceList> newMarginDThList;
    ArrayList<MarginServiceList> newMarginUtilityList;
    ArrayList<MarginServiceList> newMarginLoanList;
    ArrayList<MarginServiceList> newMarginWaterBillList;
    ArrayList<MarginServiceList> newMarginGasBookingList;
    ArrayList<MarginServiceList> newMarginDTHBookingList;
    ArrayList<MarginServiceList> newMarginMoneyTransList;
    ArrayList<MarginServiceList> newMarginverifyBeneList;

    /**
     * Charge entries from the same reply. They are passed to the adapter unchanged, next to the
     * categories.
     */
    ArrayList<MarginChargeList> marginChargeList;
    RecyclerView recyclerView;
    Toolbar toolbar;
    ImageView floatBack;
    ImageView refreshHistory;
    TextView tvTitle;
    TextView noData;
    /**
     * Read from the stored login. Only the value 6 changes the title to "Margin".
     */
    int roleId;
    private int uid;
    /**
     * Goes into the encrypted request together with uid. Both keep their defaults, 0 and null,
     * when no login is stored.
     */
    private String token;
    private List<RechargeData> rechargeDatas;
    List<DataForNewRechargeRetailerHistory> yourArray;
    /**
     * iv is a fresh random IV, generated with length 16 for each request, and encryptedData is the
     * ciphertext of the request JSON. getMargin sets both before getMarginData reads them.
     */
    private String encryptedData, iv;
    /**
     * Plain JSON text of the latest reply, which getResponse parses right after decrypting.
     */
    private String decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_margin);
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        context = this;
        recyclerView = findViewById(R.id.recycler_view);
        noData = findViewById(R.id.noData);

        floatBack = findViewById(R.id.float_back);

        tvTitle = findViewById(R.id.tvTitle);

        // floatBack is the only view given a click listener here, and onClick switches on its id.
        floatBack.setOnClickListener(this);

        catList = new ArrayList<>();
        // Vertical list. setHasFixedSize tells RecyclerView that its own size does not depend on
        // the adapter contents, and the cache of 20 keeps that many off-screen rows bound for
        // reuse.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // getUserData must run first. It fills uid and token, which getMargin writes into the
        // request, and it sets tvTitle, which is why the view lookups come before it.
        getUserData();
        getMargin();

    }



    @Override
    public void onClick(View v) {
        // Only the floating back view is handled. It starts ERechargeNewActivity without calling
        // finish, so this screen stays on the back stack beneath it.
        switch (v.getId()) {
            case R.id.float_back:
                startActivity(new Intent(context, ERechargeNewActivity.class));

                break;
        }
    }

    /**
     * Builds {"userId": uid, "Token": token}, generates a new IV and encrypts the JSON text with a
     * key from CryptLib.SHA256 of the fixed key string, with length argument 16. Encryption
     * exceptions are only printed, and getMarginData still runs afterwards.
     */
    private void getMargin() {

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getMarginData();


    }

    /**
     * Sends the prepared iv and encryptedData only when ConnectionDetector reports a connection.
     * Otherwise it shows a short toast, no request is made, and the list stays empty.
     */
    private void getMarginData() {

        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            // "MarginData" is the service name that getResponse checks to recognise this reply.
            ca.getMarginData(iv, encryptedData, "MarginData");
            //request should be iv and encrypted data

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * Reads the login JSON saved under "user_json". If it is empty, the fields keep their defaults
     * and the title keeps its layout text. Role 6 gets the title "Margin", and every other role
     * gets "Cash Back".
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
            roleId = dataForLogin.getRoleId();
            if (roleId == 6) {
                tvTitle.setText("Margin");
            } else {
                tvTitle.setText("Cash Back");
            }
        }
    }

    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("MarginData")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                String data = dataForOperator.getData();
                // This local iv hides the field of the same name. The reply carries its own IV,
                // and that one is used for decryption, not the IV sent with the request.
                String iv = dataForOperator.getIv();

                try {
                    // Uses the same derived key as the request. Exceptions are only printed, so
                    // the parsing below works on whatever decryptedData held before.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data,
                            CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16),
                            iv);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The text is parsed to a JsonElement first, then mapped onto
                // MarginListAfterDecrypt by Gson.
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);

                Log.i("margin_json", "" + mJson);


                MarginListAfterDecrypt dataAfterDecryption = new Gson().fromJson(mJson, MarginListAfterDecrypt.class);
                marginServiceList = dataAfterDecryption.getMarginList();
                marginChargeList = dataAfterDecryption.getChargesList();

                newMarginServiceList = new ArrayList<>();


                newMarginDThList = new ArrayList<>();
                newMarginPostpaidList = new ArrayList<>();
                newMarginUtilityList = new ArrayList<>();
                newMarginMoneyTransList = new ArrayList<>();
                newMarginverifyBeneList = new ArrayList<>();
                newMarginLoanList = new ArrayList<>();
                newMarginWaterBillList = new ArrayList<>();
                newMarginGasBookingList = new ArrayList<>();
                newMarginDTHBookingList = new ArrayList<>();

                // Sort each operator into its category list by operator type
                for (int i = 0; i < marginServiceList.size(); i++) {

                    // Each entry is copied field by field into a new MarginServiceList and placed
                    // in the bucket for its type. The mapping is 0 Mobile, 1 DTH, 2 post paid, 3
                    // utilities, 4 money transfer, 5 beneficiary verification, 6 loan, 8 DTH
                    // booking, 9 water bill and 10 gas booking. Other types, such as 7, are not
                    // added to any bucket. For example, an entry of type 9 lands in
                    // newMarginWaterBillList and is shown under "WaterBill".
                    if (marginServiceList.get(i).getOperatorType() == 0) {
                        newMarginServiceList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 2) {
                        newMarginPostpaidList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 1) {
                        newMarginDThList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 3) {
                        newMarginUtilityList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 4) {
                        newMarginMoneyTransList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 5) {
                        newMarginverifyBeneList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 6) {
                        newMarginLoanList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 8) {
                        newMarginDTHBookingList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 9) {
                        newMarginWaterBillList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    } else if (marginServiceList.get(i).getOperatorType() == 10) {
                        newMarginGasBookingList.add(new MarginServiceList(marginServiceList.get(i).getName(),
                                marginServiceList.get(i).getOperatorId(),
                                marginServiceList.get(i).getCode(),
                                marginServiceList.get(i).getImageUrl(),
                                marginServiceList.get(i).getOperatorType(),
                                marginServiceList.get(i).getMarginRate(),
                                marginServiceList.get(i).getAdditionalCharges(),
                                marginServiceList.get(i).getMarginId(),
                                marginServiceList.get(i).isAddChargesFixed(),
                                marginServiceList.get(i).isUserOpActive()));
                    }
                }
                // The order of these calls sets the order of sections on screen, regardless of the
                // type numbers. Every category is built with the flag true and is added even when
                // its list is empty.
                catList.add(new MarginCategory("Mobile", newMarginServiceList, true));
                catList.add(new MarginCategory("Mobile Post Paid", newMarginPostpaidList, true));
                catList.add(new MarginCategory("DTH", newMarginDThList, true));
                catList.add(new MarginCategory("Utilities", newMarginUtilityList, true));
                catList.add(new MarginCategory("Loan", newMarginLoanList, true));
                catList.add(new MarginCategory("WaterBill", newMarginWaterBillList, true));
                catList.add(new MarginCategory("VerifyBene", newMarginverifyBeneList, true));
                catList.add(new MarginCategory("GasBooking", newMarginGasBookingList, true));
                catList.add(new MarginCategory("DTHBooking", newMarginDTHBookingList, true));
                catList.add(new MarginCategory("MoneyTransfer", newMarginMoneyTransList, true));
                catList.add(new MarginCategory("Money Transfer Charges", newMarginverifyBeneList, true));


                // The adapter receives the category rows and the charge list together. The
                // RecyclerView shows nothing until this line runs, which happens only after a
                // successful reply.
                MyMarginAdapter adapter = new MyMarginAdapter(context, catList, marginChargeList);
                recyclerView.setAdapter(adapter);


            }

        }
    }

    /**
     * Adds nothing to the base behaviour. The margin request runs only from onCreate, so coming
     * back to this screen does not fetch the data again.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }



}
