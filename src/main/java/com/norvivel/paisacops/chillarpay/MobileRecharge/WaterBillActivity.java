package com.norvivel.paisacops.chillarpay.MobileRecharge;

import com.norvivel.paisacops.R;

/** Water bill of a consumer number: the bill fetched (Retailer/FetchBill), then paid. */
public class WaterBillActivity extends RetailerPayActivity {

    @Override
    protected int layout() {
        return R.layout.activity_water_bill;
    }
}
