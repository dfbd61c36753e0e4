package com.norvivel.paisacops.chillarpay.model;

/**
 * One row of a fixed pick list, built in code only, e.g. new StateData("1", "Assam", "AS").
 * getFullName() returns the first argument: AddPaymentRequestActivity's note-count dialog shows
 * it and parses it as an integer, so there it is a number.
 */
public class StateData {

    private String fullName;
    private String name;
    private String code;

    public StateData(String fullName, String name, String code) {
        this.fullName = fullName;
        this.name = name;
        this.code = code;
    }

    public String getFullName() {
        return fullName;
    }
}
