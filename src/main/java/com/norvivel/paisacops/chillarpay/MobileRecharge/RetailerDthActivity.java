package com.norvivel.paisacops.chillarpay.MobileRecharge;

import com.norvivel.paisacops.R;

/** DTH recharge of a customer id: the operator from the DTH list (rechargeId "1"), then amount and payment. */
public class RetailerDthActivity extends RetailerPayActivity {

    public RetailerDthActivity() {
        rechargeId = "1";
    }

    @Override
    protected int layout() {
        return R.layout.activity_retailer_dth;
    }
}
