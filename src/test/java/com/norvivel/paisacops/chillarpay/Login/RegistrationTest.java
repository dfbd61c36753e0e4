/*
 * Takes a new mobile number through registration: a mobile OTP in a dialog, then the Aadhaar OTP,
 * then an email. After that the server sends a password and the app returns to the login screen.
 * Signing in with that password leads to CreateMpinActivity, and the server record keeps the
 * email.
 */
package com.norvivel.paisacops.chillarpay.Login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.CreateMpinActivity;

import org.junit.Test;

public class RegistrationTest extends AuthFlow {

    @Test
    public void newUserVerifiesMobileAndAadhaarRegistersAndSignsIn() {
        LoginActivity login = next(startApp(), LoginActivity.class);
        click(login, R.id.sign_up);
        RegistrationActivity reg = next(login, RegistrationActivity.class);

        type(reg, R.id.et_email_mobile, "9123456780");
        click(reg, R.id.verf_btn);
        // The wait checks for the OTP field as well as for a dialog, so it ends only on the OTP
        // dialog.
        until("the OTP dialog", () -> getLatestDialog() != null && getLatestDialog().findViewById(R.id.etOTP) != null);
        Dialog otp = getLatestDialog();
        ((TextView) otp.findViewById(R.id.etOTP)).setText(server.lastOtp());
        otp.findViewById(R.id.login_btn).performClick();
        View aadhaar = reg.findViewById(R.id.laypoutAadhar);
        until("the Aadhaar step", () -> aadhaar.getVisibility() == View.VISIBLE);

        type(reg, R.id.et_aadhar, "123412341234");
        click(reg, R.id.btnOTP);
        until("the Aadhaar OTP field", () -> reg.findViewById(R.id.et_otp).getVisibility() == View.VISIBLE);
        type(reg, R.id.et_otp, server.lastOtp());
        click(reg, R.id.btnVerify);
        until("the register button", () -> reg.findViewById(R.id.reg_btn).getVisibility() == View.VISIBLE);

        type(reg, R.id.et_email, "asha@new.test");
        click(reg, R.id.reg_btn);
        LoginActivity again = next(reg, LoginActivity.class);
        assertToast("Registered successfully. Your password has been sent to your mobile number");
        // server.lastOtp() is read here, before logIn submits, so it is the password just sent by
        // SMS. The later read inside logIn gives the login OTP instead.
        logIn(again, "9123456780", server.lastOtp(), CreateMpinActivity.class);
        assertEquals("asha@new.test", server.state.userByMobile("9123456780").get("Email").getAsString());
    }
}
