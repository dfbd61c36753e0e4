/*
 * Holds eight dashboard amounts as doubles, set and read through accessors. Unset amounts read as
 * 0.0, and the sample shows that negative values such as -60000.0 occur.
 */
package com.norvivel.paisacops.chillarpay.model;

public class DashDataAfterDecrypt {

    /**
     * Earning : -60000.0
     * Charges : 1000.0
     * Sale : 0.0
     * Purchase : 235.0
     * SuccessAmt : 0.0
     * DistSale : 200.0
     * MRetSale : 10.0
     * DRetSale : 10.0
     */

    double Earning;
    /**
     * These fields have no access modifier, so other classes in this package can read or write
     * them directly without the setters.
     */
    double Charges;
    double Sale;
    double Purchase;
    double SuccessAmt;
    double DistSale;
    double MRetSale;
    double DRetSale;

    public double getEarning() {
        return Earning;
    }

    public void setEarning(double earning) {
        Earning = earning;
    }

    public double getCharges() {
        return Charges;
    }

    public void setCharges(double charges) {
        Charges = charges;
    }

    public double getSale() {
        return Sale;
    }

    public void setSale(double sale) {
        Sale = sale;
    }

    public double getPurchase() {
        return Purchase;
    }

    public void setPurchase(double purchase) {
        Purchase = purchase;
    }

    public double getSuccessAmt() {
        return SuccessAmt;
    }

    public void setSuccessAmt(double successAmt) {
        SuccessAmt = successAmt;
    }

    public double getDistSale() {
        return DistSale;
    }

    public void setDistSale(double distSale) {
        DistSale = distSale;
    }

    public double getMRetSale() {
        return MRetSale;
    }

    /**
     * The parameter has the same name as the field, so the this prefix is required; without it the
     * value would be assigned to itself and the field would stay unchanged.
     */
    public void setMRetSale(double MRetSale) {
        this.MRetSale = MRetSale;
    }

    public double getDRetSale() {
        return DRetSale;
    }

    public void setDRetSale(double DRetSale) {
        this.DRetSale = DRetSale;
    }
}
