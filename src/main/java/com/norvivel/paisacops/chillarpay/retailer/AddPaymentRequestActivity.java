/*
 * Collects a retailer's payment request, either as a cash deposit counted by note denomination or
 * as a bank deposit with slip images, and sends it encrypted to the server. onCreate loads the
 * stored user id and token, records today's date, builds the count-picker list and requests the
 * bank list. CommonAsyncTask runs each request and sends the result back through getResponse,
 * tagged "banklist" or "addPayment". Image paths from the camera or gallery collect in
 * aadharCardList until submitCashDeposit turns each one into an upload part. The iv and
 * encryptedData fields are shared scratch that every request overwrites.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.AdapterAddRetailerKYCDoc;
import com.norvivel.paisacops.chillarpay.Adapter.AdapterForBankAvailiableoption;
import com.norvivel.paisacops.chillarpay.Adapter.AdapterForBanklist;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.BankAvailiableOption;
import com.norvivel.paisacops.chillarpay.model.BankList;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.StateData;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.norvivel.paisacops.chillarpay.util.Validations;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for its own views and as the ApiResponse sink, so one onClick and
 * one getResponse route every tap and every server reply.
 */
public class AddPaymentRequestActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {

    AppBarLayout generalAppbar;
    EditText etMobile1, referenceNo1, amount1, name1;
    AppCompatButton btnRecharge1, btnSelectSlip;
    /**
     * Set to this in onCreate. Dialogs, adapters and CommonAsyncTask take it as their context.
     */
    private Context context;
    /**
     * Holds the count-picker dialog opened most recently. The adapter's click handler dismisses it
     * through this field, so each new openDialogCirclr call replaces the reference.
     */
    public Dialog dialog;
    RecyclerView recyclerKYCType;
    LinearLayout llPsotDeposit, llBankDeposit;
    /**
     * Filled by getUserData and put into every request body. It stays null when no login JSON is
     * stored.
     */
    private String token;
    /**
     * User id from the stored login data, sent as "userId". It stays 0 when nothing is stored.
     */
    private int uid;
    /**
     * decryptedData holds the last decrypted bank-list payload. bankName and option are per-bank
     * scratch values overwritten inside the getResponse loop.
     */
    private String decryptedData, bankName, activityName, option;
    TextView fiveHundred, twoThousend, twoHundred, oneHundred, fifty, twenty, ten, five, two, operatorName;
    /**
     * A fresh 16-character iv and a new encryptedData are produced for each request. seDate is
     * today's date as yyyy-MM-dd, set once in onCreate.
     */
    private String iv, encryptedData, seDate;
    /**
     * One count field for each denomination, in the order 2000, 500, 200, 100, 50, 20, 10, 5, 2 as
     * set in onClick. Tapping a field opens a picker instead of typing.
     */
    EditText etCount1, etCount2, etCount3, etCount4, etCount5, etCount6, etCount7, etCount8, etCount9;
    /**
     * Subtotal for the 2000 note. The picker parses this view and amountCount1 to amountCount8, so
     * all nine must hold integer text.
     */
    TextView amountCount;
    TextView tvNote;
    TextView amountCount1;
    TextView amountCount2;
    TextView amountCount3;
    TextView amountCount4;
    TextView amountCount5;
    TextView amountCount6;
    TextView amountCount7;
    TextView amountCount8;
    /**
     * Sum of the nine subtotals, recomputed on every pick and sent as "INRTotal".
     */
    TextView totalAmountCount;
    public String fullName;
    /**
     * Face value of the denomination being picked, kept as a string and multiplied in the adapter.
     */
    private String noteCount;
    LinearLayout countLayout;
    LinearLayout slipLayout;
    ImageView floatBack;
    /**
     * File paths of slip images, appended by onActivityResult for both camera and gallery. Nothing
     * in this class removes entries, and each entry becomes one upload part.
     */
    ArrayList<String> aadharCardList;
    /**
     * Upload parts built from aadharCardList at submit time. Choosing a non-cash option in
     * openBankDialog resets it to an empty array.
     */
    MultipartBody.Part slipImage[];
    Toolbar toolbar;

