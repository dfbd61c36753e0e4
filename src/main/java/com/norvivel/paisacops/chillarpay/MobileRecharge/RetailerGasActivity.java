package com.norvivel.paisacops.chillarpay.MobileRecharge;

import com.norvivel.paisacops.R;

/** Gas bill of a consumer number: the bill fetched (Retailer/FetchBill), then paid. */
public class RetailerGasActivity extends RetailerPayActivity {

    @Override
    protected int layout() {
        return R.layout.activity_retailer_gas;
    }
}
