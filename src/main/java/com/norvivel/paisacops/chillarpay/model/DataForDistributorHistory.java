/*
 * Declares an empty model type with no fields or methods.
 */
package com.norvivel.paisacops.chillarpay.model;

public class DataForDistributorHistory {
}
