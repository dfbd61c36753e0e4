/*
 * Shows a retailer's recharge history in a RecyclerView and lets the user filter it, page through
 * it, raise a complaint on a row and request a refund. onCreate reads the stored login, sets a
 * default range of the last seven days and asks for page 1. Each request builder fills a JSON
 * payload, keeps it in the shared field root or encrypts it with a fresh iv, and hands it to
 * CommonAsyncTask with a method name. getResponse handles replies by that name: it updates the
 * shared list yourArrayNew, the adapter and the empty view, or shows toasts and dialogs. The
 * filter's Done button rewrites the date, number, account, wallet and status fields, and load-more
 * requests read them afterwards. A refund takes two round trips: onItemClickRefund records the
 * transaction in sId and asks for an OTP, and the OTP dialog opened on success calls getRefund
 * with that sId.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.RecyclerViewAdpaterForRetailerNewHistory;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiResponse to receive request results, View.OnClickListener for the fab and the back
 * image, and the adapter interface whose onItemClick raises a complaint for a row.
 */
public class RetailerHitoryActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener, RecyclerViewAdpaterForRetailerNewHistory.WhatsAppInterface {
    public Context context;
    public RecyclerViewAdpaterForRetailerNewHistory adapter;
    /**
     * uid and token come from the stored login JSON in getUserData and go into every request; they
     * keep 0 and null when no login is stored.
     */
    public int uid;
    public String token;
    /**
     * Dates as yyyy-MM-dd strings, set by the date pickers and by the filter's Done button; empty
     * until one of those runs.
     */
    public String fromdate = "";
    public String todate = "";
    /**
     * Both listeners write to the one shared myCalendar, so a date picked in either dialog becomes
     * the starting position of the other picker too.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener;
    public DatePickerDialog.OnDateSetListener dateSetListener1;
    public Calendar myCalendar;
    public TextView spinnerEndPage, spinnerGoodtype;
    public EditText mobileNo;
    /**
     * Every request builder rewrites iv and encryptedData, so a request must use the pair it just
     * built before another builder replaces them.
     */
    public String encryptedData, iv;
    /**
     * StartDate and EndDate of the unfiltered and load-more requests; the filter's Done button
     * overwrites both with the chosen range.
     */
    public String startDateAsString;
    public String seDate;
    /**
     * Number of the last requested page, starting at 1; onLoadMore raises it before the request,
     * and getResponse compares it with 1 to choose between replacing and appending rows.
     */
    public int page;
    /**
     * Holds the rows shown now. A successful first-page response replaces it; later pages are appended.
     * onLoadMore reads its emptiness to decide whether to ask for another page.
     */
    List<RetailerHistoryNewModelClass.DataBean> yourArrayNew = new ArrayList<>();
    /**
     * Transaction id stored by onItemClickRefund and sent by getRefund once the user enters the
     * OTP.
     */
    int sId;
    private String decryptedData;
    /**
     * Labels for the filter spinners; the Done handler maps their positions to request codes, so
     * their order must stay in step with that mapping.
     */
    ArrayList<String> walletList;
    ArrayList<String> statusList;
    Spinner spinnerWallet, spinnerStatus;
    private int mYear, mMonth, mDay, mHour, mMinute;
    private JsonElement root;
    String ProviderName = "";
    private String endPage = "";

    private Handler handler = new Handler();

    /**
     * Operator entries filled by prepareAlbum.
     */
    private List<RechargeData> rechargeDatas;
    private EditText input_useracc;
    private String mobileAcc = "";
    /**
     * "-1" stands for all; these hold the filter's wallet and status codes until the next Done.
     */
    private String walletValue = "-1", statusValue = "-1";
    public String mobileNumber = "";
    private String operatorId = "";
    private int TxnId;
    TextView operatorName;
    Locale locale;
    private String startPage = "";
    String otp = "";

