package com.norvivel.paisacops.chillarpay.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;

/** Steps of the sign-in screens shared by the sign-in, registration, unlock, security and retailer account tests. */
public abstract class AuthFlow extends AppFlow {

    /** From the login screen on: password, OTP (the one the stand-in sent last), and the screen that opens. */
    protected <T extends Activity> T logIn(LoginActivity login, String mobile, String password, Class<T> home) {
        OTPLoginActivity otp = next(submitLogin(login, mobile, password), OTPLoginActivity.class);
        type(otp, R.id.etOTP, server.lastOtp());
        click(otp, R.id.login_btn);
        return next(otp, home);
    }

    protected LoginActivity submitLogin(LoginActivity login, String mobile, String password) {
        type(login, R.id.et_email_mobile, mobile);
        type(login, R.id.et_password, password);
        if (!((android.widget.CheckBox) login.findViewById(R.id.cbTerms)).isChecked()) {
            click(login, R.id.cbTerms);
        }
        click(login, R.id.login_btn);
        return login;
    }

    /** Waits for the server's message as a toast and checks that the screen stayed as it was. */
    protected void staysWith(Activity screen, String message) {
        until("toast " + message, () -> message.equals(toast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    protected static void forgetSession() {
        AppController.getInstance().getPreferenceEditor().clear().commit();
    }

    protected static String savedSession() {
        return AppController.getPreferences("user_json", "");
    }

    protected static void assertToast(String expected) {
        assertEquals(expected, toast());
    }
}
