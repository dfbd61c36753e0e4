/*
 * Holds the values of one record (ids, amounts, a rate, a month count, dates, names and a lock
 * flag) as plain fields, with a getter and a setter for each of its 17 fields. It does no
 * computation or checking. Setters store values exactly as given and none recomputes another
 * field, so BalanceAmount, MonthlyEMIAmount and TotalEMIAmount stay whatever the caller last set,
 * whatever ProductPrice, DownPayment, InterestRate or NumberOfMonths hold.
 */
package com.norvivel.paisacops.paisacops.fragment;

public class EMIModel {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * directly, skipping the accessors. Unset ints and floats start at 0 and Strings at null.
     */
    int Id;
    int RetailerId;
    int CustomerId;
    int NumberOfMonths;
    /**
     * Amounts and the rate are float, which holds about seven significant decimal digits; 0.1f,
     * for example, is stored as a nearby binary value, so sums over many amounts can drift by
     * small fractions.
     */
    float ProductPrice;
    float DownPayment;
    float BalanceAmount;
    float InterestRate;
    float MonthlyEMIAmount;
    float TotalEMIAmount;
    String FinanceType;
    String PaymentDuration;
    String City;
    /**
     * Dates are kept as plain strings with no parsing or format check, so any text, including
     * null, is accepted.
     */
    String EMIStartDate;
    String EMIEndDate;
    String CustomerName;
    /**
     * Starts false until setSetScheduleLock(true) is called.
     */
    boolean SetScheduleLock;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(int retailerId) {
        RetailerId = retailerId;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int getNumberOfMonths() {
        return NumberOfMonths;
    }

    public void setNumberOfMonths(int numberOfMonths) {
        NumberOfMonths = numberOfMonths;
    }

    public float getProductPrice() {
        return ProductPrice;
    }

    public void setProductPrice(float productPrice) {
        ProductPrice = productPrice;
    }

    public float getDownPayment() {
        return DownPayment;
    }

    public void setDownPayment(float downPayment) {
        DownPayment = downPayment;
    }

    public float getBalanceAmount() {
        return BalanceAmount;
    }

    public void setBalanceAmount(float balanceAmount) {
        BalanceAmount = balanceAmount;
    }

    public float getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(float interestRate) {
        InterestRate = interestRate;
    }

    public float getMonthlyEMIAmount() {
        return MonthlyEMIAmount;
    }

    public void setMonthlyEMIAmount(float monthlyEMIAmount) {
        MonthlyEMIAmount = monthlyEMIAmount;
    }

    public float getTotalEMIAmount() {
        return TotalEMIAmount;
    }

    public void setTotalEMIAmount(float totalEMIAmount) {
        TotalEMIAmount = totalEMIAmount;
    }

    public String getFinanceType() {
        return FinanceType;
    }

    public void setFinanceType(String financeType) {
        FinanceType = financeType;
    }

    public String getPaymentDuration() {
        return PaymentDuration;
    }

    public void setPaymentDuration(String paymentDuration) {
        PaymentDuration = paymentDuration;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getEMIStartDate() {
        return EMIStartDate;
    }

    /**
     * The parameter has the same name as the field, so this. is needed; without it the assignment
     * would write the parameter to itself and leave the field unchanged.
     */
    public void setEMIStartDate(String EMIStartDate) {
        this.EMIStartDate = EMIStartDate;
    }

    public String getEMIEndDate() {
        return EMIEndDate;
    }

    public void setEMIEndDate(String EMIEndDate) {
        this.EMIEndDate = EMIEndDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    /**
     * This boolean getter uses the is prefix, while its setter keeps the full field name, giving
     * setSetScheduleLock.
     */
    public boolean isSetScheduleLock() {
        return SetScheduleLock;
    }

    public void setSetScheduleLock(boolean setScheduleLock) {
        SetScheduleLock = setScheduleLock;
    }
}
