/*
 * Drives a cold start from the splash screen: it checks the four storage and contact permissions
 * that the splash asks for, grants them all, and then expects the login screen with its
 * email-or-mobile field while the splash finishes.
 */
package com.norvivel.paisacops.chillarpay.Login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppFlow {

    @Test
    public void launcherShowsSplashAsksPermissionsAndOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, asked.requestedPermissions);

        // A new int array holds four zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is answered as granted.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[4]);
        LoginActivity login = next(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.et_email_mobile));
        assertTrue(splash.isFinishing());
    }
}
