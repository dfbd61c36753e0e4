/*
 * Holds a ParamName with its Desc text and an IsPrimary flag, each readable and writable through
 * accessors.
 */
package com.norvivel.paisacops.chillarpay.model;

public class ParamsModel {
    String Desc,ParamName;
    boolean IsPrimary;

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    /**
     * Returns false until setPrimary is called, since the boolean field defaults to false.
     */
    public boolean isPrimary() {
        return IsPrimary;
    }

    public void setPrimary(boolean primary) {
        IsPrimary = primary;
    }

    public String getParamName() {
        return ParamName;
    }

    public void setParamName(String paramName) {
        ParamName = paramName;
    }
}
