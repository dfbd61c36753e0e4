/*
 * Carries one instalment plan: price, down payment, balance, monthly and total amounts and rate as
 * floats, start and end dates as Strings, a month count, and a list of upcoming instalments. Each
 * instalment holds an amount, a date and a status. The class only stores values and works none of
 * them out from the others, so whatever fills it must keep the amounts consistent. The instalment
 * list stays null until setUpcomingEMIs is called.
 */
package com.norvivel.paisacops.paisacops.model;

import java.util.ArrayList;

public class EMIDetailModel {
    float ProductPrice;
    float DownPayment;
    float BalanceAmount;
    float MonthlyEMIAmount;
    float InterestRate;
    float TotalEMIAmount;
    String EMIStartDate;
    String EMIEndDate;
    String CustomerName;
    int NumberOfMonths;

    ArrayList<UpcomingEMI> UpcomingEMIs;

    /**
     * UpcomingEMI is a non-static inner class, so every instance belongs to an enclosing
     * EMIDetailModel and must be created as outer.new UpcomingEMI() from an existing model.
     */
    public class UpcomingEMI {

        float Amount;
        String EMIDate;
        String Status;

        public float getAmount() {
            return Amount;
        }

        public void setAmount(float amount) {
            Amount = amount;
        }

        public String getEMIDate() {
            return EMIDate;
        }

        /**
         * The parameter hides the field of the same name, so "this." is needed for the value to be
         * stored.
         */
        public void setEMIDate(String EMIDate) {
            this.EMIDate = EMIDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }


    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this model's list.
     */
    public ArrayList<UpcomingEMI> getUpcomingEMIs() {
        return UpcomingEMIs;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setUpcomingEMIs(ArrayList<UpcomingEMI> upcomingEMIs) {
        UpcomingEMIs = upcomingEMIs;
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

    public float getMonthlyEMIAmount() {
        return MonthlyEMIAmount;
    }

    public void setMonthlyEMIAmount(float monthlyEMIAmount) {
        MonthlyEMIAmount = monthlyEMIAmount;
    }

    public float getInterestRate() {
        return InterestRate;
    }

    public void setInterestRate(float interestRate) {
        InterestRate = interestRate;
    }

    public float getTotalEMIAmount() {
        return TotalEMIAmount;
    }

    public void setTotalEMIAmount(float totalEMIAmount) {
        TotalEMIAmount = totalEMIAmount;
    }

    public String getEMIStartDate() {
        return EMIStartDate;
    }

    /**
     * The parameter hides the field, so "this." is required here and in setEMIEndDate.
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

    public int getNumberOfMonths() {
        return NumberOfMonths;
    }

    public void setNumberOfMonths(int numberOfMonths) {
        NumberOfMonths = numberOfMonths;
    }
}
