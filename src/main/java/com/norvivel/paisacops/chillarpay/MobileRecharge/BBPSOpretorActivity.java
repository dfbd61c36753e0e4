/*
 * Lists operators of one type in a three-column grid, with a search box that narrows them by name.
 * Nothing is fetched: the list comes from JSON saved under the "json_operator" preference,
 * filtered by the "type" intent extra and the STV flag into arr_filteredlist. onCreate calls
 * getUserData, which reads the outlet id and attaches the search watcher, then getIntentData,
 * which reads the type and builds the grid through getOperator. The layout manager is set only
 * after that. addFilter always works from arr_filteredlist and hands its matches to BBPSAdapter.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.BBPSAdapter;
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

public class BBPSOpretorActivity extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    RecyclerView recylerView;
    TextView noDataFOund;
    ImageView float_back;
    EditText search_view;
    Toolbar toolbar;
    /**
     * Operators of the requested type that passed the STV filter; the base list that every search
     * starts from.
     */
    ArrayList<OperatorDataAfterDecrypt> arr_filteredlist;
    BBPSAdapter bBPSAdapter;
    String OutletId;
    /**
     * Operator type from the intent; 0 when the extra is absent.
     */
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbpsopretor);
        context = this;
        arr_filteredlist = new ArrayList<>();
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        recylerView = findViewById(R.id.recylerView);
        noDataFOund = findViewById(R.id.noDataFOund);
        float_back = findViewById(R.id.float_back);
        search_view = findViewById(R.id.search_view);
        toolbar = findViewById(R.id.toolbar);
        float_back.setOnClickListener(this);
        getUserData();
        getIntentData();
        // Three columns per row; up to 20 offscreen item views are kept ready for reuse.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recylerView.setHasFixedSize(true);
        recylerView.setItemViewCacheSize(20);
        recylerView.setDrawingCacheEnabled(true);
        recylerView.setLayoutManager(gridLayoutManager);
        recylerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
        }
        getOperator();
    }

    public void getOperator() {
        // With no saved operator JSON nothing is shown, and the no-data text is left as the layout
        // sets it.
        if (!AppController.getPreferences("json_operator", "").equalsIgnoreCase("")) {

            JsonParser parser = new JsonParser();
            JsonElement mJson = parser.parse(AppController.getInstance().getPreference().getString("json_operator", ""));
            Gson gson = new Gson();
            // The TypeToken keeps the List element type, so Gson builds OperatorDataAfterDecrypt
            // objects instead of maps.
            Type type1 = new TypeToken<List<OperatorDataAfterDecrypt>>() {
            }.getType();
            List<OperatorDataAfterDecrypt> yourArray = gson.fromJson(mJson, type1);
            arr_filteredlist = new ArrayList<>();
            for (OperatorDataAfterDecrypt obj : yourArray) {
                // Both conditions must hold. Example: with type 2, an entry of type 2 whose STV
                // flag is false is dropped, and so is an entry of type 3.
                if (obj.getType() == type && obj.isSTV()) {
                    arr_filteredlist.add(obj);
                }
            }
            if (arr_filteredlist.isEmpty()) {
                // The adapter is detached and bBPSAdapter is not created here, so later searches
                // change nothing.
                recylerView.setAdapter(null);
                noDataFOund.setVisibility(View.VISIBLE);
                noDataFOund.setText("No Data Found");
            } else {
                noDataFOund.setVisibility(View.GONE);
                bBPSAdapter = new BBPSAdapter(context, arr_filteredlist);
                recylerView.setAdapter(bBPSAdapter);
            }

        }
    }

    private void getUserData() {
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            OutletId = dataForLogin.getOutletId();
        }
        // Filtering runs on every keystroke, using the whole current text.
        search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = String.valueOf(s);
                addFilter(name);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Case-insensitive substring match on the name. It always runs against the full filtered list,
     * so deleting characters widens the results again, and empty text matches everything. When
     * nothing matches, the grid is emptied. filterList is reached only when the adapter exists.
     */
    public void addFilter(String newtext) {
        ArrayList<OperatorDataAfterDecrypt> filteredlist = new ArrayList<>();
        for (OperatorDataAfterDecrypt item : arr_filteredlist) {
            if (item.getName().toLowerCase().contains(newtext.toLowerCase())) {
                filteredlist.add(item);
            }
        }
        if (bBPSAdapter != null) {
            bBPSAdapter.filterList(filteredlist);
        }
    }

    @Override
    public void onClick(View view) {
        // The floating back icon acts the same as the system back.
        if (view.getId() == R.id.float_back) {
            onBackPressed();
        }
    }
}
