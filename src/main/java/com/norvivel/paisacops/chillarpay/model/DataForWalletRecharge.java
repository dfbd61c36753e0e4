/*
 * Holds one wallet recharge record as plain fields with a getter and setter each. There is no
 * logic, no checks and no shared state, so values come back exactly as set. Unset String fields
 * read null and unset int fields read 0.
 */
package com.norvivel.paisacops.chillarpay.model;

public class DataForWalletRecharge {


    private String ItemType;
    private String Item;
    private String RechargeDate;
    private String Reference;
    private int RowNum;
    /**
     * OpBal, Debit and Credit are ints, so they hold whole numbers only. A caller with a double
     * must cast it, and the cast drops the fraction: (int) 99.75 gives 99.
     */
    private int OpBal;
    private int Debit;
    private int Credit;
    private String Remark;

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

    public int getOpBal() {
        return OpBal;
    }

    public void setOpBal(int opBal) {
        OpBal = opBal;
    }

    public int getDebit() {
        return Debit;
    }

    public void setDebit(int debit) {
        Debit = debit;
    }

    public int getCredit() {
        return Credit;
    }

    public void setCredit(int credit) {
        Credit = credit;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
