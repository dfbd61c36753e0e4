/*
 * Shows a three-column grid of recharge operators of one type. onCreateView reads the type from
 * the fragment arguments, then loads the stored user record for the outlet and NREGA values. It
 * then loads the stored operator list and keeps only entries whose type equals that id. The
 * filtered list goes to RecyclerViewAdapterForOperator together with the type and the two user
 * values. If no operator matches, it shows "No Operator found" instead.
 */
package com.norvivel.paisacops.chillarpay.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.List;

public class RetailerRechargeFragment extends Fragment {
    View roothView;
    private Context context;
    RecyclerView recylerView;
    /**
     * Operator type to show; every operator kept in the grid has this exact getType value.
     */
    private int rechargeId;
    /**
     * Copied from the stored user record and handed to the operator adapter; both stay null if no
     * user_json is stored.
     */
    String OutletId,Narega;
    private double mainBalalnce;
    TextView noDataFOund;
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        roothView = inflater.inflate(R.layout.activity_retailer_operator, container, false);
        context                     = getContext();
        recylerView                 = roothView.findViewById(R.id.recylerView);
        noDataFOund                 = roothView.findViewById(R.id.noDataFOund);


        // Order matters: getOperator filters by rechargeId and passes OutletId and Narega, so both
        // earlier calls must run first.
        getIntentData();
        getUserData();
        getOperator();
        return roothView;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void getOperator() {
        // When json_operator is empty, the method returns without touching the views, so neither
        // the grid nor the "No Operator found" text is shown.
        if (!AppController.getPreferences("json_operator","").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("json_operator", "");
            JsonParser parser = new JsonParser();
            JsonElement mJson = parser.parse(userdata);
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the generic element type, so Gson builds
            // OperatorDataAfterDecrypt objects rather than untyped maps.
            List<OperatorDataAfterDecrypt> yourArray = gson.fromJson(mJson, new TypeToken<List<OperatorDataAfterDecrypt>>() {
            }.getType());

            ArrayList<OperatorDataAfterDecrypt> arr_filteredlist = new ArrayList<OperatorDataAfterDecrypt>();
            for (OperatorDataAfterDecrypt obj : yourArray) {
                // Plain int comparison; for example, with rechargeId 2 only entries whose type is
                // 2 are kept.
                if (obj.getType() == rechargeId) {
                    arr_filteredlist.add(obj);

                }
            }
            if (arr_filteredlist.isEmpty()) {
                noDataFOund.setVisibility(View.VISIBLE);
                noDataFOund.setText("No Operator found");
            } else {
                // The grid uses three columns, so eight matching operators fill two full rows and
                // a third row of two.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
                recylerView.setHasFixedSize(true);
                recylerView.setItemViewCacheSize(20);
                recylerView.setDrawingCacheEnabled(true);
                recylerView.setLayoutManager(mLayoutManager);
                recylerView.setItemAnimator(new DefaultItemAnimator());
                RecyclerViewAdapterForOperator adapter = new RecyclerViewAdapterForOperator(context, arr_filteredlist,rechargeId,OutletId,Narega);
                recylerView.setAdapter(adapter);
            }
        }
    }
    private void getUserData() {
        if (!AppController.getPreferences("user_json","").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            // The JSON is parsed with the app's shared Gson instance into a
            // LoginDataAfterDecryption object.
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            String role = String.valueOf(dataForLogin.getRoleId());
            dataForLogin.getName();
            mainBalalnce = dataForLogin.getBalance();
            String UserID = String.valueOf(dataForLogin.getUserId());
            dataForLogin.getToken();
            OutletId=dataForLogin.getOutletId();
            Narega=dataForLogin.getNREGA();
        }
    }
    private void getIntentData() {
        Bundle arg = new Bundle();
        // getArguments must be non-null and hold "rechargeId" as integer text; for example, "2"
        // parses to 2. Non-numeric or missing text makes Integer.parseInt throw
        // NumberFormatException.
        String j =getArguments().getString("rechargeId");
        rechargeId = Integer.parseInt(j);

    }
}
