/*
 * Builds a BBPS bill screen on top of RetailerPayActivity's fetch-and-pay flow. On create it asks
 * the server for the biller's parameters. The "bbpsParams" reply is decrypted into params, and one
 * EditText per parameter is added to linearDynamic in the same order, so params and paramFields
 * stay index-aligned, which paramValues and number rely on. fetchBill and pay each rebuild the
 * parent's base request, add the typed values under "Params" and send it encrypted. Every other
 * reply tag is handed back to the parent's getResponse.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerPayActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.OperatorDataAfterDecrypt;
import com.norvivel.paisacops.chillarpay.model.ParamsModel;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A BBPS biller's bill: the biller's parameters (retailer/BBPSParams) become input fields, the bill is fetched
 * (retailer/BBPSBillFetch, a loan's through retailer/LoanBill) and paid (retailer/BBPSMakeRecharge).
 */
public class BBPSCommonActivity extends RetailerPayActivity {
    /**
     * Replaced by the parsed list when the parameter reply arrives; until then it is empty, so
     * paramValues gives an empty object and number gives "".
     */
    protected List<ParamsModel> params = new ArrayList<>();
    /**
     * One field per entry of params, at the same index.
     */
    protected final List<EditText> paramFields = new ArrayList<>();

    @Override
    protected int layout() {
        return R.layout.activity_bbpscommon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the parameters once the parent's setup has run; the answer comes back later
        // through getResponse with the "bbpsParams" tag.
        getOperatorParams();
    }

    protected void getOperatorParams() {
        try {
            String encryptedData = encrypt(request());
            // A null from encrypt means no request goes out and no parameter fields ever appear.
            if (encryptedData != null) {
                new CommonAsyncTask(context).getBBPSParams(iv, encryptedData, "bbpsParams");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The values typed for the parameters, by parameter name. */
    protected JSONObject paramValues() throws JSONException {
        JSONObject values = new JSONObject();
        for (int i = 0; i < params.size(); i++) {
            // Pairs index i of params with index i of paramFields, so params [A, B] with typed "
            // 12 " and "98" give {"A":"12","B":"98"}; a repeated parameter name keeps only the
            // later value.
            values.put(params.get(i).getParamName(), paramFields.get(i).getText().toString().trim());
        }
        return values;
    }

    /** The bill's number: the primary parameter's value, else the first one's. */
    @Override
    protected String number() {
        for (int i = 0; i < params.size(); i++) {
            // The first primary parameter decides, so with params [A, B(primary)] and typed "x",
            // "y" the number is "y".
            if (params.get(i).isPrimary()) {
                return paramFields.get(i).getText().toString().trim();
            }
        }
        // With no primary flag, falls back to the first field, or to "" before any fields exist.
        return paramFields.isEmpty() ? "" : paramFields.get(0).getText().toString().trim();
    }

    @Override
    protected void fetchBill() {
        try {
            JSONObject jsonObject = request();
            jsonObject.put("Params", paramValues());
            String encryptedData = encrypt(jsonObject);
            if (encryptedData != null) {
                fetch(encryptedData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void fetch(String encryptedData) {
        // Non-loan billers use the shared CommonAsyncTask call; loans go straight to Retrofit with
        // the same Iv and Text body.
        if (!isLoan()) {
            new CommonAsyncTask(context).fetchBBPSBill(iv, encryptedData, "fetchBill");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("Iv", iv);
        map.put("Text", encryptedData);
        AppController.getInstance().getRetrofitServices().fetchBillLoan(map).enqueue(new Callback<DataForOperator>() {
            @Override
            public void onResponse(Call<DataForOperator> call, Response<DataForOperator> response) {
                if (response.isSuccessful()) {
                    // The loan reply comes back under the same "fetchBill" tag, so the parent
                    // handles both fetch routes alike; responses that are not successful are not
                    // passed on.
                    getResponse(response.body(), "fetchBill");
                }
            }

            @Override
            public void onFailure(Call<DataForOperator> call, Throwable t) {
                // A network failure is only logged; the screen gets no reply.
                Log.e("Service Fail reason", t.toString());
            }
        });
    }

    /** A loan (the saved operator's type 6) is fetched through retailer/LoanBill. */
    private boolean isLoan() {
        // Reads the operator list cached under "json_operator"; the "[]" default gives an empty
        // list, so without a cache the answer is false.
        List<OperatorDataAfterDecrypt> operators = AppController.getInstance().getGson().fromJson(
                AppController.getPreferences("json_operator", "[]"), new TypeToken<List<OperatorDataAfterDecrypt>>() {
                }.getType());
        for (OperatorDataAfterDecrypt operator : operators) {
            // Ids are compared as text, e.g. id 42 matches optId "42", and the first match
            // decides.
            if (String.valueOf(operator.getId()).equals(optId)) {
                return operator.getType() == 6;
            }
        }
        return false;
    }

    @Override
    protected void pay(String amount, String mPin) {
        try {
            JSONObject jsonObject = request();
            jsonObject.put("Params", paramValues());
            // The payment carries the parameter values as typed at pay time, plus amount, MPin and
            // refId.
            jsonObject.put("Amount", amount);
            jsonObject.put("MPin", mPin);
            jsonObject.put("RefId", refId);
            String encryptedData = encrypt(jsonObject);
            if (encryptedData != null) {
                new CommonAsyncTask(context).BBPSmakeRecharge(iv, encryptedData, "makerecharge");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getResponse(Object response, String service) {
        // Only the parameter reply is handled here; fetch, payment and any other replies go to the
        // parent.
        if (!service.equalsIgnoreCase("bbpsParams")) {
            super.getResponse(response, service);
            return;
        }
        DataForOperator dataForOperator = (DataForOperator) response;
        if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
            params = AppController.getInstance().getGson().fromJson(decrypt(dataForOperator), new TypeToken<List<ParamsModel>>() {
            }.getType());
            LinearLayout linearDynamic = findViewById(R.id.linearDynamic);
            for (ParamsModel param : params) {
                EditText editText = new EditText(context);
                editText.setHint(param.getDesc());
                linearDynamic.addView(editText);
                // Every parameter field shares the parent's numberWatcher, so edits in any of them
                // reach it.
                editText.addTextChangedListener(numberWatcher);
                paramFields.add(editText);
            }
        } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
            Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
