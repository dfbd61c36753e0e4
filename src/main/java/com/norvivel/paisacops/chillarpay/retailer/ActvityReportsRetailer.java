/*
 * Shows a retailer's recharge and account history for a date range, fetched from a server as an
 * encrypted request and listed in a RecyclerView. On creation it reads the logged-in user's id and
 * token and computes today and the date seven days back. It then sends a default query for that
 * week. The reply arrives in getResponse, which decrypts and parses it into a list and shows
 * either the rows or a no-data view. The floating button opens a filter dialog whose date pickers,
 * mobile field, contact picker and wallet and transfer spinners feed getFilorHistoryData, which
 * sends a new request. Both request builders leave the IV and ciphertext in fields that
 * getOperatorData reads afterwards, so they must run before it.
 */
package com.norvivel.paisacops.chillarpay.retailer;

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
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.norvivel.paisacops.chillarpay.Adapter.AccountreportsAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.DataForrechargeHistory;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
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
 * Replies from CommonAsyncTask come back through getResponse, tagged with a response code, and
 * only "rechargeHistory" is acted on. The activity also handles its own back and filter buttons in
 * onClick.
 */
public class ActvityReportsRetailer extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    /**
     * fromdate and todate are set both by the date pickers and by the confirm handler, and
     * getFilorHistoryData sends them as startDate and endDate. mobileNumber holds the filter
     * dialog's mobile field at confirm time.
     */
    public String mobileNumber, fromdate, todate;
    RecyclerView recyclerView;
    TextView noData;
    FloatingActionButton fab;
    public EditText mobileNo;
    /**
     * Despite their names, spinnerEndPage shows the from date and spinnerGoodtype the to date.
     * Both are TextViews inside the most recently opened filter dialog.
     */
    public TextView spinnerEndPage, spinnerGoodtype;
    private List<RechargeData> rechargeDatas;
    /**
     * encryptedData and iv are written by getHistoryData or getFilorHistoryData and read by
     * getOperatorData. startPage and endPage start as "" but are overwritten from the intent, and
     * getStringExtra gives null when an extra is absent.
     */
    private String encryptedData, decryptedData, operatorId, startPage = "", endPage = "";   private String iv;
    Locale locale;
    /**
     * Holds the list parsed from the last successful reply, and the adapter shows this same list.
     * The confirm handler clears it before a new request.
     */
    List<DataForrechargeHistory> yourArray;
    private AccountreportsAdapter adapter;
    private Context context;
    ImageView floatBack;
    private String startDateAsString;
    ArrayList<String> spinnerTransferList;
    ArrayList<String> walletList;
    Toolbar toolbar;
    Spinner spinnerWallet, spinnerTransfer;
    /**
     * seDate is today's date as yyyy-MM-dd. It is the default end date and the fallback text for
     * both date fields in the filter dialog.
     */
    private String token, seDate;
    private int uid, mYear, mMonth, mDay;
    /**
     * Request code for the contact picker, which onActivityResult checks before using the result.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    /**
     * Read from the "id" intent extra, with a default of 0. The value 10 hides the wallet selector
     * in the filter dialog.
     */
    int id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actvity_reports_retailer);
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        //change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        // Kept as a Context so the async task, the adapter and the toasts can use it inside
        // anonymous listeners.
        context = ActvityReportsRetailer.this;
        noData = findViewById(R.id.noData);
        recyclerView = findViewById(R.id.recycler_view);
        floatBack = findViewById(R.id.float_back);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);
        floatBack.setOnClickListener(this);
        locale = getResources().getConfiguration().locale;
        // Makes the device locale the JVM default. Date strings are still formatted with
        // Locale.ENGLISH so that the digits sent to the server stay ASCII.
        Locale.setDefault(locale);
        // getFilorHistoryData maps these exact labels to server codes, so renaming a label here
        // changes what gets sent.
        spinnerTransferList = new ArrayList<String>();
        spinnerTransferList.add("All");
        spinnerTransferList.add("Credit");
        spinnerTransferList.add("Debit");
        walletList = new ArrayList<String>();
        walletList.add("All");
        walletList.add("Wallet 1");
        walletList.add("Wallet 2");
        Intent intent = getIntent();
        if (intent != null) {
            startPage = intent.getStringExtra("startpage");
            startPage = intent.getStringExtra("startpage");
            id = intent.getIntExtra("id", 0);
            String.valueOf(id);
            endPage = intent.getStringExtra("endpage");
            operatorId = intent.getStringExtra("operatorId");
        }
        // Order matters: uid and token, seDate and startDateAsString must all be set before
        // getHistoryData builds the default request from them.
        getUserData();
        getEnddateStartDate();
        getBeforeDate();
        getHistoryData();
        prepareAlbum();
    }

    public void onLoadMore() {

    }

    // date seven days back, used as the default start date
    private void getBeforeDate() {
        // Adding -7 to DAY_OF_YEAR lets Calendar roll back across month and year boundaries, so a
        // date early in January gives a date in December of the previous year.
        Calendar calendar = Calendar.getInstance(locale);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        startDateAsString = sdf.format(calendar.getTime());
        Log.i("7 days date", startDateAsString);
    }

    /**
     * Fills rechargeDatas with operator entries, each holding an id string, a display name and a
     * logo drawable.
     */
    private void prepareAlbum() {

        rechargeDatas = new ArrayList<>();
        rechargeDatas.add(new RechargeData("0", "Aircel", R.drawable.aircel));
        rechargeDatas.add(new RechargeData("1", "Airtel", R.drawable.airtel));
        rechargeDatas.add(new RechargeData("3", "idea", R.drawable.idea));
        rechargeDatas.add(new RechargeData("4", "vodafone", R.drawable.vodafone));
        rechargeDatas.add(new RechargeData("4", "Bsnl", R.drawable.bsnl));
        rechargeDatas.add(new RechargeData("5", "MTS", R.drawable.uninor_logo));
        rechargeDatas.add(new RechargeData("6", "Telenor", R.drawable.telenor));
        rechargeDatas.add(new RechargeData("7", "Tata Docomo", R.drawable.tatadocomo));
        rechargeDatas.add(new RechargeData("8", "Relince Gsm", R.drawable.icon6));
        rechargeDatas.add(new RechargeData("9", "Jio", R.drawable.jio));
        rechargeDatas.add(new RechargeData("10", "Tata indicom", R.drawable.tatadocomo));

    }

    /**
     * Dispatches on view id: the back image closes the screen, and the floating button opens the
     * filter dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case  R.id.float_back :
                onBackPressed();
                break;
            case R.id.fab :
                openDialogforFilter();
                break;

        }

    }

    /**
     * The picker opens on today. Choosing a date writes todate and the to-date text. The confirm
     * handler reads that text back, so the text is what actually gets sent.
     */
    public void openTodate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. Month and day are not
                        // zero-padded, unlike the yyyy-MM-dd defaults.
                        todate = year + "-" + (monthOfYear + 1) + "-"
                                + dayOfMonth;
                        spinnerGoodtype.setText(todate);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Works the same way as openTodate, but fills fromdate and the from-date text.
     */
    public void openFromDate() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        fromdate = year + "-" + (monthOfYear + 1) + "-"
                                + dayOfMonth;
                        spinnerEndPage.setText(fromdate);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    /**
     * A new dialog is inflated on every open, and the shared view fields are re-pointed at it.
     * getFilorHistoryData therefore reads the spinners of the latest dialog, so it must not run
     * before this method has run at least once.
     */
    private void openDialogforFilter() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View promptView = layoutInflater.inflate(R.layout.layout_finalfare, null);
        final LinearLayout layoutWallet = promptView.findViewById(R.id.layoutWallet);
        // With id 10 the wallet row is hidden. Its spinner still exists and stays on "All", which
        // is sent as wallet "-1".
        if (id == 10) {
            layoutWallet.setVisibility(View.GONE);
        } else {
            layoutWallet.setVisibility(View.VISIBLE);
        }
        final LinearLayout layoutTransfer = promptView.findViewById(R.id.layoutTransfer);
        layoutTransfer.setVisibility(View.VISIBLE);
        spinnerEndPage = promptView.findViewById(R.id.fromDate);
        spinnerGoodtype = promptView.findViewById(R.id.toDate);
        mobileNo = promptView.findViewById(R.id.input_username);
        TextView confirm = promptView.findViewById(R.id.confirm);
        ImageView contact = promptView.findViewById(R.id.img_contact);
        LinearLayout layoutMobile = promptView.findViewById(R.id.layoutMobile);
        spinnerWallet = promptView.findViewById(R.id.spinnerWallet);
        spinnerTransfer = promptView.findViewById(R.id.spinnerTransfer);
        // The dates are prefilled from saved "StartDate" and "EndDate" preferences. When either is
        // empty, that field shows today (seDate), not the seven-day default.
        final String startDate = AppController.getPreferences("StartDate", "");
        String endDatel = AppController.getPreferences("EndDate", "");

        if (startDate.equalsIgnoreCase("")) {
            spinnerEndPage.setText(seDate);
        } else {
            spinnerEndPage.setText(startDate);
        }
        if (endDatel.equalsIgnoreCase("")) {
            spinnerGoodtype.setText(seDate);
        } else {
            spinnerGoodtype.setText(endDatel);
        }
        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, spinnerTransferList);
// Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// attaching data adapter to spinner
        spinnerTransfer.setAdapter(dataAdapter);
        // This local adapter shadows the field of the same name, which is why the confirm handler
        // names ActvityReportsRetailer.this.adapter explicitly.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, walletList);
        adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWallet.setAdapter(adapter);

        layoutMobile.setVisibility(View.VISIBLE);

        spinnerEndPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFromDate();
            }
        });
        spinnerGoodtype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openTodate();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The filter values are read from the views only at confirm time, so dates typed
                // or picked after opening the dialog are included.
                mobileNumber = mobileNo.getText().toString();
                fromdate = spinnerEndPage.getText().toString();
                todate = spinnerGoodtype.getText().toString();
                // The old rows are emptied and the list is refreshed right away, so stale results
                // disappear while the new request runs. getResponse later replaces yourArray with
                // a new list.
                if (yourArray != null) {
                    yourArray.clear();
                }
                if (ActvityReportsRetailer.this.adapter != null) {
                    ActvityReportsRetailer.this.adapter.notifyDataSetChanged();
                }
                // The request is built and sent before the dialog closes. Both steps happen even
                // with no connection, in which case getOperatorData only shows a toast.
                getFilorHistoryData();
                alertDialog.dismiss();
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact picker. The chosen contact comes back in
                // onActivityResult under REQUEST_CODE_PICK_CONTACTS.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, REQUEST_CODE_PICK_CONTACTS);
            }
        });


        alertDialog.setView(promptView);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // mobileNo is null when the screen was recreated behind the contacts app: its filter dialog
        // is gone, and so is the pick.
        if (reqCode == REQUEST_CODE_PICK_CONTACTS && resultCode == RESULT_OK && mobileNo != null) {
            final Uri contactData = data.getData();
            // Queries the picked contact's own row to get its _ID and its HAS_PHONE_NUMBER flag.
            final Cursor c = managedQuery(contactData, null, null, null, null);
            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhone.equalsIgnoreCase("1")) {
                    // Looks up the phone rows whose CONTACT_ID matches, and only the first row's
                    // "data1" column (the number) is used.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    phones.moveToFirst();
                    String number = phones.getString(phones.getColumnIndex("data1"));
                    // strip a leading 0, or a "+" with a two-digit country code
                    if (number.startsWith("0")) {
                        // For example, "0 12345 67890" drops the leading 0, then loses its spaces
                        // and becomes "1234567890".
                        mobileNo.setText(number.substring(1, number.length()).replaceAll("\\s+", ""));
                    } else if (number.startsWith("+")) {
                        // Always removes exactly three characters, so "+12 345 678" becomes
                        // "345678" once the spaces are removed.
                        mobileNo.setText(number.substring(3, number.length()).replaceAll("\\s+", ""));
                    } else {
                        mobileNo.setText(number.replaceAll("\\s+", ""));
                    }
                    // Only the phone cursor is closed here. The first cursor comes from
                    // managedQuery, which ties it to the activity's lifecycle.
                    phones.close();
                }
            }
        }
    }

    /**
     * Builds the filtered request from the dialog's values. A new 16-character IV is made for each
     * request and stored in iv, and it is sent alongside the ciphertext.
     */
    public void getFilorHistoryData() {
        iv = CryptLib.generateRandomIV(16);
        // These defaults equal the "All" codes and stay in place if a selected label matches none
        // of the branches.
        String spinnerWalletData="-1",spinnerTrasferData="0";
        JSONObject jsonObject = new JSONObject();

        // Wallet codes: "All" is -1, "Wallet 1" is 0 and "Wallet 2" is 1.
        if(spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("All"))
        {
            spinnerWalletData="-1";
        }
        else if(spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("Wallet 1"))
        {
            spinnerWalletData="0";
        }
        else if(spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("Wallet 2"))
        {
            spinnerWalletData="1";
        }
        // Transfer codes: "All" is 0, "Credit" is 1 and "Debit" is -1.
        if(spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase("All"))
        {
            spinnerTrasferData="0";
        }
        else if(spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase("Credit"))
        {
            spinnerTrasferData="1";
        }
        else if(spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase("Debit"))
        {
            spinnerTrasferData="-1";
        }
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("endDate", todate);
            jsonObject.put("startDate", fromdate);
            // mobileNo is sent as typed or picked, and an empty field is sent as "".
            jsonObject.put("mobileNo", mobileNumber);
            jsonObject.put("startPage", startPage);
            jsonObject.put("endPage", endPage);
            jsonObject.put("Token", token);
            jsonObject.put("wallet", spinnerWalletData);
            // Status is always "-1" in both request builders.
            jsonObject.put("status","-1");
            jsonObject.put("transferType", spinnerTrasferData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            // The key comes from CryptLib.SHA256 over a fixed string at length 16. getHistoryData
            // and getResponse use the same call, so all three must stay in step for the server
            // round trip to work.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Sends the encryptedData and iv that were just stored.
        getOperatorData();
    }


    /**
     * Builds the default request sent from onCreate, covering seven days ago through today. It
     * leaves out mobileNo and uses the same codes as the "All" choices in the filter dialog.
     */
    private void getHistoryData() {
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("endDate", seDate);
            jsonObject.put("startDate", startDateAsString);
            jsonObject.put("startPage", startPage);
            jsonObject.put("endPage", endPage);
            jsonObject.put("Token", token);
            jsonObject.put("wallet", "-1");
            jsonObject.put("status","-1");
            jsonObject.put("transferType", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }
    /**
     * Sends the stored iv and ciphertext under the tag "rechargeHistory", which getResponse
     * matches. When offline it only shows a toast, and the list keeps whatever it last showed.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {

            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(context);
            commonAsyncTask.accountReports(iv, encryptedData, "rechargeHistory");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the logged-in user from the "user_json" preference. If that preference is empty, uid
     * stays 0 and token stays null, and requests are still sent with those values.
     */
    private void getUserData() {
        String getloginJsonData = AppController.getPreferences("user_json", "");
        if (!(getloginJsonData.equalsIgnoreCase(""))) {
            LoginDataAfterDecryption loginDataAfterDecryption = (LoginDataAfterDecryption) AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);
            uid = loginDataAfterDecryption.getUserId();
            token = loginDataAfterDecryption.getToken();
        }
    }

    // today's date, used as the default end date
    private void getEnddateStartDate() {
        String date_n = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        seDate = date_n;
    }

    /**
     * Runs when the async task delivers a reply. Any status other than "1" leaves the screen
     * unchanged.
     */
    @Override
    public void getResponse(Object object, String responsecode) {
        if (responsecode.equalsIgnoreCase("rechargeHistory")) {
            DataForOperator dataCommen = (DataForOperator) object;

            if (dataCommen.getStatus().equalsIgnoreCase("1")) {
                try {
                    // The reply is decrypted with the IV carried in the reply itself, not the IV
                    // of the request.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataCommen.getData(), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), dataCommen.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);
                Type listType = new TypeToken<List<DataForrechargeHistory>>() {
                }.getType();
                // The decrypted text must be a JSON array of history entries. An empty array
                // switches to the no-data view.
                yourArray = gson.fromJson(mJson, listType);//gets the result as a List<>
                if (yourArray.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // A new adapter wraps each reply's list, so later clears of yourArray in the
                    // confirm handler act on the list the adapter shows.
                    adapter = new AccountreportsAdapter(context, yourArray);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The Home/Up item goes back. Every item, handled or not, is reported as consumed by returning
     * true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();

            default:
        }

        return true;
    }
}
