package com.norvivel.paisacops.chillarpay.model;

/**
 * One telecom circle of the Retailer/CircleList reply (decrypted Data is a JSON array of these).
 * Id is numeric; BowsePlanActivity sends String.valueOf(getId()) as CircleId.
 */
public class CircleListData {

    private int Id;
    private String Name;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
