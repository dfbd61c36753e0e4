/*
 * Carries eight text values, including mobile, coordinates, email and firm, through plain getters
 * and setters; nothing is validated, and any field never set reads as null.
 */
package com.norvivel.paisacops.chillarpay.model;

public class AEPSModel {

    private String pId;
    private String pApiKey;
    private String mCode;
    private String mobile;
    /**
     * lat and lng are strings, so the caller chooses the number format and must parse them before
     * any numeric check.
     */
    private String lat;
    private String lng;
    private String email;
    private String firm;

    /**
     * Accessor names keep the lowercase letter after get and set, as in getpId, so callers must
     * use that exact spelling.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpApiKey() {
        return pApiKey;
    }

    public void setpApiKey(String pApiKey) {
        this.pApiKey = pApiKey;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }
}
