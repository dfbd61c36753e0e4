package com.norvivel.paisacops.chillarpay.MobileRecharge;

import com.norvivel.paisacops.R;

/** Insurance premium of a policy number: the bill fetched (Retailer/FetchBill), then paid. */
public class RetailerInsuranceActivity extends RetailerPayActivity {

    @Override
    protected int layout() {
        return R.layout.activity_retailer_insurance;
    }
}
