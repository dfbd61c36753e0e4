package com.norvivel.paisacops.chillarpay.model;

import java.util.ArrayList;

/**
 * One service category of the margin screen (e.g. "Mobile", "DTH") with its operators' margin
 * rows. Built in code by MarginActivity; status is the row's expanded/collapsed flag, toggled by
 * MyMarginAdapter.
 */
public class MarginCategory {

    private String name;
    private ArrayList<MarginServiceList> marginServiceList;
    private boolean status;

    public MarginCategory(String name, ArrayList<MarginServiceList> marginServiceList, boolean status) {
        this.name = name;
        this.marginServiceList = marginServiceList;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public ArrayList<MarginServiceList> getMarginServiceList() {
        return marginServiceList;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
