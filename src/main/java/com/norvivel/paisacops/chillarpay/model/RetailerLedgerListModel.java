/*
 * Holds a ledger reply: a status, a message and a list of Data entries. Each entry carries
 * balance, debit, credit, amount and TDS figures, flags and an optional nested Item. Data is an
 * inner class of the reply and Item is an inner class of Data, so each Item needs a Data and each
 * Data needs a reply object to exist. Nothing here computes or checks the figures; the accessors
 * only copy values in and out.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.List;

public class RetailerLedgerListModel {

    private String status;
    private String message;
    /**
     * Exposed as getData and setData rather than under its own name, and null until set.
     */
    private List<Data> ModelList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return ModelList;
    }

    public void setData(List<Data> data) {
        ModelList = data;
    }

    /**
     * Non-static, so it is made with reply.new Data() and keeps a hidden reference to that reply.
     */
    public class Data {

        /**
         * These fields have no access modifier, so code in the same package can read and write
         * them without going through the accessors.
         */
        long RowNum;
        String RechargeDate;
        String Remark;
        /**
         * float keeps about seven significant digits, so a value such as 123456.78 is held as
         * 123456.78125.
         */
        float OpBal;
        float Debit;
        float Credit;
        float Amount;
        float TDS;
        boolean IsSecondWallet;
        boolean IsRefundDMT;
        String ImgUrl;
        String UserFrom;
        /**
         * Data keeps its own UserFrom and Operator, separate from the fields of the same names in
         * Item. getUserFrom and getOperator here never look at item.
         */
        String Operator;

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }

        /**
         * Null until setItem is called, so check it before reading through getItem.
         */
        Item item;

        public String getUserFrom() {
            return UserFrom;
        }

        public void setUserFrom(String userFrom) {
            UserFrom = userFrom;
        }

        public int getRechargeStatus() {
            return RechargeStatus;
        }

        public void setRechargeStatus(int rechargeStatus) {
            RechargeStatus = rechargeStatus;
        }

        public String getOperator() {
            return Operator;
        }

        public void setOperator(String operator) {
            Operator = operator;
        }

        public long getRowNum() {
            return RowNum;
        }

        public void setRowNum(long rowNum) {
            RowNum = rowNum;
        }

        String CircleName;

        public String getItemType() {
            return ItemType;
        }

        public void setItemType(String itemType) {
            ItemType = itemType;
        }

        String ItemType;

        int  RechargeStatus;

        public String getRechargeDate() {
            return RechargeDate;
        }

        public void setRechargeDate(String rechargeDate) {
            RechargeDate = rechargeDate;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getCircleName() {
            return CircleName;
        }

        public void setCircleName(String circleName) {
            CircleName = circleName;
        }

        public float getOpBal() {
            return OpBal;
        }

        public void setOpBal(float opBal) {
            OpBal = opBal;
        }

        public float getDebit() {
            return Debit;
        }

        public void setDebit(float debit) {
            Debit = debit;
        }

        public float getCredit() {
            return Credit;
        }

        public void setCredit(float credit) {
            Credit = credit;
        }

        public float getAmount() {
            return Amount;
        }

        public void setAmount(float amount) {
            Amount = amount;
        }

        public float getTDS() {
            return TDS;
        }

        public void setTDS(float TDS) {
            this.TDS = TDS;
        }

        public boolean isSecondWallet() {
            return IsSecondWallet;
        }

        public void setSecondWallet(boolean secondWallet) {
            IsSecondWallet = secondWallet;
        }



        public boolean isRefundDMT() {
            return IsRefundDMT;
        }

        public void setRefundDMT(boolean refundDMT) {
            IsRefundDMT = refundDMT;
        }

         /**
          * Inner class of Data, so building one needs an existing Data instance, as in data.new
          * Item().
          */
         public class  Item{
            String  Operator;
             String UserFrom,UserTo;

             public String getUserTo() {
                 return UserTo;
             }

             public void setUserTo(String userTo) {
                 UserTo = userTo;
             }

             public String getUserFrom() {
                 return UserFrom;
             }

             public void setUserFrom(String userFrom) {
                 UserFrom = userFrom;
             }

             public String getOperator() {
                 return Operator;
             }

             public void setOperator(String operator) {
                 Operator = operator;
             }
         }
    }
}
