/*
 * Holds one recharge history row as private fields behind plain getters and setters, with no logic
 * between them. Amounts are doubles while dates and references stay strings, so any parsing or
 * formatting happens in callers.
 */
package com.norvivel.paisacops.chillarpay.model;

public class DataForrechargeHistory {


    private String ItemType;
    private String Item;
    private String RechargeDate;
    private String Reference;
    /**
     * OpBal, Debit and Credit are doubles, so fractional amounts such as 10.5 are kept as set,
     * unlike the int amounts in DataForWalletRecharge.
     */
    private double OpBal;
    private String ImgUrl;

    private double Debit;
    private double Credit;
    private String Remark;
    private int RowNum;
    /**
     * Status and RechargeStatus are two separate ints with no link in this class. Setting one
     * never changes the other, and both read 0 until set.
     */
    private int Status;
    private int RechargeStatus;
    private boolean IsSecondWallet;

    /**
     * The boolean field IsSecondWallet is reached through isSecondWallet and setSecondWallet, the
     * JavaBeans naming for a boolean property called secondWallet. It reads false until set.
     */
    public boolean isSecondWallet() {
        return IsSecondWallet;
    }

    public void setSecondWallet(boolean secondWallet) {
        IsSecondWallet = secondWallet;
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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public int getRowNum() {
        return RowNum;
    }

    public void setRowNum(int rowNum) {
        RowNum = rowNum;
    }

    public String getItemType() {
        return ItemType;
    }

    public void setItemType(String itemType) {
        ItemType = itemType;
    }

    public String getItem() {
        return Item;
    }

    public void setItem(String item) {
        Item = item;
    }

    public String getRechargeDate() {
        return RechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        RechargeDate = rechargeDate;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public double getOpBal() {
        return OpBal;
    }

    public void setOpBal(double opBal) {
        OpBal = opBal;
    }

    public double getDebit() {
        return Debit;
    }

    public void setDebit(double debit) {
        Debit = debit;
    }

    public double getCredit() {
        return Credit;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
