package com.norvivel.paisacops.chillarpay.model;

/**
 * One complaint of the retailer's complaint list, shown by RecyclerViewAdapterComplaintList.
 * RecStatus is the recharge status code: 1 success, 2 pending, 3 failed. Keys follow the
 * recharge-history model (TxnId numeric, RechargeNo and CreatedDate text).
 */
public class ComplaintListData {

    private int Id;
    private int TxnId;
    private String RechargeNo;
    private String OpName;
    private String Query;
    private String AdminRemark;
    private String CreatedDate;
    private int RecStatus;

    public int getId() {
        return Id;
    }

    public int getTxnId() {
        return TxnId;
    }

    public String getRechargeNo() {
        return RechargeNo;
    }

    public String getOpName() {
        return OpName;
    }

    public String getQuery() {
        return Query;
    }

    public String getAdminRemark() {
        return AdminRemark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public int getRecStatus() {
        return RecStatus;
    }
}
