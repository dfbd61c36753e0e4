// Stand-in for the Cashfree PG SDK (com.cashfree.pg), which the package registry does not serve.
// Only the members this app calls are here: a checkout session is an order id with its payment session id.
package com.cashfree.pg.core.api;

import com.cashfree.pg.core.api.exception.CFException;

public class CFSession {

    public enum Environment { SANDBOX, PRODUCTION }

    private final String orderId;

    private CFSession(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public static class CFSessionBuilder {
        private Environment environment;
        private String paymentSessionID;
        private String orderId;

        public CFSessionBuilder setEnvironment(Environment environment) {
            this.environment = environment;
            return this;
        }

        public CFSessionBuilder setPaymentSessionID(String paymentSessionID) {
            this.paymentSessionID = paymentSessionID;
            return this;
        }

        public CFSessionBuilder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public CFSession build() throws CFException {
            if (environment == null || paymentSessionID == null || paymentSessionID.isEmpty() || orderId == null || orderId.isEmpty()) {
                throw new CFException("a session needs the environment, the payment session id and the order id");
            }
            return new CFSession(orderId);
        }
    }
}
