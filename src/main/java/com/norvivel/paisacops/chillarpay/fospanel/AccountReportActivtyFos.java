/*
 * Shows a purchase report list for the signed-in user. On creation it reads the user id and token
 * from stored preferences, builds a seven-day date window ending today, and sends an encrypted
 * history request. The floating button opens a filter dialog where the user sets from and to
 * dates, a mobile number (typed or picked from contacts), a wallet and a transfer type, and
 * confirming resends the request with those values. Replies come back through getResponse under
 * the service name "rechargeHistory", where they are decrypted, parsed into history rows and shown
 * in the RecyclerView or as the empty-state text.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.AdapterForAccountReportMDDF;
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

import org.json.JSONException;
import org.json.JSONObject;

public class AccountReportActivtyFos extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    RecyclerView recyclerView;
    Toolbar toolbar;
    ImageView floatBack;
    TextView operatorName;
    TextView noData;
    private Context context;
    /**
     * Today's date as yyyy-MM-dd, set once in onCreate. It is the endDate of the first request and
     * the starting text of both date fields in every filter dialog.
     */
    private String seDate;

    private String startDateAsString;
    private int uid;
    private String token;
    /**
     * Each request builder puts a fresh 16-length IV here before calling getOperatorData, which
     * sends it along with encryptedData. The two fields must therefore be set as a pair.
     */
    private String iv;
    private String encryptedData;
    private String decryptedData;
    /**
     * Rows from the last successful reply. Each parse replaces the list, and confirming the filter
     * clears it before a new search.
     */
    private List<DataForrechargeHistory> yourArray;
    FloatingActionButton fab;
    /**
     * onCreate overwrites this with the "operatorId" extra whenever an intent is present, so a
     * missing extra leaves it null rather than "-1".
     */
    private String operatorId = "-1";
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Both are filled by the date pickers but read back from the dialog's text fields on confirm.
     * The text fields are what the search sends.
     */
    private String fromdate, todate;
    /**
     * spinnerEndPage holds the from date and spinnerGoodtype the to date, although both are
     * TextViews. All three exist only after the filter dialog has been opened.
     */
    private TextView confirm, spinnerEndPage, spinnerGoodtype;
    /**
     * Taken from intent extras and sent unchanged in every request, both the default one and the
     * filtered ones.
     */
    private String startPage, endPage;
    private String mobileNumber;
    private EditText mobileNo;
    private AdapterForAccountReportMDDF adapter;
    /**
     * Matched in onActivityResult to recognise the contact-pick result.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;

    Spinner spinnerWallet, spinnerTransfer;
    /**
     * The item texts must match the strings compared in getSearchHistory. Any other text falls
     * back to the "All" codes.
     */
    ArrayList<String> walletList, spinnerTransferList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_report_activty_all);
        context = AccountReportActivtyFos.this;
        toolbar = findViewById( R.id.toolbar );
        floatBack = findViewById( R.id.float_back );
        operatorName = findViewById( R.id.operator_name );
        noData = findViewById( R.id.noData );
        recyclerView = findViewById( R.id.recycler_view );
        fab = findViewById( R.id.fab );
        fab.setOnClickListener(this);
        floatBack.setOnClickListener( this );

        // getStringExtra returns null for an absent key, so each of these fields can end up null.
        Intent mIntent = getIntent();
        if (mIntent != null) {
            startPage = mIntent.getStringExtra( "startpage" );
            endPage = mIntent.getStringExtra( "endpage" );
            operatorId=mIntent.getStringExtra("operatorId");
        }

        spinnerTransferList=new ArrayList<>();
        spinnerTransferList.add( "All");
        spinnerTransferList.add( "Credit");
        spinnerTransferList.add( "Debit");


        walletList=new ArrayList<>();
        walletList.add( "All");
        walletList.add( "Wallet 1");
        walletList.add( "Wallet 2");
        // Order matters: uid and token must be loaded, and seDate and startDateAsString computed,
        // before getHistoryData reads them into the request.
        getUserData();
        getEnddateStartDate();
        getBeforeDate();
        getHistoryData();
    }

    /**
     * Restores uid and token from the stored "user_json" login data. When nothing is stored, uid
     * stays 0 and token stays null, and the request is still sent with those values.
     */
    private void getUserData() {
        if (!AppController.getPreferences("user_json","").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
        }
        operatorName.setText( "Purchase Reports" );
    }

    /**
     * Installs the toolbar as the action bar with a white title and an up arrow. It re-enables the
     * arrow on every fragment back-stack change.
     */
    private Toolbar getToolbar() {
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        toolbar.setTitleTextColor( Color.WHITE );
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
                    }
                } );
        return toolbar;
    }


    /**
     * startDateAsString gets the date seven days before today, in
     * yyyy-MM-dd form.
     */
    private void getBeforeDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat timeStampFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.ENGLISH );
        calendar.add( Calendar.DAY_OF_YEAR, -7 );
        final Date newDate = calendar.getTime();
        startDateAsString = timeStampFormat.format( newDate );
        Log.i( "7 days date", startDateAsString );
    }

    /**
     * Sets seDate to today as yyyy-MM-dd. Locale.ENGLISH keeps the digits ASCII whatever the
     * device locale is.
     */
    private void getEnddateStartDate() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat( "yyyy-MM-dd", Locale.ENGLISH );
        Date myDate = new Date();
        seDate = timeStampFormat.format( myDate );
        Log.i( "today days date", seDate );
    }

    /**
     * Builds the first, unfiltered request: status "-1", wallet "-1" and transferType "0", which
     * are the same codes getSearchHistory sends for "All". No mobileNo key is sent.
     */
    private void getHistoryData() {
        iv = CryptLib.generateRandomIV( 16 );
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( "userId", uid );
            jsonObject.put( "operatorId", operatorId );
            jsonObject.put( "endDate", seDate );
            jsonObject.put( "startDate", startDateAsString );
            jsonObject.put( "startPage", startPage );
            jsonObject.put( "endPage", endPage );
            jsonObject.put( "Token", token );
            jsonObject.put( "status", "-1" );
            jsonObject.put("wallet","-1");
            jsonObject.put("transferType","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The key comes from CryptLib.SHA256 with a length of 16, the same derivation getResponse
        // uses to decrypt. If encryption throws, encryptedData keeps its earlier value (null on
        // the first call) and getOperatorData still runs.
        try {
            encryptedData = DataEncrtDecrypt.getEncryptedData( String.valueOf( jsonObject ), CryptLib.SHA256( "YOUR_ENCRYPTION_KEY", 16 ), iv );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }

    /**
     * Sends the shared iv and encryptedData as "rechargeHistory". The result arrives later in
     * getResponse. When offline, only a toast is shown and the current list stays as it is.
     */
    private void getOperatorData() {
        if (ConnectionDetector.isConnectingToInternet( context )) {
            CommonAsyncTask ca = new CommonAsyncTask( context );
            ca.getFOsHistory( iv, encryptedData, "rechargeHistory" );
        } else {
            Toast.makeText( context, "No Internet Connection", Toast.LENGTH_SHORT ).show();
        }
    }

    /**
     * Opens a picker starting at today, whatever the field currently shows. The picker's month is
     * 0-based, hence the +1, and month and day are not zero-padded: month index 0 and day 5 give
     * "<year>-1-5".
     */
    private void openTodate() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get( Calendar.YEAR );
        mMonth = c.get( Calendar.MONTH );
        mDay = c.get( Calendar.DAY_OF_MONTH );


        DatePickerDialog datePickerDialog = new DatePickerDialog(AccountReportActivtyFos.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        todate = ((year) + "-" + ((monthOfYear + 1) + "-" + (dayOfMonth)));

                        spinnerGoodtype.setText( todate );

                    }
                }, mYear, mMonth, mDay );
        datePickerDialog.show();
    }

    /**
     * Back arrow closes the screen, and the floating button opens the filter dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                onBackPressed();
                break;
            case R.id.fab:
                openDialogforFilter();
                break;
        }
    }

    /**
     * Mirror of openTodate for the from date. It writes the same unpadded "year-month-day" text
     * into fromdate and spinnerEndPage.
     */
    private void openFromDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get( Calendar.YEAR );
        mMonth = c.get( Calendar.MONTH );
        mDay = c.get( Calendar.DAY_OF_MONTH );


        DatePickerDialog datePickerDialog = new DatePickerDialog( AccountReportActivtyFos.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        fromdate = ((year) + "-" + ((monthOfYear + 1) + "-" + (dayOfMonth)));

                        spinnerEndPage.setText( fromdate );

                    }
                }, mYear, mMonth, mDay );
        datePickerDialog.show();
    }

    /**
     * Each call inflates a new dialog and rebinds the spinner, text and field references to its
     * views. getSearchHistory therefore reads whatever the latest dialog shows. Both date fields
     * start at today, so confirming without changes asks for a single day, not the seven-day
     * window.
     */
    private void openDialogforFilter() {
        final AlertDialog alertadd = new AlertDialog.Builder( AccountReportActivtyFos.this ).create();
        LayoutInflater factory = LayoutInflater.from( AccountReportActivtyFos.this );
        final View view = factory.inflate( R.layout.layout_finalfare, null );
        spinnerEndPage = view.findViewById( R.id.fromDate );
        spinnerGoodtype = view.findViewById( R.id.toDate );
        mobileNo = view.findViewById( R.id.input_username );
        confirm = view.findViewById( R.id.confirm );
        ImageView imageView = view.findViewById( R.id.img_contact );
        LinearLayout layoutMobile= view.findViewById( R.id.layoutMobile );
        layoutMobile.setVisibility( View.VISIBLE );
        LinearLayout layoutWallet= view.findViewById( R.id.layoutWallet );
        layoutWallet.setVisibility( View.VISIBLE );
        // spinnerEndPage is the "fromDate" view and spinnerGoodtype the "toDate" view.
        spinnerEndPage.setText( seDate );
        spinnerGoodtype.setText( seDate );
        spinnerWallet= view.findViewById( R.id.spinnerWallet);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, walletList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWallet.setAdapter(adapter);


        LinearLayout layoutTransfer= view.findViewById( R.id.layoutTransfer );
        layoutTransfer.setVisibility( View.VISIBLE );
        spinnerTransfer= view.findViewById( R.id.spinnerTransfer);
        ArrayAdapter<String> adapterTransfer = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,spinnerTransferList);
        adapterTransfer.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTransfer.setAdapter(adapterTransfer);

        spinnerEndPage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFromDate();
            }
        } );
        spinnerGoodtype.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTodate();
            }
        } );
        // Dates are re-read from the text fields here, so the search uses either today's
        // yyyy-MM-dd default or the picker's unpadded form.
        confirm.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobileNumber = mobileNo.getText().toString();
                fromdate=spinnerEndPage.getText().toString();
                todate=spinnerGoodtype.getText().toString();
                // Emptying the shown list first blanks the screen while the new request is in
                // flight. The fresh reply then builds a new adapter.
                if (yourArray != null && !yourArray.isEmpty()) {
                    yourArray.clear();
                    AccountReportActivtyFos.this.adapter.notifyDataSetChanged();
                    getSearchHistory();
                } else {
                    getSearchHistory();
                }
                alertadd.dismiss();
            }
        } );
        // Launches the system contact picker. The chosen number is written into mobileNo in
        // onActivityResult.
        imageView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI );
                startActivityForResult( intent, REQUEST_CODE_PICK_CONTACTS );
            }
        } );
        alertadd.setView( view );
        alertadd.show();
    }



    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult( reqCode, resultCode, data );

        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):
                // mobileNo is null when the screen was recreated behind the contacts app: its
                // filter dialog is gone, and so is the pick.
                if (resultCode == Activity.RESULT_OK && mobileNo != null) {
                    Uri contactData = data.getData();
                    // Queries the picked contact and uses only its first row. A contact qualifies
                    // only when HAS_PHONE_NUMBER reads "1".
                    Cursor c = managedQuery( contactData, null, null, null, null );
                    if (c.moveToFirst()) {
                        String id = c.getString( c.getColumnIndexOrThrow( ContactsContract.Contacts._ID ) );
                        String hasPhone = c.getString( c.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER ) );
                        if (hasPhone.equalsIgnoreCase( "1" )) {
                            // Looks up phone rows by the picked contact's _ID, joined into the
                            // selection string.
                            Cursor phones = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null );
                            phones.moveToFirst();
                            String cNumber = phones.getString( phones.getColumnIndex( "data1" ) );
                            phones.close();
                            // A leading "0" is dropped and whitespace removed: "0 98 76" becomes "
                            // 98 76" and then "9876".
                            if (cNumber.startsWith( "0" )) {
                                cNumber = cNumber.substring( 1, cNumber.length() ).replaceAll( "\\s+", "" );
                                mobileNo.setText( cNumber );
                                return;
                            }
                            // A leading "+" and the next two characters are dropped before
                            // removing whitespace. For example, "+12 345 678" becomes "345678".
                            // Numbers starting with neither "0" nor "+" only lose their whitespace.
                            if (cNumber.startsWith( "+" )) {
                                cNumber = cNumber.substring( 3, cNumber.length() ).replaceAll( "\\s+", "" );
                                mobileNo.setText( cNumber );
                                return;
                            }
                            mobileNo.setText( cNumber.replaceAll( "\\s+", "" ) );
                        }
                    }
                }

                break;
        }
    }

    /**
     * Builds the filtered request. It must run after openDialogforFilter, since it reads the
     * spinners. Wallet maps All→"-1", Wallet 1→"0", Wallet 2→"1". Transfer maps All→"0",
     * Credit→"1", Debit→"-1". Unmatched text falls back to the All code.
     */
    private void getSearchHistory() {
        iv = CryptLib.generateRandomIV( 16 );
        JSONObject jsonObject = new JSONObject();
        String walletValue;
        String transferValue;
        if(spinnerWallet.getSelectedItem().toString().equalsIgnoreCase( "All" )){
            walletValue="-1";
        }else if(spinnerWallet.getSelectedItem().toString().equalsIgnoreCase( "Wallet 1" )){
            walletValue="0";
        }else if(spinnerWallet.getSelectedItem().toString().equalsIgnoreCase( "Wallet 2" )){
            walletValue="1";
        }else {
            walletValue="-1";
        }


        if(spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase( "All" )){
            transferValue="0";
        }else if(spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase( "Credit" )){
            transferValue="1";
        }else if(spinnerTransfer.getSelectedItem().toString().equalsIgnoreCase( "Debit" )){
            transferValue="-1";
        }else {
            transferValue="0";
        }


        // Unlike getHistoryData, this adds mobileNo, which may be an empty string when the field
        // was left blank.
        try {
            jsonObject.put( "userId", uid );
            jsonObject.put( "operatorId", operatorId );
            jsonObject.put( "endDate", todate );
            jsonObject.put( "startDate", fromdate );
            jsonObject.put( "mobileNo", mobileNumber );
            jsonObject.put( "startPage", startPage );
            jsonObject.put( "endPage", endPage );
            jsonObject.put( "Token", token );
            jsonObject.put( "status", "-1" );
            jsonObject.put("wallet",walletValue);
            jsonObject.put("transferType",transferValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Same key derivation as the first request. A fresh iv was generated above, so the two
            // requests never share one.
            encryptedData = DataEncrtDecrypt.getEncryptedData( String.valueOf( jsonObject ), CryptLib.SHA256( "YOUR_ENCRYPTION_KEY", 16 ), iv );
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getOperatorData();
    }

    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase( "rechargeHistory" )) {
            DataForOperator dataForOperator = (DataForOperator) response;
            if (dataForOperator.getStatus().equalsIgnoreCase( "1" )) {
                String data = dataForOperator.getData();
                String iv = dataForOperator.getIv();
                try {
                    // Decrypts with the iv sent back in the reply, not the iv this activity last
                    // generated.
                    decryptedData = DataEncrtDecrypt.getDecryptedData( data, CryptLib.SHA256( "YOUR_ENCRYPTION_KEY", 16 ), iv );
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                JsonParser parser = new JsonParser();
                JsonElement mJson = parser.parse( decryptedData );
                Gson gson = new Gson();
                // Gson turns the decrypted JSON array into DataForrechargeHistory rows.
                yourArray = gson.fromJson( mJson, new TypeToken<List<DataForrechargeHistory>>() {
                }.getType() );
                // An empty list hides the RecyclerView and shows noData instead.
                if (yourArray.isEmpty()) {
                    noData.setVisibility( View.VISIBLE );
                    recyclerView.setVisibility( View.GONE );
                } else {
                    noData.setVisibility( View.GONE );
                    recyclerView.setVisibility( View.VISIBLE );

                    // Each reply sets a new layout manager and a new adapter over the new list. A
                    // grid with a span of 1 lays the rows out in a single column.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager( this, 1 );
                    recyclerView.setLayoutManager( mLayoutManager );
                    recyclerView.setItemAnimator( new DefaultItemAnimator() );
                    adapter = new AdapterForAccountReportMDDF( context, yourArray );
                    recyclerView.setAdapter( adapter );
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * The home/up item acts as back. Returning true reports every item as handled, including ones
     * that do nothing here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }

        return true;
    }


}
