package com.norvivel.paisacops.chillarpay.model;

/**
 * One row of the deposit-option dialog: either a bank name or one of its options, built in code
 * from BankList entries.
 */
public class BankAvailiableOption {

    private String fullName;

    public BankAvailiableOption(String fullName) {
        this.fullName = fullName;
    }

    public String getFullName() {
        return fullName;
    }
}
