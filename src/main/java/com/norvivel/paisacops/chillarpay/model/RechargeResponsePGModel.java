/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.norvivel.paisacops.chillarpay.model;

public class RechargeResponsePGModel {
}
