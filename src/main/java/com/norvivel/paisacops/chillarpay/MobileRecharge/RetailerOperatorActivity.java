/*
 * Shows a three-column grid of operators for one recharge kind, picked from the operator list
 * cached as JSON in preferences. onCreate reads the recharge id from the launching Intent, then
 * OutletId and Narega from the cached login JSON, and only then builds the list. getOperator
 * filters by rechargeId and passes all three values to RecyclerViewAdapterForOperator. The back
 * arrow and the system back button both close the screen.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.RecyclerViewAdapterForOperator;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.model.OperatorDataAfterDecrypt;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RetailerOperatorActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recylerView;
    ImageView float_back;
    private Context context;
    /**
     * Set once by getIntentData from the "rechargeId" string extra and used both as the filter key
     * and as an adapter argument; it stays 0 when getIntent returns null.
     */
    private int rechargeId;
    String OutletId;
    TextView noDataFOund;
    String Narega;
    private double mainBalalnce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_operator);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));

        context = RetailerOperatorActivity.this;

        recylerView = findViewById(R.id.recylerView);
        noDataFOund = findViewById(R.id.noDataFOund);
        float_back = findViewById(R.id.float_back);
        float_back.setOnClickListener(RetailerOperatorActivity.this);

        // The order matters: getOperator reads rechargeId, OutletId and Narega, so the two readers
        // must run before it.
        getIntentData();
        getUserData();
        getOperator();

    }

    /*Operator*/
    private void getOperator() {

        // When no operator JSON is cached the method does nothing, so neither the grid nor the "No
        // Operator found" message appears.
        if (!AppController.getPreferences("json_operator", "").equalsIgnoreCase("")) {

            String userdata = AppController.getInstance().getPreference().getString("json_operator", "");

            JsonParser parser = new JsonParser(); //from gson
            JsonElement mJson = parser.parse(userdata);

            Gson gson = new Gson();

            // TypeToken keeps the generic element type, so Gson builds OperatorDataAfterDecrypt
            // objects rather than plain maps.
            Type type = new TypeToken<List<OperatorDataAfterDecrypt>>() { }.getType();
            List<OperatorDataAfterDecrypt> yourArray = gson.fromJson(mJson, type);

            ArrayList<OperatorDataAfterDecrypt> arr_filteredlist = new ArrayList<>();

            // Each item is checked in turn. For rechargeId 16, an item of type 16 is kept whatever
            // its STV flag. For 15, only ids 205, 206 and 531 are kept, whatever their type.
            // Otherwise, non-STV items whose type equals rechargeId are kept. For example,
            // rechargeId 3 keeps a type-3 non-STV item and drops a type-3 STV item. For rechargeId
            // 16, an item of another type reaches the last branch and is dropped, since its type
            // is not 16.
            for (OperatorDataAfterDecrypt obj : yourArray) {

                if (rechargeId == 16 && obj.getType() == 16) {
                    arr_filteredlist.add(obj);
                } else if (rechargeId == 15) {
                    if (obj.getId() == 205 || obj.getId() == 206 || obj.getId() == 531) {
                        arr_filteredlist.add(obj);
                    }
                } else if (!obj.isSTV()) {
                    if (obj.getType() == rechargeId) {
                        arr_filteredlist.add(obj);
                    }
                }
            }

            if (!arr_filteredlist.isEmpty()) {
                // Three operators per row; the view cache keeps up to 20 off-screen item views
                // ready for scrolling.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
                recylerView.setHasFixedSize(true);
                recylerView.setItemViewCacheSize(20);
                recylerView.setDrawingCacheEnabled(true);
                recylerView.setLayoutManager(mLayoutManager);
                recylerView.setItemAnimator(new DefaultItemAnimator());

                // Items keep the order they had in the cached JSON, since the filter only appends
                // matches.
                RecyclerViewAdapterForOperator adapter = new RecyclerViewAdapterForOperator(context, arr_filteredlist, rechargeId, OutletId,Narega);
                recylerView.setAdapter(adapter);

            } else {
                noDataFOund.setVisibility(View.VISIBLE);
                noDataFOund.setText("No Operator found");
            }
        }
    }

    /*USER DATA*/
    private void getUserData() {

        // Skipped when no login JSON is stored, leaving OutletId and Narega null and mainBalalnce
        // at 0; the null values are still passed to the adapter.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {

            String user_json = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption loginDataAfterDecryption = AppController.getInstance().getGson().fromJson(user_json, LoginDataAfterDecryption.class);
            int roleId = loginDataAfterDecryption.getRoleId();
            String name = loginDataAfterDecryption.getName();
            double balance = loginDataAfterDecryption.getBalance();
            int userId = loginDataAfterDecryption.getUserId();
            String token = loginDataAfterDecryption.getToken();
            OutletId = loginDataAfterDecryption.getOutletId();
            Narega = loginDataAfterDecryption.getNREGA();
            mainBalalnce = balance;

            String.valueOf(roleId);
            String.valueOf(userId);

        }
    }

    /*GET INTENT DATA*/
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must hold decimal digits: Integer.parseInt turns "16" into 16 and throws
            // NumberFormatException for a missing or non-numeric extra.
            rechargeId = Integer.parseInt(intent.getStringExtra("rechargeId"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener; any other id falls through the
        // switch with no effect.
        switch (v.getId()) {
            case R.id.float_back:
                finish();
                break;
        }
    }
}
