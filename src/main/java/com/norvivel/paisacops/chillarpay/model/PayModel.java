/*
 * Holds a status flag, an id, two balances, order and session strings, and message text in public
 * fields that also have getters and setters.
 */
package com.norvivel.paisacops.chillarpay.model;

public class PayModel {
    /**
     * Message and message are two separate fields that differ only in case. getMessage and
     * setMessage touch only the capitalised Message, so the lowercase one can be reached only as a
     * public field.
     */
    public String
    Message;
    public boolean status;
    public int rechargeId;
    /**
     * Both balances are doubles that start at 0.0 and are returned exactly as set; no arithmetic
     * links the two.
     */
    public double remainingBalance,remainingBalance2;
    public String orderId,paymentSession,message;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentSession() {
        return paymentSession;
    }

    public void setPaymentSession(String paymentSession) {
        this.paymentSession = paymentSession;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public double getRemainingBalance() {
        return remainingBalance;
    }

    public void setRemainingBalance(double remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public double getRemainingBalance2() {
        return remainingBalance2;
    }

    public void setRemainingBalance2(double remainingBalance2) {
        this.remainingBalance2 = remainingBalance2;
    }
}
