/*
 * Mirrors one user record as a flat set of fields: identity, contact, balances, flags, links to
 * related users and many related collections. Each field is exposed through a getter and setter
 * that store and return the value unchanged. Nothing here validates or derives data, so any rule
 * about these values lives with whoever fills the object. Fields typed Object or List<?> take
 * whatever is assigned and leave type checks to the reader.
 */
package com.norvivel.paisacops.chillarpay.model;

import java.util.List;

public class DataForDistributorList {

    private int UserId;
    private int RoleId;
    private String UserName;
    /**
     * Password is an Object, so a caller must check its runtime type before treating it as text;
     * an unset value is null.
     */
    private Object Password;
    private String Mobile;
    private String Email;
    private String Name;
    /**
     * Balance and Balance1 are doubles, so fractional amounts such as 150.75 are kept, unlike the
     * int balances further down.
     */
    private double Balance;
    private double Balance1;
    /**
     * Plain int ids such as UserId, RoleId and MstDistributorId read as 0 when never set, while
     * Object-typed ids such as DistributorId and FOSId read as null; code that looks for a missing
     * link must test each kind in its own way.
     */
    private Object DistributorId;
    private Object FOSId;
    private String Address;
    /**
     * AndroidKey, IOSKey, SimId, IMEI, ImageURL and DeviceType are all Object, so each may hold
     * any type or null and must be checked before a cast.
     */
    private Object AndroidKey;
    private Object IOSKey;
    private Object SimId;
    private Object IMEI;
    private Object ImageURL;
    /**
     * MarginRate is an int, so a rate such as 2.5 cannot be held; only whole numbers fit.
     */
    private int MarginRate;
    private Object DeviceType;
    private boolean AllowToEditInfo;
    /**
     * PIN is an int, so a code written with leading zeros, such as 0042, is stored as 42 and reads
     * back without them.
     */
    private int PIN;
    private int KitLimit;
    /**
     * IsOnFlatMargin is reached by two accessor pairs, isOnFlatMargin/setOnFlatMargin and
     * isIsOnFlatMargin/setIsOnFlatMargin, which read and write this same field, so a value set
     * through either pair is seen by both.
     */
    private boolean IsOnFlatMargin;
    private int CircleId;
    /**
     * Deleted and Active are separate flags with no rule linking them; both default to false, so a
     * record built without setters reads as not deleted and not active.
     */
    private boolean Deleted;
    private String CompanyName;
    private boolean Active;
    private int KitPrice;
    private int MstDistributorId;
    private boolean AllowToRefund;
    /**
     * CircleMaster, Role, Dist, MD and FOS are untyped Object links; they stay null unless set and
     * need a type check before use.
     */
    private Object CircleMaster;
    private Object Role;
    private Object Dist;
    private Object MD;
    private Object FOS;
    /**
     * Collections are declared as List<?>, so callers can read elements only as Object and cannot
     * add anything but null through these references; to change contents, build a typed list and
     * pass it to the setter.
     */
    private List<?> BalanceTxes;
    private List<?> BalanceTxes1;
    private List<?> Complaints;
    private List<?> DMTs;
    private List<?> KitManagments;
    private List<?> KitManagments1;
    private List<?> KitManagments2;
    private List<?> LedgerDayBooks;
    private List<?> MoneyTransferRequests;
    private List<?> OperatorMargins;
    private List<?> Recharges;
    private List<?> Recharges1;
    private List<?> RechargeMargins;
    private List<?> UserLogins;
    private List<?> ChildOfDist;
    private List<?> ChildOfMD;
    private List<?> ChildOfFOS;
    /**
     * DistributorMobile, DistributorName and the other mobile and name fields for related users
     * are Object, not String; read them with a type check, since String.valueOf on a null gives
     * the text null.
     */
    private Object DistributorMobile;
    private Object DistributorName;
    /**
     * RetailerBalance, FOSBalance and DistributorBalance are ints, unlike Balance and Balance1, so
     * an amount such as 99.50 cannot be stored here without losing its fraction.
     */
    private int RetailerBalance;
    private int FOSBalance;
    private int DistributorBalance;
    private Object FOSMobile;
    private Object FOSName;
    private Object MDName;
    private Object MDMobile;
    private Object MstDistributorMobile;
    /**
     * LastRechargeMode and RequestedBy are plain ints with no fixed set of allowed values here;
     * when unset, both read as 0.
     */
    private int LastRechargeMode;
    private int RequestedBy;
    /**
     * startPage, endPage and rowtType start lowercase, unlike the other fields; nothing checks
     * that startPage is at most endPage, so a caller passing a range must order it itself.
     */
    private int startPage;
    private int endPage;
    private int rowtType;

    public double getBalance1() {
        return Balance1;
    }

    public void setBalance1(double balance1) {
        Balance1 = balance1;
    }

    public boolean isOnFlatMargin() {
        return IsOnFlatMargin;
    }

