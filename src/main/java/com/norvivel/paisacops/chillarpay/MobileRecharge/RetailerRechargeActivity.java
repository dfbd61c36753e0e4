/*
 * Runs the recharge form for a prepaid or postpaid mobile number on top of RetailerPayActivity,
 * whose inherited fields and helpers (optId, operator name and image, request building,
 * encryption, decryption) it uses. Switching the radio group clears the operator and hides plans
 * and offers for postpaid. A number change may send an encrypted operator lookup. Its reply,
 * tagged "autoOperator", fills in the operator and its plan and offer codes. Browsing plans or
 * offers needs a 10-digit number and an operator, and replaces this screen with the plan or offer
 * screen, passing the current state along.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.DataForOperator;
import com.norvivel.paisacops.chillarpay.model.OperatorDataAfterDecrypt;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepaid (rechargeId "0") or postpaid ("2") mobile recharge. The operator is handed on by the operator list, the
 * plans or the offers, or found from each new 10-digit number (Retailer/FetchOperatorByNo); plans and offers fill the
 * amount.
 */
public class RetailerRechargeActivity extends RetailerPayActivity {
    /**
     * Plan and offer codes of the current operator, taken from the intent or from an operator
     * lookup and passed unchanged to the plan and offer screens; a missing extra leaves them null.
     */
    private String rOfferCode, rechargePlanCode;

    public RetailerRechargeActivity() {
        // Set in the constructor, before any lifecycle method, so prepaid is the default; the
        // radio group is later checked from whatever value rechargeId holds after super.onCreate.
        rechargeId = "0";
    }

    @Override
    protected int layout() {
        return R.layout.activity_retailer_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.browse_plan).setOnClickListener(this);
        findViewById(R.id.recharge_offer).setOnClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        // Called before the listener is attached, so setting the starting button does not clear
        // the operator the way a user switch does.
        radioGroup.check(rechargeId.equals("2") ? R.id.postpaid : R.id.prepaid);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the postpaid button maps to prepaid "0".
                rechargeId = checkedId == R.id.postpaid ? "2" : "0";
                // An operator chosen for the old type no longer applies, so it is cleared and the
                // header text reset before showOperators and showPlans refresh the screen for the
                // new type.
                optId = null;
                operatorNameView.setText("Mobile Recharge");
                showOperators();
                showPlans();
            }
        });
        // Applies the plan and offer button visibility for the starting type.
        showPlans();
    }

    @Override
    protected void numberChanged(String number) {
        super.numberChanged(number);
        // an operator picked from the list stays, and one that plans or offers found stays with its number;
        // any other is looked up again
        String handedNumber = getIntent().getStringExtra("MobileNo");
        // Example: opened with optId set and MobileNo "9876543210"; re-entering that same number
        // keeps the operator, while any other 10-digit number is looked up. A null optId is never
        // kept.
        boolean kept = optId != null && getIntent().getStringExtra("optId") != null
                && (handedNumber == null || handedNumber.equals(number));
        // A lookup is sent only for prepaid and only at exactly 10 digits, so a 9- or 11-digit
        // entry sends nothing.
        if (!kept && rechargeId.equals("0") && number.length() == 10) {
            fetchOperator(number);
        }
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        rOfferCode = getIntent().getStringExtra("ROfferCode");
        rechargePlanCode = getIntent().getStringExtra("rechargePlanCode");
    }

    /** Plans and offers are for prepaid numbers. */
    private void showPlans() {
        // Postpaid ("2") hides both buttons; any other rechargeId shows them.
        int visibility = rechargeId.equals("2") ? View.GONE : View.VISIBLE;
        findViewById(R.id.browse_plan).setVisibility(visibility);
        findViewById(R.id.recharge_offer).setVisibility(visibility);
    }

    private void fetchOperator(String mobile) {
        try {
            // request() gives the base body and only the mobile number is added. A null result
            // from encrypt sends nothing and leaves the operator unset, and a JSONException is
            // only logged.
            JSONObject jsonObject = request();
            jsonObject.put("Mobile", mobile);
            String encryptedData = encrypt(jsonObject);
            if (encryptedData != null) {
                new CommonAsyncTask(context).autoSelectOperator(iv, encryptedData, "autoOperator");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.browse_plan || v.getId() == R.id.recharge_offer) {
            // Needs both an operator and exactly 10 digits; otherwise it shows a toast and opens
            // nothing.
            if (optId == null || number().length() != 10) {
                Toast.makeText(context, "Please enter mobile number and operator", Toast.LENGTH_SHORT).show();
                return;
            }
            Class<?> screen = v.getId() == R.id.browse_plan ? BowsePlanActivity.class : ROfferActivity.class;
            // the plan or offer comes back in a new recharge screen, which carries everything this one holds
            startActivity(new Intent(context, screen)
                    .putExtra("mobileNo", number())
                    .putExtra("operatorName", operatorName)
                    .putExtra("rechargePlanCode", rechargePlanCode)
                    .putExtra("ROfferCode", rOfferCode)
                    .putExtra("optId", optId)
                    .putExtra("operatorImage", operatorImage)
                    .putExtra("rechargeId", rechargeId));
            // Closed so this form does not stay behind the recharge screen that the plan or offer
            // screen opens.
            finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void getResponse(Object response, String service) {
        // Only the operator lookup is handled here; every other tag goes to the superclass.
        if (service.equalsIgnoreCase("autoOperator")) {
            DataForOperator dataForOperator = (DataForOperator) response;
            // Status "1" carries the encrypted operator and "0" a message to show; any other
            // status changes nothing.
            if (dataForOperator.getStatus().equalsIgnoreCase("1")) {
                OperatorDataAfterDecrypt operator = AppController.getInstance().getGson().fromJson(decrypt(dataForOperator), OperatorDataAfterDecrypt.class);
                optId = String.valueOf(operator.getId());
                operatorImage = operator.getImageUrl();
                rOfferCode = operator.getROfferCode();
                rechargePlanCode = operator.getRecPlanCode();
                // After the name is shown, the layout_container view is hidden.
                showOperator(operator.getName());
                findViewById(R.id.layout_container).setVisibility(View.GONE);
            } else if (dataForOperator.getStatus().equalsIgnoreCase("0")) {
                Toast.makeText(context, dataForOperator.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            super.getResponse(response, service);
        }
    }
}
