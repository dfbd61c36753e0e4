/*
 * Takes a retailer with no documents from the AEPS popup's KYC button through the Aadhaar OTP, two
 * gallery picks and the PAN and GST fields, then checks what the server stored. pick() lets the
 * gallery answer without a real media store: it serves a file path for the picked Uri and sends
 * the pick result back to the screen. The test ends by signing in again and checking that the
 * popup no longer offers KYC.
 */
package com.norvivel.paisacops.chillarpay.KYC;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.KycAepsFlow;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** KYC from the home's KYC popup: Aadhaar OTP, then PAN, GST and document images; the home then reads the new state. */
public class KycTest extends KycAepsFlow {

    /** The gallery: an image picked is a file on this machine, found by its content Uri's DATA column. */
    private void pick(KYCActivity kyc, int button, File image) {
        // Each query on the media authority returns one row whose DATA column is the file in the
        // image's folder named by the Uri's last segment. For pan.png the Uri below ends in
        // pan.png, so the row reads dir/pan.png.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
                c.addRow(new Object[] {new File(image.getParent(), uri.getLastPathSegment()).getPath()});
                return c;
            }

            public String getType(Uri uri) {
                return "image/png";
            }

            public Uri insert(Uri uri, ContentValues v) {
                return null;
            }

            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
        click(kyc, button);
        // The button must have started ACTION_PICK for a result, and that same intent is the one
        // the result is sent back to.
        ShadowActivity.IntentForResult asked = shadowOf(kyc).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // The data Uri names the image by its file name under the external images Uri, which is
        // the segment the provider above resolves.
        shadowOf(kyc).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image.getName())));
    }

    @Test
    public void kycFromTheHomePopupUploadsTheDocumentsAndTheHomeShowsThemUploaded() throws Exception {
        // loaded() waits for a home that reports 0 uploaded documents, and its AEPS popup then
        // offers the KYC button.
        ERechargeNewActivity home = home("9000000061", "kyc@123", 0);
        click(home, R.id.layout_aeps);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_kyc).performClick();
        KYCActivity kyc = next(home, KYCActivity.class);
        type(kyc, R.id.et_aadhar, "456789012345");
        click(kyc, R.id.btnOTP);
        // The OTP field becomes visible only after the server answers the OTP request.
        until("the OTP field", () -> kyc.findViewById(R.id.et_otp).getVisibility() == View.VISIBLE);
        type(kyc, R.id.et_otp, server.lastOtp());
        click(kyc, R.id.btnVerify);
        // The submit button appears only once the Aadhaar OTP has been verified.
        until("the Aadhaar verified", () -> kyc.findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);

        File dir = Files.createTempDirectory("gallery").toFile();
        File pan = new File(dir, "pan.png");
        File office = new File(dir, "office.png");
        // pan.png is 7 bytes long and office.png is 6, the sizes checked against the stored files
        // below.
        Files.write(pan.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        Files.write(office.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 4, 5});
        pick(kyc, R.id.btn_panFile, pan);
        pick(kyc, R.id.btn_officeFile, office);
        type(kyc, R.id.et_pan, "KAVYA1234K");
        type(kyc, R.id.et_gst, "27KAVYA1234K1Z5");
        click(kyc, R.id.btnSubmit);
        until("the KYC success popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOK) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOK).performClick();
        // Confirming the success popup ends on the login screen.
        next(kyc, LoginActivity.class);

        JsonObject doc = server.state.find("kyc_documents", d -> d.get("userId").getAsInt() == 161);
        assertEquals("456789012345", doc.get("Aadhaar").getAsString());
        assertEquals("KAVYA1234K", doc.get("PAN").getAsString());
        // The stored values equal the byte counts written above: 7 for pan.png and 6 for
        // office.png.
        assertEquals(7, doc.getAsJsonObject("files").get("uploadpanimagef").getAsInt());
        assertEquals(6, doc.getAsJsonObject("files").get("uploadofficeimg").getAsInt());

        // On the next sign-in the home reports 4 uploaded documents.
        ERechargeNewActivity again = home("9000000061", "kyc@123", 4);
        click(again, R.id.layout_aeps);
        Dialog popup = ShadowDialog.getLatestDialog();
        // With documents on file, the popup hides its KYC button.
        assertEquals(View.GONE, popup.findViewById(R.id.btn_kyc).getVisibility());
    }
}
