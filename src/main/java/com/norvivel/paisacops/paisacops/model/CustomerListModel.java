package com.norvivel.paisacops.paisacops.model;

/**
 * One customer of the financer's customer list, shown by CustomerListAdapter. Keys as in
 * CustomerDetailModel. Status is text ("Installed", "Uninstalled", ...); CreatedAt is an ISO
 * date-time such as "2024-01-31T10:15:00" that the adapter splits at "T".
 */
public class CustomerListModel {

    private int Id;
    private String CustomerName;
    private String Mobile;
    private String IMEINumber1;
    private String IMEINumber2;
    private String Status;
    private String UninstallPWD;
    private String CreatedAt;

    public int getId() {
        return Id;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getIMEINumber1() {
        return IMEINumber1;
    }

    public String getIMEINumber2() {
        return IMEINumber2;
    }

    public String getStatus() {
        return Status;
    }

    public String getUninstallPWD() {
        return UninstallPWD;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }
}
