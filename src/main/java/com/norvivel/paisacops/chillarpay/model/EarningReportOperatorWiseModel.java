package com.norvivel.paisacops.chillarpay.model;

/**
 * One row of the operator-wise earnings report: an operator, its transactions' count and amount, and the margin earned.
 */
public class EarningReportOperatorWiseModel {
    String OperatorName;
    int Txn;
    float Amount;
    float Margin;

    public String getOperatorName() {
        return OperatorName;
    }

    public int getTxn() {
        return Txn;
    }

    public float getAmount() {
        return Amount;
    }

    public float getMargin() {
        return Margin;
    }
}
