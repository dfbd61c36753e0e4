package com.norvivel.paisacops.chillarpay.model;

/**
 * Holder of the older browse-plan result type. BowsePlanActivity only declares a
 * List<BrowsePlanData.ResultBean> field and never fills it; the plans themselves come as
 * RechargePlanNewData. Not to be confused with MobileRecharge.BowsePlanData, the plan fragment.
 */
public class BrowsePlanData {

    public static class ResultBean {
    }
}
