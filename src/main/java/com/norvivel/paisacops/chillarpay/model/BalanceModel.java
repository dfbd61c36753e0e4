/*
 * Wraps a single balance value that is kept as text, not a number.
 */
package com.norvivel.paisacops.chillarpay.model;

public class BalanceModel {

    /**
     * Balance : 119408
     */

    private String Balance;

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }
}
