/*
 * Holds one flat loan ledger row: item text, reference, opening balance, debit, credit, remark,
 * date and image link. It has no wrapper or nested types and only stores and returns what callers
 * set.
 */
package com.norvivel.paisacops.chillarpay.model;

public class RetailerLoanListModel {

    /**
     * Item is plain text here, unlike the nested Item type in RetailerLedgerListModel.
     */
    private String Item;
    private String Reference;
    private double OpBal;
    /**
     * Debit and Credit are stored separately, and nothing here works out a closing balance from
     * OpBal.
     */
    private double Debit;
    private double Credit;
    private String Remark;
    private String ItemType;
    private String ImgUrl;
    private boolean IsSecondWallet;
    private String  RechargeDate;

    public int getRowNum() {
        return RowNum;
    }

    public void setRowNum(int rowNum) {
        RowNum = rowNum;
    }

    /**
     * Declared after its accessors, which Java allows since field order does not matter. It stays
     * 0 until set.
     */
    private int  RowNum;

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



    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public boolean isSecondWallet() {
        return IsSecondWallet;
    }

    public void setSecondWallet(boolean secondWallet) {
        IsSecondWallet = secondWallet;
    }
}
