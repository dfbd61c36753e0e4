package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the recharge and bill tests: the retailer's home, rows of lists, the MPIN dialog, the wallet. */
abstract class RechargeFlow extends AppFlow {

    /** The retailer signed in from the app's start, on a home that has saved the operator list. */
    protected ERechargeNewActivity home() {
        ERechargeNewActivity home = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        until("the operators to be saved", () -> !AppController.getPreferences("json_operator", "").isEmpty());
        return home;
    }

    /** Taps the view clickId of the list row that shows the text, once it is laid out (a tap needs its size). */
    protected void tapRow(Activity a, String text, int clickId) {
        tapRow(a.getWindow().getDecorView(), text, clickId);
    }

    protected void tapRow(View root, String text, int clickId) {
        View[] row = new View[1];
        until("a laid-out row showing " + text, () -> (row[0] = rowWith(root, text, clickId)) != null && row[0].getHeight() > 0);
        row[0].performClick();
    }

    protected void waitFor(Activity a, String text) {
        until("the screen to show " + text, () -> showsText(a.getWindow().getDecorView(), text));
    }

    private static View rowWith(View v, String text, int clickId) {
        if (v.getId() == clickId && showsText(v, text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) v).getChildAt(i), text, clickId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean showsText(View v, String text) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().equals(text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps pay and confirms with the MPIN. */
    protected void pay(Activity a, String mpin) {
        click(a, R.id.btn_recharge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no MPIN dialog", dialog);
        ((TextView) dialog.findViewById(R.id.etMpin)).setText(mpin);
        dialog.findViewById(R.id.requestSubmit).performClick();
    }

    /** What a payment takes from the wallet: the amount less the retailer's margin (2%), which is credited. */
    protected static double net(double amount) {
        return amount * 0.98;
    }

    protected double balance() {
        return server.state.userById("101").get("Balance").getAsDouble();
    }
}
