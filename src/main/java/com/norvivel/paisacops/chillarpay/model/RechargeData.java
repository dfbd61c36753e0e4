package com.norvivel.paisacops.chillarpay.model;

/**
 * One entry of the screens' fixed operator table: an id, the operator's name and its logo.
 * Built in code only, e.g. new RechargeData("1", "Airtel", R.drawable.airtel); adapters match
 * getName() against an operator name (ignoring case) to pick the logo.
 */
public class RechargeData {

    private String id;
    private String name;
    private int thumbnail;

    public RechargeData(String id, String name, int thumbnail) {
        this.id = id;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    /**
     * A drawable resource id, handed to Glide's load(Integer).
     */
    public int getThumbnail() {
        return thumbnail;
    }
}
