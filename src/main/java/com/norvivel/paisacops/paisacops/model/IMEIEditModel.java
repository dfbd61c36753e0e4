/*
 * Holds a smaller customer record than CustomerDetailModel: name, mobile, email, both IMEI
 * numbers, status, creation time, registration number and three integer fields. Each field has a
 * plain getter and setter with no checks. Strings start null and ints start 0 until they are set.
 */
package com.norvivel.paisacops.paisacops.model;

public class IMEIEditModel {

    String CustomerName;
    String Mobile;
    String IMEINumber1;
    String Status;
    String IMEINumber2;
    String Email;
    String CreatedAt;
    String RegistrationNo;
    int Id;
    int RetailerId;
    /**
     * KeyType is an int here but a String in CustomerDetailModel, so moving the value between the
     * two models needs a conversion.
     */
    int KeyType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getIMEINumber1() {
        return IMEINumber1;
    }

    /**
     * The parameter hides the field of the same name, so "this." is what makes the assignment
     * store the value; the same holds for setIMEINumber2.
     */
    public void setIMEINumber1(String IMEINumber1) {
        this.IMEINumber1 = IMEINumber1;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIMEINumber2() {
        return IMEINumber2;
    }

    public void setIMEINumber2(String IMEINumber2) {
        this.IMEINumber2 = IMEINumber2;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public int getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(int retailerId) {
        RetailerId = retailerId;
    }

    public int getKeyType() {
        return KeyType;
    }

    public void setKeyType(int keyType) {
        KeyType = keyType;
    }
}
