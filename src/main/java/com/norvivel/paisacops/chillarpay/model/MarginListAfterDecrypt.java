/*
 * Holds two lists side by side, one of MarginServiceList and one of MarginChargeList, with plain
 * accessors. Both are null until set. The getters return the stored list itself, so changes made
 * through a returned list show up in this object.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.ArrayList;

public class MarginListAfterDecrypt {
    ArrayList<MarginServiceList> MarginList;
    ArrayList<MarginChargeList> ChargesList;

    public ArrayList<MarginServiceList> getMarginList() {
        return MarginList;
    }

    public void setMarginList(ArrayList<MarginServiceList> marginList) {
        MarginList = marginList;
    }

    public ArrayList<MarginChargeList> getChargesList() {
        return ChargesList;
    }

    public void setChargesList(ArrayList<MarginChargeList> chargesList) {
        ChargesList = chargesList;
    }
}
