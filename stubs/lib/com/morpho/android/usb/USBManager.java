// Stand-in for Morpho's USB device library (com.morpho.android.usb), which the package registry
// does not serve. Only the member this app uses is here.
package com.morpho.android.usb;

import android.content.Context;

public class USBManager {

    /** Not set by the stand-in; whoever uses it must assign it first. */
    public static Context context;
}
