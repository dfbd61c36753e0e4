package com.norvivel.paisacops.paisacops.model;

/**
 * The signed-in user's profile, decrypted from the Retailer/GetUser reply (ProfileActivity).
 * HomeFragment reads "OwnerName" from the same reply, so the keys are the capitalised names.
 */
public class UserDetailModel {

    private String OwnerName;
    private String CompanyName;
    private String DistributerName;
    private String Email;
    private String PhoneNumber;
    private String Address;
    private String CityName;
    private String StateName;

    public String getOwnerName() {
        return OwnerName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getDistributerName() {
        return DistributerName;
    }

    public String getEmail() {
        return Email;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getAddress() {
        return Address;
    }

    public String getCityName() {
        return CityName;
    }

    public String getStateName() {
        return StateName;
    }
}
