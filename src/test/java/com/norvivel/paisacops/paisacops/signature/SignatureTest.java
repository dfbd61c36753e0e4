/*
 * Runs the signature flow from the customer list and checks it through to the QR screen. It opens
 * the signature screen for one customer row, draws a stroke on both the customer and the retailer
 * pads, and taps submit. The first tap only requests READ_MEDIA_IMAGES; the test grants it,
 * reports the grant to the activity and taps again. It then checks that the QR screen shows that
 * customer's Qrcode and that the server state holds a signature record with both image names
 * filled.
 */
package com.norvivel.paisacops.paisacops.signature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.CustomerListActivity;
import com.norvivel.paisacops.paisacops.EmiFlow;
import com.norvivel.paisacops.paisacops.QRCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.State;

public class SignatureTest extends EmiFlow {

    @Test
    public void bothSignaturesAreUploadedAndTheQrFollows() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        // The row at index 2 is tapped, and the later checks look up the customer with id 3.
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutSignature);
        SignatureActivity sign = next(list, SignatureActivity.class);
        draw(sign.findViewById(R.id.signaturePad));
        draw(sign.findViewById(R.id.RetailerSignaturePad));
        click(sign, R.id.btnSubmit);
        // the first tap asks for the permission to keep images; the user allows it and taps again
        String[] asked = shadowOf(sign).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_IMAGES}, asked);
        // Granting on the application makes later permission checks pass. The activity still has
        // to be told through onRequestPermissionsResult on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        sign.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        click(sign, R.id.btnSubmit);
        QRCodeActivity qr = next(sign, QRCodeActivity.class);
        assertEquals(State.str(customer(3), "Qrcode"), shownQr(qr, R.id.ivQR));
        // The record is matched by CustomerId compared as the string "3". A missing record leaves
        // saved null, which the next assertion catches.
        JsonObject saved = server.state.find("emi_signatures", g -> State.str(g, "CustomerId").equals("3"));
        assertNotNull(saved);
        assertFalse(State.str(saved, "ImageName").isEmpty() || State.str(saved, "RetailerImage").isEmpty());
    }

    /** A stroke across the pad, as a finger draws it. */
    private static void draw(SignaturePad pad) {
        long t = SystemClock.uptimeMillis();
        // The arguments are downTime, eventTime, action, x, y and metaState. The stroke starts at
        // (20, 40) with both times at t.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 40, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 20 ms apart: x steps by 15 and y alternates by odd and even i. For
            // example, i=1 gives (35, 70) at t+20, and i=10 gives (170, 40) at t+200.
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, 20 + 15 * i, 40 + (i % 2) * 30, 0));
        }
        // The lift comes 40 ms after the last move, at (170, 60), which ends the stroke.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 170, 60, 0));
    }
}
