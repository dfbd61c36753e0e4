/*
 * Holds one order row. It keeps ids, price, shipping, total, quantity and EMI counts as ints, plus
 * product, contact, address, date, image and customer text and an EMI flag. Every value is only
 * stored and returned; nothing here derives one field from another.
 */
package com.norvivel.paisacops.chillarpay.model;

public class RetailerOrderListDataModel {

    /**
     * Whole-number ints, so any fractional amount is lost before it arrives here. TotalAmont is
     * kept as given and is never computed from PricePerPeice, BuyQuantity and ShippingCharges.
     * RemainingEMI is not compared with TotalEMI.
     */
    private int OrderId, PricePerPeice, ShippingCharges, TotalAmont,BuyQuantity,TotalEMI,RemainingEMI;
    /**
     * No access modifier, so code in the same package can set these directly and skip the setters.
     */
    String  ProductName, Mobile, Address, Pincode, CreatedOn;

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int orderId) {
        OrderId = orderId;
    }

    public int getPricePerPeice() {
        return PricePerPeice;
    }

    public void setPricePerPeice(int pricePerPeice) {
        PricePerPeice = pricePerPeice;
    }

    public int getShippingCharges() {
        return ShippingCharges;
    }

    public void setShippingCharges(int shippingCharges) {
        ShippingCharges = shippingCharges;
    }

    public int getTotalAmont() {
        return TotalAmont;
    }

    public void setTotalAmont(int totalAmont) {
        TotalAmont = totalAmont;
    }

    public int getBuyQuantity() {
        return BuyQuantity;
    }

    public void setBuyQuantity(int buyQuantity) {
        BuyQuantity = buyQuantity;
    }

    public int getTotalEMI() {
        return TotalEMI;
    }

    public void setTotalEMI(int totalEMI) {
        TotalEMI = totalEMI;
    }

    public int getRemainingEMI() {
        return RemainingEMI;
    }

    public void setRemainingEMI(int remainingEMI) {
        RemainingEMI = remainingEMI;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    /**
     * Reads IsOnEMI, which stays false until setOnEMI is called.
     */
    public boolean isOnEMI() {
        return IsOnEMI;
    }

    public void setOnEMI(boolean onEMI) {
        IsOnEMI = onEMI;
    }

    /**
     * Declared below the accessors that use them, which compiles because field order in a class
     * does not matter.
     */
    String  ImgUrl, CustomerName, CompanyName, RoleName;

    boolean  IsOnEMI;
}
