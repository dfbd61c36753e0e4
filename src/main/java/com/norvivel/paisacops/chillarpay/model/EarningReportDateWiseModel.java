/*
 * Holds one date-wise earning row as package-private fields with plain accessors and no logic.
 * Name and Date are strings, the ids and Txn are ints, and Margin, Charges and Amount are floats.
 */
package com.norvivel.paisacops.chillarpay.model;

public class EarningReportDateWiseModel {



    String Name;
    String Date;
    int UserId;
    int PUserId;
    int RoleId;
    int Txn;
    /**
     * Margin, Charges and Amount are floats, so they keep about seven significant digits: a value
     * like 12345678.9 comes back as 12345679.0.
     */
    float Margin;
    float Charges;
    float Amount;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getPUserId() {
        return PUserId;
    }

    /**
     * The parameter shares the field's name PUserId, so this. is needed to assign the field rather
     * than the parameter to itself.
     */
    public void setPUserId(int PUserId) {
        this.PUserId = PUserId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public int getTxn() {
        return Txn;
    }

    public void setTxn(int txn) {
        Txn = txn;
    }

    public float getMargin() {
        return Margin;
    }

    public void setMargin(float margin) {
        Margin = margin;
    }

    public float getCharges() {
        return Charges;
    }

    public void setCharges(float charges) {
        Charges = charges;
    }

    public float getAmount() {
        return Amount;
    }

    public void setAmount(float amount) {
        Amount = amount;
    }
}
