package com.norvivel.paisacops.chillarpay.model;

/**
 * Decrypted Data of the add-retailer (AddFosRetailerActvity) and auto-recharge setting
 * (AutoRechargeRetailerActivity) replies: a JSON object whose "Message" is toasted.
 */
public class DataForDistributorAdd {

    private String Message;

    public String getMessage() {
        return Message;
    }
}
