package com.norvivel.paisacops.chillarpay.model;

/**
 * One offer of the Retailer/ROffer reply (decrypted Data is a JSON array of these). Amount is text:
 * it is shown with setText and passed on as the "amount" extra.
 */
public class RechargeOfferNew {

    private String Amount;
    private String Benefit;

    public String getAmount() {
        return Amount;
    }

    public String getBenefit() {
        return Benefit;
    }
}
