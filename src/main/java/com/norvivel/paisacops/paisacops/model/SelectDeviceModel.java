/*
 * Pairs a key type's id and name, both Strings, with an integer Kit value and a checkSelect flag,
 * and gives each a plain getter and setter.
 */
package com.norvivel.paisacops.paisacops.model;

public class SelectDeviceModel {

    String KeyType_Id;
    String KeyType_Name;
    int Kit;
    /**
     * Starts false, so a newly built item reads as unselected until setCheckSelect(true) is
     * called.
     */
    boolean checkSelect;

    public boolean isCheckSelect() {
        return checkSelect;
    }

    public void setCheckSelect(boolean checkSelect) {
        this.checkSelect = checkSelect;
    }

    public int getKit() {
        return Kit;
    }

    public void setKit(int kit) {
        Kit = kit;
    }

    public String getKeyType_Id() {
        return KeyType_Id;
    }

    public void setKeyType_Id(String keyType_Id) {
        KeyType_Id = keyType_Id;
    }

    public String getKeyType_Name() {
        return KeyType_Name;
    }

    public void setKeyType_Name(String keyType_Name) {
        KeyType_Name = keyType_Name;
    }
}
