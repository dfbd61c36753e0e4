/*
 * Holds one reply of a retailer history request: a status string, a message and a list of DataBean
 * rows. Each row describes one transaction with its amounts, balances, customer and account
 * details. The class only stores and returns values. Nothing here parses, checks or derives a
 * field, so callers convert text amounts and check for null themselves. Unset String and Object
 * fields stay null, numbers stay 0 and flags stay false.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.List;

public class RetailerHistoryNewModelClass {

    private String status;
    private String message;
    /**
     * Null until setData is called. getData returns this same list reference, so a change made
     * through it shows to every holder of this object.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a row can be created without an enclosing reply object. Its int Status is
     * a separate value from the outer String status.
     */
    public static class DataBean {

        private int RowNum;
        private int TxnId;
        /**
         * Declared as Object, so it holds whatever type was stored in it; check the type with
         * instanceof before casting.
         */
        private Object OpTxnId;
        private String RechargeDate;
        private String RechargeNo;
        /**
         * Amount is text while OpBal and ClBal are doubles, so any arithmetic across them needs a
         * parse first. That parse throws NumberFormatException on text such as an empty or
         * non-numeric value.
         */
        private String Amount;
        private double OpBal;
        private String OpName;
        private String Remark;
        private int Status;
        private double ClBal;
        private String CustMobile;
        private boolean IsSecondWallet;
        private String ImgUrl;
        private String CustName;
        private String AccNo;
        private boolean  IsRefundDMT;
        private String vAccNo;

        private int OperatorId;

        public int getOperatorId() {
            return OperatorId;
        }

        public void setOperatorId(int operatorId) {
            OperatorId = operatorId;
        }

        /**
         * Reads IsRefundDMT, but the accessor drops the Is prefix. Code that goes by field names
         * and code that goes by bean property names therefore see different names for the same
         * value.
         */
        public boolean isRefundDMT() {
            return IsRefundDMT;
        }

        public void setRefundDMT(boolean refundDMT) {
            IsRefundDMT = refundDMT;
        }

        public String getvAccNo() {
            return vAccNo;
        }

        public void setvAccNo(String vAccNo) {
            this.vAccNo = vAccNo;
        }

        private String AcName;

        public String getAcName() {
            return AcName;
        }

        public void setAcName(String acName) {
            AcName = acName;
        }

        public String getAccNo() {
            return AccNo;
        }

        public void setAccNo(String accNo) {
            AccNo = accNo;
        }

        public boolean isSecondWallet() {
            return IsSecondWallet;
        }

        public void setSecondWallet(boolean secondWallet) {
            IsSecondWallet = secondWallet;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getCustName() {
            return CustName;
        }

        public void setCustName(String custName) {
            CustName = custName;
        }

        public String getCustMobile() {
            return CustMobile;
        }

        public void setCustMobile(String custMobile) {
            CustMobile = custMobile;
        }

        public int getRowNum() {
            return RowNum;
        }

        public void setRowNum(int RowNum) {
            this.RowNum = RowNum;
        }

        public int getTxnId() {
            return TxnId;
        }

        public void setTxnId(int TxnId) {
            this.TxnId = TxnId;
        }

        public String getRechargeDate() {
            return RechargeDate;
        }

        public void setRechargeDate(String RechargeDate) {
            this.RechargeDate = RechargeDate;
        }

        public String getRechargeNo() {
            return RechargeNo;
        }

        public void setRechargeNo(String RechargeNo) {
            this.RechargeNo = RechargeNo;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            Amount = amount;
        }

        public double getOpBal() {
            return OpBal;
        }

        public void setOpBal(double OpBal) {
            this.OpBal = OpBal;
        }

        public String getOpName() {
            return OpName;
        }

        public void setOpName(String OpName) {
            this.OpName = OpName;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public Object getOpTxnId() {
            return OpTxnId;
        }

        public void setOpTxnId(Object OpTxnId) {
            this.OpTxnId = OpTxnId;
        }

        public double getClBal() {
            return ClBal;
        }

        public void setClBal(double ClBal) {
            this.ClBal = ClBal;
        }


        /**
         * Text form kept beside the int Status. Neither setter updates the other, so the two can
         * hold values that do not match.
         */
        private String StrStatus;

        public String getStrStatus() {
            return StrStatus;
        }

        public void setStrStatus(String StrStatus) {
            this.StrStatus = StrStatus;
        }
    }
}
