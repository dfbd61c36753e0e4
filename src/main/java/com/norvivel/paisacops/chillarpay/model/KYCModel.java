/*
 * Holds a hash and an OTP reference id as private strings with plain accessors, both null until
 * set and never checked or derived here.
 */
package com.norvivel.paisacops.chillarpay.model;

public class KYCModel {
    private String hash;
    private String otpReferenceID;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getOtpReferenceID() {
        return otpReferenceID;
    }

    public void setOtpReferenceID(String otpReferenceID) {
        this.otpReferenceID = otpReferenceID;
    }
}
