package com.norvivel.paisacops.chillarpay.model;

/**
 * One BBPS biller. BBPSOpretorDynamicActivity fills it by hand from the decrypted JSON keys
 * "Code", "Name" and "ImageUrl"; the field names follow those keys.
 */
public class BBPSoperator {

    private String Code;
    private String Name;
    private String ImageUrl;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
