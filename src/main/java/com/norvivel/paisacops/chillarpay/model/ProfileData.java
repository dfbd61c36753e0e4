/*
 * Holds four private strings, Name, Address, Email and ProfilePicUrl, each with a getter and
 * setter.
 */
package com.norvivel.paisacops.chillarpay.model;

public class ProfileData {
    /**
     * All four start as null, and the setters store whatever they receive without trimming it or
     * checking its format.
     */
    private String Name,Address,Email,ProfilePicUrl;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getProfilePicUrl() {
        return ProfilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        ProfilePicUrl = profilePicUrl;
    }
}
