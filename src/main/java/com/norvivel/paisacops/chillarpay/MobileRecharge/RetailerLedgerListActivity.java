/*
 * Shows the user's ledger rows fetched from a server, with a filter dialog for date range, mobile
 * number, wallet and status. onCreate reads the user id and token from stored preferences, works
 * out today's date and the date seven days back, and sends the first request. Every request method
 * builds a JSON body, encrypts it with a fresh IV and passes both to CommonAsyncTask under a tag.
 * The reply comes back through getResponse, which decodes the rows and either swaps in a new
 * adapter or shows the no-data view. The filter's choices are kept in fields that the load-more
 * request reads too, and per-row callbacks send a complaint message or ask for a refund OTP.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.method.HideReturnsTransformationMethod;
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
import com.norvivel.paisacops.chillarpay.Adapter.RetailerLedgerListAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.norvivel.paisacops.chillarpay.model.RetailerLedgerListModel;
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
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing ApiResponse is what lets CommonAsyncTask hand every reply to getResponse. The tag
 * passed with each request picks the branch that handles it there.
 */
public class RetailerLedgerListActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener, RecyclerViewAdpaterForRetailerNewHistory.WhatsAppInterface {
    FloatingActionButton fab;
    RecyclerView recyclerView;
    LinearLayout layoutDashboard;
    Toolbar toolbar;
    AppBarLayout generalAppbar;
    ImageView floatBack;
    public EditText mobileNo;
    /**
     * Transaction id of the row last sent through onItemClickRefund; getRefund puts it in the body
     * as TxnId, so it stays 0 until a refund OTP has been asked for.
     */
    int sId;
    private List<RechargeData> rechargeDatas;
    private int mMinute;
    private int mHour;
    private int mDay;
    private int mMonth;
    private int mYear;

    private EditText input_useracc;
    /**
     * Matched in onActivityResult to tell the contact-picker result apart from any other result.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private String endPage = "";
    public String fromdate = "";

    private Handler handler = new Handler();
    private String mobileAcc = "";
    /**
     * "-1" is the all code for both filters; these go into load-more and filter requests and are
     * changed only when the filter dialog is confirmed.
     */
    private String walletValue = "-1", statusValue = "-1";
    public String mobileNumber = "";
    private String operatorId = "";
    String otp = "";
    /**
     * One-based page number: reset to 1 by a filter confirm, raised by onLoadMore, and turned into
     * a ten-row window in getHistoryDataLoadMore.
     */
    public int page = 1;

    private String startPage = "";
    public int uid;
    /**
     * Today's date as yyyy-MM-dd from getEnddateStartDate, replaced by the chosen end date once a
     * filter is confirmed; it is the EndDate of the first and load-more requests.
     */
    public String seDate;
    public String todate = "";
    /**
     * Start of the range used by load-more: seven days back at first, then the filter's start
     * date.
     */
    public String startDateAsString;
    public RetailerLedgerListAdapter adapter;

    /**
     * Built by poldatepicker and poldatepicker1 in onCreate; the first writes the from date and
     * the second the to date.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener, dateSetListener1;
    /**
     * A single calendar shared by both pickers, so each picker opens on whatever date was last
     * chosen in either one.
     */
    public Calendar myCalendar;
    /**
     * Ciphertext and IV of the most recent request; every request builder overwrites both, so they
     * only describe the last call.
     */
    public String encryptedData;
    public String iv;
    /**
     * Parsed copy of the last request body before encryption.
     */
    private JsonElement root;
    public Context context;
    /**
     * TextViews holding the from and to dates; they are bound only when openDialogforFilter runs,
     * and the picker listeners that write to them can only be reached from that dialog.
     */
    public TextView spinnerEndPage, spinnerGoodtype;
    ArrayList<String> walletList, statusList;
    Spinner spinnerWallet, spinnerStatus;
    TextView operatorName,noData;
    Locale locale;

