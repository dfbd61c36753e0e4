/*
 * Wraps a single string, Details, and declares an inner class of the same name that holds
 * transaction and balance values. The outer field and the inner class are not connected in code:
 * setting the Details string fills no Details object, and no Detail method returns one. Every
 * value, including amounts and balances, is a String, so a caller parses numbers itself.
 */
package com.norvivel.paisacops.chillarpay.model;

public class Detail {
    /**
     * Package-private with a plain getter and setter, and null until setDetails is called.
     */
    String Details;

    public String getDetails() {
        return Details;
    }

    public void setDetails(String details) {
        Details = details;
    }

    /**
     * Details is a non-static inner class, so each instance needs an enclosing Detail, as in
     * detail.new Details(), and it can't be created from a static context without one. Its fields
     * are package-private, so code in this package can also read them directly without the
     * getters.
     */
    public class Details{
        String transactionValue;
        String payableValue;
        String accountNumber;
        String transactionMode;
        String operatorId;
        String walletIpayId;
        String bankAccountBalance;
        String openingBalance;
        String closingBalance;
        String ipayId;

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
    }

}
