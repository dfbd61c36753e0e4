/*
 * Holds a logged-in user's profile, wallet, device and document-status values as fields with a
 * plain getter and setter each. The class does no decryption or checking itself; it only stores
 * what its setters receive. AndroidKey, IOSKey, SimId, Imei and ImageURL are typed Object,
 * MarginRate is a double and the balances are floats. Unset fields read null, 0 or 0.0 by Java
 * defaults.
 */
package com.norvivel.paisacops.chillarpay.model;

public class LoginDataAfterDecryption {


    private int userId;
    private int EnqId;
    private int RoleId;
    private String Mobile;
    private String Email;
    private String Name;
    private String QRUrl;
    /**
     * Balance and Balance1 are separate floats, and neither setter touches the other. A float
     * keeps about seven significant digits, so 1234567.89 comes back as about 1234567.9.
     */
    private float Balance;
    private float Balance1;
    private int DistributorId;
    private int FOSId;
    private String Address;
    /**
     * These five fields are Object rather than String, so a caller that needs text must check the
     * runtime type first, for example value instanceof String, before casting. A null reads back
     * as null.
     */
    private Object AndroidKey;
    private Object IOSKey;
    private Object SimId;
    private Object Imei;
    private Object ImageURL;
    /**
     * MarginRate is a double here, unlike the float MarginRate in HomeRefreshDataModel, so copying
     * this value into that class needs an explicit (float) cast that may lose precision.
     */
    private double MarginRate;
    private String DeviceType;
    private String Token;
    private String OutletId;
    private String NREGA;
    private int DocsUploadedStatus;
    private int DocsApprovedStatus;
    /**
     * Pin alone is package-private, so classes in this package can read it without getPin. As an
     * int it can't keep leading zeros, so 0123 reads back as 123.
     */
    int Pin;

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

    public int getPin() {
        return Pin;
    }

    public void setPin(int pin) {
        Pin = pin;
    }

    public float getBalance1() {
        return Balance1;
    }

    public void setBalance1(float balance1) {
        Balance1 = balance1;
    }

    public int getUserId() {
        return userId;
    }



    /**
     * The parameter has the same name as the field userId, so this. is needed to assign the field.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getEnqId() {
        return EnqId;
    }

    public void setEnqId(int enqId) {
        EnqId = enqId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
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

    public String getQRUrl() {
        return QRUrl;
    }

    public void setQRUrl(String QRUrl) {
        this.QRUrl = QRUrl;
    }

    public float getBalance() {
        return Balance;
    }

    public void setBalance(float balance) {
        Balance = balance;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public Object getAndroidKey() {
        return AndroidKey;
    }

    public void setAndroidKey(Object androidKey) {
        AndroidKey = androidKey;
    }

    public Object getIOSKey() {
        return IOSKey;
    }

    public void setIOSKey(Object IOSKey) {
        this.IOSKey = IOSKey;
    }

    public Object getSimId() {
        return SimId;
    }

    public void setSimId(Object simId) {
        SimId = simId;
    }

    public Object getImei() {
        return Imei;
    }

    public void setImei(Object imei) {
        Imei = imei;
    }

    public Object getImageURL() {
        return ImageURL;
    }

    public void setImageURL(Object imageURL) {
        ImageURL = imageURL;
    }

    public double getMarginRate() {
        return MarginRate;
    }

    public void setMarginRate(double marginRate) {
        MarginRate = marginRate;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getToken() {
        return Token;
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

    /**
     * setToken sits after the NREGA accessors, apart from getToken; Java gives member order no
     * meaning, so the pair works the same.
     */
    public void setToken(String token) {
        Token = token;
    }
}
