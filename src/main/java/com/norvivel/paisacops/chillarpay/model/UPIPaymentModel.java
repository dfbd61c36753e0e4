/*
 * Holds the two text values of a UPI payment reply, an EnqId and a QR image URL, which are set and
 * read through plain accessors.
 */
package com.norvivel.paisacops.chillarpay.model;

public class UPIPaymentModel {
    String  EnqId,QRUrl;

    public String getEnqId() {
        return EnqId;
    }

    public void setEnqId(String enqId) {
        EnqId = enqId;
    }

    public String getQRUrl() {
        return QRUrl;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }
}