    /**
     * Request code for the contact picker; onActivityResult ignores results with any other code.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;

    TextView noData;
    Toolbar toolbar;
    RecyclerView recyclerView;
    LinearLayout layoutDashboard;
    FloatingActionButton fab;
    AppBarLayout generalAppbar;
    ImageView floatBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_hitory);

        //Status bar
        Window window = this.getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window paint the status bar itself, which setStatusBarColor needs in order to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(RetailerHitoryActivity.this, R.color.green_color));


        context = RetailerHitoryActivity.this;
        floatBack = findViewById(R.id.float_back);
        noData = findViewById(R.id.noData);

        recyclerView = findViewById(R.id.recyclerView);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        // The configuration locale becomes the default and the calendar's locale; the dates sent
        // to the server still use Locale.US formatters.
        locale = getResources().getConfiguration().locale;
        Locale.setDefault(locale);
        myCalendar = Calendar.getInstance(locale);
        // Paging starts at 1, so the first reply replaces the list instead of appending to it.
        page = 1;
        walletList = new ArrayList<>();
        walletList.add("All");
        walletList.add("Wallet 1");
        walletList.add("Wallet 2");
        statusList = new ArrayList<>();
        statusList.add("All");
        statusList.add("Pending");
        statusList.add("Success");
        statusList.add("Failed");
        statusList.add("Initiated");
        // The list is emptied again, so onLoadMore does nothing until the first page has arrived.
        yourArrayNew = new ArrayList<>();


        Intent intent = getIntent();
        // getStringExtra gives null for an extra that is absent, so these three fields may be
        // null.
        if (intent != null) {
            startPage = intent.getStringExtra("startpage");
            endPage = intent.getStringExtra("endpage");
            operatorId = intent.getStringExtra("operatorId");
        }
        prepareAlbum();
        // The next two calls must run before getHistoryData, which sends seDate as EndDate and
        // startDateAsString as StartDate.
        getEnddateStartDate();
        getBeforeDate();
        poldatepicker();
        poldatepicker1();
        // getUserData must run before getHistoryData so the first request carries the stored
        // UserId and Token instead of 0 and null.
        getUserData();
        getHistoryData();

    }

    //DATEPICKER
    private void poldatepicker() {
        // Listener for the from-date picker: it stores the picked day in myCalendar, then
        // polupdateLabel shows and saves it. DatePicker gives a zero-based month, which matches
        // Calendar.MONTH.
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
     * Listener for the to-date picker, writing to the same myCalendar and handing over to
     * polupdateLabel1.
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
     * Writes the from date into the dialog's from field, into fromdate and into the StartDate
     * preference, which openDialogforFilter reads to prefill later dialogs. spinnerEndPage is set
     * only in openDialogforFilter, and the listener that calls this is shown only from that
     * dialog.
     */
    public void polupdateLabel() {
        String myFormat = "yyyy-MM-dd";
        // MM prints the zero-based Calendar month one-based, so month index 2 prints as 03.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        spinnerEndPage.setText(sdf.format(myCalendar.getTime()));
        fromdate = sdf.format(myCalendar.getTime());
        AppController.savePreferences("StartDate", fromdate);


    }