    ListView banklistShow;
    /**
     * Banks parsed from the "banklist" response. They are shown in banklistShow.
     */
    private List<BankList> yourArray;
    /**
     * Flattened options for openBankDialog, five entries per bank: the bank name, then its first
     * four options. It starts empty, so the dialog lists nothing until the response arrives.
     */
    private List<BankAvailiableOption> bankAvailiableOptionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_paymnent_layout);
        // Colours the status bar. The translucent flag is cleared and system-bar drawing is
        // enabled so that setStatusBarColor takes effect.
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));
        // Must be set before any method below uses context.
        context = this;

        btnSelectSlip = findViewById(R.id.btnSelectSlip);
        banklistShow = findViewById(R.id.banklistShow);
        floatBack = findViewById(R.id.float_back);
        operatorName = findViewById(R.id.operator_name);
        toolbar = findViewById(R.id.toolbar);
        etMobile1 = findViewById(R.id.et_mobile1);
        amount1 = findViewById(R.id.amount1);
        referenceNo1 = findViewById(R.id.reference_no1);
        name1 = findViewById(R.id.name1);

        etCount1 = findViewById(R.id.et_count1);
        etCount2 = findViewById(R.id.et_count2);
        etCount3 = findViewById(R.id.et_count3);
        etCount4 = findViewById(R.id.et_count4);
        etCount5 = findViewById(R.id.et_count5);
        etCount6 = findViewById(R.id.et_count6);
        etCount7 = findViewById(R.id.et_count7);
        etCount8 = findViewById(R.id.et_count8);
        etCount9 = findViewById(R.id.et_count9);

        btnRecharge1 = findViewById(R.id.btn_recharge1);
        llPsotDeposit = findViewById(R.id.ll_psotDeposit);
        llBankDeposit = findViewById(R.id.ll_bank_deposit);

        countLayout = findViewById(R.id.countLayout);
        generalAppbar = findViewById(R.id.general_appbar);
        twoThousend = findViewById(R.id.two_thousend);
        amountCount = findViewById(R.id.amount_count);
        fiveHundred = findViewById(R.id.five_hundred);
        amountCount1 = findViewById(R.id.amount_count1);
        amountCount2 = findViewById(R.id.amount_count2);
        amountCount3 = findViewById(R.id.amount_count3);
        amountCount4 = findViewById(R.id.amount_count4);
        amountCount5 = findViewById(R.id.amount_count5);
        amountCount6 = findViewById(R.id.amount_count6);
        amountCount7 = findViewById(R.id.amount_count7);
        amountCount8 = findViewById(R.id.amount_count8);
        totalAmountCount = findViewById(R.id.totalAmountCount);
        tvNote = findViewById(R.id.tvNote);
        slipLayout = findViewById(R.id.slipLayout);
        recyclerKYCType = findViewById(R.id.recyclerKYCType);


        // etMobile1 works as a selector: tapping it opens the bank/option dialog, and the chosen
        // label becomes its text.
        etMobile1.setOnClickListener(this);
        etCount1.setOnClickListener(this);
        etCount2.setOnClickListener(this);
        etCount3.setOnClickListener(this);
        etCount4.setOnClickListener(this);
        etCount5.setOnClickListener(this);
        etCount6.setOnClickListener(this);
        etCount7.setOnClickListener(this);
        etCount8.setOnClickListener(this);
        etCount9.setOnClickListener(this);

        btnSelectSlip.setOnClickListener(this);
        btnRecharge1.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        // Reads an optional caller-supplied name. Without it, activityName stays null.
        Intent intent = getIntent();
        if (intent != null) {
            activityName = intent.getStringExtra("activityName");
        }
        // Created before any result callback can append image paths to it.
        aadharCardList = new ArrayList<>();

        // Starts empty so that opening the bank dialog before the bank list arrives shows an empty
        // list instead of failing.
        bankAvailiableOptionList = new ArrayList<>();
        // Order matters. getUserData supplies uid and token for getBankList, and
        // prepareCounterNumber must fill rechargeDatas before any count picker opens.
        getUserData();
        getEnddateStartDate();
        prepareCounterNumber();
        getBankList();

    }


    /**
     * Builds {"userId", "Token"}, encrypts it with a new 16-character IV and a key derived by
     * CryptLib.SHA256(..., 16), then hands it to CommonAsyncTask under the tag "banklist". The
     * reply comes back in getResponse. When offline, nothing is sent and no message is shown.
     */
    private void getBankList() {

        // A new IV per request. The same field also serves submitCashDeposit, so the value in use
        // is whichever request ran last.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("Token", token);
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
        // Sends only when ConnectionDetector reports a connection.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).getBanklIst(iv, encryptedData, "banklist");
        }
    }

    /**
     * Fills rechargeDatas, the shared item list for every denomination picker. Each StateData is
     * built from three strings, and the picker displays getFullName() and multiplies that value by
     * the note's face value.
     */
    private void prepareCounterNumber() {
        rechargeDatas = new ArrayList<>();
        rechargeDatas.add(new StateData("0", "0", "AP"));
        rechargeDatas.add(new StateData("1", "Assam", "AS"));
        rechargeDatas.add(new StateData("2", "Bihar and Jharkhand", "BR"));
        rechargeDatas.add(new StateData("3", "Chennai", "CH"));
        rechargeDatas.add(new StateData("4", "Delhi NCR", "DL"));
        rechargeDatas.add(new StateData("5", "Gujarat", "GJ"));
        rechargeDatas.add(new StateData("6", "Himachal Pradesh", "HP"));
        rechargeDatas.add(new StateData("7", "Haryana", "HR"));
        rechargeDatas.add(new StateData("8", "Jammu and Kashmir", "JK"));
        rechargeDatas.add(new StateData("9", "Kerala", "KL"));
        rechargeDatas.add(new StateData("10", "Karnataka", "KA"));
        rechargeDatas.add(new StateData("11", "Kolkata", "KO"));
        rechargeDatas.add(new StateData("12", "Maharashtra", "MH"));
        rechargeDatas.add(new StateData("13", "Madhya Pradesh and Chhattisgarh", "MP"));
        rechargeDatas.add(new StateData("14", "Mumbai", "MU"));
        rechargeDatas.add(new StateData("15", "North East India", "NE"));
        rechargeDatas.add(new StateData("16", "Odisha", "OR"));
        rechargeDatas.add(new StateData("17", "Punjab", "PB"));
        rechargeDatas.add(new StateData("18", "Rajasthan", "RJ"));
        rechargeDatas.add(new StateData("19", "Tamil Nadu", "TN"));
        rechargeDatas.add(new StateData("20", "UP East", "UE"));
        rechargeDatas.add(new StateData("21", "UP West", "UW"));
        rechargeDatas.add(new StateData("22", " West Bengal", "WB"));
        rechargeDatas.add(new StateData("23", "0", "AP"));
        rechargeDatas.add(new StateData("24", "Assam", "AS"));
        rechargeDatas.add(new StateData("25", "Bihar and Jharkhand", "BR"));
        rechargeDatas.add(new StateData("26", "Chennai", "CH"));
        rechargeDatas.add(new StateData("27", "Delhi NCR", "DL"));
        rechargeDatas.add(new StateData("28", "Gujarat", "GJ"));
        rechargeDatas.add(new StateData("29", "Himachal Pradesh", "HP"));
        rechargeDatas.add(new StateData("30", "Haryana", "HR"));
        rechargeDatas.add(new StateData("31", "Jammu and Kashmir", "JK"));
        rechargeDatas.add(new StateData("32", "Kerala", "KL"));
        rechargeDatas.add(new StateData("33", "Karnataka", "KA"));
        rechargeDatas.add(new StateData("34", "Kolkata", "KO"));
        rechargeDatas.add(new StateData("35", "Maharashtra", "MH"));
        rechargeDatas.add(new StateData("36", "Madhya Pradesh and Chhattisgarh", "MP"));
        rechargeDatas.add(new StateData("37", "Mumbai", "MU"));
        rechargeDatas.add(new StateData("38", "North East India", "NE"));
        rechargeDatas.add(new StateData("39", "Odisha", "OR"));
        rechargeDatas.add(new StateData("40", "Punjab", "PB"));
        rechargeDatas.add(new StateData("41", "Rajasthan", "RJ"));
        rechargeDatas.add(new StateData("42", "Tamil Nadu", "TN"));
        rechargeDatas.add(new StateData("43", "UP East", "UE"));
        rechargeDatas.add(new StateData("44", "UP West", "UW"));
        rechargeDatas.add(new StateData("45", " West Bengal", "WB"));
        rechargeDatas.add(new StateData("46", "Punjab", "PB"));
        rechargeDatas.add(new StateData("47", "Rajasthan", "RJ"));
        rechargeDatas.add(new StateData("48", "Tamil Nadu", "TN"));
        rechargeDatas.add(new StateData("49", "UP East", "UE"));
        rechargeDatas.add(new StateData("50", "UP West", "UW"));
    }

    /**
     * Formats the current date as yyyy-MM-dd with the English locale, so digits stay ASCII on
     * every device. It is sent as "PaymentDate".
     */
    private void getEnddateStartDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        seDate = (sdf.format(new Date()));
    }

    /**
     * Dispatches taps by view id. Each denomination case pairs one count field with its face value
     * and its subtotal view, and all of them share totalAmountCount.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.float_back:
                finish();
                break;

            // Example: et_count1 opens the picker with "2000" and writes the subtotal into
            // amountCount. Each later case shifts the count field and subtotal view by one.
            case R.id.et_count1:

                noteCount = "2000";
                openDialogCirclr(etCount1, noteCount, amountCount, totalAmountCount);
                break;
            case R.id.et_count2:

                noteCount = "500";
                openDialogCirclr(etCount2, noteCount, amountCount1, totalAmountCount);
                break;
            case R.id.et_count3:

                noteCount = "200";
                openDialogCirclr(etCount3, noteCount, amountCount2, totalAmountCount);
                break;
            case R.id.et_count4:

                noteCount = "100";
                openDialogCirclr(etCount4, noteCount, amountCount3, totalAmountCount);
                break;
            case R.id.et_count5:

                noteCount = "50";
                openDialogCirclr(etCount5, noteCount, amountCount4, totalAmountCount);
                break;
            case R.id.et_count6:

                noteCount = "20";
                openDialogCirclr(etCount6, noteCount, amountCount5, totalAmountCount);
                break;
            case R.id.et_count7:

                noteCount = "10";
                openDialogCirclr(etCount7, noteCount, amountCount6, totalAmountCount);
                break;
            case R.id.et_count8:

                noteCount = "5";
                openDialogCirclr(etCount8, noteCount, amountCount7, totalAmountCount);
                break;
            case R.id.et_count9:

                noteCount = "2";
                openDialogCirclr(etCount9, noteCount, amountCount8, totalAmountCount);
                break;

            // Submit reads the amount, the selected mode label in etMobile1, the reference and the
            // remarks. Only amount, reference and remarks are validated before sending.
            case R.id.btn_recharge1:

                String chilAmount1 = amount1.getText().toString();
                String mobile1 = etMobile1.getText().toString();
                String reference = referenceNo1.getText().toString();
                String remarks = name1.getText().toString();

                if (isValidSecondoption()) {
                    submitCashDeposit(chilAmount1, mobile1, reference, remarks);
                }
                break;
            // Goes through the camera permission check. The chooser opens right away only when
            // CAMERA is already granted; otherwise it opens after the grant callback.
            case R.id.btnSelectSlip:
                checkPermission();

                break;

            // Both ids open the same dialog over the current flattened option list.
            case R.id.et_mobile1:
                openBankDialog(bankAvailiableOptionList);
                break;
            case R.id.et_mobile:
                openBankDialog(bankAvailiableOptionList);

                break;


        }
    }

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;

    /**
     * Returns false after starting a permission request when CAMERA is missing. Otherwise it opens
     * the image chooser and returns true.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(AddPaymentRequestActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            requestPermission();
            return false;
        } else {
            selectImage();
        }
        return true;
    }

    public void requestPermission() {

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CODE);

    }

    /**
     * Offers three choices, matched by their label text. Camera starts request 100 and gallery
     * starts request 110, which are the two cases onActivityResult handles. Cancel only dismisses.
     */
    private void selectImage() {

        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Labels are compared by equals, so renaming an entry in options without renaming
                // it here disables that branch.
                if (options[item].equals("Take Photo")) {

                    Bundle storedValues = new Bundle();
                    storedValues.putString("check", "check");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 100, storedValues);
                } else if (options[item].equals("Choose from Gallery")) {

                    Bundle storedValues = new Bundle();
                    storedValues.putString("check", "check");
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 110, storedValues);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * On a grant, opens the chooser directly. On a denial, shows an OK/Cancel prompt where OK asks
     * for the permission again and Cancel leaves it denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The length check matters because an interrupted permission request can deliver
                // an empty results array.
                boolean cameraAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (cameraAccepted) {
                    Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
                    selectImage();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();

                    if (ContextCompat.checkSelfPermission(AddPaymentRequestActivity.this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        showMessageOKCancel("You need to allow access permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermission();
                                    }
                                });
                    }
                }
                break;
        }
    }

    /**
     * Plain two-button dialog. The null negative listener means Cancel just dismisses it.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(AddPaymentRequestActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    String currentPhotoPath;

    /**
     * Handles the camera (100) and gallery (110) results. Both branches read data directly, so a
     * cancelled or empty result throws and is caught inside that case, leaving aadharCardList
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case 100:
                try {

                    // ACTION_IMAGE_CAPTURE without an output URI returns only a small thumbnail
                    // Bitmap in the "data" extra.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");


                    // The bitmap is stored in MediaStore to get a content URI, then resolved to a
                    // file path so it can later be uploaded as a File.
                    Uri tempUri = getImageUri(getApplicationContext(), photo);


                    // CALL THIS METHOD TO GET THE ACTUAL PATH
                    new File(getRealPathFromURI(tempUri));
                    // getRealPathFromURI is called again here, and its result is the path that
                    // gets stored.
                    aadharCardList.add(getRealPathFromURI(tempUri));


                    // Every result rebuilds a two-column grid and a new adapter over the whole
                    // list, so all chosen images show again, not just the new one.
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(AddPaymentRequestActivity.this, 2);

                    recyclerKYCType.setLayoutManager(mLayoutManager);
                    recyclerKYCType.setVisibility(View.VISIBLE);
                    recyclerKYCType.setItemAnimator(new DefaultItemAnimator());
                    AdapterAddRetailerKYCDoc adapter = new AdapterAddRetailerKYCDoc(context, aadharCardList);
                    recyclerKYCType.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 110:


                try {
                    // Resolves the picked URI to a file path through the DATA column of the first
                    // row. The cursor is closed in finally even if reading fails.
                    Uri selectedImageUri = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
                    String picturePath;
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }

                    BitmapFactory.decodeFile(picturePath);
                    Log.i("GalleryFile", picturePath);
                    // A null path from the cursor would still be appended here and would fail
                    // later when a File is built at submit.
                    aadharCardList.add(picturePath);


                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(AddPaymentRequestActivity.this, 2);

                    recyclerKYCType.setLayoutManager(mLayoutManager);
                    recyclerKYCType.setVisibility(View.VISIBLE);
                    recyclerKYCType.setItemAnimator(new DefaultItemAnimator());
                    AdapterAddRetailerKYCDoc adapter = new AdapterAddRetailerKYCDoc(context, aadharCardList);
                    recyclerKYCType.setAdapter(adapter);
                    adapter.notifyDataSetChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }

    }


    /**
     * Saves the bitmap into MediaStore under the title "Title" and parses the returned URI string.
     * The JPEG bytes written to the local stream are not passed on.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns "" when there is no content resolver or the query yields no cursor. Otherwise it
     * returns the DATA column of the first row, which is the file path for MediaStore image URIs.
     */
    public String getRealPathFromURI(Uri uri) {
        String path = "";
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cursor.getString(idx);
                } finally {
                    cursor.close();
                }
            }
        }
        return path;
    }


    /**
     * Checks amount, reference and remarks in that order and stops at the first field that
     * Validations.isFieldNotEmpty rejects. The mode label is not checked.
     */
    private boolean isValidSecondoption() {
        if (!Validations.isFieldNotEmpty(amount1)) {
            return false;
        }


        if (!Validations.isFieldNotEmpty(referenceNo1)) {
            return false;
        }

        if (!Validations.isFieldNotEmpty(name1)) {
            return false;
        }
        return true;
    }


    /**
     * Builds a nested "CashDeposit" object from the count fields and the total, wraps it in the
     * request with user, amount, mode, reference, date, remark and token, then encrypts it. Each
     * stored image path becomes an "uploadimage" part, and everything is sent tagged "addPayment";
     * the reply arrives in getResponse.
     */
    private void submitCashDeposit(String amount, String mode, String refnumber, String remark) {

        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            // Counts are sent as the raw text of each field, so an untouched field sends whatever
            // text the layout gave it.
            jsonObject.put("INR2000", etCount1.getText().toString());
            jsonObject.put("INR500", etCount2.getText().toString());
            jsonObject.put("INR200", etCount3.getText().toString());
            jsonObject.put("INR100", etCount4.getText().toString());
            jsonObject.put("INR20", etCount5.getText().toString());
            jsonObject.put("INR10", etCount6.getText().toString());
            jsonObject.put("INR5", etCount7.getText().toString());
            jsonObject.put("INR2", etCount8.getText().toString());
            jsonObject.put("INR1", etCount9.getText().toString());
            jsonObject.put("INRTotal", totalAmountCount.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject12 = new JSONObject();
        try {
            jsonObject12.put("userId", uid);
            jsonObject12.put("Amount", amount);
            // The mode label from etMobile1 fills both "PaymentMode" and "Bank".
            jsonObject12.put("PaymentMode", mode);
            jsonObject12.put("RefNo", refnumber);
            jsonObject12.put("Bank", mode);
            // seDate is fixed in onCreate, so the date sent is the day the screen was opened.
            jsonObject12.put("PaymentDate", seDate);
            jsonObject12.put("Remark", remark);
            jsonObject12.put("CashDeposit", jsonObject);
            jsonObject12.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // One part per stored path. An empty list gives a zero-length array, so no images are
        // attached.
        slipImage = new MultipartBody.Part[aadharCardList.size()];
        for (int i = 0; i < aadharCardList.size(); i++) {
            Log.e("upload image ", i + "  " + aadharCardList.get(i));

            File file = new File(aadharCardList.get(i));

            MultipartBody.Part ImageToUpload = MultipartBody.Part.createFormData("uploadimage", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));

            slipImage[i] = ImageToUpload;
        }


        try {
            // Same key derivation as the other requests, so the server decrypts with the IV passed
            // alongside.
            encryptedData =
                    DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject12), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // When offline, nothing is sent and the user gets no feedback.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            new CommonAsyncTask(context).addpaymnetRequest(iv, encryptedData, "addPayment", slipImage);
        }
    }


    /**
     * Shows the options in a custom-view dialog. The title row "Cash Deposit at office" acts as
     * the cash choice: it fills etMobile1, hides the bank section and shows the note counts. List
     * rows choose the other options.
     */
    private void openBankDialog(List<BankAvailiableOption> yourArray) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_main, null);
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setView(v);
        ListView lv = v.findViewById(R.id.custom_list);
        TextView tv = v.findViewById(R.id.title);
        // The dialog is created before the listeners are attached so that both handlers can close
        // it through b.
        final AlertDialog b = builder.create();
        tv.setText("Cash Deposit at office");

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etMobile1.setText("Cash Deposit at office");
                llBankDeposit.setVisibility(View.GONE);
                countLayout.setVisibility(View.VISIBLE);
                b.cancel();
            }
        });

        // The adapter works over the list passed in, normally bankAvailiableOptionList with five
        // entries per bank.
        AdapterForBankAvailiableoption myadapter = new AdapterForBankAvailiableoption(this, R.layout.list_row_dialog_bank, yourArray);
        Log.i("arraySize", "" + yourArray.size());
        lv.setAdapter(myadapter);


        // Rows whose text contains "Bank" are ignored and the dialog stays open. Any other row
        // clears the slip parts, shows the bank deposit section, hides the counts and writes the
        // row text into etMobile1.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The unary plus leaves position unchanged.
                String value = yourArray.get(+position).getFullName();
                if (!value.contains("Bank")) {
                    slipImage = new MultipartBody.Part[0];
                    llBankDeposit.setVisibility(View.VISIBLE);
                    countLayout.setVisibility(View.GONE);

                    etMobile1.setText(yourArray.get(+position).getFullName());
                    b.cancel();
                }
            }
        });
        b.show();
    }


    /**
     * Reads the stored "user_json". When it is empty, uid stays 0, token stays null and the mode
     * label is not set. Otherwise Gson maps it to LoginDataAfterDecryption.
     */
    private void getUserData() {
        String stringJson = AppController.getPreferences("user_json", "");
        if (!stringJson.equalsIgnoreCase("")) {

            LoginDataAfterDecryption loginDataAfterDecryption = AppController.getInstance().getGson().fromJson(AppController.getInstance().getPreference().getString("user_json", ""), LoginDataAfterDecryption.class);

            uid = loginDataAfterDecryption.getUserId();
            token = loginDataAfterDecryption.getToken();
            // Sets the default mode to the cash option, the same label that openBankDialog's title
            // row writes.
            etMobile1.setText("Cash Deposit at office");


        }
    }


    ///////////////////////recyclerview

    private void openDialogCirclr(EditText editText, String noteName, TextView amountCountTotal, TextView totalValue) {

        // Opens a themed dialog that reuses the operator_fragment layout with its search box
        // hidden. It shows rechargeDatas in a single column, and the adapter is given the count
        // field, face value, subtotal view and total view it must update on a tap.
        dialog = new Dialog(context, R.style.Theme_ChillerPayApp);
        dialog.setContentView(R.layout.operator_fragment);
        EditText searchbox = dialog.findViewById(R.id.searchbox);
        searchbox.setVisibility(View.GONE);
        RecyclerView recyclerOperatorList = dialog.findViewById(R.id.recycler_view);

        RecyclerViewAdapterForCrcle adapter = new RecyclerViewAdapterForCrcle(context, editText, noteName, amountCountTotal, totalValue, rechargeDatas);

        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 1);
        recyclerOperatorList.setLayoutManager(mLayoutManager);
        recyclerOperatorList.setItemAnimator(new DefaultItemAnimator());
        recyclerOperatorList.setAdapter(adapter);

        dialog.show();
    }

    /**
     * Filled once by prepareCounterNumber and shared by every picker dialog.
     */
    private ArrayList<StateData> rechargeDatas;

    /**
     * A non-static inner class, so click handlers can read the activity's nine subtotal views and
     * close its dialog field.
     */
    public class RecyclerViewAdapterForCrcle extends RecyclerView.Adapter<RecyclerViewAdapterForCrcle.ViewHolder> {


        private Context mContext;

        private List<StateData> albumList;
        /**
         * Scratch entry overwritten on each bind and each click.
         */
        private StateData album;

        /**
         * Stores the four views and the face value this picker updates. Each picker opening gets
         * its own adapter instance.
         */
        private RecyclerViewAdapterForCrcle(Context mContext, EditText editText, String noteName, TextView amountCountTotal, TextView totalValue, List<StateData> albumList) {
            this.mContext = mContext;
            this.albumList = albumList;
            this.editText = editText;
            this.noteName = noteName;
            this.amountCountTotal = amountCountTotal;
            this.totalValue = totalValue;

        }

        private EditText editText;
        private String noteName;
        private TextView amountCountTotal;
        private TextView totalValue;

        /**
         * Inflates one layout_cicle row per entry.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView =
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cicle, parent, false);

            return new ViewHolder(itemView);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView title;
            LinearLayout linearLayout;

            /**
             * Finds the label and the clickable row container.
             */
            private ViewHolder(View view) {
                super(view);

                title = view.findViewById(R.id.title);
                linearLayout = view.findViewById(R.id.ll);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Labels the row with the entry's full name.
            album = albumList.get(position);
            holder.title.setText(album.getFullName());


            // Re-reads the entry at the captured position when clicked, since album may have been
            // overwritten by later binds.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    album = albumList.get(position);


                    fullName = album.getFullName();
                    Toast.makeText(mContext, fullName, Toast.LENGTH_SHORT).show();


                    editText.setText(fullName);


                    // The entry's full name is parsed as the count. Example: picking "3" in the
                    // 500 picker gives 3 × 500 = 1500, which goes into amountCount1; a name that
                    // is not an integer throws NumberFormatException.
                    int valuee = Integer.parseInt(fullName) * Integer.parseInt(noteName);

                    amountCountTotal.setText(String.valueOf(valuee));

                    // Re-sums all nine subtotal views. Example: 4000 in the 2000 subtotal and 1500
                    // in the 500 subtotal, with the rest "0", gives a total of 5500.
                    int totsl1 = Integer.parseInt(amountCount.getText().toString());
                    int totsl2 = Integer.parseInt(amountCount1.getText().toString());
                    int totsl3 = Integer.parseInt(amountCount2.getText().toString());
                    int totsl4 = Integer.parseInt(amountCount3.getText().toString());
                    int totsl5 = Integer.parseInt(amountCount4.getText().toString());
                    int totsl6 = Integer.parseInt(amountCount5.getText().toString());
                    int totsl7 = Integer.parseInt(amountCount6.getText().toString());
                    int totsl8 = Integer.parseInt(amountCount7.getText().toString());
                    int totsl9 = Integer.parseInt(amountCount8.getText().toString());
                    int grandTotal = totsl1 + totsl2 + totsl3 + totsl4 + totsl5 + totsl6 + totsl7 + totsl8 + totsl9;

                    totalValue.setText(String.valueOf(grandTotal));
                    // Closes the activity's current dialog field, which is the picker that opened
                    // this adapter.
                    dialog.dismiss();
                }
            });

        }


        /**
         * One row per entry in the shared list.
         */
        @Override
        public int getItemCount() {
            return albumList.size();
        }
    }

    /**
     * Routes replies by request tag and casts them to DataForLogin. Only status "1" is treated as
     * success.
     */
    @Override
    public void getResponse(Object response, String requestCode) {

        if (requestCode.equalsIgnoreCase("banklist")) {

            DataForLogin resObj = (DataForLogin) response;
            if (resObj.getStatus().equalsIgnoreCase("1")) {
                try {

                    // Decrypts using the IV returned by the server, with the same derived key used
                    // when sending.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(resObj.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), resObj.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                JsonParser jsonParser = new JsonParser();
                String abc = decryptedData;
                JsonElement jsonElement = jsonParser.parse(abc);

                // Parses the decrypted JSON array into BankList objects for both lists.
                yourArray = gson.fromJson(jsonElement, new TypeToken<List<BankList>>() {
                }.getType());
                // Rebuilt on each reply, so a repeated response replaces the options instead of
                // adding to them.
                bankAvailiableOptionList = new ArrayList<>();

                for (BankList bankList : yourArray) {
                    option = bankList.getAvailableOptions();
                    bankName = bankList.getBankName();
                    // Each bank's option string must hold at least four comma-separated entries.
                    // Only the first four are used; fewer would throw
                    // ArrayIndexOutOfBoundsException.
                    String items[] = option.split(",");
                    String OptionA = items[0];
                    String OptionB = items[1];
                    String OptionC = items[2];
                    String OptionD = items[3];


                    // Example: a bank whose options are "A,B,C,D" adds five entries: its name,
                    // then A, B, C and D. The name entry is unselectable in the dialog only if its
                    // text contains "Bank".
                    bankAvailiableOptionList.add(new BankAvailiableOption(bankName));
                    bankAvailiableOptionList.add(new BankAvailiableOption(OptionA));
                    bankAvailiableOptionList.add(new BankAvailiableOption(OptionB));
                    bankAvailiableOptionList.add(new BankAvailiableOption(OptionC));
                    bankAvailiableOptionList.add(new BankAvailiableOption(OptionD));

                }
                Log.i("BankListSize", "" + yourArray.size());
                // Shows the parsed banks in the on-screen list, separate from the option dialog.
                banklistShow.setAdapter(new AdapterForBanklist(this, R.layout.list_row_bank, yourArray));

            }

        } else if (requestCode.equalsIgnoreCase("addPayment")) {
            // On status "1", shows the message, opens RetailerPaymnetRequestList and finishes this
            // screen. On "0", shows the message only. Any other status does nothing.
            DataForLogin resObj = (DataForLogin) response;
            if (resObj.getStatus().equalsIgnoreCase("1")) {

                Toast.makeText(context, resObj.getMessage(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, RetailerPaymnetRequestList.class));
                finish();
            } else if (resObj.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, resObj.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
