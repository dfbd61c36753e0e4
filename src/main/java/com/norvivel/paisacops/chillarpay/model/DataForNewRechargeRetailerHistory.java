/*
 * Holds one history row: ids, amount, mode, date, a numeric and a text status, operator name and
 * image, a source user and a wallet flag. Each value is reached through plain accessors that store
 * it as given.
 */
package com.norvivel.paisacops.chillarpay.model;

public class DataForNewRechargeRetailerHistory {

    private String AcName;
    /**
     * AccNo is a String while AccountNo further down is an Object; they are separate fields, and
     * setting one does not change the other.
     */
    private String AccNo;
    private int TxnId;
    private int OperatorId;
    private Object OperatorType;
    private String RechargeNo;
    /**
     * Amount is an int, so an amount such as 149.50 cannot be held; only whole values fit.
     */
    private int Amount;
    private int RechargeMode;
    /**
     * CreatedDate stays as text, so sorting or comparing rows by date needs the caller to parse it
     * first.
     */
    private String CreatedDate;
    /**
     * Status as an int and StrStatus as a String are independent, so a change to one is not
     * reflected in the other.
     */
    private int Status;
    private Object MerOperatorTxnId;
    /**
     * TxnId and ReferanceTxnId are both ints and read as 0 when unset, so a stored 0 cannot be
     * told apart from a missing value.
     */
    private int ReferanceTxnId;
    private Object Remark;
    private int UserId;
    private Object AccountNo;
    private String StrStatus;
    private Object DMTBeneAC;
    private String OpName;
    private String ImgUrl;
    private String FromUser;
    /**
     * The field carries the is prefix, so its accessors are isSecondWallet and setSecondWallet; it
     * defaults to false when never set.
     */
    private boolean isSecondWallet;

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        // The parameter differs from the field only in case, so the assignment reaches the field
        // without a this prefix.
        AccNo = accNo;
    }

    public String getAcName() {
        return AcName;
    }

    public void setAcName(String acName) {
        AcName = acName;
    }

    public boolean isSecondWallet() {
        return isSecondWallet;
    }

    public void setSecondWallet(boolean secondWallet) {
        isSecondWallet = secondWallet;
    }

    public String getFromUser() {
        return FromUser;
    }

    public void setFromUser(String fromUser) {
        FromUser = fromUser;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getOpName() {
        return OpName;
    }

    public void setOpName(String OpName) {
        this.OpName = OpName;
    }

    public Object getDMTBeneAC() {
        return DMTBeneAC;
    }

    public void setDMTBeneAC(Object DMTBeneAC) {
        this.DMTBeneAC = DMTBeneAC;
    }

    public int getTxnId() {
        return TxnId;
    }

    public void setTxnId(int TxnId) {
        this.TxnId = TxnId;
    }

    public int getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(int OperatorId) {
        this.OperatorId = OperatorId;
    }

    public Object getOperatorType() {
        return OperatorType;
    }

    public void setOperatorType(Object OperatorType) {
        this.OperatorType = OperatorType;
    }

    public String getRechargeNo() {
        return RechargeNo;
    }

    public void setRechargeNo(String RechargeNo) {
        this.RechargeNo = RechargeNo;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public int getRechargeMode() {
        return RechargeMode;
    }

    public void setRechargeMode(int RechargeMode) {
        this.RechargeMode = RechargeMode;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public Object getMerOperatorTxnId() {
        return MerOperatorTxnId;
    }

    public void setMerOperatorTxnId(Object MerOperatorTxnId) {
        this.MerOperatorTxnId = MerOperatorTxnId;
    }

    public int getReferanceTxnId() {
        return ReferanceTxnId;
    }

    public void setReferanceTxnId(int ReferanceTxnId) {
        this.ReferanceTxnId = ReferanceTxnId;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public Object getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(Object AccountNo) {
        this.AccountNo = AccountNo;
    }

    public String getStrStatus() {
        return StrStatus;
    }

    public void setStrStatus(String StrStatus) {
        this.StrStatus = StrStatus;
    }
}
