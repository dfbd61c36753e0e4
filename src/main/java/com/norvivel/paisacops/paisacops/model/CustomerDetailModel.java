/*
 * Holds one customer-and-device record as plain mutable fields, each with a getter and a setter,
 * and does no checking, conversion or computation of its own. Most values are kept as Strings,
 * including dates, coordinates and the yes/no style IsFinance and Deleted. The two ids are ints
 * and six device-control flags are booleans. A new instance starts with every String null, both
 * ints 0 and every boolean false, so readers must treat those defaults as "not set". Fields have
 * package access, so other classes in this package can read or write them directly and skip the
 * accessors.
 */
package com.norvivel.paisacops.paisacops.model;

public class CustomerDetailModel {

    String CustomerName;
    String Mobile;
    String IMEINumber1;
    String Status;
    String Brand;
    String Model;
    String SerialNumber;
    String City;
    String CreatedAt;
    String KeyType;
    String DeviceType;
    String IsFinance;
    String Qrcode;
    String QrId;
    String ScreenLockPin;
    String DeviceSimInfo;
    String Manufacturer;
    String OperatingSystem;
    String IMEINumber2;
    /**
     * Coordinates are Strings, so a caller that needs numbers must parse them, and that parse is
     * where a blank or non-numeric value would fail.
     */
    String Latitude;
    String Longitude;
    String Email;
    String Deleted;
    String Country;
    String State;
    String RegistrationNo;
    /**
     * Both ids are primitive ints, so an id that was never set reads as 0 and looks the same as a
     * real 0.
     */
    int Id;
    int RetailerId;
    /**
     * These six flags are primitive booleans, so a value that was never set looks the same as
     * false.
     */
    boolean  DevicePassword;
    boolean  UsbDisable;
    boolean  WallpaperDisable;
    boolean  CameraStatus;
    boolean  AppStatus;
    boolean  LockStatus;
    String ProfileUrl;

    public String getProfileUrl() {
        return ProfileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        ProfileUrl = profileUrl;
    }

    public boolean isLockStatus() {
        return LockStatus;
    }

    public void setLockStatus(boolean lockStatus) {
        LockStatus = lockStatus;
    }

    public boolean isAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(boolean appStatus) {
        AppStatus = appStatus;
    }

    public boolean isCameraStatus() {
        return CameraStatus;
    }

    public void setCameraStatus(boolean cameraStatus) {
        CameraStatus = cameraStatus;
    }

    public boolean isWallpaperDisable() {
        return WallpaperDisable;
    }

    public void setWallpaperDisable(boolean wallpaperDisable) {
        WallpaperDisable = wallpaperDisable;
    }

    public boolean isUsbDisable() {
        return UsbDisable;
    }

    public void setUsbDisable(boolean usbDisable) {
        UsbDisable = usbDisable;
    }

    public boolean isDevicePassword() {
        return DevicePassword;
    }

    public void setDevicePassword(boolean devicePassword) {
        DevicePassword = devicePassword;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left already means the field and no "this." is needed; most setters here follow this
     * pattern.
     */
    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getIMEINumber1() {
        return IMEINumber1;
    }

    /**
     * The parameter has exactly the field's name and hides it, so "this." is required; without it
     * the parameter would be assigned to itself and the field would keep its old value.
     */
    public void setIMEINumber1(String IMEINumber1) {
        this.IMEINumber1 = IMEINumber1;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getKeyType() {
        return KeyType;
    }

    public void setKeyType(String keyType) {
        KeyType = keyType;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    /**
     * Held as text, not a boolean, so a check must compare strings and must allow for null when
     * the value was never set.
     */
    public String getIsFinance() {
        return IsFinance;
    }

    public void setIsFinance(String isFinance) {
        IsFinance = isFinance;
    }

    public String getQrcode() {
        return Qrcode;
    }

    public void setQrcode(String qrcode) {
        Qrcode = qrcode;
    }

    public String getQrId() {
        return QrId;
    }

    public void setQrId(String qrId) {
        QrId = qrId;
    }

    public String getScreenLockPin() {
        return ScreenLockPin;
    }

    public void setScreenLockPin(String screenLockPin) {
        // Held as a String, so leading zeros survive, for example "0042", where an int would keep
        // only 42.
        ScreenLockPin = screenLockPin;
    }

    public String getDeviceSimInfo() {
        return DeviceSimInfo;
    }

    public void setDeviceSimInfo(String deviceSimInfo) {
        DeviceSimInfo = deviceSimInfo;
    }

    public String getManufacturer() {
        return Manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        Manufacturer = manufacturer;
    }

    public String getOperatingSystem() {
        return OperatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        OperatingSystem = operatingSystem;
    }

    public String getIMEINumber2() {
        return IMEINumber2;
    }

    /**
     * As with IMEINumber1, the parameter hides the field, so "this." is what makes this assignment
     * reach the field.
     */
    public void setIMEINumber2(String IMEINumber2) {
        this.IMEINumber2 = IMEINumber2;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getDeleted() {
        return Deleted;
    }

    public void setDeleted(String deleted) {
        Deleted = deleted;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getRetailerId() {
        return RetailerId;
    }

    public void setRetailerId(int retailerId) {
        RetailerId = retailerId;
    }
}
