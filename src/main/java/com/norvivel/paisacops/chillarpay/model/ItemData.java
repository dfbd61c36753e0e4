/*
 * Holds one transaction item as private strings and ints with a plain getter and setter each, with
 * no logic or checks. The class ties no field to another, so each setter changes only its own
 * field.
 */
package com.norvivel.paisacops.chillarpay.model;

public class ItemData {

    private String UserTo, UserFrom,  Operator;
    private String DMTId,MerTxnId,OperatorTxnId,DMTRemark,DMTBeneAC,DMTBeneName,DMTIfsc,DMTMode;
    /**
     * Amount is a String, so a caller parses it before arithmetic. Integer.parseInt("100") works,
     * but Integer.parseInt("100.50") throws NumberFormatException; Double.parseDouble handles
     * both.
     */
    private String Amount,Bank,AccNo,AcName,RefNo;
    /**
     * RefTxnId is an int while RefNo is a String, so the two reference values can't be compared
     * directly, and as an int RefTxnId is capped at 2147483647.
     */
    private int Status, RefTxnId;
    /**
     * Status and RechargeStatus are separate ints that both read 0 until set. A caller must decide
     * which one to test, since this class never copies one into the other.
     */
    private int RechargeStatus;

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

    public String getAccNo() {
        return AccNo;
    }

    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getAcName() {
        return AcName;
    }

    public void setAcName(String acName) {
        AcName = acName;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getUserTo() {
        return UserTo;
    }

    public void setUserTo(String userTo) {
        UserTo = userTo;
    }

    public String getUserFrom() {
        return UserFrom;
    }

    public void setUserFrom(String userFrom) {
        UserFrom = userFrom;
    }

    public String getOperator() {
        return Operator;
    }

    public void setOperator(String operator) {
        Operator = operator;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getRechargeStatus() {
        return RechargeStatus;
    }

    public void setRechargeStatus(int rechargeStatus) {
        RechargeStatus = rechargeStatus;
    }


    public String getDMTId() {
        return DMTId;
    }

    /**
     * Setters whose parameter spells the field name exactly, as DMTId does here, need this. to
     * reach the field. The others assign directly because their parameter differs in case.
     */
    public void setDMTId(String DMTId) {
        this.DMTId = DMTId;
    }

    public String getDMTMode() {
        return DMTMode;
    }

    public void setDMTMode(String DMTMode) {
        this.DMTMode = DMTMode;
    }

    public String getMerTxnId() {
        return MerTxnId;
    }

    public void setMerTxnId(String merTxnId) {
        MerTxnId = merTxnId;
    }

    public String getOperatorTxnId() {
        return OperatorTxnId;
    }

    public void setOperatorTxnId(String operatorTxnId) {
        OperatorTxnId = operatorTxnId;
    }

    public String getDMTRemark() {
        return DMTRemark;
    }

    public void setDMTRemark(String DMTRemark) {
        this.DMTRemark = DMTRemark;
    }

    public String getDMTBeneAC() {
        return DMTBeneAC;
    }

    public void setDMTBeneAC(String DMTBeneAC) {
        this.DMTBeneAC = DMTBeneAC;
    }

    public String getDMTBeneName() {
        return DMTBeneName;
    }

    public void setDMTBeneName(String DMTBeneName) {
        this.DMTBeneName = DMTBeneName;
    }

    public String getDMTIfsc() {
        return DMTIfsc;
    }

    public void setDMTIfsc(String DMTIfsc) {
        this.DMTIfsc = DMTIfsc;
    }

    public int getRefTxnId() {
        return RefTxnId;
    }

    public void setRefTxnId(int refTxnId) {
        RefTxnId = refTxnId;
    }

}
