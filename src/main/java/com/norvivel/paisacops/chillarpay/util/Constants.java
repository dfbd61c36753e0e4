package com.norvivel.paisacops.chillarpay.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Constants {

    /**
     * A shown, non-cancelable "Please wait" dialog; the request callbacks dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait ... ");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
