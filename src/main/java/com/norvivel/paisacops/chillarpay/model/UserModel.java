/*
 * Holds a single user id as text, read and set through one pair of accessors.
 */
package com.norvivel.paisacops.chillarpay.model;

public class UserModel {

    String  UserId;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }
}
