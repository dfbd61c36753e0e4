package com.norvivel.paisacops.chillarpay.model;

/**
 * One payment request of the payment-request list, shown by PaymnetRequestListAdapter. Params is a
 * JSON object in text form that the adapter parses into Params (Bank, RefNo, Amount, ...);
 * Status is shown as text; IsSecondWallet picks the "(W2)" or "(W1)" tag.
 */
public class DataPaymentList {

    private String UserName;
    private String UserMobile;
    private String Remark;
    private String Status;
    private String Params;
    private boolean IsSecondWallet;

    public String getUserName() {
        return UserName;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public String getRemark() {
        return Remark;
    }

    public String getStatus() {
        return Status;
    }

    public String getParams() {
        return Params;
    }

    public boolean isSecondWallet() {
        return IsSecondWallet;
    }
}
