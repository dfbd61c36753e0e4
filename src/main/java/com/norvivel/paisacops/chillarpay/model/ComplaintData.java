package com.norvivel.paisacops.chillarpay.model;

/**
 * Reply envelope of retailer/Complaint (SOService.complaint). Same JSON shape as the other replies:
 * {"Status": "1" or "0", "Message", "Data", "Iv"}; RetailerComplaintActivity reads only Status and Message.
 * Status stays a String: callers compare it with equalsIgnoreCase("1").
 */
public class ComplaintData {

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
