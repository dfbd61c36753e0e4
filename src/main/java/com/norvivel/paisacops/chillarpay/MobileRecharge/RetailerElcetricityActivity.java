package com.norvivel.paisacops.chillarpay.MobileRecharge;

import com.norvivel.paisacops.R;

/** Electricity bill of a consumer number: the bill fetched (Retailer/FetchBill), then paid. */
public class RetailerElcetricityActivity extends RetailerPayActivity {

    @Override
    protected int layout() {
        return R.layout.activity_retailer_elcetricity;
    }
}
