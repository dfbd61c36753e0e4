/*
 * Holds a user's profile, device, wallet and document-status values as package-private fields,
 * several declared together on one line. Each field has a plain getter and setter with no logic or
 * checks. Nothing here derives one value from another: Balance, Balance1, MarginRate and
 * AutoRechargeAmount are separate floats, and DocsUploadedStatus and DocsApprovedStatus are
 * separate ints. Unset fields read 0, 0.0, false or null by Java defaults.
 */
package com.norvivel.paisacops.chillarpay.model;

public class HomeRefreshDataModel {


    /**
     * Pin is an int, so a digit string with leading zeros can't be kept as written: 0123 stored
     * here reads back as 123. A caller that needs the zeros must pad it again, for example
     * String.format("%04d", pin).
     */
    int MstDistributorId, DistributorId,FOSId, Pin;
    String Mobile, Email, Name, Address, AndroidKey, IOSKey, SimId, Imei, ImageURL, DeviceType, OutletId,NREGA;
    /**
     * Balance and Balance1 are distinct floats, and setting one never updates the other. Floats
     * keep about seven significant digits, so a balance of 1234567.89 is held as about 1234567.9.
     */
    float Balance, Balance1, MarginRate;
    /**
     * Token is a plain String with no expiry or format logic here; whatever setToken receives is
     * returned unchanged by getToken.
     */
    String Token;
    float AutoRechargeAmount;
    int DocsUploadedStatus;
    int DocsApprovedStatus;
    /**
     * Active is a boolean field read through isActive, the JavaBeans form for boolean getters, and
     * it reads false until setActive(true) is called.
     */
    boolean Active;
    int AutoWalletType;
    /**
     * userId is the only lowercase field here, so its setter needs this.userId to tell the field
     * from the parameter. RoleId is assigned directly because its parameter, roleId, differs in
     * case.
     */
    int userId,RoleId;




    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public int getMstDistributorId() {
        return MstDistributorId;
    }

    public void setMstDistributorId(int mstDistributorId) {
        MstDistributorId = mstDistributorId;
    }

    public int getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(int distributorId) {
        DistributorId = distributorId;
    }

    public int getFOSId() {
        return FOSId;
    }

    public void setFOSId(int FOSId) {
        this.FOSId = FOSId;
    }

    public int getPin() {
        return Pin;
    }

    public void setPin(int pin) {
        Pin = pin;
    }

    public int getAutoWalletType() {
        return AutoWalletType;
    }

    public void setAutoWalletType(int autoWalletType) {
        AutoWalletType = autoWalletType;
    }

    public int getDocsUploadedStatus() {
        return DocsUploadedStatus;
    }

    public void setDocsUploadedStatus(int docsUploadedStatus) {
        DocsUploadedStatus = docsUploadedStatus;
    }

    public int getDocsApprovedStatus() {
        return DocsApprovedStatus;
    }

    public void setDocsApprovedStatus(int docsApprovedStatus) {
        DocsApprovedStatus = docsApprovedStatus;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAndroidKey() {
        return AndroidKey;
    }

    public void setAndroidKey(String androidKey) {
        AndroidKey = androidKey;
    }

    public String getIOSKey() {
        return IOSKey;
    }

    public void setIOSKey(String IOSKey) {
        this.IOSKey = IOSKey;
    }

    public String getSimId() {
        return SimId;
    }

    public void setSimId(String simId) {
        SimId = simId;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String imei) {
        Imei = imei;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getOutletId() {
        return OutletId;
    }

    public void setOutletId(String outletId) {
        OutletId = outletId;
    }

    public String getNREGA() {
        return NREGA;
    }

    public void setNREGA(String NREGA) {
        this.NREGA = NREGA;
    }

    public float getBalance() {
        return Balance;
    }

    public void setBalance(float balance) {
        Balance = balance;
    }

    public float getBalance1() {
        return Balance1;
    }

    public void setBalance1(float balance1) {
        Balance1 = balance1;
    }

    public float getMarginRate() {
        return MarginRate;
    }

    public void setMarginRate(float marginRate) {
        MarginRate = marginRate;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public float getAutoRechargeAmount() {
        return AutoRechargeAmount;
    }

    public void setAutoRechargeAmount(float autoRechargeAmount) {
        AutoRechargeAmount = autoRechargeAmount;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean active) {
        Active = active;
    }
}
