/*
 * Builds the menu data for an expandable list: each key is a group header and its list holds that
 * group's child items. Headers with no children get an empty list. A LinkedHashMap keeps headers
 * in insertion order, and it is returned typed as HashMap, its supertype.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableListDataPump {

    public static HashMap<String, List<String>> getData() {
        // LinkedHashMap is needed here: a plain HashMap would iterate headers in hash order rather
        // than in the order they are put below.
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<>();
        List<String> menu1 = new ArrayList<>();
        List<String> menu2= new ArrayList<>();
        List<String> menu3 = new ArrayList<>();
        List<String> menu4 = new ArrayList<>();
        List<String> menu5 = new ArrayList<>();
        List<String> menu6 = new ArrayList<>();
        List<String> menu7 = new ArrayList<>();
        List<String> menu8= new ArrayList<>();
        List<String> menu9 = new ArrayList<>();
        List<String> menu10= new ArrayList<>();
        List<String> menu11 = new ArrayList<>();
        List<String> menu12= new ArrayList<>();

        // Only three groups get children (Retailer, Distributer and Report, three items each);
        // every other header maps to an empty list.
        List<String> data = new ArrayList<>();
        data.add("Add Retailer");
        data.add("Retailer List");
        data.add("Recharge Retailer");

        List<String> data2= new ArrayList<>();
        data2.add("Add Distributer");
        data2.add("Distributer List");
        data2.add("Recharge Distributer");

        List<String> data3 = new ArrayList<>();
        data3.add("Account Report");
        data3.add("Earning Report(Op)");
        data3.add("Earning Report(Date)");

        // Put order is iteration order, giving 16 distinct headers from Home to Logout.
        expandableListDetail.put("Home", menu1);
        expandableListDetail.put("Profile", menu2);
        expandableListDetail.put("History",menu3);
        expandableListDetail.put("Account Report",menu4);
        expandableListDetail.put("Add Payment Req",menu11);
        expandableListDetail.put("Payment Req List",menu12);
        expandableListDetail.put("Distributer",data2);
        expandableListDetail.put("Retailer",data);
        expandableListDetail.put("Report",data3);
        expandableListDetail.put("Margin",menu5);
        expandableListDetail.put("Change Password",menu6);
        expandableListDetail.put("Reset Pin",menu7);
        expandableListDetail.put("Update",menu8);
        expandableListDetail.put("About Us",menu9);
        expandableListDetail.put("Contact Us",menu10);
        expandableListDetail.put("Logout",menu11);
        return expandableListDetail;
    }
}
