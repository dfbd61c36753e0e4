/*
 * Shows the user's two wallet balances and a commission figure. getUserData fills both balances
 * from the login JSON cached in preferences and then requests dashboard details. The request body
 * is encrypted by DataEncrtDecrypt and sent through CommonAsyncTask. getResponse decrypts the
 * reply tagged "dashboardDetail" and writes earning minus charges into comm. When no login JSON is
 * stored, nothing is requested and the balances keep their layout text.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.interfaces.ApiResponse;
import com.norvivel.paisacops.chillarpay.model.DashDataAfterDecrypt;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.norvivel.paisacops.chillarpay.util.ConnectionDetector;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletActivity extends AppCompatActivity implements ApiResponse {

    /**
     * txt_wallete shows the first balance and txt_wallete2 the second; comm receives the dashboard
     * figure.
     */
    TextView txt_wallete, txt_wallete2,comm;
    ImageView float_back;
    CardView carviewWallet2;
    private int userId;
    private float balance;
    private float balance2;

    private Context context;
    private String token;
    private String decryptedData;
    LinearLayout wll;
    float balances;

    /**
     * Set anew by each getDashBoardDetail call and sent together with encryptedData; both fields
     * are overwritten on every request.
     */
    public String iv;
    public String encryptedData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));

        context = WalletActivity.this;

        /*IMAGE VIEW and TEXT VIEW*/
        txt_wallete = findViewById(R.id.bal1);
        txt_wallete2 = findViewById(R.id.bal2);
        carviewWallet2 = findViewById(R.id.carviewWallet2);
        float_back = findViewById(R.id.float_back);
        comm=findViewById(R.id.comm);

        /*Go back*/
        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getUserData();
    }

    /*Get Use Data*/
    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {

            String user_json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption loginDataAfterDecryption = AppController.getInstance().getGson().fromJson(user_json, LoginDataAfterDecryption.class);
            userId = loginDataAfterDecryption.getUserId();
            balance = loginDataAfterDecryption.getBalance();
            balance2 = loginDataAfterDecryption.getBalance1();
            token = loginDataAfterDecryption.getToken();


            // The balances are floats, so String.valueOf adds a decimal part: 250 shows as
            // "₹250.0" and 99.5 as "₹99.5".
            txt_wallete.setText("₹"+String.valueOf(balance));
            txt_wallete2.setText("₹"+String.valueOf(balance2));


            // Users with role id 10 see only the first balance card; the second card stays visible
            // for every other role.
            if (loginDataAfterDecryption.getRoleId() == 10) {
                carviewWallet2.setVisibility(View.GONE);
            }

            // The request runs only after userId and token are loaded, because both go into its
            // body.
            getDashBoardDetail();

        }
    }

    /*Get Dash Board Data*/
    private void getDashBoardDetail() {
        // A new random value from generateRandomIV(16) per request; the same value is given both
        // to the encryptor and to DashBordData.
        iv = CryptLib.generateRandomIV(16);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("Token", token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The key comes from CryptLib.SHA256 over a fixed string with length argument 16,
            // derived the same way in getResponse for decryption.
            encryptedData = DataEncrtDecrypt.getEncryptedData(String.valueOf(jsonObject), CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // With no connection reported, no request is made and no message is shown, so comm keeps
        // its layout text.
        if (ConnectionDetector.isConnectingToInternet(context)) {
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(context);
            commonAsyncTask.DashBordData(iv, encryptedData, "dashboardDetail");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /*Response*/
    @Override
    public void getResponse(Object response, String service) {
        if (service.equalsIgnoreCase("dashboardDetail")) {
            // Responses tagged "dashboardDetail" are cast to DataForOperator; responses with other
            // tags are ignored.
            DataForOperator dataForOperator = (DataForOperator) response;

            if (service.equalsIgnoreCase("dashboardDetail")) {

                if (Objects.requireNonNull(dataForOperator).getStatus().equalsIgnoreCase("1")) {
                    String data = dataForOperator.getData();
                    // The reply is decrypted with the iv carried in the response, not with the one
                    // generated for the request; this local variable shadows the field.
                    String iv = dataForOperator.getIv();

                    try {
                        decryptedData = DataEncrtDecrypt.getDecryptedData(data, CryptLib.SHA256("ENCRYPTION_KEY_PLACEHOLDER", 16), iv);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    JsonParser parser = new JsonParser(); //from gson
                    JsonElement mJson = parser.parse(decryptedData);
                    Log.i("MyJson", mJson.toString());
                    Gson gson = new Gson();
                    DashDataAfterDecrypt dataAfterDecryption = gson.fromJson(mJson, DashDataAfterDecrypt.class);

                    // Shows earning minus charges as text; for example, earning 150 and charges 30
                    // put the value 120 in comm.
                    comm.setText(String.valueOf(dataAfterDecryption.getEarning() - dataAfterDecryption.getCharges()));


                } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                    // On status "0" the server message is shown as a short toast; any other status
                    // besides "1" produces no feedback.
                    Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
