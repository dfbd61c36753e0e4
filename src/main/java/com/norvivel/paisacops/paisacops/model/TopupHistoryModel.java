/*
 * Stores one row of a transfer history: the from and to user names, kit name and creation time as
 * Strings, plus the row number, total record count, from and to ids, key type id, transfer points
 * and rate per kit as ints. It is a plain holder with one getter and setter per field and no
 * logic. Unset ints read as 0 and unset Strings as null.
 */
package com.norvivel.paisacops.paisacops.model;

public class TopupHistoryModel {

    String FromUser;
    String ToUser;
    String KitName;
    String CreatedAt;
    int RowNum;
    int TotalRecord;
    /**
     * The numeric TransferFrom and TransferTo sit beside the FromUser and ToUser names, and
     * nothing here checks that each id matches its name.
     */
    int TransferFrom;
    int TransferTo;
    int KeyTypeId;
    /**
     * Points and rate are ints, so fractional values cannot be held, and no product or total of
     * the two is computed in this class.
     */
    int TransferPoint;
    int RatePerKit;

    public String getFromUser() {
        return FromUser;
    }

    public void setFromUser(String fromUser) {
        FromUser = fromUser;
    }

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String toUser) {
        ToUser = toUser;
    }

    public String getKitName() {
        return KitName;
    }

    public void setKitName(String kitName) {
        KitName = kitName;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public int getRowNum() {
        return RowNum;
    }

    public void setRowNum(int rowNum) {
        RowNum = rowNum;
    }

    public int getTotalRecord() {
        return TotalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        TotalRecord = totalRecord;
    }

    public int getTransferFrom() {
        return TransferFrom;
    }

    public void setTransferFrom(int transferFrom) {
        TransferFrom = transferFrom;
    }

    public int getTransferTo() {
        return TransferTo;
    }

    public void setTransferTo(int transferTo) {
        TransferTo = transferTo;
    }

    public int getKeyTypeId() {
        return KeyTypeId;
    }

    public void setKeyTypeId(int keyTypeId) {
        KeyTypeId = keyTypeId;
    }

    public int getTransferPoint() {
        return TransferPoint;
    }

    public void setTransferPoint(int transferPoint) {
        TransferPoint = transferPoint;
    }

    public int getRatePerKit() {
        return RatePerKit;
    }

    public void setRatePerKit(int ratePerKit) {
        RatePerKit = ratePerKit;
    }
}
