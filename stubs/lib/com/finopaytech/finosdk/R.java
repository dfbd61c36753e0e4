/*
 * Stand-in for the R class of the FinoPay SDK, which the package registry doesn't serve: MyMarginAdapter takes
 * its collapsed-row icon from it. The icon is the app's own right arrow.
 */
package com.finopaytech.finosdk;

public final class R {
    public static final class drawable {
        public static final int right_arrow_icon = com.norvivel.paisacops.R.drawable.right_arrow;
    }
}
