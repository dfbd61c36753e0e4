/*
 * Checks the splash screen's fingerprint unlock of a saved session. Each test first signs in as
 * the same user so that a session is left behind, then restarts the app at the splash, waits for
 * the biometric prompt and answers it. A match opens the user's panel home, and a cancel by the
 * user falls back to the password login.
 */
package com.norvivel.paisacops.chillarpay.Login;

import static org.junit.Assert.assertTrue;

import android.hardware.biometrics.BiometricPrompt;

import com.norvivel.paisacops.chillarpay.fospanel.FosPanelMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;

public class UnlockTest extends AuthFlow {

    @Test
    public void savedSessionIsUnlockedByTheFingerprintAndOpensTheRolesHome() {
        signIn("9000000005", "fos@123", FosPanelMainActivity.class);

        SplashActivity splash = startApp();
        // the sensor's answer: a matching fingerprint
        until("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        next(splash, FosPanelMainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aCancelledFingerprintOpensThePasswordLogin() {
        signIn("9000000005", "fos@123", FosPanelMainActivity.class);

        SplashActivity splash = startApp();
        until("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // Cancelling is reported as an error code, and the splash still finishes instead of
        // staying open behind the login.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
