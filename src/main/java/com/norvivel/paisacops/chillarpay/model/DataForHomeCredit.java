/*
 * Holds a status flag, a numeric message value and an optional nested bill whose three values are
 * all kept as text.
 */
package com.norvivel.paisacops.chillarpay.model;

public class DataForHomeCredit {

    /**
     * Status : true
     * Message : 0
     */

    private boolean Status;
    /**
     * Message is an int, so it holds a number, as in the sample value 0, not readable text.
     */
    private int Message;
    private BillBean bill;

    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public int getMessage() {
        return Message;
    }

    public void setMessage(int Message) {
        this.Message = Message;
    }

    /**
     * Returns null until setBill is called, so getBill().getEMIAmount() needs a null check first.
     */
    public BillBean getBill() {
        return bill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    /**
     * The class is static nested, so a BillBean can be created without a DataForHomeCredit;
     * EMIAmount keeps text such as 200.00 with its two decimals.
     */
    public static class BillBean {
        /**
         * EMIAmount : 200.00
         */

        private String EMIAmount;
        private String ContractID;
        private String ClientName;

        public String getEMIAmount() {
            return EMIAmount;
        }

        public void setEMIAmount(String EMIAmount) {
            this.EMIAmount = EMIAmount;
        }

        public String getContractID() {
            return ContractID;
        }

        public void setContractID(String ContractID) {
            this.ContractID = ContractID;
        }

        public String getClientName() {
            return ClientName;
        }

        public void setClientName(String ClientName) {
            this.ClientName = ClientName;
        }
    }
}
