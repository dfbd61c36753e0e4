/*
 * Shows a user's transaction history in a list, loading the last seven days when the screen opens
 * and letting the user refilter through a dialog. Each request is built as JSON carrying the
 * stored user id and token. It is encrypted with a fresh IV into the shared iv and encryptedData
 * fields, and getOperatorData then sends it under the service name "rechargeHistory". getResponse
 * handles replies with that name: it decrypts the data, parses it into DataForrechargeHistory
 * records and attaches a new adapter. The mdHistroy and mdStatement buttons switch operatorId
 * between "0" and "-1", and that value also decides whether the filter dialog shows its
 * transfer-type spinner.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.RecyclerViewAdapterForHistoryMDDF;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.DataForrechargeHistory;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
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
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FosHistroryActvity extends AppCompatActivity implements ApiResponse, View.OnClickListener {

    /**
     * Today's date as yyyy-MM-dd. It is the end date of the default load, and it prefills both
     * date fields of the filter dialog.
     */
    private String seDate;
    /**
     * Either "0" or "-1", set by the two mode buttons. Both request builders send it, and
     * openDialogforFilter reads it to show or hide the transfer row.
     */
    private String operatorId = "0";
    private String todate;
    private String fromdate;
    private String mobileNumber;
    /**
     * encryptedData and iv hold the most recent request. Each builder writes both fields just
     * before getOperatorData reads them.
     */
    private String encryptedData;
    private String decryptedData;
    private String iv;
    RecyclerView recyclerView;
    private String token;
    private int uid;
    TextView noData;
    private Context context;
    Toolbar toolbar;
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    /**
     * startPage and endPage come from the launching intent's extras and are sent unchanged; they
     * stay null when the extras are absent.
     */
    private String startPage;
    private String endPage;
    Spinner spinnerWallet;
    Spinner spinnerStatus;
    Spinner spinnerTransfer;
    TextView operatorName;
    ArrayList<String> walletList;
    ArrayList<String> statusList;
    ArrayList<String> spinnerTransferList;

    /**
     * The date seven days before today, in yyyy-MM-dd form; it is the start date of the default
     * load.
     */
    private String startDateAsString;
    private RecyclerViewAdapterForHistoryMDDF adapter;
    /**
     * The filter dialog's from-date and to-date text views. They are null until
     * openDialogforFilter first runs, and after that they point at the most recently opened
     * dialog.
     */
    private TextView spinnerEndPage;
    private TextView spinnerGoodtype;

    private EditText mobileNo;
    private TextView confirm;
    /**
     * getResponse replaces this reference with each freshly parsed list. A clear() here therefore
     * acts on the list from the last response.
     */
    private List<DataForrechargeHistory> yourArray = new ArrayList<>();
    private int mYear, mMonth, mDay, mHour, mMinute;
    ImageView floatBack;
    AppCompatButton mdHistroy,mdStatement;

    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fos_histrory_actvity);

        context = this;

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        noData = findViewById(R.id.noData);
        confirm = findViewById(R.id.confirm);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        fab = findViewById(R.id.fab);
        mdHistroy = findViewById(R.id.mdHistroy);
        mdStatement = findViewById(R.id.mdStatement);

        fab.setOnClickListener(this);

        mdHistroy.setOnClickListener(this);
        mdStatement.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            startPage = mIntent.getStringExtra("startpage");
            endPage = mIntent.getStringExtra("endpage");
        }

        // getSearchHistory matches these exact labels to request codes, so renaming a label needs
        // its matching branch there changed too.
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

        spinnerTransferList = new ArrayList<>();
        spinnerTransferList.add("All");
        spinnerTransferList.add("Credit");
        spinnerTransferList.add("Debit");

        // Order matters. getUserData sets uid and token, and both date helpers must fill seDate
        // and startDateAsString before getHistoryData reads them.
        getUserData();
        getEnddateStartDate();
        getBeforeDate();
        getHistoryData("0");
    }

    /**
     * Reads the login JSON saved in preferences. If nothing is saved, uid stays 0 and token stays
     * null, and requests still go out with those values.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
        }

        operatorName.setText("Transaction History");
    }

    /**
     * Makes the toolbar the action bar with an up arrow and a white title. The listener turns the
     * up arrow back on after every back-stack change.
     */
    private Toolbar getToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        });

        return toolbar;
    }

    /**
     * The start date is seven days back. DAY_OF_YEAR arithmetic crosses
     * month and year boundaries; for example, 3 January gives 27 December of the previous year.
     */
    private void getBeforeDate() {

        Calendar calendar = Calendar.getInstance(); // this would default to now
        // Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale, so the
        // request gets the same date form everywhere.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date newDate = calendar.getTime();
        startDateAsString = timeStampFormat.format(newDate);

        Log.i("7 days date", startDateAsString);
    }


    /**
     * Sets seDate to today in the same yyyy-MM-dd form that getBeforeDate uses.
     */
    private void getEnddateStartDate() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date myDate = new Date();
        seDate = timeStampFormat.format(myDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fab:
                openDialogforFilter();
                break;

            case R.id.float_back:
                onBackPressed();
                break;


            // Clears the rows on screen before reloading, so old entries do not stay visible while
            // the request runs. The adapter is null until the first non-empty response, hence the
            // check.
            case R.id.mdHistroy:
                yourArray.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // The field is updated as well as the argument, so later filter searches use the
                // same mode.
                operatorId = "0";
                mdHistroy.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                mdStatement.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                getHistoryData("0");
                break;

            // Same steps as the history button, but with mode "-1". In this mode the filter dialog
            // also offers the transfer type.
            case R.id.mdStatement:
                yourArray.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                operatorId = "-1";
                mdHistroy.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                mdStatement.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                getHistoryData("-1");
                break;
        }

    }

    /**
     * Opens a date picker set to today; the chosen date goes into the dialog's from field.
     */
    private void openFromDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1. Nothing is zero-padded: day 5 of
                // the third month gives year-3-5, not the year-03-05 form that seDate uses.
                fromdate = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
                // The confirm handler reads this text back, so what is shown here is exactly what
                // gets sent as startDate.
                spinnerEndPage.setText(fromdate);

            }

        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Builds and shows the filter dialog. Its views are stored in fields that the date pickers,
     * the confirm handler and getSearchHistory read.
     */
    private void openDialogforFilter() {
        final AlertDialog alertadd = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_finalfare, null);
        spinnerEndPage = view.findViewById(R.id.fromDate);
        spinnerGoodtype = view.findViewById(R.id.toDate);

        mobileNo = view.findViewById(R.id.input_username);
        confirm = view.findViewById(R.id.confirm);
        ImageView imageView = view.findViewById(R.id.img_contact);

        LinearLayout layoutStatus = view.findViewById(R.id.layoutStatus);
        layoutStatus.setVisibility(View.VISIBLE);
        LinearLayout layoutMobile = view.findViewById(R.id.layoutWallet);
        layoutMobile.setVisibility(View.VISIBLE);
        // The transfer row is hidden in mode "0". Its spinner still gets an adapter below and
        // stays on "All", so getSearchHistory then sends transferType "0".
        if (operatorId.equalsIgnoreCase("0")) {
            LinearLayout layoutTransfer = view.findViewById(R.id.layoutTransfer);
            layoutTransfer.setVisibility(View.GONE);
        } else {
            LinearLayout layoutTransfer = view.findViewById(R.id.layoutTransfer);
            layoutTransfer.setVisibility(View.VISIBLE);
        }



        spinnerTransfer = view.findViewById(R.id.spinnerTransfer);
        ArrayAdapter<String> adapterTransfer = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerTransferList);
        adapterTransfer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTransfer.setAdapter(adapterTransfer);


        // Both dates are prefilled with today, so confirming without picking searches only today's
        // transactions.
        spinnerEndPage.setText(seDate);
        spinnerGoodtype.setText(seDate);
        spinnerWallet = view.findViewById(R.id.spinnerWallet);
        spinnerStatus = view.findViewById(R.id.spinnerStatus);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, walletList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWallet.setAdapter(adapter);


        ArrayAdapter<String> adapterStatus = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statusList);
        adapterStatus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStatus.setAdapter(adapterStatus);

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
            public void onClick(View v) {
                // Copies the current inputs into fields; getSearchHistory reads them from there.
                mobileNumber = mobileNo.getText().toString();
                fromdate = spinnerEndPage.getText().toString();
                todate = spinnerGoodtype.getText().toString();

                // A non-empty yourArray can only come from a getResponse that also created the
                // adapter, so the adapter is non-null in this branch.
                if (!yourArray.isEmpty()) {
                    yourArray.clear();
                    FosHistroryActvity.this.adapter.notifyDataSetChanged();
                    getSearchHistory();
                } else {
                    getSearchHistory();
                }

                alertadd.dismiss();
            }
        });

        // Launches the contacts picker. onActivityResult puts the chosen number into mobileNo.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACTS);
            }
        });


        alertadd.setView(view);
        alertadd.show();

    }

    /**
     * Builds and sends a filtered history request from the dialog's current selections and the
     * fields set in the confirm handler.
     */
    private void getSearchHistory() {
        // Each request gets a new 16-character IV. It is kept in the field so that getOperatorData
        // sends the same IV the data was encrypted with.
        iv = CryptLib.generateRandomIV(16);
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        // Wallet codes: All is -1, Wallet 1 is 0, Wallet 2 is 1.
        String walletValue = "-1";
        if (spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("All")) {
            walletValue = "-1";
        } else if (spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("Wallet 1")) {
            walletValue = "0";
        } else if (spinnerWallet.getSelectedItem().toString().equalsIgnoreCase("Wallet 2")) {
            walletValue = "1";
        }

        // Transfer codes: All is 0, Credit is 1, Debit is -1.
        String transferValue = "0";
        if (spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase("All")) {
            transferValue = "0";
        } else if (spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase("Credit")) {
            transferValue = "1";
        } else if (spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase("Debit")) {
            transferValue = "-1";
        }


        // Status codes do not follow the list order: Initiated is 0 though it is listed last, then
        // Pending 1, Success 2, Failed 3, and All -1. The spinner position therefore cannot stand
        // in for the code.
        String stausValue = "-1";
        if (spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("All")) {
            stausValue = "-1";
        } else if (spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Initiated")) {
            stausValue = "0";
        } else if (spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Pending")) {
            stausValue = "1";
        } else if (spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Success")) {
            stausValue = "2";
        } else if (spinnerStatus.getSelectedItem().toString().equalsIgnoreCase("Failed")) {
            stausValue = "3";
        }

        // A JSONException is only logged. The request then goes out with whatever keys were added
        // before the failure.
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("endDate", todate);
            jsonObject.put("startDate", fromdate);
            // An empty mobile field is sent as an empty string.
            jsonObject.put("mobileNo", mobileNumber);
            jsonObject.put("startPage", startPage);
            jsonObject.put("endPage", endPage);
            jsonObject.put("wallet", walletValue);
            jsonObject.put("status", stausValue);
            jsonObject.put("Token", token);
            jsonObject.put("transferType", transferValue);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 over a fixed passphrase with length 16.
            // getHistoryData and getResponse derive it the same way, so all three must change
            // together.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getOperatorData();

    }

    /**
     * Mirrors openFromDate for the to field, with the same unpadded year-month-day form.
     */
    private void openTodate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog1 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                todate = year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth);
                spinnerGoodtype.setText(todate);

            }

        }, mYear, mMonth, mDay);
        datePickerDialog1.show();
    }

    /**
     * The default request covers seven days ago to today, with wallet -1, status -1 and transfer
     * 0. These are the same codes getSearchHistory sends when every spinner is on "All".
     */
    private void getHistoryData(String operatorId) {
        iv = CryptLib.generateRandomIV(16);
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("operatorId", operatorId);
            jsonObject.put("endDate", seDate);
            jsonObject.put("startDate", startDateAsString);
            // org.json's put with a null value removes the key, so missing intent extras leave
            // startPage and endPage out of the request.
            jsonObject.put("startPage", startPage);
            jsonObject.put("endPage", endPage);
            jsonObject.put("wallet", "-1");
            jsonObject.put("status", "-1");
            jsonObject.put("transferType", "0");
            jsonObject.put("Token", token);

        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        getOperatorData();

    }


    /**
     * Sends the request only when a connection is detected. Otherwise it shows a toast, and any
     * list cleared by the caller stays empty.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask ca = new CommonAsyncTask(context);
            ca.getFOsHistory(iv, encryptedData, "rechargeHistory");
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getResponse(Object response, String service) {

        // Only replies tagged "rechargeHistory" are handled. A reply with any status other than
        // "1" leaves the screen unchanged.
        if (service.equalsIgnoreCase("rechargeHistory")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {

                String data = dataForOperator.getData();
                // The reply carries its own IV, which this local variable holds in place of the
                // field.
                String iv = dataForOperator.getIv();


                try {
                    decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse(decryptedData);

                Gson gson = new Gson();

                // Replaces yourArray with the parsed records instead of filling the existing list.
                yourArray = gson.fromJson(mJson, new TypeToken<List<DataForrechargeHistory>>() {
                }.getType());

                if (yourArray.isEmpty()) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);


                    // A one-column grid lays out a plain vertical list. Each non-empty reply gets
                    // a new adapter.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);

                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    adapter = new RecyclerViewAdapterForHistoryMDDF(context, yourArray);

                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /** A picked contact's first number goes to the filter's mobile field, as in AccountReportActivtyFos. */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // mobileNo is null when the screen was recreated behind the contacts app: its filter dialog
        // is gone, and so is the pick.
        if (reqCode == REQUEST_CODE_PICK_CONTACTS && resultCode == Activity.RESULT_OK && mobileNo != null) {
            Cursor c = managedQuery(data.getData(), null, null, null, null);
            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER is "1" when the contact has a number. Only then is the first
                // phone row for that contact id read.
                if (hasPhone.equalsIgnoreCase("1")) {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    phones.moveToFirst();
                    // The "data1" column of a phone row holds the number.
                    String cNumber = phones.getString(phones.getColumnIndex("data1"));
                    phones.close();
                    // A leading 0 is dropped and spaces removed: "01234 567890" becomes
                    // "1234567890".
                    if (cNumber.startsWith("0")) {
                        mobileNo.setText(cNumber.substring(1).replaceAll("\\s+", ""));
                    } else if (cNumber.startsWith("+")) {
                        mobileNo.setText(cNumber.substring(3).replaceAll("\\s+", ""));
                    } else {
                        mobileNo.setText(cNumber.replaceAll("\\s+", ""));
                    }
                }
            }
        }
    }

    /**
     * The home arrow goes back. It returns true for every item, so all menu selections count as
     * handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
        }
        return true;
    }


}
