/*
 * Holds two double totals, totalCharges and totalMargen, with plain accessors. Nothing here
 * computes them, so each reads 0.0 until its setter is called.
 */
package com.norvivel.paisacops.chillarpay.model;

public class MarginModel {
    double totalCharges;
    double totalMargen;

    public double getTotalMargen() {
        return totalMargen;
    }

    public void setTotalMargen(double totalMargen) {
        this.totalMargen = totalMargen;
    }

    public double getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(double totalCharges) {
        this.totalCharges = totalCharges;
    }
}
