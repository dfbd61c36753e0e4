/*
 * Walks a retailer through a bank-deposit payment request: note counts, payment mode, amount and
 * reference, a slip photo from the gallery, and the submit. It then checks the stored request and
 * the request list. The gallery is faked with Robolectric: the picked content URI is mapped to a
 * cursor that hands back a temp JPEG's path, and the pick result is delivered with receiveResult.
 * count() picks each note count from the dialog a count field opens.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.RetailerFlow;

import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class FundRequestTest extends RetailerFlow {

    @Test
    public void bankDepositRequestWithASlipPhotoIsSentAndListed() throws Exception {
        ERechargeNewActivity home = retailerHome();
        click(home, R.id.loan_top_layout);
        AddPaymentRequestActivity add = next(home, AddPaymentRequestActivity.class);
        ListView banks = add.findViewById(R.id.banklistShow);
        // The form is only filled once the company's two bank accounts have loaded.
        until("the company's banks", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 2);
        // cash at the office: 3 notes of Rs 5 and 4 of Rs 2 make 23
        count(add, R.id.et_count8, 3);
        count(add, R.id.et_count9, 4);
        // The Rs 5 line's amount reads 3 x 5 = 15.
        assertEquals("15", text(add, R.id.amount_count7));
        assertEquals("23", text(add, R.id.totalAmountCount));

        // Tapping the mode field opens a list dialog, and its item at position 2 is NEFT.
        click(add, R.id.et_mobile1);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_list)).performItemClick(null, 2, 2);
        assertEquals("NEFT", text(add, R.id.et_mobile1));
        type(add, R.id.amount1, "1500");
        type(add, R.id.reference_no1, "UTR123456");
        type(add, R.id.name1, "Deposited at SBI");

        // the photo the gallery hands back: a file of ours, and the media row the screen looks its path up in
        File slip = File.createTempFile("slip", ".jpg");
        // A real 8x8 JPEG, so the slip is a valid image whose byte length can be checked after the
        // upload.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", slip);
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // The cursor answers any column with index 0 and the temp file's path, so the screen's
        // lookup on the picked URI yields that file.
        shadowOf(add.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return slip.getPath();
            }

            @Override
            public void close() {
            }
        });
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Option 1 of the chooser must start an ACTION_PICK for a result, which the test answers
        // with the picked URI.
        click(add, R.id.btnSelectSlip);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The picked slip shows as one item in recyclerKYCType.
        assertEquals(1, ((RecyclerView) add.findViewById(R.id.recyclerKYCType)).getAdapter().getItemCount());

        click(add, R.id.btn_recharge1);
        RetailerPaymnetRequestList list = next(add, RetailerPaymnetRequestList.class);
        // The toast carries the request's number, 1 for the first request.
        assertEquals("Payment request 1 submitted", toast());
        JsonObject sent = server.state.table("payment_requests").get(0);
        // _slipBytes on the stored request equals the temp file's length, so the whole slip
        // reached the server.
        assertEquals(slip.length(), sent.get("_slipBytes").getAsLong());
        RecyclerView requests = list.findViewById(R.id.recycler_view);
        until("the request list", () -> rows(requests) == 1);
        assertEquals("1500.0(W1)", rowText(requests, 0, R.id.tv_amount));
        assertEquals("Pending", rowText(requests, 0, R.id.tv_status));
        // refNo ends with the reference that was typed, UTR123456.
        assertTrue(rowText(requests, 0, R.id.refNo).endsWith("UTR123456"));
    }

    /** Taps a note's count field and picks a count in the dialog it opens. */
    private void count(AddPaymentRequestActivity add, int field, int count) {
        // The count doubles as the adapter position in the dialog's list, so position 3 gives the
        // 3 notes behind the 15 above. The wait lets that row exist before it is clicked.
        click(add, field);
        RecyclerView counts = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        until("the counts", () -> counts.findViewHolderForAdapterPosition(count) != null);
        counts.findViewHolderForAdapterPosition(count).itemView.findViewById(R.id.ll).performClick();
    }
}