    public void setOnFlatMargin(boolean onFlatMargin) {
        IsOnFlatMargin = onFlatMargin;
    }

    public Object getDistributorMobile() {
        return DistributorMobile;
    }

    public void setDistributorMobile(Object DistributorMobile) {
        this.DistributorMobile = DistributorMobile;
    }

    public Object getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(Object DistributorName) {
        this.DistributorName = DistributorName;
    }

    public int getRetailerBalance() {
        return RetailerBalance;
    }

    public void setRetailerBalance(int RetailerBalance) {
        this.RetailerBalance = RetailerBalance;
    }

    public int getFOSBalance() {
        return FOSBalance;
    }

    public void setFOSBalance(int FOSBalance) {
        this.FOSBalance = FOSBalance;
    }

    public int getDistributorBalance() {
        return DistributorBalance;
    }

    public void setDistributorBalance(int DistributorBalance) {
        this.DistributorBalance = DistributorBalance;
    }

    public Object getFOSMobile() {
        return FOSMobile;
    }

    public void setFOSMobile(Object FOSMobile) {
        this.FOSMobile = FOSMobile;
    }

    public Object getFOSName() {
        return FOSName;
    }

    public void setFOSName(Object FOSName) {
        this.FOSName = FOSName;
    }

    public Object getMDMobile() {
        return MDMobile;
    }

    public void setMDMobile(Object MDMobile) {
        this.MDMobile = MDMobile;
    }

    public Object getMDName() {
        return MDName;
    }

    public void setMDName(Object MDName) {
        this.MDName = MDName;
    }

    public int getRequestedBy() {
        return RequestedBy;
    }

    public void setRequestedBy(int RequestedBy) {
        this.RequestedBy = RequestedBy;
    }

    public Object getMstDistributorMobile() {
        return MstDistributorMobile;
    }

    public void setMstDistributorMobile(Object MstDistributorMobile) {
        this.MstDistributorMobile = MstDistributorMobile;
    }

    public int getLastRechargeMode() {
        return LastRechargeMode;
    }

    public void setLastRechargeMode(int LastRechargeMode) {
        this.LastRechargeMode = LastRechargeMode;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int RoleId) {
        this.RoleId = RoleId;
    }

    /**
     * UserName and Name are separate strings; setting one leaves the other untouched.
     */
    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public Object getPassword() {
        return Password;
    }

    public void setPassword(Object Password) {
        this.Password = Password;
    }

