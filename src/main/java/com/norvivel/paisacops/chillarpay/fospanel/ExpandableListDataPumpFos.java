/*
 * Builds the menu data for an expandable navigation list, mapping each group title to its child
 * items. Most groups map to empty lists and so have no children. "Retailers" and "Reports" each
 * carry three sub-items. The result is a LinkedHashMap, so groups come out in the order they are
 * put.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ExpandableListDataPumpFos {


    public static HashMap<String, List<String>> getData() {
        // The declared return type is HashMap, but the object stays a LinkedHashMap, so iterating
        // it follows the put order below rather than hash order.
        LinkedHashMap<String, List<String>> expandableListDetail = new LinkedHashMap<>();
        List<String> menu1 = new ArrayList<>();
        List<String> menu2 = new ArrayList<>();
        List<String> menu3 = new ArrayList<>();
        List<String> menu4 = new ArrayList<>();
        List<String> menu5 = new ArrayList<>();
        List<String> menu6 = new ArrayList<>();
        List<String> menu7 = new ArrayList<>();
        List<String> menu8 = new ArrayList<>();
        List<String> menu9 = new ArrayList<>();
        List<String> menu10 = new ArrayList<>();
        List<String> menu11 = new ArrayList<>();
        List<String> menu12 = new ArrayList<>();
        List<String> menu13 = new ArrayList<>();
        List<String> menu14 = new ArrayList<>();
        List<String> list1 = new ArrayList<>();
        list1.add("Add Retailer");
        list1.add("Retailer List");
        list1.add("Recharge Retailer");
        List<String> list2 = new ArrayList<>();
        list2.add("Add Distributor");
        list2.add("Distributor List");
        list2.add("Recharge Distributor");

        List<String> list3 = new ArrayList<>();
        list3.add("Account Report");
        list3.add("Earning Report(operator)");
        list3.add("Earning Report(Date)");


        // Each key is a group title and each value is that group's children; an empty list makes a
        // group with no children. Keys must stay unique: putting the same title again replaces the
        // earlier list but keeps its first position.
        expandableListDetail.put("Home", menu1);
        expandableListDetail.put("Profile", menu2);
        expandableListDetail.put("History", menu3);
        expandableListDetail.put("Account Report", menu4);
        // "Retailers" is one of the two groups with children: the three entries of list1.
        expandableListDetail.put("Retailers", list1);
        expandableListDetail.put("My Margin", menu5);
        expandableListDetail.put("Auto Recharge Setting", menu6);
        expandableListDetail.put("Add Payment Request", menu7);
        expandableListDetail.put("Payment Request List", menu8);
        // "Reports" takes list3's three entries. "Account Report" is both a top-level group and a
        // child here; they sit at different levels of the map, so neither overwrites the other.
        expandableListDetail.put("Reports", list3);
        expandableListDetail.put("Reset Password",menu10);
        expandableListDetail.put("Reset Pin",menu11);
        expandableListDetail.put("Update",menu12);
        expandableListDetail.put("About Us",menu13);
        expandableListDetail.put("Logout",menu14);

        return expandableListDetail;
    }
}
