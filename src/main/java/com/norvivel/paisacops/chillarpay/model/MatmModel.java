/*
 * Carries eight string values, each set one by one through its setter; with only the default
 * constructor, every field stays null until its setter is called.
 */
package com.norvivel.paisacops.chillarpay.model;

public class MatmModel {

    private String pId;
    private String pApiKey;
    private String mCode;
    private String mobile;
    /**
     * lat and lng are kept as strings, so no numeric format or range is checked when they are set.
     */
    private String lat;
    private String lng;
    private String referenceNumber;
    private String remarks;

    /**
     * Accessor names keep the field's lowercase first letter after "get" and "set", as in getpId
     * and getmCode.
     */
    public String getpId() {
        return this.pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getpApiKey() {
        return this.pApiKey;
    }

    public void setpApiKey(String pApiKey) {
        this.pApiKey = pApiKey;
    }

    public String getmCode() {
        return this.mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getReferenceNumber() {
        return this.referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
