/*
 * Holds a single client_id string, and its accessors keep the underscore as getClient_id and
 * setClient_id.
 */
package com.norvivel.paisacops.chillarpay.model;

public class VeriModel {

    private String client_id;

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }
}
