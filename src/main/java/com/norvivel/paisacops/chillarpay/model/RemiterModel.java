/*
 * Holds one remitter record together with its list of BeneficiariesBean entries, all as mutable
 * private fields with a getter and setter each. The nested bean class is static, so beneficiary
 * objects can be created on their own and attached through setBeneficiaries. Nothing is computed
 * or validated: balances and limits are whole numbers, and several fields are plain strings or
 * untyped Objects.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.List;

public class RemiterModel {

    private int RemitterId;
    private String Mobile;
    private String Name;
    private String WalletType;
    private String PanStatus;
    private String UniqueRefNo;
    /**
     * RemitterBalance and both transfer limits are ints, so they hold whole numbers only. A value
     * with a fractional part cannot be stored here unless it is first rounded or cut.
     */
    private int RemitterBalance;
    private int TransferLimitLeft;
    private int TransferLimitLeft_Year;
    /**
     * MPin and KYCStatus are typed as Object, so their getters return whatever was set, and
     * callers must check the runtime type before casting.
     */
    private Object MPin;
    private Object KYCStatus;
    /**
     * Null until setBeneficiaries runs. The setter keeps the list reference passed in, so outside
     * changes to that list appear through getBeneficiaries.
     */
    private List<BeneficiariesBean> Beneficiaries;

    public int getRemitterId() {
        return RemitterId;
    }

    public void setRemitterId(int RemitterId) {
        this.RemitterId = RemitterId;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getWalletType() {
        return WalletType;
    }

    public void setWalletType(String WalletType) {
        this.WalletType = WalletType;
    }

    public String getPanStatus() {
        return PanStatus;
    }

    public void setPanStatus(String PanStatus) {
        this.PanStatus = PanStatus;
    }

    public String getUniqueRefNo() {
        return UniqueRefNo;
    }

    public void setUniqueRefNo(String UniqueRefNo) {
        this.UniqueRefNo = UniqueRefNo;
    }

    public int getRemitterBalance() {
        return RemitterBalance;
    }

    public void setRemitterBalance(int RemitterBalance) {
        this.RemitterBalance = RemitterBalance;
    }

    public int getTransferLimitLeft() {
        return TransferLimitLeft;
    }

    public void setTransferLimitLeft(int TransferLimitLeft) {
        this.TransferLimitLeft = TransferLimitLeft;
    }

    public int getTransferLimitLeft_Year() {
        return TransferLimitLeft_Year;
    }

    public void setTransferLimitLeft_Year(int TransferLimitLeft_Year) {
        this.TransferLimitLeft_Year = TransferLimitLeft_Year;
    }

    public Object getMPin() {
        return MPin;
    }

    public void setMPin(Object MPin) {
        this.MPin = MPin;
    }

    public Object getKYCStatus() {
        return KYCStatus;
    }

    public void setKYCStatus(Object KYCStatus) {
        this.KYCStatus = KYCStatus;
    }

    public List<BeneficiariesBean> getBeneficiaries() {
        return Beneficiaries;
    }

    public void setBeneficiaries(List<BeneficiariesBean> Beneficiaries) {
        this.Beneficiaries = Beneficiaries;
    }

    /**
     * A static nested class, so it is created with new RemiterModel.BeneficiariesBean() and holds
     * no link to a RemiterModel instance.
     */
    public static class BeneficiariesBean {

        private int BeneficiaryId;
        private String Name;
        private String AccNo;
        private String BankIFSC;
        /**
         * Both flags default to false. Their accessors are named isIsImpsEnabled and
         * isIsNeftEnabled, repeating the "Is" of the field names.
         */
        private boolean IsImpsEnabled;
        private boolean IsNeftEnabled;
        /**
         * Status and VeriStatus are free strings; no set of allowed values is enforced here.
         */
        private String Status;
        /**
         * Each beneficiary has its own Mobile field, separate from the remitter's Mobile.
         */
        private String Mobile;
        private String VeriStatus;

        public int getBeneficiaryId() {
            return BeneficiaryId;
        }

        public void setBeneficiaryId(int BeneficiaryId) {
            this.BeneficiaryId = BeneficiaryId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getAccNo() {
            return AccNo;
        }

        public void setAccNo(String AccNo) {
            this.AccNo = AccNo;
        }

        public String getBankIFSC() {
            return BankIFSC;
        }

        public void setBankIFSC(String BankIFSC) {
            this.BankIFSC = BankIFSC;
        }

        public boolean isIsImpsEnabled() {
            return IsImpsEnabled;
        }

        public void setIsImpsEnabled(boolean IsImpsEnabled) {
            this.IsImpsEnabled = IsImpsEnabled;
        }

        public boolean isIsNeftEnabled() {
            return IsNeftEnabled;
        }

        public void setIsNeftEnabled(boolean IsNeftEnabled) {
            this.IsNeftEnabled = IsNeftEnabled;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getVeriStatus() {
            return VeriStatus;
        }

        public void setVeriStatus(String VeriStatus) {
            this.VeriStatus = VeriStatus;
        }
    }
}
