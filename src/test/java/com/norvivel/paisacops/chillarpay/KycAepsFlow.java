package com.norvivel.paisacops.chillarpay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerOperatorActivity;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Predicate;

/** The retailer's home with its KYC state loaded, operator tiles, the RD service's answers and the bank pickers. */
public abstract class KycAepsFlow extends AppFlow {
    /** What an RD service returns for a good capture: the app passes it on as it is. */
    protected static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\""
            + " qScore=\"81\"/><DeviceInfo dpId=\"StandIn.RD\" rdsId=\"STANDIN.001\" mi=\"FP1\"/><Skey ci=\"20300101\">a2V5"
            + "</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data></PidData>";

    /** Signs in and waits until the home is loaded (below). */
    protected ERechargeNewActivity home(String mobile, String password, int docsUploaded) {
        return loaded(signIn(mobile, password, ERechargeNewActivity.class), docsUploaded);
    }

    /**
     * Waits until a home has the operator list and the KYC state that its AEPS tile reads. A home asks Common/GetUser
     * twice: the onCreate refresh sets that state, the onResume balance rewrites user_json; either reply may come first.
     */
    protected ERechargeNewActivity loaded(ERechargeNewActivity home, int docsUploaded) {
        until("the home's KYC state", () -> (int) ReflectionHelpers.getField(home, "KYCVerifYDoc") == docsUploaded
                && com.norvivel.paisacops.chillarpay.appcontroller.AppController.getPreferences("json_operator", "").length() > 2);
        return home;
    }

    /** From the home: a tile, then the operator of that name on RetailerOperatorActivity; returns the screen it opens. */
    protected <T extends Activity> T operator(ERechargeNewActivity home, int tile, String name, Class<T> screen) {
        click(home, tile);
        RetailerOperatorActivity ops = next(home, RetailerOperatorActivity.class);
        RecyclerView list = ops.findViewById(R.id.recylerView);
        until("the operator " + name, () -> row(list, R.id.operator_name, name) != null);
        row(list, R.id.operator_name, name).findViewById(R.id.card_view).performClick();
        return next(ops, screen);
    }

    /** The row of a shown list whose text view reads the given text. */
    protected static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Waits for the start that matches and returns its intent. Robolectric lists every start of the test (with or
     * without a result) in one list that next() doesn't take from: the older ones on top of it are passed over.
     */
    protected Intent startedForResult(Activity a, String what, Predicate<Intent> match) {
        Intent[] asked = new Intent[1];
        until(what, () -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
                if (match.test(i.intent)) {
                    asked[0] = i.intent;
                    return true;
                }
            }
            return false;
        });
        return asked[0];
    }

    /** Opens an AEPS operator's screen, answers its daily-login capture and fills the customer's Aadhaar and mobile. */
    protected <T extends Activity> T aeps(ERechargeNewActivity home, String operator, Class<T> screen) {
        T aeps = operator(home, R.id.layout_aeps, operator, screen);
        capture(aeps);
        until("the AEPS daily login", () -> "AEPS login successful".equals(toast()));
        type(aeps, R.id.et_aadhar, "234567890123");
        type(aeps, R.id.et_mobile, "9876543210");
        return aeps;
    }

    /** Answers the RD service the screen starts: its device info, then a good fingerprint capture. */
    protected void capture(Activity a) {
        for (String step : new String[] {"INFO", "CAPTURE"}) {
            Intent asked = startedForResult(a, "the RD service's " + step,
                    i -> ("in.gov.uidai.rdservice.fp." + step).equals(i.getAction()));
            shadowOf(a).receiveResult(asked, Activity.RESULT_OK, step.equals("INFO")
                    ? new Intent().putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"StandIn.RD\" mi=\"FP1\"/>")
                    : new Intent().putExtra("PID_DATA", PID));
        }
    }

    /** Picks a bank in the list dialog the balance screens show (recycler_view), once their bank list has come. */
    protected void pickBankRow(Activity a, int opener, String bank) {
        until("the bank list", () -> ReflectionHelpers.getField(a, "yourArray") != null);
        click(a, opener);
        RecyclerView banks = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        until("the banks shown", () -> row(banks, R.id.title, bank) != null);
        row(banks, R.id.title, bank).findViewById(R.id.ll).performClick();
    }

    /** Picks a bank in the list dialog the cash screens show (dialog_main), once their bank list has come. */
    protected void pickBank(Activity a, String listField, int opener, String bank) {
        until("the bank list", () -> ReflectionHelpers.getField(a, listField) != null);
        click(a, opener);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.unit)).getText().toString().equals(bank)) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no bank " + bank);
    }
}
