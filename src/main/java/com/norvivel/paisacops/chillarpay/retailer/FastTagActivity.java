package com.norvivel.paisacops.chillarpay.retailer;

import com.norvivel.paisacops.R;

/** A FASTag's recharge, paid as a BBPS bill; BBPSAdapter hands the operator id and digits on as ints. */
public class FastTagActivity extends BBPSCommonActivity {

    @Override
    protected int layout() {
        return R.layout.activity_fast_tag;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        optId = String.valueOf(getIntent().getIntExtra("optId", 0));
        maxDigit = getIntent().getIntExtra("maxdigit", 0);
    }
}
