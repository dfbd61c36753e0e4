package com.norvivel.paisacops.chillarpay.AEPS;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;

/** Aadhaar pay (operator 205): the customer pays the retailer from the bank account linked to the Aadhaar. */
public class AdharPayActivity extends CashWithdrawActivity {

    @Override
    protected int layout() {
        return R.layout.activity_adhar_pay;
    }

    @Override
    protected void send(String iv, String text) {
        new CommonAsyncTask(this).AadhaarPay(iv, text, "pay");
    }
}
