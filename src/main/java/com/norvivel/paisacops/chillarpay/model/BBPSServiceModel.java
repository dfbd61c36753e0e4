package com.norvivel.paisacops.chillarpay.model;

/**
 * One BBPS service category. ERechargeNewActivity fills it by hand from the decrypted JSON keys
 * "categoryName", "categoryKey" and "iconUrl"; the field names follow those keys.
 */
public class BBPSServiceModel {

    private String categoryName;
    private String categoryKey;
    private String iconUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(String categoryKey) {
        this.categoryKey = categoryKey;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
