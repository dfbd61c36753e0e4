package com.norvivel.paisacops.chillarpay.model;

/**
 * One bank account of the Common/GetBankList reply (decrypted Data is a JSON array of these).
 * AvailableOptions is a comma-separated list of at least four deposit options, e.g.
 * "NEFT,IMPS,RTGS,Cash Deposit".
 */
public class BankList {

    private String BankName;
    private String AccountName;
    private String AccNo;
    private String IFSC;
    private String Address;
    private String AvailableOptions;

    public String getBankName() {
        return BankName;
    }

    public String getAccountName() {
        return AccountName;
    }

    public String getAccNo() {
        return AccNo;
    }

    public String getIFSC() {
        return IFSC;
    }

    public String getAddress() {
        return Address;
    }

    public String getAvailableOptions() {
        return AvailableOptions;
    }
}