    /**
     * To-date counterpart of polupdateLabel: fills the to field, todate and the EndDate
     * preference.
     */
    public void polupdateLabel1() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        spinnerGoodtype.setText(sdf.format(myCalendar.getTime()));
        todate = sdf.format(myCalendar.getTime());
        AppController.savePreferences("EndDate", todate);


    }

    /**
     * Builds the default first-page request: the range from startDateAsString to seDate, the
     * current page, an empty AccountNo, and wallet and status "-1" for all. Of the filter fields
     * it reads only mobileNumber, and it is called only from onCreate.
     */
    private void getHistoryData() {
        // A fresh IV for each request, stored in the shared field iv.
        iv = CryptLib.generateRandomIV(16);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("UserId", uid);
            jsonObject.addProperty("EndDate", seDate);
            jsonObject.addProperty("MobileNo", mobileNumber);
            jsonObject.addProperty("AccountNo", "");
            jsonObject.addProperty("StartDate", startDateAsString);
            jsonObject.addProperty("PageNo", page);
            // Count goes out as the string "10", while PageNo goes out as a number.
            jsonObject.addProperty("Count", "10");
            jsonObject.addProperty("Token", token);
            jsonObject.addProperty("wallet", "-1");
            jsonObject.addProperty("status", "-1");


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonParser jsonParser = new JsonParser();
        // root holds the request as a parsed JsonElement; getOperatorData sends root, so root must
        // be set before that call.
        root = jsonParser.parse(jsonObject.toString());
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();

    }

    /**
     * Sends root under the "rechargeHistory" key, which getResponse uses to pick the list branch.
     * Without a connection it only shows a toast, and the list stays as it was.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {

            new CommonAsyncTask(context).retailerHistoryNew(root, "rechargeHistory");

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Parses the login saved under "user_json" with the app's Gson into uid and token. When that
     * preference is empty, both fields keep their defaults.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            Gson gson = AppController.getInstance().getGson();

            // Getting stored data from sharedpreferences
            SharedPreferences pref = AppController.getInstance().getPreference();

            // Reads the same key again through the raw SharedPreferences; the check above has
            // already found it non-empty.
            String json = pref.getString("user_json", "");
            LoginDataAfterDecryption listSearch = gson.fromJson(json, LoginDataAfterDecryption.class);


            uid = listSearch.getUserId();
            token = listSearch.getToken();


        }
    }

    /**
     * seDate is today's date in yyyy-MM-dd, formatted with ASCII digits.
     */
    private void getEnddateStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Date date = new Date();
        seDate = sdf.format(date);
    }

    /**
     * The start date is seven days before now. Calendar.add rolls across
     * month and year ends. For example, day 3 of a month moves back into the previous month.
     */
    private void getBeforeDate() {

        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        cal1.add(Calendar.DAY_OF_YEAR, -7);
        startDateAsString = sdf2.format(cal1.getTime());
        Log.i("7 days date", startDateAsString);
    }


    /**
     * Request for the next page, with the filter's account, wallet and status. page must already
     * be incremented by onLoadMore.
     */
    private void getHistoryDataLoadMore() {
        iv = CryptLib.generateRandomIV(16);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("UserId", uid);
            jsonObject.addProperty("EndDate", seDate);
            jsonObject.addProperty("MobileNo", mobileNumber);
            jsonObject.addProperty("AccountNo", mobileAcc);
            jsonObject.addProperty("StartDate", startDateAsString);
            // page has already been raised by onLoadMore, for example to 2 on the first load-more
            // after page 1.
            jsonObject.addProperty("PageNo", page);
            jsonObject.addProperty("Count", "10");
            jsonObject.addProperty("Token", token);
            jsonObject.addProperty("wallet", walletValue);
            jsonObject.addProperty("status", statusValue);


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonParser jsonParser = new JsonParser();
        root = jsonParser.parse(jsonObject.toString());
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorDataLOadMore();

    }

    /**
     * The load-more reply also uses the "rechargeHistory" key. getResponse then appends the new
     * page to yourArrayNew.
     */
    private void getOperatorDataLOadMore() {
        if (ConnectionDetector.isConnectingToInternet(context)) {

            new CommonAsyncTask(context).accountReportsLOadMore(root, "rechargeHistory");

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fills rechargeDatas with operator entries, each one an id string, a display name and a
     * drawable.
     */
    private void prepareAlbum() {
        rechargeDatas = new ArrayList<>();
        RechargeData albums = new RechargeData("0", "Aircel", R.drawable.aircel);
        rechargeDatas.add(albums);
        albums = new RechargeData("1", "Airtel", R.drawable.airtel);
        rechargeDatas.add(albums);
        albums = new RechargeData("2", "Idea", R.drawable.idea);
        rechargeDatas.add(albums);
        albums = new RechargeData("3", "vodafone", R.drawable.vodaphone);
        rechargeDatas.add(albums);
        albums = new RechargeData("4", "BSNL Recharge", R.drawable.bsnl);
        rechargeDatas.add(albums);
        albums = new RechargeData("5", "MTS", R.drawable.uninor_logo);
        rechargeDatas.add(albums);
        albums = new RechargeData("6", "Telenor Special", R.drawable.telenor);
        rechargeDatas.add(albums);
        albums = new RechargeData("7", "Tata Docomo", R.drawable.tatadocomo);
        rechargeDatas.add(albums);
        albums = new RechargeData("8", "Relince Gsm", R.drawable.icon6);
        rechargeDatas.add(albums);
        albums = new RechargeData("9", "Jio Recharge", R.drawable.jio);
        rechargeDatas.add(albums);
        albums = new RechargeData("10", "Airtel Postpaid", R.drawable.airtel);
        rechargeDatas.add(albums);
        albums = new RechargeData("11", "Aircel Postpaid", R.drawable.aircel);
        rechargeDatas.add(albums);
        albums = new RechargeData("12", "Vodafone Postpaid", R.drawable.vodafone);
        rechargeDatas.add(albums);
        albums = new RechargeData("12", "Tata Postpaid", R.drawable.tatadocomo);
        rechargeDatas.add(albums);
        albums = new RechargeData("14", "Idea Postpaid", R.drawable.idea);
        rechargeDatas.add(albums);
        albums = new RechargeData("15", "MTS Postpaid", R.drawable.uninor_logo);
        rechargeDatas.add(albums);
        albums = new RechargeData("16", "BSNL Recharge", R.drawable.bsnl);
        rechargeDatas.add(albums);

        albums = new RechargeData("17", "AIRTEL DTH", R.drawable.airteltv);
        rechargeDatas.add(albums);
        albums = new RechargeData("18", "Big Tv", R.drawable.bigtv);
        rechargeDatas.add(albums);
        albums = new RechargeData("19", "Dish Tv", R.drawable.dishtv);
        rechargeDatas.add(albums);
        albums = new RechargeData("20", "Sun Direct", R.drawable.sundirect);
        rechargeDatas.add(albums);
        albums = new RechargeData("21", "Videocon D2H", R.drawable.videocond2h);
        rechargeDatas.add(albums);
        albums = new RechargeData("22", "Money Transfer", R.drawable.aircel);
        rechargeDatas.add(albums);

        albums = new RechargeData("22", "Tata Sky", R.drawable.tatasky);
        rechargeDatas.add(albums);
        albums = new RechargeData("23", "Videocon Special", R.drawable.videocon);
        rechargeDatas.add(albums);
        albums = new RechargeData("24", "BSNL TopUp", R.drawable.bsnl);
        rechargeDatas.add(albums);
    }


    /**
     * Builds and shows a new filter dialog on each fab tap and rebinds its views into fields that
     * the date listeners and onActivityResult read. Done copies the inputs into the request fields
     * and asks for page 1 of the filtered history.
     */
    private void openDialogforFilter() {

        final AlertDialog alertDialog = new AlertDialog.Builder(RetailerHitoryActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(RetailerHitoryActivity.this);
        final View dialogView = inflater.inflate(R.layout.layout_finalfare, null);
        spinnerEndPage = dialogView.findViewById(R.id.fromDate);
        spinnerGoodtype = dialogView.findViewById(R.id.toDate);
        mobileNo = dialogView.findViewById(R.id.input_username);
        input_useracc = dialogView.findViewById(R.id.input_useracc);
        TextView done = dialogView.findViewById(R.id.confirm);
        LinearLayout layoutWallet = dialogView.findViewById(R.id.layoutWallet);
        // The wallet and status rows are made visible so that Done can read their spinners.
        layoutWallet.setVisibility(View.VISIBLE);

        LinearLayout layoutStatus = dialogView.findViewById(R.id.layoutStatus);
        layoutStatus.setVisibility(View.VISIBLE);

        spinnerWallet = dialogView.findViewById(R.id.spinnerWallet);
        spinnerStatus = dialogView.findViewById(R.id.spinnerStatus);

        // New spinner adapters for each dialog; position 0 is "All" in both lists, and Done maps
        // it to "-1".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout, walletList);
        adapter.setDropDownViewResource(R.layout.spinner_layout);
        spinnerWallet.setAdapter(adapter);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_layout, statusList);
        adapter1.setDropDownViewResource(R.layout.spinner_layout);
        spinnerStatus.setAdapter(adapter1);

        // Today is the fallback; the checks below replace it with the dates the pickers saved, so
        // a later dialog opens with the last picked range.
        spinnerEndPage.setText(seDate);
        spinnerGoodtype.setText(seDate);

        ImageView img_contact = dialogView.findViewById(R.id.img_contact);
        String strFromDate = AppController.getPreferences("StartDate", "");
        String strEndDate = AppController.getPreferences("EndDate", "");

        if (strFromDate.equalsIgnoreCase("")) {
            spinnerEndPage.setText(seDate);
        } else {
            spinnerEndPage.setText(strFromDate);
        }

        if (strEndDate.equalsIgnoreCase("")) {
            spinnerGoodtype.setText(seDate);
        } else {
            spinnerGoodtype.setText(strEndDate);
        }

        //  DATEPICKERSPINNER
        spinnerEndPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens at the date held in myCalendar: today at first, and afterwards the last
                // date picked in either picker.
                new DatePickerDialog(context, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();


            }


        });

        spinnerGoodtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new DatePickerDialog(context, dateSetListener1, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filter values are copied into seDate and startDateAsString as well. Later
                // load-more pages then keep the filtered range, number, account, wallet and status
                // instead of the seven-day default.
                mobileNumber = mobileNo.getText().toString();
                mobileAcc = input_useracc.getText().toString();
                // The codes the other history filters send: wallet -1 all, 0 wallet 1, 1 wallet 2;
                // status -1 all, 1 pending, 2 success, 3 failed, 0 initiated (statusList's order).
                walletValue = String.valueOf(spinnerWallet.getSelectedItemPosition() - 1);
                statusValue = new String[]{"-1", "1", "2", "3", "0"}[spinnerStatus.getSelectedItemPosition()];

                // spinnerEndPage holds the from date and spinnerGoodtype the to date, as
                // yyyy-MM-dd text from today, a saved preference or a pick.
                fromdate = spinnerEndPage.getText().toString();
                todate = spinnerGoodtype.getText().toString();
                seDate = todate;
                startDateAsString = fromdate;
                try {
                    // page is reset to 1 first, so getResponse replaces the list with the filtered
                    // rows instead of appending them, and later load-more pages count from there.
                    page = 1;
                    getFilorHistoryData(fromdate, todate);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                alertDialog.dismiss();
            }
        });

        // Replaces the activity-level listener set in onCreate; from now on the back image calls
        // onBackPressed instead of onClick's finish.
        floatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contacts picker; the chosen contact comes back to onActivityResult
                // under REQUEST_CODE_PICK_CONTACTS.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();

    }

    /**
     * Same payload as getHistoryData but with explicit dates, the filter's account, wallet and
     * status, and PageNo fixed to the string "1".
     * It is sent through getOperatorData, so the reply arrives under "rechargeHistory".
     */
    public void getFilorHistoryData(String fromdate, String toDate) {
        iv = CryptLib.generateRandomIV(16);
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("UserId", uid);
            // Done passes todate and fromdate here, the same values it has just stored in seDate
            // and startDateAsString.
            jsonObject.addProperty("EndDate", toDate);
            jsonObject.addProperty("MobileNo", mobileNumber);
            jsonObject.addProperty("AccountNo", mobileAcc);
            jsonObject.addProperty("StartDate", fromdate);
            // The fixed "1" agrees with page, which Done resets to 1 before calling.
            jsonObject.addProperty("PageNo", "1");
            jsonObject.addProperty("Count", "10");
            jsonObject.addProperty("Token", token);
            jsonObject.addProperty("wallet", walletValue);
            jsonObject.addProperty("status", statusValue);


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonParser jsonParser = new JsonParser();
        root = jsonParser.parse(jsonObject.toString());
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }

    /**
     * Handles only a successful contact pick. It takes the first phone number of the contact and
     * writes it into mobileNo without a leading "0" or "+" country code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mobileNo is null when the screen was recreated behind the contacts app: its filter dialog
        // is gone, and so is the pick.
        if (requestCode == REQUEST_CODE_PICK_CONTACTS && resultCode == Activity.RESULT_OK && mobileNo != null) {
            // managedQuery ties the returned cursor to the activity's lifecycle.
            Uri contactUri = data.getData();

            Cursor cursor = managedQuery(contactUri, null, null, null, null);
            String phoneNumber = null;
            // moveToFirst is false for an empty result, and then the number field keeps its
            // current text.
            if (cursor.moveToFirst()) {
                String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER reads "1" when the contact has at least one number; for any
                // other value nothing is written.
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                if (hasPhone.equalsIgnoreCase("1")) {
                    // Queries the phone rows for this contact id; when the contact has several
                    // numbers, only the first row's NUMBER is used.
                    Cursor phones = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null);
                    phones.moveToFirst();
                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phones.close();

                    // Strip the leading 0 or the "+" country code prefix and any whitespace
                    if (phoneNumber.startsWith("0")) {
                        // Example: "0 98 76" loses the 0 to give " 98 76", and the whitespace
                        // removal then gives "9876".
                        phoneNumber = phoneNumber.substring(1, phoneNumber.length());
                        String Temp = phoneNumber.replaceAll("\\s+", "");
                        mobileNo.setText(Temp);
                    } else if (phoneNumber.startsWith("+")) {
                        // Drops the first three characters, the plus sign and the two after it:
                        // "+12 345 678" becomes " 345 678" and then "345678".
                        phoneNumber = phoneNumber.substring(3, phoneNumber.length());
                        String Temp = phoneNumber.replaceAll("\\s+", "");

                        mobileNo.setText(Temp);
                    } else {
                        mobileNo.setText(phoneNumber.replaceAll("\\s+", ""));
                    }


                }

            }
        }

    }


    /**
     * Asks for the next page with the current filter fields. It returns early while no rows are
     * held, for example before the first reply or after an empty one, and then page is not raised.
     */
    public void onLoadMore() {
        if (yourArrayNew.isEmpty()) {
            return;
        }
        // Raised before the request, so getHistoryDataLoadMore sends the new number and
        // getResponse sees page > 1 and appends the rows.
        page++;
        getHistoryDataLoadMore();
    }

    /**
     * Handles each reply by methodName. The "rechargeHistory" check stands alone; the chain after
     * it, starting at "rechargeFilterHistory", covers the other keys. Each branch casts result to
     * its own model: RetailerHistoryNewModelClass for history and DataForLogin for the rest.
     */
    @Override
    public void getResponse(Object result, String methodName) {


        if (methodName.equalsIgnoreCase("rechargeHistory")) {
            RetailerHistoryNewModelClass responseModel = (RetailerHistoryNewModelClass) result;
            // Only status "1" updates the list: page 1 replaces it, later pages are appended. On
            // any other status the previous rows stay and are redrawn.
            if (responseModel.getStatus().equalsIgnoreCase("1")) {
                if (page > 1) {
                    yourArrayNew.addAll(responseModel.getData());
                } else {
                    // The list object itself is replaced, not refilled; the adapter built below
                    // receives this new list.
                    yourArrayNew = responseModel.getData();
                }

            }
            // The empty view shows whenever the list is empty after this reply, for example when a
            // first page fails and nothing was held before.
            if (yourArrayNew.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // A later page was appended to the list the adapter already shares, so the adapter
                // is only told and the scroll position stays. A first page gets a new layout
                // manager and adapter.
                if (page > 1 && adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    // A one-column GridLayoutManager lays the rows out as a plain vertical list.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    adapter = new RecyclerViewAdpaterForRetailerNewHistory(context, yourArrayNew, this);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }


            }
        }

        // Draws the same way as a first page, but it always starts from an empty list, so a reply
        // with another status shows the empty view. It also always builds a new adapter.
        if (methodName.equalsIgnoreCase("rechargeFilterHistory")) {
            yourArrayNew = new ArrayList<>();
            RetailerHistoryNewModelClass responseModel = (RetailerHistoryNewModelClass) result;
            if (responseModel.getStatus().equalsIgnoreCase("1")) {
                yourArrayNew = responseModel.getData();

            }
            if (yourArrayNew.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new RecyclerViewAdpaterForRetailerNewHistory(context, yourArrayNew, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();


            }


        } else if (methodName.equalsIgnoreCase("whatsMessage")) {
            // Reply to the complaint sent from onItemClick; the server message is toasted for
            // status "1" or "0", and any other status shows nothing.
            final DataForLogin responseModel = (DataForLogin) result;
            if (responseModel.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (responseModel.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();

            }

        } else if (methodName.equalsIgnoreCase("getRefundOTP")) {
            // Status "1" means the OTP request for sId succeeded; the dialog opened here collects
            // the OTP and leads to getRefund.
            final DataForLogin responseModel = (DataForLogin) result;
            if (responseModel.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();

                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                LayoutInflater inflater = LayoutInflater.from(context);
                @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dailog_retailer_refund, null);
                alertDialog.setView(dialogView);
                ImageView imgViewPass = dialogView.findViewById(R.id.img_view_password);
                final EditText etPassword = dialogView.findViewById(R.id.etOTP);
                final LinearLayout layoutTop = dialogView.findViewById(R.id.layoutTop);
                AppCompatButton btnCancel = dialogView.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.cancel();
                    }
                });

                // The two eye icons swap places: tapping the hide icon shows the OTP as plain text
                // and reveals the other icon, and tapping that one masks the text again.
                ImageView imgViewPasswordHide = dialogView.findViewById(R.id.img_view_password_hide);

                imgViewPasswordHide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgViewPass.setVisibility(View.VISIBLE);
                        imgViewPasswordHide.setVisibility(View.GONE);
                        etPassword.setTransformationMethod(HideReturnsTransformationMethod
                                .getInstance());
                    }
                });

                imgViewPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imgViewPasswordHide.setVisibility(View.VISIBLE);
                        imgViewPass.setVisibility(View.GONE);
                        etPassword.setTransformationMethod(PasswordTransformationMethod
                                .getInstance());
                    }
                });

                AppCompatButton btnSubmit = dialogView.findViewById(R.id.btnSubmit);
                final AlertDialog finalAlertDialog = alertDialog;
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty OTP keeps the dialog open and shows a snackbar; a filled one
                        // closes the dialog and sends the refund with that text.
                        if (etPassword.getText().toString().length() != 0) {
                            finalAlertDialog.dismiss();
                            getRefund(etPassword.getText().toString());
                        } else {
                            Snackbar snackbar = Snackbar.make(layoutTop, "Please enter OTP", Snackbar.LENGTH_SHORT);
                            snackbar.show();
                        }
                    }
                });
                // Not cancelable, so only Cancel or a Submit with an OTP closes it.
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else if (responseModel.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();

            }

        } else if (methodName.equalsIgnoreCase("getRefund")) {
            // Result of the refund; for status "1" or "0" the server message is toasted.
            final DataForLogin responseModel = (DataForLogin) result;
            if (responseModel.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();

            } else if (responseModel.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, responseModel.getMessage(), Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Sends the refund request for the transaction in sId with the entered OTP. It passes iv and
     * the encrypted payload to CommonAsyncTask, so both must come from this same build, as they do
     * here.
     */
    public void getRefund(String otp) {

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
            // sId is set by onItemClickRefund; it is still 0 if that never ran.
            jsonObject.put("TxnId", sId);
            jsonObject.put("Otp", otp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context)) {

            new CommonAsyncTask(context).GetRefund(iv, encryptedData, "getRefund");

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Asks for confirmation before raising a complaint for the tapped row. Confirming closes the
     * dialog and sends the row's transaction id, status, customer mobile, recharge number,
     * operator, amount and date, encrypted with a fresh iv, under "whatsMessage"; getResponse
     * toasts the reply.
     */
    @Override
    public void onItemClick(RetailerHistoryNewModelClass.DataBean post) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.dialog_otp_registration_login, null);
        alertDialog.setView(dialogView);

        Button btnClose = dialogView.findViewById(R.id.btnClose);
        // Close is made visible in this layout and dismisses the dialog without sending anything.
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        TextView tvHeader = dialogView.findViewById(R.id.rechargestatus);
        tvHeader.setText("Do you want to raise a complaint again?");


        TextView tvDone = dialogView.findViewById(R.id.login);
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                iv = CryptLib.generateRandomIV(16);
                JSONObject jsonObject = new JSONObject();

                try {

                    jsonObject.put("userId", uid);
                    jsonObject.put("TxnId", post.getTxnId());
                    jsonObject.put("Status", post.getStatus());
                    jsonObject.put("FromMobile", post.getCustMobile());
                    jsonObject.put("Token", token);
                    jsonObject.put("RechargeNo", post.getRechargeNo());
                    jsonObject.put("Operator", post.getOpName());
                    jsonObject.put("Amount", post.getAmount());
                    jsonObject.put("CreatedDate", post.getRechargeDate());


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                            CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (ConnectionDetector.isConnectingToInternet(context)) {
                    new CommonAsyncTask(context).sendWhatsAppMessage(iv, encryptedData, "whatsMessage");
                } else {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Not cancelable, so only Close or the confirm text dismisses it.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * First step of a refund: it records the row's TxnId in sId and asks the server for an OTP
     * under "getRefundOTP". The OTP dialog and getRefund follow only when that reply has status
     * "1".
     */
    public void onItemClickRefund(RetailerHistoryNewModelClass.DataBean post) {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
            jsonObject.put("TxnId", post.getTxnId());
            // Kept for getRefund, which runs only after the OTP reply and the user's input.
            sId = post.getTxnId();


        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject),
                    CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context)) {

            new CommonAsyncTask(context).GetRefundOTP(iv, encryptedData, "getRefundOTP");

        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * The fab opens the filter dialog. The back image finishes the activity until
     * openDialogforFilter gives it a new listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fab:
                openDialogforFilter();
                break;


            case R.id.float_back:
                RetailerHitoryActivity.this.finish();
                break;
        }
    }


}
