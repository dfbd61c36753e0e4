package com.norvivel.paisacops.chillarpay.model;

/**
 * One dashboard tile (title and value) shown by StatusAdapter.
 */
public class SetDataDash {

    private String Title;
    private String Value;

    public String getTitle() {
        return Title;
    }

    public String getValue() {
        return Value;
    }
}
