package com.norvivel.paisacops.chillarpay.model;

/**
 * One plan of the Retailer/Plan reply (decrypted Data is a JSON array of these). BowsePlanActivity
 * also stores the list as JSON in the "browse_plan" preference and BowsePlanData reads it back,
 * so the field names are the JSON keys both ways. Amount and validity are text (shown with
 * setText).
 */
public class RechargePlanNewData {

    private String recharge_type;
    private String recharge_amount;
    private String recharge_validity;
    private String recharge_long_desc;

    public String getRecharge_type() {
        return recharge_type;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public String getRecharge_validity() {
        return recharge_validity;
    }

    public String getRecharge_long_desc() {
        return recharge_long_desc;
    }
}
