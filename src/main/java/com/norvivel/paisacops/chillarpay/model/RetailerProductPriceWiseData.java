/*
 * Holds one price tier for a product: an id, From and To bounds, a price per piece, a margin and
 * its mode. The bounds and money values are all kept as text.
 */
package com.norvivel.paisacops.chillarpay.model;

public class RetailerProductPriceWiseData  {

    private int id;
    private String From;
    private String To;
    private String PerPrice;
    private String SDMargin;
    private String MarginMode;

    /**
     * The only constructor, so every instance gets all six values at once. SDMargin needs this.
     * because the parameter has the same name as the field; the other fields differ from their
     * parameters in case and are assigned directly. From and To are neither parsed nor compared,
     * so a tier with From above To is kept as given.
     */
    public RetailerProductPriceWiseData(int id, String from, String to, String perPrice, String SDMargin, String marginMode) {
        this.id = id;
        From = from;
        To = to;
        PerPrice = perPrice;
        this.SDMargin = SDMargin;
        MarginMode = marginMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
    }

    public String getTo() {
        return To;
    }

    public void setTo(String to) {
        To = to;
    }

    public String getPerPrice() {
        return PerPrice;
    }

    public void setPerPrice(String perPrice) {
        PerPrice = perPrice;
    }

    public String getSDMargin() {
        return SDMargin;
    }

    public void setSDMargin(String SDMargin) {
        this.SDMargin = SDMargin;
    }

    public String getMarginMode() {
        return MarginMode;
    }

    public void setMarginMode(String marginMode) {
        MarginMode = marginMode;
    }
}
