package com.norvivel.paisacops.chillarpay.model;

/**
 * One entry of "ChargesList" in the margin reply (MarginListAfterDecrypt). Amounts are kept as
 * text, as in MyMarginData.ChargesListData; the adapter only shows them.
 */
public class MarginChargeList {

    private String Name;
    private String PriceFrom;
    private String PriceTo;
    private String Rate;

    public String getName() {
        return Name;
    }

    public String getPriceFrom() {
        return PriceFrom;
    }

    public String getPriceTo() {
        return PriceTo;
    }

    public String getRate() {
        return Rate;
    }
}
