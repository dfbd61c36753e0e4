/*
 * Adapts the shared BBPS screen to billers named by a code. getIntentData reads the code, the
 * image and the name from the extras. request replaces OperatorId with Code, and the parameter and
 * fetch requests go to endpoints of their own.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Intent;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.retailer.BBPSCommonActivity;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bill of a biller of the BBPS category grid, by its code: parameters from retailer/BBPSOperatorParams, the
 * bill fetched through retailer/FetchBillBBPS and paid like any BBPS bill.
 */
public class BBPS_New_OperatorType extends BBPSCommonActivity {

    @Override
    protected int layout() {
        return R.layout.activity_bbps_new_operator_type;
    }

    @Override
    protected void getIntentData() {
        // The parent's reading runs first, then optId is overwritten with the code, so the code
        // wins over anything the parent set there.
        super.getIntentData();
        Intent intent = getIntent();
        optId = intent.getStringExtra("code");
        operatorImage = intent.getStringExtra("opUrl");
        showOperator(intent.getStringExtra("opName"));
    }

    @Override
    protected JSONObject request() throws JSONException {
        JSONObject jsonObject = super.request();
        // OperatorId is removed, so the biller is named only by Code in every request built here.
        jsonObject.remove("OperatorId");
        return jsonObject.put("Code", optId);
    }

    @Override
    protected void getOperatorParams() {
        try {
            String encryptedData = encrypt(request());
            if (encryptedData != null) {
                // The iv sent is the one left by the encrypt call on the line above, so no other
                // encryption may run between the two.
                new CommonAsyncTask(context).getBBPSOperatorparam(iv, encryptedData, "bbpsParams");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void fetch(String encryptedData) {
        new CommonAsyncTask(context).GetFetchBillBBPS(iv, encryptedData, "fetchBill");
    }
}
