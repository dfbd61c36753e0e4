package com.norvivel.paisacops.chillarpay.Adapter;

/**
 * ERechargeNewActivity only declares a field of this type and never creates or uses one, so the
 * class has no members.
 */
public class RetailerTabAdapter {
}
