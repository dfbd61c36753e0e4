/*
 * Opens the security settings from the signed-in retailer's account screen and tests password and
 * PIN changes against the server's stored values. answer() waits past the request's progress
 * dialog for the dialog that holds the reply. A changed password ends the session, so the test
 * signs in again. A wrong old PIN changes nothing, while the recovery PIN sent by SMS works as the
 * old PIN.
 */
package com.norvivel.paisacops.chillarpay.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerAccountActivity;

import org.junit.Test;

public class SecuritySettingsTest extends AuthFlow {

    /** Signs in the retailer and opens the security settings from the home's account tile. */
    private SecuritySettingActivity securitySettings() {
        ERechargeNewActivity home = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        click(home, R.id.ll_profile);
        RetailerAccountActivity account = next(home, RetailerAccountActivity.class);
        click(account, R.id.cvSecuritysetting);
        return next(account, SecuritySettingActivity.class);
    }

    /** The screen's answer dialog (not the progress dialog of the request). */
    private AlertDialog answer() {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here; otherwise the wait
        // could end on the request's spinner.
        until("the answer", () -> getLatestAlertDialog() != null && getLatestAlertDialog().isShowing()
                && !(getLatestAlertDialog() instanceof ProgressDialog));
        return getLatestAlertDialog();
    }

    private int pin() {
        // Reads the PIN from the server's user record, not from the app.
        return server.state.userByMobile("9000000006").get("Pin").getAsInt();
    }

    @Test
    public void changedPasswordEndsTheSessionAndSignsIn() {
        SecuritySettingActivity security = securitySettings();
        click(security, R.id.layoutResetPasssword);
        ResetPasswordActivity reset = next(security, ResetPasswordActivity.class);
        type(reset, R.id.input_old_password, "ret@123");
        type(reset, R.id.input_new_password, "shop#2027");
        type(reset, R.id.input_confirm_password, "shop#2027");
        click(reset, R.id.login);
        AlertDialog done = answer();
        assertEquals("Password changed successfully. Please login again",
                ((TextView) done.findViewById(R.id.rechargestatus)).getText().toString());
        // The reply's layout also has amount, mobile, transaction number and close views, and none
        // of them is shown for a password change.
        for (int unused : new int[] {R.id.amount, R.id.mobile_no, R.id.tv_txn_no, R.id.btnClose}) {
            assertFalse(done.findViewById(unused).isShown());
        }
        done.findViewById(R.id.login).performClick();

        LoginActivity login = next(reset, LoginActivity.class);
        // The saved user_json is emptied by the time the login screen opens.
        assertEquals("", savedSession());
        logIn(login, "9000000006", "shop#2027", ERechargeNewActivity.class);
    }

    @Test
    public void wrongPinChangesNothingAndARecoveredPinChangesIt() {
        SecuritySettingActivity security = securitySettings();
        click(security, R.id.layoutResetPin);
        ResetPinActivity reset = next(security, ResetPinActivity.class);
        type(reset, R.id.input_old_password, "9999");
        type(reset, R.id.input_new_password, "4321");
        type(reset, R.id.input_confirm_password, "4321");
        click(reset, R.id.login);
        until("the refusal", () -> "Old PIN is incorrect".equals(toast()));
        // 1234 is still the stored PIN after the refused change.
        assertEquals(1234, pin());

        click(reset, R.id.txt_pin);
        AlertDialog sent = answer();
        assertEquals("A new PIN has been sent to your registered mobile number", shadowOf(sent).getMessage().toString());
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the recovery message closes the PIN screen, so a new one is opened from the
        // settings below.
        until("the PIN screen to close", reset::isFinishing);

        click(security, R.id.layoutResetPin);
        ResetPinActivity again = next(security, ResetPinActivity.class);
        // The recovery PIN arrives by SMS, so the server's last sent code is typed as the old PIN.
        type(again, R.id.input_old_password, server.lastOtp());
        type(again, R.id.input_new_password, "4321");
        type(again, R.id.input_confirm_password, "4321");
        click(again, R.id.login);
        assertEquals("PIN changed successfully", shadowOf(answer()).getMessage().toString());
        // Only this change, made with the correct old PIN, moves the stored PIN to 4321.
        assertEquals(4321, pin());
    }
}
