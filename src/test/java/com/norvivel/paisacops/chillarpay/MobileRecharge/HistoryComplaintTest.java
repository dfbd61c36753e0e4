/*
 * Follows a retailer's recent transactions into a complaint. Two recharges are recorded on the
 * server and the history screen lists them. A row opens the complaint form, and after the
 * confirmation dialog the complaint list shows the new entry with its query, status and operator
 * icon.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.RetailerFlow;
import com.norvivel.paisacops.chillarpay.retailer.RetailerComplaintList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HistoryComplaintTest extends RetailerFlow {

    @Test
    public void recentTransactionsListTheLast15DaysAndARowTakesAComplaintThatTheListShows() {
        // These are dated 2 and 20 days ago; the history is expected to show only the first, the
        // one inside 15 days.
        recharge("9876543210", "Airtel", 199, 3.98, 2);
        recharge("9811111111", "Jio", 99, 1.98, 20);
        ERechargeNewActivity home = retailerHome();
        click(home, R.id.topTransation);
        HistoryActivity history = next(home, HistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        until("the history", () -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("9876543210", ((TextView) row.findViewById(R.id.tv_mobile)).getText().toString());
        // The amount is shown as a double followed by the wallet it was debited from, W1 here
        // because the recorded transaction has IsSecondWallet false.
        assertEquals("199.0(W1)", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());

        row.findViewById(R.id.login).performClick();
        RetailerComplaintActivity complaint = next(history, RetailerComplaintActivity.class);
        // The form's amount field comes prefilled with "1", the same number that the dialog below
        // reports as the transaction.
        assertEquals("1", text(complaint, R.id.et_amount));
        type(complaint, R.id.et_qwuey, "Recharge not received");
        click(complaint, R.id.btn_submit);
        until("the complaint dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.rechargestatus) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Complaint 1 registered on transaction 1",
                ((TextView) dialog.findViewById(R.id.rechargestatus)).getText().toString());
        dialog.findViewById(R.id.login).performClick();

        RetailerComplaintList complaints = next(complaint, RetailerComplaintList.class);
        RecyclerView rows = complaints.findViewById(R.id.recycler_view);
        until("the complaint list", () -> rows(rows) == 1);
        assertEquals("Recharge not received", rowText(rows, 0, R.id.tv_query));
        assertEquals("PENDING", rowText(rows, 0, R.id.tv_status));
        // The icon may arrive after the row is bound, so this waits for it on the laid-out row
        // instead of checking once.
        until("the row's Airtel icon", () -> rows.getChildCount() == 1
                && ((ImageView) rows.getChildAt(0).findViewById(R.id.opratorImage)).getDrawable() != null);
    }
}