    /**
     * Mobile and Email here are String, unlike the Object-typed mobile fields of related users, so
     * they can be used as text directly, though they are null if never set.
     */
    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }

    public Object getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(Object DistributorId) {
        this.DistributorId = DistributorId;
    }

    public Object getFOSId() {
        return FOSId;
    }

    public void setFOSId(Object FOSId) {
        this.FOSId = FOSId;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public Object getAndroidKey() {
        return AndroidKey;
    }

    public void setAndroidKey(Object AndroidKey) {
        this.AndroidKey = AndroidKey;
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

    public void setSimId(Object SimId) {
        this.SimId = SimId;
    }

    public Object getIMEI() {
        return IMEI;
    }

    public void setIMEI(Object IMEI) {
        this.IMEI = IMEI;
    }

    public Object getImageURL() {
        return ImageURL;
    }

    public void setImageURL(Object ImageURL) {
        this.ImageURL = ImageURL;
    }

    public int getMarginRate() {
        return MarginRate;
    }

    public void setMarginRate(int MarginRate) {
        this.MarginRate = MarginRate;
    }

    public Object getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(Object DeviceType) {
        this.DeviceType = DeviceType;
    }

    public boolean isAllowToEditInfo() {
        return AllowToEditInfo;
    }

    public void setAllowToEditInfo(boolean AllowToEditInfo) {
        this.AllowToEditInfo = AllowToEditInfo;
    }

    public int getPIN() {
        return PIN;
    }

    /**
     * Setting PIN stores the int directly; a negative or zero value is accepted as is.
     */
    public void setPIN(int PIN) {
        this.PIN = PIN;
    }

    public int getKitLimit() {
        return KitLimit;
    }

    public void setKitLimit(int KitLimit) {
        this.KitLimit = KitLimit;
    }

    public boolean isIsOnFlatMargin() {
        return IsOnFlatMargin;
    }

    public void setIsOnFlatMargin(boolean IsOnFlatMargin) {
        this.IsOnFlatMargin = IsOnFlatMargin;
    }

    public int getCircleId() {
        return CircleId;
    }

    public void setCircleId(int CircleId) {
        this.CircleId = CircleId;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setDeleted(boolean Deleted) {
        this.Deleted = Deleted;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public boolean isActive() {
        return Active;
    }

    public void setActive(boolean Active) {
        this.Active = Active;
    }

    public int getKitPrice() {
        return KitPrice;
    }

    public void setKitPrice(int KitPrice) {
        this.KitPrice = KitPrice;
    }

    public int getMstDistributorId() {
        return MstDistributorId;
    }

    public void setMstDistributorId(int MstDistributorId) {
        this.MstDistributorId = MstDistributorId;
    }

    public boolean isAllowToRefund() {
        return AllowToRefund;
    }

    public void setAllowToRefund(boolean AllowToRefund) {
        this.AllowToRefund = AllowToRefund;
    }

    public Object getCircleMaster() {
        return CircleMaster;
    }

    public void setCircleMaster(Object CircleMaster) {
        this.CircleMaster = CircleMaster;
    }

    public Object getRole() {
        return Role;
    }

    public void setRole(Object Role) {
        this.Role = Role;
    }

    public Object getDist() {
        return Dist;
    }

    public void setDist(Object Dist) {
        this.Dist = Dist;
    }

    public Object getMD() {
        return MD;
    }

    public void setMD(Object MD) {
        this.MD = MD;
    }

    public Object getFOS() {
        return FOS;
    }

    public void setFOS(Object FOS) {
        this.FOS = FOS;
    }

    /**
     * Getters hand back the stored list reference, not a copy, so changes made to that list
     * through another typed reference show up in this object.
     */
    public List<?> getBalanceTxes() {
        return BalanceTxes;
    }

    /**
     * The setter keeps the caller's list itself, so later changes the caller makes to it are
     * visible here; passing null sets the collection back to null.
     */
    public void setBalanceTxes(List<?> BalanceTxes) {
        this.BalanceTxes = BalanceTxes;
    }

    public List<?> getBalanceTxes1() {
        return BalanceTxes1;
    }

    public void setBalanceTxes1(List<?> BalanceTxes1) {
        this.BalanceTxes1 = BalanceTxes1;
    }

    public List<?> getComplaints() {
        return Complaints;
    }

    public void setComplaints(List<?> Complaints) {
        this.Complaints = Complaints;
    }

    public List<?> getDMTs() {
        return DMTs;
    }

    public void setDMTs(List<?> DMTs) {
        this.DMTs = DMTs;
    }

    public List<?> getKitManagments() {
        return KitManagments;
    }

    public void setKitManagments(List<?> KitManagments) {
        this.KitManagments = KitManagments;
    }

    public List<?> getKitManagments1() {
        return KitManagments1;
    }

    public void setKitManagments1(List<?> KitManagments1) {
        this.KitManagments1 = KitManagments1;
    }

    public List<?> getKitManagments2() {
        return KitManagments2;
    }

    public void setKitManagments2(List<?> KitManagments2) {
        this.KitManagments2 = KitManagments2;
    }

    public List<?> getLedgerDayBooks() {
        return LedgerDayBooks;
    }

    public void setLedgerDayBooks(List<?> LedgerDayBooks) {
        this.LedgerDayBooks = LedgerDayBooks;
    }

    public List<?> getMoneyTransferRequests() {
        return MoneyTransferRequests;
    }

    public void setMoneyTransferRequests(List<?> MoneyTransferRequests) {
        this.MoneyTransferRequests = MoneyTransferRequests;
    }

    public List<?> getOperatorMargins() {
        return OperatorMargins;
    }

    public void setOperatorMargins(List<?> OperatorMargins) {
        this.OperatorMargins = OperatorMargins;
    }

    public List<?> getRecharges() {
        return Recharges;
    }

    public void setRecharges(List<?> Recharges) {
        this.Recharges = Recharges;
    }

    public List<?> getRecharges1() {
        return Recharges1;
    }

    public void setRecharges1(List<?> Recharges1) {
        this.Recharges1 = Recharges1;
    }

    public List<?> getRechargeMargins() {
        return RechargeMargins;
    }

    public void setRechargeMargins(List<?> RechargeMargins) {
        this.RechargeMargins = RechargeMargins;
    }

    public List<?> getUserLogins() {
        return UserLogins;
    }

    public void setUserLogins(List<?> UserLogins) {
        this.UserLogins = UserLogins;
    }

    public List<?> getChildOfDist() {
        return ChildOfDist;
    }

    public void setChildOfDist(List<?> ChildOfDist) {
        this.ChildOfDist = ChildOfDist;
    }

    public List<?> getChildOfMD() {
        return ChildOfMD;
    }

    public void setChildOfMD(List<?> ChildOfMD) {
        this.ChildOfMD = ChildOfMD;
    }

    public List<?> getChildOfFOS() {
        return ChildOfFOS;
    }

    public void setChildOfFOS(List<?> ChildOfFOS) {
        this.ChildOfFOS = ChildOfFOS;
    }

    public int getRowtType() {
        return rowtType;
    }

    /**
     * rowtType is stored as given; the setter accepts any int, negative values included.
     */
    public void setRowtType(int rowtType) {
        this.rowtType = rowtType;
    }
}
