/*
 * Drives the retailer's report screens end to end and checks what each one lists against recharges
 * seeded before the home screen opens. The reports hub is reached from home through the report
 * tile or through profile, account and report tabs. History and ledger share one filter dialog,
 * driven by filter(), that takes an account, a wallet position and a status position. Lists load
 * asynchronously, so every check waits with until() before it reads rows. The history, ledger and
 * account tests end by passing the screen's class and starting intent to
 * pickContactAfterRecreation.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.HistoryActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerHitoryActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerLedgerListActivity;
import com.norvivel.paisacops.chillarpay.RetailerFlow;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportOperatorWiseActivity;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportDateWiseActivity;
import com.norvivel.paisacops.chillarpay.fospanel.RetailerReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

public class ReportsTest extends RetailerFlow {

    /**
     * Taps the home screen's report tile and returns the AllReportActivity that the tap starts.
     */
    private AllReportActivity reports(ERechargeNewActivity home) {
        click(home, R.id.ll_report);
        return next(home, AllReportActivity.class);
    }

    /** Opens a history screen's filter, types an account, picks a wallet and a status (spinner positions), confirms. */
    private static void filter(Activity screen, String account, int wallet, int status) {
        // The filter dialog opens from the floating button, so it is the latest dialog that
        // ShadowDialog reports right after the click.
        click(screen, R.id.fab);
        Dialog filter = ShadowDialog.getLatestDialog();
        ((TextView) filter.findViewById(R.id.input_useracc)).setText(account);
        ((Spinner) filter.findViewById(R.id.spinnerWallet)).setSelection(wallet);
        ((Spinner) filter.findViewById(R.id.spinnerStatus)).setSelection(status);
        // Confirming applies all three values at once, so the caller must wait for the list to
        // reload before it reads rows.
        filter.findViewById(R.id.confirm).performClick();
    }

    /**
     * The list's own row count is not enough to show an empty result, so the screen's noData view
     * being visible is the empty signal.
     */
    private static boolean noData(Activity screen) {
        return screen.findViewById(R.id.noData).getVisibility() == View.VISIBLE;
    }

    @Test
    public void historyListsTheLastWeekAndTheFilterTakesDatesAndANumber() {
        // The week's list expects two rows, and a filter from 12 days back returns the 10 entry,
        // so the last argument places each recharge that many days in the past: 0 and 3 fall
        // inside the week and 10 does not.
        recharge("9876543210", "Airtel", 199, 3.98, 0);
        // The account number is added to the Jio recharge's record so that the "ACC77" filter
        // below can find it.
        recharge("9811111111", "Jio", 99, 1.98, 3).addProperty("AccNo", "ACC77");
        recharge("9876543210", "Airtel", 49, 0.98, 10);
        AllReportActivity reports = reports(retailerHome());
        click(reports, R.id.btnHistory);
        RetailerHitoryActivity history = next(reports, RetailerHitoryActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The week's history shows the recharges from 0 and 3 days back, and the 10-day-old one
        // stays out.
        until("the week's history", () -> rows(list) == 2);

        click(history, R.id.fab);
        Dialog filter = ShadowDialog.getLatestDialog();
        // The from-date field opens its own DatePickerDialog, which then becomes the latest dialog
        // in place of the filter.
        filter.findViewById(R.id.fromDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate from = LocalDate.now().minusDays(12);
        // DatePickerDialog months start at zero while LocalDate months start at one, hence the
        // minus one.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The field is expected to show the date as LocalDate prints it, for example 2030-01-15.
        until("the picked date", () -> ((TextView) filter.findViewById(R.id.fromDate)).getText().toString().equals(from.toString()));
        ((TextView) filter.findViewById(R.id.input_username)).setText("9876543210");
        filter.findViewById(R.id.confirm).performClick();
        // From 12 days back and for 9876543210, the two Airtel recharges from 0 and 10 days ago
        // match, and the second row is the 49 recharge marked as wallet 1.
        until("the filtered history", () -> rows(list) == 2 && rowText(list, 1, R.id.tv_amount).equals("49.0(W1)"));
        assertEquals("9876543210", rowText(list, 0, R.id.tv_mobile));
        assertEquals("9876543210", rowText(list, 1, R.id.tv_mobile));

        // Wallet position 2 with status position 0 matches nothing, because every seeded recharge
        // is expected under wallet 1.
        filter(history, "", 2, 0);
        until("nothing from wallet 2", () -> noData(history));
        // Account ACC77 under wallet 1 with status position 2 (successful, per the message) leaves
        // only the Jio recharge.
        filter(history, "ACC77", 1, 2);
        until("the account's successful wallet 1 recharge", () -> !noData(history) && rows(list) == 1);
        assertEquals("9811111111", rowText(list, 0, R.id.tv_mobile));
        filter(history, "", 0, 1);
        until("nothing pending", () -> noData(history));
        pickContactAfterRecreation(RetailerHitoryActivity.class, history.getIntent());
    }

    @Test
    public void ledgerPagesOnAndItsFilterTakesTheWalletAndStatus() {
        // Twelve recharges on numbers 9876543210 to 9876543221, for 10 to 21 each, are two more
        // than one ledger page holds.
        for (int i = 0; i < 12; i++) {
            recharge("98765432" + (10 + i), "Airtel", 10 + i, 0.2, 0);
        }
        AllReportActivity reports = reports(retailerHome());
        click(reports, R.id.btnLadgerReport);
        RetailerLedgerListActivity ledger = next(reports, RetailerLedgerListActivity.class);
        RecyclerView entries = ledger.findViewById(R.id.recyclerView);
        until("the first ten", () -> rows(entries) == 10);
        // The second page replaces the first rather than extending it, so the list then holds the
        // two remaining entries.
        ledger.onLoadMore();
        until("the last two", () -> rows(entries) == 2);

        filter(ledger, "", 2, 0);
        until("nothing in wallet 2", () -> noData(ledger));
        filter(ledger, "", 1, 2);
        // Wallet 1 with only successful entries is again one full page of ten.
        until("wallet 1's successes", () -> !noData(ledger) && rows(entries) == 10);
        filter(ledger, "", 0, 1);
        until("nothing pending", () -> noData(ledger));
        pickContactAfterRecreation(RetailerLedgerListActivity.class, ledger.getIntent());
    }

    @Test
    public void ledgerAndAccountReportListTheWalletsMovements() {
        recharge("9876543210", "Airtel", 199, 3.98, 0);
        recharge("9811111111", "Jio", 99, 1.98, 10);
        AllReportActivity reports = reports(retailerHome());
        click(reports, R.id.btnLadgerReport);
        RetailerLedgerListActivity ledger = next(reports, RetailerLedgerListActivity.class);
        RecyclerView entries = ledger.findViewById(R.id.recyclerView);
        until("the ledger", () -> rows(entries) == 2);
        // The newest entry, the Airtel recharge, shows its 3.98 cashback and a balance of 5000 −
        // 199 + 3.98 = 4804.98.
        assertEquals("Cashback: 3.98", rowText(entries, 0, R.id.tvCredit));
        assertEquals("Current Balance: 4804.98", rowText(entries, 0, R.id.tvCurrentBalance));

        // The reports hub is still alive under the ledger, so its account button can be tapped
        // directly.
        click(reports, R.id.btn_account);
        ActvityReportsRetailer account = next(reports, ActvityReportsRetailer.class);
        RecyclerView week = account.findViewById(R.id.recycler_view);
        // Only one row is expected, because the Jio recharge from 10 days back falls outside the
        // account report.
        until("the account report", () -> rows(week) == 1);
        assertEquals("Airtel", rowText(week, 0, R.id.tv_operator_recharge));
        // Opening 5000.0 and closing 4804.98 are the same arithmetic as the ledger: 5000 − 199 +
        // 3.98.
        assertEquals("5000.0", rowText(week, 0, R.id.tv_opening));
        assertEquals("4804.98", rowText(week, 0, R.id.tv_closing));
        pickContactAfterRecreation(ActvityReportsRetailer.class, account.getIntent());
    }

    @Test
    public void reportTabsOpenTheRetailersReports() {
        ERechargeNewActivity home = retailerHome();
        // Each class pairs by index with the button in ids; the last one, layoutService, leads
        // back to the home screen class.
        List<Class<? extends Activity>> tabs = Arrays.asList(HistoryActivity.class, RetailerComplaintList.class, ActvityReportsRetailer.class, RetailerHitoryActivity.class,
                RetailerPaymnetRequestList.class, AddPaymentRequestActivity.class, ERechargeNewActivity.class);
        int[] ids = {R.id.btnTopTracsaction, R.id.btnComplaintReport, R.id.btnAccountReport, R.id.btnHistory, R.id.btnPaymetRequest,
                R.id.btnAddPaymentRequest, R.id.layoutService};
        // Each pass walks home, profile, account and report again, since the tap on a tab button
        // leaves that report screen.
        for (int i = 0; i < ids.length; i++) {
            click(home, R.id.ll_profile);
            RetailerAccountActivity account = next(home, RetailerAccountActivity.class);
            click(account, R.id.layoutReport);
            RetailerReportActivity tabsScreen = next(account, RetailerReportActivity.class);
            click(tabsScreen, ids[i]);
            next(tabsScreen, tabs.get(i));
        }
    }

    @Test
    public void earningReportsCountTheRetailersOwnRechargesAtItsMargin() {
        // Each margin is 2% of its amount: 8.0 of 400 and 3.1 of 155, the same rate the margin
        // screen lists for Airtel.
        recharge("9812345678", "Airtel", 400, 8.0, 0);
        recharge("9654321098", "Vi", 155, 3.1, 0);
        ERechargeNewActivity home = retailerHome();
        click(home, R.id.ll_profile);
        RetailerAccountActivity account = next(home, RetailerAccountActivity.class);
        click(account, R.id.layoutReport);
        RetailerReportActivity hub = next(account, RetailerReportActivity.class);
        click(hub, R.id.btnEarningDate);
        RecyclerView byDate = next(hub, EarningReportDateWiseActivity.class).findViewById(R.id.recycler_view);
        until("today's earnings", () -> rows(byDate) == 1);
        // Both recharges fall on today, so one date row holds 2 transactions, 400 + 155 = 555.00
        // turnover and 8.0 + 3.1 = 11.10 margin.
        assertEquals(Arrays.asList("2", "555.00", "11.10"), Arrays.asList(rowText(byDate, 0, R.id.tvTransaction),
                rowText(byDate, 0, R.id.tvTurnover), rowText(byDate, 0, R.id.tvMargin)));
        click(hub, R.id.btnEarningOpr);
        RecyclerView byOperator = next(hub, EarningReportOperatorWiseActivity.class).findViewById(R.id.recycler_view);
        // One row per operator, Airtel first, each keeping its own turnover and margin.
        until("the earnings by operator", () -> rows(byOperator) == 2);
        assertEquals(Arrays.asList("Airtel", "400.00", "8.00", "Vi", "155.00", "3.10"), Arrays.asList(
                rowText(byOperator, 0, R.id.tvProduct), rowText(byOperator, 0, R.id.tvTurnover), rowText(byOperator, 0, R.id.tvMargin),
                rowText(byOperator, 1, R.id.tvProduct), rowText(byOperator, 1, R.id.tvTurnover), rowText(byOperator, 1, R.id.tvMargin)));
    }

    @Test
    public void marginListsTheRatesOfEachServiceAndTheTransferCharges() {
        ERechargeNewActivity home = retailerHome();
        click(home, R.id.ll_margin);
        MarginActivity margin = next(home, MarginActivity.class);
        assertEquals("Margin", text(margin, R.id.tvTitle));
        RecyclerView categories = margin.findViewById(R.id.recycler_view);
        // Eleven service categories are expected; their rows stay collapsed until a plus icon is
        // tapped.
        until("the margin categories", () -> rows(categories) == 11);
        // Expanding the first category fills its nested list, which is read from that same row
        // view.
        categories.getChildAt(0).findViewById(R.id.plus_icon).performClick();
        RecyclerView mobile = categories.getChildAt(0).findViewById(R.id.service_recyclerview);
        until("the mobile operators", () -> rows(mobile) == 4);
        assertEquals("Airtel", rowText(mobile, 0, R.id.op_name));
        assertEquals("2.0%", rowText(mobile, 0, R.id.margin_rate));
    }
}
