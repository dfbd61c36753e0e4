/*
 * Loads the logged-in user's earning report for a date range and lists it. onCreate reads uid,
 * roleId and token from the stored login, sets the range to the last seven days and requests at
 * once. The date fields open pickers, and confirm requests again with whatever dates they show.
 * Each request builds a JSON body, encrypts it with a fresh random IV and sends it through send;
 * the reply reaches getResponse under the tag "earningReport". A success reply is decrypted with
 * its own IV and turned into rows by adapter; send and adapter are the only steps tied to this
 * report's endpoint and row type.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.EarningReportDateWiseAdapter;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.EarningReportDateWiseModel;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Earning report by date ("Earning Report(Date)" of the side menus): one row per day between the two dates, the
 * last seven days on open, through common/EarningReportDate. EarningReportOperatorWiseActivity is this screen with
 * one row per operator.
 */
public class EarningReportDateWiseActivity extends AppCompatActivity implements ApiResponse, View.OnClickListener {
    TextView fromDate, toDate, confirm, noData, operatorName;
    ImageView floatBack;
    RecyclerView recyclerView;
    private Context context;
    /**
     * Zero and null until a stored login is read; with no login the body goes out with userId 0
     * and no Token key, since putting a null value removes the key.
     */
    private int uid, roleId;
    /**
     * iv is replaced on each request; encryptedData and decryptedData hold the last request and
     * reply.
     */
    private String token, iv, encryptedData, decryptedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_report_date_wise);
        context = this;

        fromDate = findViewById(R.id.fromDate);
        toDate = findViewById(R.id.toDate);
        confirm = findViewById(R.id.confirm);
        noData = findViewById(R.id.noData);
        operatorName = findViewById(R.id.operator_name);
        floatBack = findViewById(R.id.float_back);
        recyclerView = findViewById(R.id.recycler_view);

        fromDate.setOnClickListener(this);
        toDate.setOnClickListener(this);
        confirm.setOnClickListener(this);
        floatBack.setOnClickListener(this);

        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            roleId = dataForLogin.getRoleId();
            token = dataForLogin.getToken();
        }
        operatorName.setText("Earning Report");
        // Dates use yyyy-MM-dd in an English locale, the same form openDate writes, so default and
        // picked dates reach the server in one format.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        toDate.setText(timeStampFormat.format(calendar.getTime()));
        // Calendar.add rolls back across month and year edges; if today is the 10th, fromDate
        // becomes the 3rd, a range of eight calendar days counting both ends.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        fromDate.setText(timeStampFormat.format(calendar.getTime()));
        // The first report is requested without waiting for confirm.
        getEarningReport();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDate:
            case R.id.toDate:
                // Both date fields share one picker routine, which writes into the field that was
                // tapped.
                openDate((TextView) v);
                break;
            case R.id.confirm:
                getEarningReport();
                break;
            case R.id.float_back:
                onBackPressed();
                break;
        }
    }

    private void openDate(final TextView field) {
        // The picker always opens on today, not on the date the field shows.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's months start at 0, so 1 is added; month index 2 and day 7 give
                // "-03-07" after the year.
                field.setText(String.format(Locale.ENGLISH, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void getEarningReport() {
        // A fresh IV for every request, used for the encryption and sent with the ciphertext
        // through send.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        // A failing put is only logged, so a partly built body can still be encrypted and sent.
        try {
            jsonObject.put("userId", uid);
            jsonObject.put("startDate", fromDate.getText().toString());
            jsonObject.put("endDate", toDate.getText().toString());
            jsonObject.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 of the fixed string with length 16, the same call
            // getResponse uses to decrypt the reply.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Without a connection nothing is sent and the list keeps its earlier rows.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            send(new CommonAsyncTask(context), iv, encryptedData);
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /** Asks for the report of the dates shown; the reply comes back tagged "earningReport". */
    protected void send(CommonAsyncTask task, String iv, String encryptedData) {
        // The endpoint call; the tag it passes must match the one getResponse checks.
        task.getEarningReportDatewise(iv, encryptedData, "earningReport");
    }

    /** The rows of the decrypted reply, in their list's adapter. */
    protected RecyclerView.Adapter<?> adapter(String rows) {
        // The TypeToken subclass keeps the List element type, so the JSON array is parsed into
        // EarningReportDateWiseModel items.
        List<EarningReportDateWiseModel> list = new Gson().fromJson(new JsonParser().parse(rows),
                new TypeToken<List<EarningReportDateWiseModel>>() {
                }.getType());
        // roleId picks the adapter's mode: 4 gives "master", 6 gives "reatiler", anything else
        // gives "fos"; roleId 0, left when no login is stored, falls to "fos".
        return new EarningReportDateWiseAdapter(context, list, roleId == 4 ? "master" : roleId == 6 ? "reatiler" : "fos");
    }

    @Override
    public void getResponse(Object response, String service) {
        // Replies with any other tag are ignored.
        if (service.equalsIgnoreCase("earningReport")) {
            DataForLogin dataForLogin = (DataForLogin) response;
            if (dataForLogin.getStatus().equalsIgnoreCase("1")) {
                try {
                    // Decrypts with the IV that came with the reply, not the one sent.
                    decryptedData = DataEncrtDecrypt.getDecryptedData(dataForLogin.getData(), CryptLib.SHA256("YOUR_ENCRYPTION_KEY", 16), dataForLogin.getIv());
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                RecyclerView.Adapter<?> adapter = adapter(decryptedData);
                // The no-data label shows only when the adapter has zero rows.
                noData.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // A one-column grid; each reply installs a new layout manager and adapter in place
                // of the old ones.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
                recyclerView.setAdapter(adapter);
            } else {
                // Any status other than "1" shows the server's message and leaves the list as it
                // was.
                Toast.makeText(context, dataForLogin.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
