/*
 * Holds eight strings with plain getters and setters. Nothing is parsed or checked, so Amount and
 * PaymentDate stay as the text supplied.
 */
package com.norvivel.paisacops.chillarpay.model;

public class Params {

    /**
     * All eight fields are private and null until their setters run. IsSecondWallet and Status are
     * also text, so what they mean depends on the exact string stored.
     */
    private String Slipurl,
            IsSecondWallet,
            Status,
            Amount,
            PaymentMode,
            RefNo,
            Bank,
            PaymentDate;

    public String getIsSecondWallet() {
        return IsSecondWallet;
    }

    public void setIsSecondWallet(String isSecondWallet) {
        IsSecondWallet = isSecondWallet;
    }

    public String getSlipurl() {
        return Slipurl;
    }

    /**
     * The parameter is spelled slipUrl, while the field and the accessors use Slipurl, so a search
     * for one spelling will miss the other.
     */
    public void setSlipurl(String slipUrl) {
        Slipurl = slipUrl;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getRefNo() {
        return RefNo;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String bank) {
        Bank = bank;
    }

    public String getPaymentDate() {
        return PaymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        PaymentDate = paymentDate;
    }
}
