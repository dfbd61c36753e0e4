/*
 * Shows the logged-in user's recharge history for the last 15 days and lets them raise a complaint
 * on a listed transaction. onCreate loads the user id and token from saved preferences and works
 * out a date window ending today. It then builds a JSON request and hands it to CommonAsyncTask;
 * the result comes back through getResponse under the tag "rechargeHistory" and either fills a
 * RecyclerView or shows a no-data message. When the adapter reports a row through onItemClick, a
 * confirmation dialog sends an encrypted payload for that transaction. Shared fields such as uid,
 * token, todate and iv are written by earlier steps and read by later ones, so getUserData and the
 * date setup must run before any request is built.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.RecyclerViewAdpaterForRetailerNewHistory;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForNewRechargeRetailerHistory;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiResponse so async results arrive in getResponse, and the adapter's interface so
 * row events arrive in onItemClick.
 */
public class HistoryActivity extends AppCompatActivity implements ApiResponse, NavigationView.OnNavigationItemSelectedListener, RecyclerViewAdpaterForRetailerNewHistory.WhatsAppInterface {

    /**
     * Filled by getUserData from the stored login JSON and put into every request body; it stays 0
     * and token stays null when no login data is stored.
     */
    public int uid;
    /**
     * Holds the most recent ciphertext built by getHistoryData or the complaint dialog; each new
     * build overwrites it.
     */
    public String token, encryptedData;
    public Context context;
    ImageView refresh;

    int role;
    TextView noData;
    LinearLayout layoutStatus;
    ImageView floatBack;
    Toolbar toolbar;
    private List<RechargeData> rechargeDatas;
    /**
     * The request code that onActivityResult checks before it reads a picked contact.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private String seDate;
    private String count = "10";
    /**
     * dateSetListener writes the start date and dateSetListener1 the end date; both write through
     * the shared myCalendar.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private DatePickerDialog.OnDateSetListener dateSetListener1;
    /**
     * Both hold yyyy-MM-dd strings with English digits and start empty; onCreate overwrites todate
     * with today's date before the first request.
     */
    private String fromdate = "";
    private String todate = "";

    ImageView imgsearch;
    RecyclerView recyclerView;
    public RecyclerViewAdpaterForRetailerNewHistory adapter;
    List<DataForNewRechargeRetailerHistory> yourArray;
    /**
     * Starts as an empty list, so the no-data view appears if the first response does not carry
     * status "1".
     */
    List<RetailerHistoryNewModelClass.DataBean> yourArrayNew = new ArrayList<>();
    ImageView refreshHistory;
    Date currentDate;
    /**
     * A fresh 16-character IV is generated before each encryption and must stay paired with the
     * encryptedData it produced.
     */
    public String iv;

    /**
     * Set in onCreate to 15 days before todate and sent as the request's StartDate.
     */
    String startDateAsString;

