package com.norvivel.paisacops.chillarpay.model;

/**
 * Reply envelope of the server calls that SOService types as Call<DataForLogin>. The JSON is
 * {"Status": "1" or "0", "Message", "Data", "Iv"}: Data is the encrypted payload (Base64 text) and Iv the
 * 16-character IV to decrypt it with, both null when the server sends only a message.
 * Status stays a String: callers compare it with equalsIgnoreCase("1").
 */
public class DataForLogin {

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
