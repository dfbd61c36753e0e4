package com.norvivel.paisacops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.common.util.concurrent.Uninterruptibles;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.OTPLoginActivity;
import com.norvivel.paisacops.chillarpay.Login.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Runs the app under Robolectric against the stand-in server, started afresh for each test on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("paisacops.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("paisacops.server");
    }

    /**
     * Opens the screen with this intent and recreates it (as a rotation does) while the stand-in holds its answers on
     * path; returns the new instance. The stand-in answers one request at a time, so the destroyed instance's reply
     * comes first.
     */
    protected <T extends Activity> T recreatedBeforeTheReply(String path, Class<T> screen, Intent intent) {
        StandInServer.Endpoint endpoint = server.endpoint(path);
        CountDownLatch recreated = new CountDownLatch(1);
        server.on(path, r -> {
            Uninterruptibles.awaitUninterruptibly(recreated);
            return endpoint.handle(r);
        });
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controller.recreate();
        recreated.countDown();
        return controller.get();
    }

    /** Runs the main looper until the condition holds: server replies arrive there (20 s at most). */
    protected void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Waits for the app screen that {@code from} starts (system screens, such as the permission request, are passed
     * over), checks its class and opens it with the intent it was given.
     */
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        until(screen.getSimpleName() + " to be started", () -> {
            do {
                started[0] = shadowOf(from).getNextStartedActivity();
            } while (started[0] != null && started[0].getComponent() == null);
            return started[0] != null;
        });
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The launcher activity, with its permission request answered. */
    protected SplashActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onRequestPermissionsResult(1, new String[0], new int[0]);
        return splash;
    }

    /** Signs in from the app's start: launcher, login (password), OTP; returns the screen the OTP opens. */
    protected <T extends Activity> T signIn(String mobile, String password, Class<T> home) {
        LoginActivity login = next(startApp(), LoginActivity.class);
        type(login, R.id.et_email_mobile, mobile);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.cbTerms).performClick();
        click(login, R.id.login_btn);
        OTPLoginActivity otp = next(login, OTPLoginActivity.class);
        type(otp, R.id.etOTP, server.lastOtp());
        click(otp, R.id.login_btn);
        return next(otp, home);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
