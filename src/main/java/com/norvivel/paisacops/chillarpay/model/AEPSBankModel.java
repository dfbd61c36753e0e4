/*
 * Holds one bank entry with its id, name, code string, two enable flags and two failure rates.
 * Each value is set and read through plain accessors with no checks or conversion, and the sample
 * block shows the shape of one entry.
 */
package com.norvivel.paisacops.chillarpay.model;

public class AEPSBankModel {

    /**
     * bankId : 1
     * name : Airtel Payments Bank
     * iin : 607097
     * aepsEnabled : true
     * aadhaarpayEnabled : true
     * aepsFailureRate : 1.95
     * aadhaarpayFailureRate : 1.21
     */

    private int bankId;
    private String name;
    /**
     * Kept as a String, so a value such as 607097 is stored as text and any leading zero survives.
     */
    private String iin;
    /**
     * Both flags default to false, so an entry whose flags were never set reads as disabled.
     */
    private boolean aepsEnabled;
    private boolean aadhaarpayEnabled;
    /**
     * Failure rates stay text, so a caller comparing 1.95 with 1.21 must parse both first; a null
     * from an unset field fails that parse.
     */
    private String aepsFailureRate;
    private String aadhaarpayFailureRate;

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIin() {
        return iin;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public boolean isAepsEnabled() {
        return aepsEnabled;
    }

    public void setAepsEnabled(boolean aepsEnabled) {
        this.aepsEnabled = aepsEnabled;
    }

    public boolean isAadhaarpayEnabled() {
        return aadhaarpayEnabled;
    }

    public void setAadhaarpayEnabled(boolean aadhaarpayEnabled) {
        this.aadhaarpayEnabled = aadhaarpayEnabled;
    }

    public String getAepsFailureRate() {
        return aepsFailureRate;
    }

    public void setAepsFailureRate(String aepsFailureRate) {
        this.aepsFailureRate = aepsFailureRate;
    }

    public String getAadhaarpayFailureRate() {
        return aadhaarpayFailureRate;
    }

    public void setAadhaarpayFailureRate(String aadhaarpayFailureRate) {
        this.aadhaarpayFailureRate = aadhaarpayFailureRate;
    }
}
