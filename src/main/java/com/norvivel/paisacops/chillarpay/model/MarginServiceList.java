/*
 * Holds one service entry with its margin settings as a mutable object: the constructor fills
 * every field at once, and getter and setter pairs read or replace each field afterwards. Values
 * mix identifiers (OperatorId, OperatorType, MarginId), display data (Name, Code, ImageUrl), two
 * doubles and two flags, and none of them is checked or derived.
 */
package com.norvivel.paisacops.chillarpay.model;

public class MarginServiceList {
    /**
     * Fields have package access, so other classes in this package can read or change them without
     * going through the accessors.
     */
    boolean IsAddChargesFixed,UserOpActive;
    String Name;
    String ImageUrl;
    String Code;
    int OperatorId;
    int OperatorType;
    int MarginId;
    double MarginRate;
    double AdditionalCharges;



    /**
     * The parameter order differs from the field order: OperatorId comes second and MarginId
     * eighth. The int, double and boolean parameters sit side by side, so swapping two of the same
     * type, for example MarginRate and AdditionalCharges, still compiles and stores the wrong
     * values.
     */
    public MarginServiceList(String Name,int OperatorId,String Code,String ImageUrl,int OperatorType,
                             double MarginRate,double AdditionalCharges,int MarginId,boolean IsAddChargesFixed,boolean UserOpActive) {
        this.Name = Name;
        this.OperatorId = OperatorId;
        this.Code = Code;
        this.ImageUrl = ImageUrl;
        this.OperatorType = OperatorType;
        this.MarginRate = MarginRate;
        this.AdditionalCharges = AdditionalCharges;
        this.MarginId = MarginId;
        this.IsAddChargesFixed = IsAddChargesFixed;
        this.UserOpActive = UserOpActive;
    }



    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public int getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(int operatorId) {
        OperatorId = operatorId;
    }

    public int getOperatorType() {
        return OperatorType;
    }

    public void setOperatorType(int operatorType) {
        OperatorType = operatorType;
    }

    public int getMarginId() {
        return MarginId;
    }

    public void setMarginId(int marginId) {
        MarginId = marginId;
    }

    public double getMarginRate() {
        return MarginRate;
    }

    public void setMarginRate(double marginRate) {
        MarginRate = marginRate;
    }

    public double getAdditionalCharges() {
        return AdditionalCharges;
    }

    public void setAdditionalCharges(double additionalCharges) {
        AdditionalCharges = additionalCharges;
    }

    /**
     * Returns the IsAddChargesFixed flag; the accessor pair drops the leading "Is" from the field
     * name.
     */
    public boolean isAddChargesFixed() {
        return IsAddChargesFixed;
    }

    public void setAddChargesFixed(boolean addChargesFixed) {
        IsAddChargesFixed = addChargesFixed;
    }

    public boolean isUserOpActive() {
        return UserOpActive;
    }

    public void setUserOpActive(boolean userOpActive) {
        UserOpActive = userOpActive;
    }
}
