/*
 * Holds one operator record as private fields, each with a getter and setter, plus three public
 * fields, status, message and Data, alongside the record. Nothing is computed or validated: ints
 * default to 0, booleans to false and object references to null until set.
 */
package com.norvivel.paisacops.chillarpay.model;

public class OperatorDataAfterDecrypt {

    private int Id;
    private int ProviderId;
    private String Name;
    private int Type;
    private boolean Available;
    private String ImageUrl;
    /**
     * MaxDigit and MinDigit are stored as given. No check keeps MinDigit at or below MaxDigit, and
     * both are 0 when unset.
     */
    private int MaxDigit;
    private int MinDigit;
    private String Code;
    private String Circle;
    private boolean IsSTV;
    private String OpFatchCode;
    private String RecPlanCode;
    private String Label;
    private String ROfferCode;
    private int BillFetchAPIId;
    /**
     * These three fields are public, so they can be read and written directly as well as through
     * getStatus, getMessage and getData.
     */
    public int status;
    /**
     * Typed as Object, so getMessage hands back whatever was stored, and callers must check its
     * runtime type before casting.
     */
    public Object message;
    public String Data;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getProviderId() {
        return ProviderId;
    }

    public void setProviderId(int ProviderId) {
        this.ProviderId = ProviderId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public boolean isAvailable() {
        return Available;
    }

    public void setAvailable(boolean Available) {
        this.Available = Available;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public int getMaxDigit() {
        return MaxDigit;
    }

    public void setMaxDigit(int MaxDigit) {
        this.MaxDigit = MaxDigit;
    }

    public int getMinDigit() {
        return MinDigit;
    }

    public void setMinDigit(int MinDigit) {
        this.MinDigit = MinDigit;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String Circle) {
        this.Circle = Circle;
    }


    /**
     * The accessor names follow the field spelling OpFatchCode exactly, so a rename must change
     * the field, getter and setter together.
     */
    public String getOpFatchCode() {
        return OpFatchCode;
    }

    public void setOpFatchCode(String OpFatchCode) {
        this.OpFatchCode = OpFatchCode;
    }

    public String getRecPlanCode() {
        return RecPlanCode;
    }

    public void setRecPlanCode(String RecPlanCode) {
        this.RecPlanCode = RecPlanCode;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String Label) {
        this.Label = Label;
    }

    public String getROfferCode() {
        return ROfferCode;
    }

    public void setROfferCode(String ROfferCode) {
        this.ROfferCode = ROfferCode;
    }

    public int getBillFetchAPIId() {
        return BillFetchAPIId;
    }

    public void setBillFetchAPIId(int BillFetchAPIId) {
        this.BillFetchAPIId = BillFetchAPIId;
    }

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }

    /**
     * Reads the IsSTV flag; the accessor pair isSTV and setSTV omits the "Is" prefix.
     */
    public boolean isSTV() {
        return IsSTV;
    }

    public void setSTV(boolean STV) {
        IsSTV = STV;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