    String mobileNumber;
    Locale locale;
    /**
     * Shared by both date listeners; each pick overwrites year, month and day, so the last pick
     * wins.
     */
    public Calendar myCalendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(HistoryActivity.this, R.color.green_color));


        context = HistoryActivity.this;

        imgsearch = findViewById(R.id.imgsearch);
        floatBack = findViewById(R.id.float_back);
        recyclerView = findViewById(R.id.recycler_view);
        refreshHistory = findViewById(R.id.refresh_history);
        noData = findViewById(R.id.noData);
        layoutStatus = findViewById(R.id.layoutStatus);


        // Makes the configuration locale the JVM default, so calendars and formatters created
        // later without an explicit locale follow the device language.
        locale = getResources().getConfiguration().locale;
        Locale.setDefault(locale);

        myCalendar = Calendar.getInstance(locale);
        Intent intent = getIntent();
        if (intent != null) {
            String startpage = intent.getStringExtra("startpage");
            String endpage = intent.getStringExtra("endpage");
            String operatorId = intent.getStringExtra("operatorId");
        }
        // These calls only create the listeners; no picker is shown here.
        poldatepicker();
        poldatepicker1();


        // Must run before getHistoryData, which puts uid and token into the request.
        getUserData();
        getEnddateStartDate();
        getBeforeDate();

        rechargeDatas = prepareAlbum();

        layoutStatus.setVisibility(View.GONE);

        // todate must be set before the parse below and before getHistoryData, which both read it;
        // it starts as today, formatted in English so its digits are ASCII.
        todate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());


        try {

            // Parsing back the string that was just formatted gives today at midnight, which drops
            // the time of day so the subtraction below counts whole days.
            currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(todate);
            System.out.println(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(currentDate);
        // For example, if todate is the 20th of a month, startDateAsString becomes the 5th. From
        // the 10th the result crosses into the previous month, and Calendar handles the month and
        // year rollover.
        cal.add(Calendar.DAY_OF_YEAR, -15); //minus number would decrement the days
        startDateAsString = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cal.getTime());


        Log.e("checkDate", todate + "  after 30 date  " + startDateAsString);

        // Requests the window from startDateAsString to todate; the rows arrive later in
        // getResponse.
        getHistoryData();


        floatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ERechargeNewActivity; this activity is not finished here.
                startActivity(new Intent(HistoryActivity.this, ERechargeNewActivity.class));
            }
        });

    }


    /**
     * On a pick, the listener copies the year, the zero-based month and the day into myCalendar,
     * then lets polupdateLabel format the result.
     */
    private void poldatepicker() {
        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                polupdateLabel();
            }

        };

    }

    /**
     * Works the same as poldatepicker, but hands the picked day to polupdateLabel1 for the end
     * date.
     */
    private void poldatepicker1() {

        dateSetListener1 = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                polupdateLabel1();
            }

        };

    }

    /**
     * Stores the start date in fromdate and under the preference key "StartDate"; it does not send
     * a new request.
     */
    public void polupdateLabel() {

        String myFormat = "yyyy-MM-dd"; //date format
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        fromdate = sdf.format(myCalendar.getTime());
        AppController.savePreferences("StartDate", fromdate);
    }

    /**
     * Stores the end date in todate and under "EndDate", so a later getHistoryData call would use
     * it as the end of the window.
     */
    public void polupdateLabel1() {

        String myFormat = "yyyy-MM-dd"; //date format
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        todate = sdf.format(myCalendar.getTime());
        AppController.savePreferences("EndDate", todate);

    }

    /**
     * Builds the operator list with string ids and drawable logos; the complaint list's rows take their icons from it.
     */
    public static List<RechargeData> prepareAlbum() {
        List<RechargeData> rechargeDatas = new ArrayList<>();

        rechargeDatas.add(new RechargeData("0", "Aircel", R.drawable.aircel));
        rechargeDatas.add(new RechargeData("1", "Airtel", R.drawable.airtel));
        rechargeDatas.add(new RechargeData("2", "Idea", R.drawable.idea));
        rechargeDatas.add(new RechargeData("3", "vodafone", R.drawable.vodaphone));
        rechargeDatas.add(new RechargeData("4", "BSNL Recharge", R.drawable.bsnl));
        rechargeDatas.add(new RechargeData("5", "MTS", R.drawable.uninor_logo));
        rechargeDatas.add(new RechargeData("6", "Telenor Special", R.drawable.telenor));

        rechargeDatas.add(new RechargeData("7", "Tata Docomo", R.drawable.tatadocomo));
        rechargeDatas.add(new RechargeData("8", "Reliance Gsm", R.drawable.icon6));
        rechargeDatas.add(new RechargeData("9", "Reliance Jio", R.drawable.jio));

        rechargeDatas.add(new RechargeData("10", "Airtel Postpaid", R.drawable.airtel));
        rechargeDatas.add(new RechargeData("11", "Aircel Postpaid", R.drawable.aircel));
        rechargeDatas.add(new RechargeData("12", "Vodafone Postpaid", R.drawable.vodafone));
        rechargeDatas.add(new RechargeData("13", "Tata Postpaid", R.drawable.tatadocomo));
        rechargeDatas.add(new RechargeData("14", "Idea Postpaid", R.drawable.idea));
        rechargeDatas.add(new RechargeData("15", "MTS Postpaid", R.drawable.uninor_logo));
        rechargeDatas.add(new RechargeData("16", "BSNL Recharge", R.drawable.bsnl));
        rechargeDatas.add(new RechargeData("17", "AIRTEL DTH", R.drawable.airteltv));
        rechargeDatas.add(new RechargeData("18", "Big Tv", R.drawable.bigtv));
        rechargeDatas.add(new RechargeData("19", "Dish Tv", R.drawable.dishtv));
        rechargeDatas.add(new RechargeData("20", "Sun Direct", R.drawable.sundirect));
        rechargeDatas.add(new RechargeData("21", "Videocon D2H", R.drawable.videocond2h));
        rechargeDatas.add(new RechargeData("22", "Money Transfer", R.drawable.moneytransfer));
        rechargeDatas.add(new RechargeData("22", "Tata Sky", R.drawable.tatasky));
        rechargeDatas.add(new RechargeData("23", "Videocon Special", R.drawable.videocon));
        rechargeDatas.add(new RechargeData("24", "BSNL TopUp", R.drawable.bsnl));
        rechargeDatas.add(new RechargeData("25", "Jodhpur VVNL", R.drawable.jodhpur_vvnl));
        rechargeDatas.add(new RechargeData("26", "Rajasthan JVVNL", R.drawable.jvvnl));
        rechargeDatas.add(new RechargeData("27", "Home Credit", R.drawable.home_credit));
        rechargeDatas.add(new RechargeData("28", "ICICI Pru Life", R.drawable.icici_pru_life));
        rechargeDatas.add(new RechargeData("29", "Paytm", R.drawable.paytmwallet));
        rechargeDatas.add(new RechargeData("30", "Vodafone Idea", R.drawable.vodafone));
        return rechargeDatas;
    }



    /**
     * Builds the history request for page 1 with 10 rows, wallet and status "-1", empty mobile and
     * account filters, and the dates from startDateAsString to todate.
     */
    private void getHistoryData() {


        // A new IV is made on every call, so two requests never share one.
        iv = CryptLib.generateRandomIV(16);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("UserId", uid);
            jsonObject.addProperty("EndDate", todate);
            jsonObject.addProperty("MobileNo", "");
            jsonObject.addProperty("AccountNo", "");
            jsonObject.addProperty("StartDate", startDateAsString);
            jsonObject.addProperty("PageNo", 1);
            jsonObject.addProperty("Count", "10");
            jsonObject.addProperty("Token", token);
            jsonObject.addProperty("wallet", "-1");
            jsonObject.addProperty("status", "-1");


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        Log.i("history_request", jsonObject.toString());

        JsonParser jsonParser = new JsonParser();
        // root is a parsed copy of the same JSON. getOperatorData sends root, so it must be
        // assigned before that call.
        root = jsonParser.parse(jsonObject.toString());

        try {

            // Encrypts the JSON text with the IV above and a 16-character key that CryptLib.SHA256
            // derives from a fixed string. A failure is only logged and leaves encryptedData as it
            // was.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Called last so that root is already built.
        getOperatorData();


    }

    /**
     * Set by getHistoryData and read by getOperatorData; it is null before the first request.
     */
    private JsonElement root;

    private void getBeforeDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);

        String currentDate = sdf.format(new Date());

    }

    /**
     * Sends root under the tag "rechargeHistory", which getResponse matches. When offline, only a
     * toast appears, no request is made and getResponse is not reached.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).retailerHistoryNew(root, "rechargeHistory");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty "user_json" preference means no stored login, and the fields keep their defaults.
     * Otherwise Gson maps the stored JSON onto LoginDataAfterDecryption.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption mApiLoginResponse1 = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = mApiLoginResponse1.getUserId();
            token = mApiLoginResponse1.getToken();
            mobileNumber = mApiLoginResponse1.getMobile();
            role = mApiLoginResponse1.getRoleId();
        }
    }


    private void getEnddateStartDate() {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",locale);

        Date currentDate = new Date();
    }


    /**
     * Handles only the "rechargeHistory" tag; any other tag is ignored.
     */
    @Override
    public void getResponse(Object object, String tag) {

        if (tag.equalsIgnoreCase("rechargeHistory")) {
            RetailerHistoryNewModelClass retailerHistoryNewModelClass = (RetailerHistoryNewModelClass) object;
            // Only status "1" replaces the list; any other status keeps the previous list, which
            // is empty on the first load.
            if (retailerHistoryNewModelClass.getStatus().equalsIgnoreCase("1")) {
                yourArrayNew = retailerHistoryNewModelClass.getData();

            }
            if (yourArrayNew.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // Every response builds a new layout manager and adapter. A one-column grid lays
                // the rows out like a vertical list, and passing this as the callback routes row
                // events to onItemClick.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new RecyclerViewAdpaterForRetailerNewHistory(context, yourArrayNew, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Returning false tells NavigationView not to show the tapped item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        return false;
    }


    /**
     * Shows a confirmation dialog for the given row; only Close or the confirm view dismisses it.
     */
    @Override
    public void onItemClick(RetailerHistoryNewModelClass.DataBean Data) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The layout's rechargestatus text carries the question, and its login view acts as the
        // confirm button.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_otp_registration_login, null);
        alertDialog.setView(dialog);

        final Button btnClose = dialog.findViewById(R.id.btnClose);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


        TextView buttonno = dialog.findViewById(R.id.rechargestatus);
        buttonno.setText("Do you want to raise a complaint again?");
        TextView buttonYes = dialog.findViewById(R.id.login);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed first; the payload is then built from the row's
                // transaction fields.
                alertDialog.dismiss();
                // This IV is the one passed to sendWhatsAppMessage together with encryptedData, so
                // the two stay paired.
                iv = CryptLib.generateRandomIV(16);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("userId", uid);
                    jsonObject.put("TxnId", Data.getTxnId());
                    jsonObject.put("Status", Data.getStatus());
                    jsonObject.put("FromMobile", Data.getCustMobile());
                    jsonObject.put("Token", token);
                    jsonObject.put("RechargeNo", Data.getRechargeNo());
                    jsonObject.put("Operator", Data.getOpName());
                    jsonObject.put("Amount", Data.getAmount());
                    jsonObject.put("CreatedDate", Data.getRechargeDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // When offline, a toast appears and nothing is sent; the dialog is already closed
                // either way.
                if (ConnectionDetector.isConnectingToInternet(context)) {
                    new CommonAsyncTask(context).sendWhatsAppMessage(iv, encryptedData, "whatsMessage");

                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }


            }
        });
        // Back presses and taps outside do not close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for REQUEST_CODE_PICK_CONTACTS.
        if (requestCode == REQUEST_CODE_PICK_CONTACTS
                && resultCode == RESULT_OK) {

            Uri contactData = data.getData();
            // managedQuery ties the cursor to the activity's lifecycle.
            Cursor c = managedQuery(contactData, null, null, null, null);

            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER reads "1" when the contact has at least one number.
                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                if (hasPhone.equalsIgnoreCase("1")) {
                    // Looks up the contact's phone rows by CONTACT_ID and takes the first; the
                    // "data1" column holds the number.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    phones.moveToFirst();
                    String cNumber = phones.getString(phones.getColumnIndex("data1"));
                    phones.close();
                    // A leading 0 is removed first, then a leading plus, so "0123" becomes "123"
                    // and a number starting with "0+" loses both characters.
                    if (cNumber.startsWith("0")) {
                        // Remove first zero
                        cNumber = cNumber.substring(1);
                    }
                    if (cNumber.startsWith("+")) {
                        // Remove leading plus
                        cNumber = cNumber.substring(1);
                    }

                }
            }
        }
    }

}
