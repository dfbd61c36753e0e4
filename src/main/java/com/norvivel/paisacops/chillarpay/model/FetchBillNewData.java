/*
 * Holds a fetched bill as private fields with plain getters and setters, with no logic linking
 * them. Name, RefId, AccountNumber, Mobile, Amount and QRUrl are typed String. Provider, status,
 * NextRechargeDate, planname, Desc, Address, Charges, BillNumber, Balance, DueDate and Message are
 * typed Object, so a caller must check and cast those before using them as a number, date or text.
 * Accessors are placed between field declarations; Java allows members in any order, so this
 * layout has no effect.
 */
package com.norvivel.paisacops.chillarpay.model;

public class FetchBillNewData {

    private String Name;

    private String RefId;
    private String AccountNumber;
    private String Mobile;

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    private Object Provider;
    private String Amount;
    private Object status;

    public Object getNextRechargeDate() {
        return NextRechargeDate;
    }

    public void setNextRechargeDate(Object nextRechargeDate) {
        NextRechargeDate = nextRechargeDate;
    }

    public Object getPlanname() {
        return planname;
    }

    public void setPlanname(Object planname) {
        this.planname = planname;
    }

    public Object getDesc() {
        return Desc;
    }

    public void setDesc(Object desc) {
        Desc = desc;
    }

    private Object NextRechargeDate;
    private Object planname;
    private Object Desc;

    public String getRefId() {
        return RefId;
    }

    public void setRefId(String refId) {
        RefId = refId;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    /**
     * Whatever string is passed, under the parameter name accountNumber, is stored in QRUrl; the
     * AccountNumber field is left unchanged.
     */
    public void setQRUrl(String accountNumber) {
        this.QRUrl = accountNumber;
    }

    private String QRUrl;
    private Object Address;




    private Object Charges;

    /**
     * Amount is a String, so a caller compares or adds amounts only after parsing:
     * Double.parseDouble("250.00") gives 250.0. A null or non-numeric value throws at that point,
     * not here.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    private Object BillNumber;
    private Object Balance;
    private Object DueDate;
    private Object Message;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Object getProvider() {
        return Provider;
    }

    public void setProvider(Object provider) {
        Provider = provider;
    }

    public Object getAddress() {
        return Address;
    }

    public void setAddress(Object address) {
        Address = address;
    }

    public Object getCharges() {
        return Charges;
    }

    public void setCharges(Object charges) {
        Charges = charges;
    }

    public Object getBillNumber() {
        return BillNumber;
    }

    public void setBillNumber(Object billNumber) {
        BillNumber = billNumber;
    }

    public Object getBalance() {
        return Balance;
    }

    public void setBalance(Object balance) {
        Balance = balance;
    }

    public Object getDueDate() {
        return DueDate;
    }

    public void setDueDate(Object dueDate) {
        DueDate = dueDate;
    }

    public Object getMessage() {
        return Message;
    }

    public void setMessage(Object message) {
        Message = message;
    }


}
