/*
 * Holds three strings, orderId, paymentSession and PGUrl, each with a getter and setter and each
 * null until set.
 */
package com.norvivel.paisacops.chillarpay.model;

public class PGPayModel {
    /**
     * Package access lets classes in this package reach these fields without the accessors.
     */
    String orderId,paymentSession,PGUrl;

    public String getPGUrl() {
        return PGUrl;
    }

    public void setPGUrl(String PGUrl) {
        this.PGUrl = PGUrl;
    }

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
}
