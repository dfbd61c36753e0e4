/*
 * Holds a bank statement result: identifiers, opening, closing and bank balances, and transaction
 * value, mode and payable value, all as text. It also holds a list of MiniStatement entries, each
 * with a date, type, amount and narration. Both the class and its entries implement Serializable,
 * so a whole Statement with its list can be written through Java serialization. Gson's
 * SerializedName sets the JSON key for each annotated field.
 */
package com.norvivel.paisacops.chillarpay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Statement implements Serializable {
    private String ipayId;
    /**
     * Balances and values are Strings, so callers must parse them before arithmetic. A null or
     * non-numeric value fails at that parse, not here.
     */
    private String openingBalance;
    private String closingBalance;
    private String accountNumber;
    private String transactionValue;
    private String transactionMode;
    private String payableValue;
    private String operatorId;
    private String walletIpayId;
    private String bankAccountBalance;

    public String getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getIpayId() {
        return ipayId;
    }

    public void setIpayId(String ipayId) {
        this.ipayId = ipayId;
    }

    public String getPayableValue() {
        return payableValue;
    }

    public void setPayableValue(String payableValue) {
        this.payableValue = payableValue;
    }

    public String getTransactionValue() {
        return transactionValue;
    }

    public void setTransactionValue(String transactionValue) {
        this.transactionValue = transactionValue;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getWalletIpayId() {
        return walletIpayId;
    }

    public void setWalletIpayId(String walletIpayId) {
        this.walletIpayId = walletIpayId;
    }

    public String getBankAccountBalance() {
        return bankAccountBalance;
    }

    public void setBankAccountBalance(String bankAccountBalance) {
        this.bankAccountBalance = bankAccountBalance;
    }

    public ArrayList<MiniStatement> getMiniStatement() {
        return miniStatement;
    }

    public void setMiniStatement(ArrayList<MiniStatement> miniStatement) {
        this.miniStatement = miniStatement;
    }

    /**
     * Fixes the JSON key to miniStatement whatever the Java field is named.
     */
    @SerializedName("miniStatement")
    ArrayList<MiniStatement> miniStatement;
    /**
     * Non-static inner class, so each entry keeps a reference to its Statement. Serializing one
     * entry on its own also writes that enclosing Statement, which works only because Statement is
     * itself Serializable.
     */
    public class MiniStatement implements Serializable {
        /**
         * All four values are text, including amount, and date is not parsed into a date type.
         */
        @SerializedName("date")String date;
        @SerializedName("txnType")String txnType;
        @SerializedName("amount")String amount;
        @SerializedName("narration")String narration;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTxnType() {
            return txnType;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getNarration() {
            return narration;
        }

        public void setNarration(String narration) {
            this.narration = narration;
        }
    }

}
