/*
 * Checks sign-in through the login and OTP screens: each role's home, the server's refusals for a
 * wrong password or a wrong OTP, a resent OTP, and a forgotten password replaced by SMS. Each code
 * the tests type is the one the server sent last.
 */
package com.norvivel.paisacops.chillarpay.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.fospanel.FosPanelMainActivity;
import com.norvivel.paisacops.paisacops.CreateMpinActivity;

import org.junit.Test;

public class SignInTest extends AuthFlow {

    @Test
    public void eachRoleOpensItsHome() {
        signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        // forgetSession() clears the stored preferences, so the next signIn starts without the
        // previous role's session.
        forgetSession();
        signIn("9000000010", "cus@123", ERechargeNewActivity.class);
        forgetSession();
        signIn("9000000005", "fos@123", FosPanelMainActivity.class);
        forgetSession();
        // This user lands on CreateMpinActivity rather than a home.
        signIn("9000000016", "new@123", CreateMpinActivity.class);
    }

    @Test
    public void wrongPasswordAndWrongOtpShowTheServersMessageAndStay() {
        LoginActivity login = next(startApp(), LoginActivity.class);
        // The wrong password is refused on the login screen, which stays open with the server's
        // message.
        staysWith(submitLogin(login, "9000000006", "wrong"), "Invalid mobile number or password");

        OTPLoginActivity otp = next(submitLogin(login, "9000000006", "ret@123"), OTPLoginActivity.class);
        // A wrong code keeps the OTP screen open and saves no session.
        type(otp, R.id.etOTP, "000000");
        click(otp, R.id.login_btn);
        staysWith(otp, "Invalid OTP");
        assertEquals("", savedSession());
    }

    @Test
    public void resentOtpSignsIn() {
        LoginActivity login = next(startApp(), LoginActivity.class);
        OTPLoginActivity otp = next(submitLogin(login, "9000000006", "ret@123"), OTPLoginActivity.class);
        String first = server.lastOtp();
        click(otp, R.id.tvResendOtp);
        until("the resend reply", () -> "OTP resent to your registered mobile number".equals(toast()));
        // The resend issues a different code, and only that code is typed afterwards.
        assertNotEquals(first, server.lastOtp());

        type(otp, R.id.etOTP, server.lastOtp());
        click(otp, R.id.login_btn);
        next(otp, ERechargeNewActivity.class);
    }

    @Test
    public void forgottenPasswordIsReplacedBySmsAndTheNewOneSignsIn() {
        LoginActivity login = next(startApp(), LoginActivity.class);
        click(login, R.id.txt_password);
        Dialog dialog = getLatestDialog();
        ((android.widget.TextView) dialog.findViewById(R.id.input_mobile)).setText("9000000006");
        ((android.widget.TextView) dialog.findViewById(R.id.input_email)).setText("ravi@shop.test");
        dialog.findViewById(R.id.submit).performClick();
        // The dialog closes once the server has answered the reset.
        until("the dialog to close", () -> !dialog.isShowing());
        assertToast("A new password has been sent to your registered mobile number");

        // After the reset, the old password ret@123 is refused.
        staysWith(submitLogin(login, "9000000006", "ret@123"), "Invalid mobile number or password");
        // The new password is the last code the server sent, read before logIn submits.
        logIn(login, "9000000006", server.lastOtp(), ERechargeNewActivity.class);
    }
}