    public String token;
    /**
     * Rows shown at present; each reply replaces the whole list instead of adding to it, and
     * onLoadMore treats an empty list as the end of the data.
     */
    List<RetailerLedgerListModel.Data> yourArrayNew = new ArrayList<>();
    private String decryptedData;

    /**
     * Sets up the views and filter choices, reads the launching intent, then runs the date, user
     * and first-request steps in the order noted below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_hitory);
        Window window = this.getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the status bar is not translucent, so both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(RetailerLedgerListActivity.this, R.color.green_color));
        context = RetailerLedgerListActivity.this;
        floatBack = findViewById(R.id.float_back);
        noData = findViewById(R.id.noData);
        recyclerView = findViewById(R.id.recyclerView);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        // This changes the process-wide default locale, not just this screen. seDate, the 7-day
        // date and the pickers are formatted with Locale.US, so their digits stay ASCII.
        locale = getResources().getConfiguration().locale;
        Locale.setDefault(locale);

        // Starts at the current date and time, which is where both pickers open until a date is
        // chosen.
        myCalendar = Calendar.getInstance(locale);
        // The order here fixes the wallet code: position minus one, so All is -1 and Wallet 2 is
        // 1.
        walletList = new ArrayList<>();
        walletList.add("All");
        walletList.add("Wallet 1");
        walletList.add("Wallet 2");

        // The order here must match the code array used on confirm in openDialogforFilter; a new
        // entry needs a code added there at the same position.
        statusList = new ArrayList<>();
        statusList.add("All");
        statusList.add("Pending");
        statusList.add("Success");
        statusList.add("Failed");
        statusList.add("Initiated");

        yourArrayNew = new ArrayList<>();

        // getStringExtra returns null for a missing extra, so these fields can be null after this
        // block.
        Intent intent = getIntent();
        if (intent != null) {
            startPage = intent.getStringExtra("startpage");
            endPage = intent.getStringExtra("endpage");
            operatorId = intent.getStringExtra("operatorId");

        }
        prepareAlbum();

        // Order matters here. seDate and startDateAsString must be set, and getUserData must fill
        // uid and token, before getHistoryData builds its request. The two listeners must exist
        // before the filter dialog can open a picker.
        getEnddateStartDate();
        getBeforeDate();
        poldatepicker();
        poldatepicker1();
        getUserData();
        getHistoryData();

    }

    /**
     * DatePicker's month is zero-based like Calendar.MONTH, so it is set as it comes; formatting
     * with MM then prints it one higher, with index 0 printing as 01.
     */
    private void poldatepicker() {
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                polupdateLabel();

            }
        };
    }

    private void poldatepicker1() {
        dateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                polupdateLabel1();

            }
        };
    }

    /**
     * Writes the chosen from date to the dialog label and to fromdate, and saves it as StartDate
     * so the next time the dialog opens it shows this date instead of seDate.
     */
    public void polupdateLabel() {
        String startDate = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(startDate, Locale.US);
        spinnerEndPage.setText(sdf.format(myCalendar.getTime()));
        fromdate = sdf.format(myCalendar.getTime());
        AppController.savePreferences("StartDate", fromdate);

    }

    /**
     * Same as polupdateLabel for the to date, saved under EndDate.
     */
    public void polupdateLabel1() {
        String startDate = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(startDate, Locale.US);
        spinnerGoodtype.setText(sdf.format(myCalendar.getTime()));
        todate = sdf.format(myCalendar.getTime());
        AppController.savePreferences("EndDate", todate);


    }

    /**
     * First page of the initial load: a fixed start date, today as the end, all wallets, and rows
     * 1 to 10. No status is sent, and mobileNumber is still empty because no filter has been
     * confirmed yet.
     */
    private void getHistoryData() {
        // A new random IV for each request, sent together with the ciphertext so the server can
        // decrypt it.
        iv = CryptLib.generateRandomIV(16);
        JsonObject paramObject = new JsonObject();
        try {
            paramObject.addProperty("UserId", uid);
            paramObject.addProperty("MobileNo", mobileNumber);
            paramObject.addProperty("StartDate", "2024-01-01");
            paramObject.addProperty("EndDate", seDate);
            paramObject.addProperty("operatorId", "0");
            paramObject.addProperty("transferType", "1");
            paramObject.addProperty("Token", token);
            paramObject.addProperty("wallet", "-1");
            paramObject.addProperty("startPage", "1");
            paramObject.addProperty("endPage", "10");


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonParser jsonParser = new JsonParser();
        root = jsonParser.parse(paramObject.toString());
        try {
            // The body is encrypted with a key from CryptLib.SHA256; if this throws, the exception
            // is only logged and encryptedData keeps whatever it held before.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(paramObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // With no connection only a toast appears and no request goes out, so the list keeps what
        // it showed.
        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).retailerLedgerList(encryptedData, iv, "rechargeHistory");
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }


    /**
     * Reads uid and token from the stored login JSON; when nothing is stored, uid stays 0 and
     * token stays null, and requests go out with those values.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            LoginDataAfterDecryption dataBean = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = dataBean.getUserId();
            token = dataBean.getToken();
        }
    }

    /**
     * Today's date in the device time zone, in the yyyy-MM-dd form the requests send.
     */
    private void getEnddateStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date resultdate = new Date();
        seDate = sdf.format(resultdate);
    }

    private void getBeforeDate() {
        // Uses the default locale, which onCreate has already set to the resource locale, while
        // the output stays in Locale.US digits.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        c.add(Calendar.DAY_OF_YEAR, -7);
        // This holds the date 7 days back. Calendar.add carries the change
        // across month and year boundaries, so day 3 of a month becomes day 24 to 27 of the
        // previous month, depending on its length. The filter dialog overwrites it with the chosen
        // start date.
        startDateAsString = dateFormat.format(c.getTime());
        Log.i("7 days date", startDateAsString);
    }

    /**
     * Same request as getHistoryData, but its range comes from startDateAsString and seDate, and
     * its rows from page. That means the last 7 days by default, or the last filter range, wallet
     * and status once a filter has been confirmed.
     */
    private void getHistoryDataLoadMore() {
        iv = CryptLib.generateRandomIV(16);
        JsonObject paramObject = new JsonObject();
        try {
            paramObject.addProperty("UserId", uid);
            paramObject.addProperty("MobileNo", mobileNumber);
            paramObject.addProperty("StartDate", startDateAsString);
            paramObject.addProperty("EndDate", seDate);
            paramObject.addProperty("operatorId", "0");
            paramObject.addProperty("transferType", "1");
            paramObject.addProperty("Token",  token);
            paramObject.addProperty("wallet", walletValue);
            paramObject.addProperty("status", statusValue);
            // The window of ten rows for the current page: 11 to 20 for page 2, and so on.
            paramObject.addProperty("startPage", String.valueOf((page - 1) * 10 + 1));
            paramObject.addProperty("endPage", String.valueOf(page * 10));


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonParser jsonParser = new JsonParser();
        root = jsonParser.parse(paramObject.toString());
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(paramObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).retailerLedgerList(encryptedData, iv, "rechargeHistory");
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    private void getOperatorDataLOadMore() {
        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).accountReportsLOadMore(root,"rechargeHistory");
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills rechargeDatas with a fixed list of operator entries, each an id, a display name and a
     * drawable resource.
     */
    private void prepareAlbum() {

        rechargeDatas = new ArrayList<>();
        rechargeDatas.add(new RechargeData("0", "Aircel", R.drawable.aircel));
        rechargeDatas.add(new RechargeData("1", "Airtel", R.drawable.airtel));
        rechargeDatas.add(new RechargeData("2", "Idea", R.drawable.idea));
        rechargeDatas.add(new RechargeData("3", "vodafone", R.drawable.vodaphone));
        rechargeDatas.add(new RechargeData("4", "BSNL Recharge", R.drawable.bsnl));
        rechargeDatas.add(new RechargeData("5", "MTS", R.drawable.uninor_logo));
        rechargeDatas.add(new RechargeData("6", "Telenor Special", R.drawable.telenor));
        rechargeDatas.add(new RechargeData("7", "Tata Docomo", R.drawable.tatadocomo));
        rechargeDatas.add(new RechargeData("8", "Relince Gsm", R.drawable.icon6));
        rechargeDatas.add(new RechargeData("9", "Jio Recharge", R.drawable.jio));
        rechargeDatas.add(new RechargeData("10", "Airtel Postpaid", R.drawable.airtel));
        rechargeDatas.add(new RechargeData("11", "Aircel Postpaid", R.drawable.aircel));
        rechargeDatas.add(new RechargeData("12", "Vodafone Postpaid", R.drawable.vodafone));
        rechargeDatas.add(new RechargeData("12", "Tata Postpaid", R.drawable.tatadocomo));
        rechargeDatas.add(new RechargeData("14", "Idea Postpaid", R.drawable.idea));
        rechargeDatas.add(new RechargeData("15", "MTS Postpaid", R.drawable.uninor_logo));
        rechargeDatas.add(new RechargeData("16", "BSNL Recharge", R.drawable.bsnl));
        rechargeDatas.add(new RechargeData("17", "AIRTEL DTH", R.drawable.airteltv));
        rechargeDatas.add(new RechargeData("18", "Big Tv", R.drawable.bigtv));
        rechargeDatas.add(new RechargeData("19", "Dish Tv", R.drawable.dishtv));
        rechargeDatas.add(new RechargeData("20", "Sun Direct", R.drawable.sundirect));
        rechargeDatas.add(new RechargeData("21", "Videocon D2H", R.drawable.videocond2h));
        rechargeDatas.add(new RechargeData("22", "Money Transfer", R.drawable.aircel));
        rechargeDatas.add(new RechargeData("22", "Tata Sky", R.drawable.tatasky));
        rechargeDatas.add(new RechargeData("23", "Videocon Special", R.drawable.videocon));
        rechargeDatas.add(new RechargeData("24", "BSNL TopUp", R.drawable.bsnl));

    }

    /**
     * Builds a new dialog on every open, rebinding the shared field views to the new layout. The
     * wallet and status spinners get new adapters and so start at All each time, while the date
     * labels show saved picker dates when there are any.
     */
    private void openDialogforFilter() {

        final AlertDialog dialog = new AlertDialog.Builder(RetailerLedgerListActivity.this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogLayout = inflater.inflate(R.layout.layout_finalfare, null);

        spinnerEndPage = dialogLayout.findViewById(R.id.fromDate);
        spinnerGoodtype = dialogLayout.findViewById(R.id.toDate);
        mobileNo = dialogLayout.findViewById(R.id.input_username);
        input_useracc = dialogLayout.findViewById(R.id.input_useracc);

        final TextView confirm = dialogLayout.findViewById(R.id.confirm);
        LinearLayout layoutWallet = dialogLayout.findViewById(R.id.layoutWallet);
        layoutWallet.setVisibility(View.VISIBLE);
        LinearLayout layoutStatus = dialogLayout.findViewById(R.id.layoutStatus);
        layoutStatus.setVisibility(View.VISIBLE);

        spinnerWallet = dialogLayout.findViewById(R.id.spinnerWallet);
        spinnerStatus = dialogLayout.findViewById(R.id.spinnerStatus);
        ArrayAdapter arrayOrderType = new ArrayAdapter<>(this, R.layout.spinner_layout, walletList);
        arrayOrderType.setDropDownViewResource(R.layout.spinner_layout);
        spinnerWallet.setAdapter(arrayOrderType);

        ArrayAdapter arrayStatus = new ArrayAdapter<>(this, R.layout.spinner_layout, statusList);
        arrayStatus.setDropDownViewResource(R.layout.spinner_layout);
        spinnerStatus.setAdapter(arrayStatus);
        // seDate is the default for both labels; the saved picker dates below replace it whenever
        // one has been stored.
        spinnerEndPage.setText(seDate);

        spinnerGoodtype.setText(seDate);
        final ImageView imageView = dialogLayout.findViewById(R.id.img_contact);
        // Written only by the picker listeners and never cleared here, so a date picked once keeps
        // showing on later opens even if that filter was never confirmed.
        String startDate = AppController.getPreferences("StartDate", "");
        String endDate = AppController.getPreferences("EndDate", "");
        if (startDate.equalsIgnoreCase("")) {
            spinnerEndPage.setText(seDate);
        } else {
            spinnerEndPage.setText(startDate);
        }
        if (endDate.equalsIgnoreCase("")) {
            spinnerGoodtype.setText(seDate);
        } else {
            spinnerGoodtype.setText(endDate);
        }
        // Each picker opens at myCalendar's current value, and its listener updates that calendar
        // and the matching label.
        spinnerEndPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(context, dateSetListener,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        spinnerGoodtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(context, dateSetListener1,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Becomes the MobileNo of this request and of every later load-more request from
                // the screen.
                mobileNumber = mobileNo.getText().toString();
                // The codes the other history filters send: wallet -1 all, 0 wallet 1, 1 wallet 2;
                // status -1 all, 1 pending, 2 success, 3 failed, 0 initiated (statusList's order).
                walletValue = String.valueOf(spinnerWallet.getSelectedItemPosition() - 1);
                statusValue = new String[]{"-1", "1", "2", "3", "0"}[spinnerStatus.getSelectedItemPosition()];
                fromdate = spinnerEndPage.getText().toString();
                todate = spinnerGoodtype.getText().toString();
                // The chosen range is copied into seDate and startDateAsString so that a later
                // getHistoryDataLoadMore asks for the same range, not the default last-7-days
                // range; it also sends the same wallet and status.
                seDate = todate;
                startDateAsString = fromdate;
                try {
                    // Paging starts over so a later load-more asks for rows 11 to 20 of the new
                    // range.
                    page = 1;
                    getFilorHistoryData(fromdate, todate);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // Closed right after the request is started; the reply arrives later through
                // getResponse.
                dialog.dismiss();

            }
        });
        // From the first time the dialog opens, the back button calls onBackPressed through this
        // listener instead of the finish in onClick.
        floatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the system contact picker; the chosen contact fills mobileNo in onActivityResult.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);

            }
        });
        dialog.setView(dialogLayout);
        dialog.show();
    }

    /**
     * First page, rows 1 to 10, of the filtered range. The dates come from the parameters, not the
     * fields, though confirm passes the same values it has just stored. The reply uses the
     * rechargeHistory tag, so it is decrypted like the initial load.
     */
    public void getFilorHistoryData(String fromdate, String toDate) {
        iv = CryptLib.generateRandomIV(16);
        JsonObject paramObject = new JsonObject();
        try {
            paramObject.addProperty("UserId", uid);
            paramObject.addProperty("MobileNo", mobileNumber);
            paramObject.addProperty("StartDate", fromdate);
            paramObject.addProperty("EndDate", toDate);
            paramObject.addProperty("operatorId", "0");
            paramObject.addProperty("transferType", "1");
            paramObject.addProperty("Token", token);
            paramObject.addProperty("wallet", walletValue);
            paramObject.addProperty("status", statusValue);
            paramObject.addProperty("startPage", "1");
            paramObject.addProperty("endPage", "10");


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        JsonParser jsonParser = new JsonParser();
        root = jsonParser.parse(paramObject.toString());

        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(paramObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (ConnectionDetector.isConnectingToInternet(context))
            new CommonAsyncTask(context).retailerLedgerList(encryptedData, iv, "rechargeHistory");
        else
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns a picked contact into a mobile number for the filter field. Contacts without a phone
     * number leave the field unchanged.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):
                // mobileNo is null when the screen was recreated behind the contacts app: its
                // filter dialog is gone, and so is the pick.
                if (resultCode == Activity.RESULT_OK && mobileNo != null) {
                    Uri contactData = data.getData();
                    // managedQuery leaves this cursor to the activity's lifecycle, which is why
                    // only the phones cursor is closed here.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        // HAS_PHONE_NUMBER is "1" when the contact has at least one number; any
                        // other value leaves the field as it was.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            // Only the first row is read, so a contact with several numbers gives
                            // whichever the query returns first. "data1" is the column behind
                            // Phone.NUMBER.
                            phones.moveToFirst();
                            String contactNumber = phones.getString(phones.getColumnIndex("data1"));
                            phones.close();
                            // strip a leading 0 or a "+" with two-digit country code
                            if (contactNumber.startsWith("0")) {
                                // For example "012 345 6789" loses its first character to give "12
                                // 345 6789", and then its spaces to give "123456789".
                                mobileNo.setText(contactNumber.substring(1, contactNumber.length()).replaceAll("\\s+", ""));
                            } else if (contactNumber.startsWith("+")) {
                                // The three characters are cut before spaces are removed, so a
                                // space inside the prefix is counted. A number starting with
                                // neither "0" nor "+" is copied with only spaces removed.
                                mobileNo.setText(contactNumber.substring(3, contactNumber.length()).replaceAll("\\s+", ""));
                            } else {
                                mobileNo.setText(contactNumber.replaceAll("\\s+", ""));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stops when the current list is empty, so an empty page ends paging. Otherwise it moves to
     * the next page and requests that window, whose reply replaces the rows on screen.
     */
    public void onLoadMore() {
        if (yourArrayNew.isEmpty()) {
            return;
        }
        page = page + 1;
        getHistoryDataLoadMore();
    }

    /**
     * Sends each reply to a branch by its tag. Only a status of "1" fills the list in the
     * rechargeHistory branch, and any other status leaves the screen as it was.
     */
    @Override
    public void getResponse(Object response, String requestTag) {
        if (requestTag.equalsIgnoreCase("rechargeHistory")) {
            // rechargeHistory replies come as DataForOperator: a status, an encrypted payload and
            // the IV to decrypt it with.
            DataForOperator decodeData = (DataForOperator) response;
            if (Objects.requireNonNull(decodeData).getStatus().equalsIgnoreCase("1")) {
                decodeData.getMessage();

                try {
                    // Decrypted with the IV the server sent back, not the one from the request.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(decodeData.getData(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), decodeData.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonElement jsonElement = new JsonParser().parse(decryptedData);
                // The TypeToken carries the generic List type, which a plain class literal loses
                // through erasure.
                yourArrayNew = gson.fromJson(jsonElement, new TypeToken<List<RetailerLedgerListModel.Data>>() {
                }.getType());
                if (yourArrayNew.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A grid with span 1 is a single column; the layout manager and a new adapter
                    // are set on every reply, so the previous rows are dropped.
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    adapter = new RetailerLedgerListAdapter(context, yourArrayNew);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        } else if (requestTag.equalsIgnoreCase("rechargeFilterHistory")) {
            yourArrayNew = new ArrayList<>();
            RetailerLedgerListModel dom = (RetailerLedgerListModel) response;
            if (dom.getStatus().equalsIgnoreCase("1")) {
                yourArrayNew = dom.getData();
            }

            if (yourArrayNew.isEmpty()) {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                noData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new RetailerLedgerListAdapter(context, yourArrayNew);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (requestTag.equalsIgnoreCase("whatsMessage")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestTag.equalsIgnoreCase("getRefundOTP")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
                final AlertDialog refundOtpDailog = new AlertDialog.Builder(context).create();
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogLayout = inflater.inflate(R.layout.dailog_retailer_refund, null);
                refundOtpDailog.setView(dialogLayout);
                ImageView img_view_password = dialogLayout.findViewById(R.id.img_view_password);
                EditText etOTP = dialogLayout.findViewById(R.id.etOTP);
                LinearLayout layoutTop = dialogLayout.findViewById(R.id.layoutTop);
                AppCompatButton btnCancel = dialogLayout.findViewById(R.id.btnCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundOtpDailog.cancel();
                    }
                });


                ImageView img_view_password_hide = dialogLayout.findViewById(R.id.img_view_password_hide);

                // Shows the OTP as plain text and swaps which eye icon is visible.
                img_view_password_hide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        img_view_password.setVisibility(View.VISIBLE);
                        img_view_password_hide.setVisibility(View.GONE);
                        etOTP.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                });
                AppCompatButton btnSubmit = dialogLayout.findViewById(R.id.btnSubmit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty OTP keeps the dialog open and shows a snackbar anchored to its
                        // top layout.
                        if (etOTP.getText().toString().length() != 0) {
                            refundOtpDailog.dismiss();
                        } else {
                            Snackbar.make(layoutTop, "Please enter OTP", Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
                refundOtpDailog.setCancelable(false);

                refundOtpDailog.show();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (requestTag.equalsIgnoreCase("getRefund")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            } else if (dataForLogin.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the refund request for the transaction in sId with the given OTP, so onItemClickRefund
     * must run first to set sId. The reply is handled under the getRefund tag.
     */
    public void getRefund(String otp) {
        iv = CryptLib.generateRandomIV(16);
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("userId", uid);
            paramObject.put("Token", token);
            paramObject.put("TxnId", sId);
            paramObject.put("Otp", otp);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(paramObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);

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
     * Asks before raising a complaint again for a row. Close dismisses the dialog, and the login
     * view sends the row's details under the whatsMessage tag.
     */
    @Override
    public void onItemClick(RetailerHistoryNewModelClass.DataBean data) {
        final AlertDialog whatsAppMessageDailog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.dialog_otp_registration_login, null);
        whatsAppMessageDailog.setView(dialogLayout);
        Button btnOk = dialogLayout.findViewById(R.id.btnClose);
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsAppMessageDailog.dismiss();
            }
        });
        TextView rechargestatus = dialogLayout.findViewById(R.id.rechargestatus);
        rechargestatus.setText("Do you want to raise a complaint again?");
        TextView login = dialogLayout.findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whatsAppMessageDailog.dismiss();
                iv = CryptLib.generateRandomIV(16);
                JSONObject paramObject = new JSONObject();
                try {
                    paramObject.put("userId", uid);
                    paramObject.put("TxnId", data.getTxnId());
                    paramObject.put("Status", data.getStatus());
                    paramObject.put("FromMobile", data.getCustMobile());
                    paramObject.put("Token", token);
                    paramObject.put("RechargeNo", data.getRechargeNo());
                    paramObject.put("Operator", data.getOpName());
                    paramObject.put("Amount", data.getAmount());
                    paramObject.put("CreatedDate", data.getRechargeDate());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(paramObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);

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
        // Not cancelable, so back or an outside tap do not close it; one of its two buttons has to
        // be used.
        whatsAppMessageDailog.setCancelable(false);
        whatsAppMessageDailog.show();
    }

    /**
     * Asks the server for a refund OTP for the row and keeps its transaction id in sId for the
     * getRefund call that follows. The reply is handled under the getRefundOTP tag.
     */
    public void onItemClickRefund(RetailerHistoryNewModelClass.DataBean data) {
        {
            iv = CryptLib.generateRandomIV(16);
            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("userId", uid);
                paramObject.put("Token", token);
                paramObject.put("TxnId", data.getTxnId());
                sId = data.getTxnId();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(paramObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);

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
    }

    /**
     * The fab opens the filter dialog and the back button finishes the screen, until the dialog
     * replaces the back button's listener.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fab:
                openDialogforFilter();
                break;

            case R.id.float_back:
                finish();
                break;
        }

    }
}
