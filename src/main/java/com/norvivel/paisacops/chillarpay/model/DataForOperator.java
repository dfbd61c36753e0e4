package com.norvivel.paisacops.chillarpay.model;

/**
 * Reply envelope of the server calls that SOService types as Call<DataForOperator>. Same JSON shape as
 * DataForLogin: {"Status": "1" or "0", "Message", "Data", "Iv"}, where Data is the encrypted payload and Iv
 * the IV it was encrypted with.
 * Status stays a String: callers compare it with equalsIgnoreCase("1").
 */
public class DataForOperator {

    private String Status;
    private String Message;
    private String Data;
    private String Iv;

    public String getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }

    public String getIv() {
        return Iv;
    }
}
