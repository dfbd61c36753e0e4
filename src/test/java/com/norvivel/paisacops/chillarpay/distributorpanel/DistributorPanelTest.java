/*
 * Drives the master distributor's screens end to end as the user who signs in with mobile
 * 9000000004, through the helpers of FosFlow and the server state the tests share. Every test
 * signs in through home(), opens screens by their side-menu titles with menu(), and takes the
 * screen that opens with next(). After an action, balances are read back from server.state. The
 * expected numbers follow from the balances that transfers and withdrawals move, such as user 104
 * at 100000 and user 103 at 20000.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPasswordActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPinActivity;
import com.norvivel.paisacops.chillarpay.Login.SplashActivity;
import com.norvivel.paisacops.chillarpay.fospanel.AccountReportActivtyFos;
import com.norvivel.paisacops.chillarpay.fospanel.AddFosRetailerActvity;
import com.norvivel.paisacops.chillarpay.fospanel.FosFlow;
import com.norvivel.paisacops.chillarpay.fospanel.FosHistroryActvity;
import com.norvivel.paisacops.chillarpay.fospanel.FosProfileActivity;
import com.norvivel.paisacops.chillarpay.retailer.AddPaymentRequestActivity;
import com.norvivel.paisacops.chillarpay.retailer.MarginActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerPaymnetRequestList;

import org.junit.Test;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.FosApi;

public class DistributorPanelTest extends FosFlow {

    /**
     * Signs in as the master distributor and returns the main screen that signIn lands on.
     */
    private DistributorMainActivity home() {
        return signIn("9000000004", "md@123", DistributorMainActivity.class);
    }

    @Test
    public void masterDistributorHomeIsReachedFromSignInAndUnlockAndItsMenuOpensTheScreens() {
        // This sign-in comes before startApp below, and after it the test waits for the biometric
        // prompt rather than a login form.
        home();
        // Moves 1000 from user 104 to user 103 on the server. The master then has one history row
        // and one statement row, and that row's debit holds 1000.0.
        FosApi.transfer(server.state, server.state.userById("104"), server.state.userById("103"), 1000, false, "float",
                "Wallet Transfer");
        SplashActivity splash = startApp();
        // Authenticating only works once a prompt exists, so this wait must come before the
        // successful authentication.
        until("the biometric prompt", () -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        DistributorMainActivity home = next(splash, DistributorMainActivity.class);
        assertEquals("Meera Master", text(home, R.id.user_name));
        click(home, R.id.layoutHome);
        menu(home, "Profile");
        waitFor("the master's profile", next(home, FosProfileActivity.class), R.id.input_username, "Meera Master");
        menu(home, "History");
        FosHistroryActvity history = next(home, FosHistroryActvity.class);
        until("the master's history", () -> rows(history) == 1);
        menu(home, "Account Report");
        AccountReportActivtyFos statement = next(home, AccountReportActivtyFos.class);
        until("the master's statement", () -> rows(statement) == 1);
        assertTrue(((TextView) row(statement.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.tv_debit)).getText().toString().contains("1000.0"));
        // The Report group's child opens the same statement screen as the top-level Account Report
        // entry.
        menu(home, "Report", "Account Report");
        next(home, AccountReportActivtyFos.class);
        // The Distributer and Retailer groups both open the one add screen, AddFosRetailerActvity.
        menu(home, "Distributer", "Add Distributer");
        next(home, AddFosRetailerActvity.class);
        menu(home, "Retailer", "Add Retailer");
        next(home, AddFosRetailerActvity.class);
        menu(home, "Add Payment Req");
        next(home, AddPaymentRequestActivity.class);
        menu(home, "Payment Req List");
        next(home, RetailerPaymnetRequestList.class);
        menu(home, "Margin");
        next(home, MarginActivity.class);
        menu(home, "Change Password");
        // The password screen learns which panel opened it from the activityName extra, here
        // MasterDistributor.
        assertEquals("MasterDistributor", next(home, ResetPasswordActivity.class).getIntent().getStringExtra("activityName"));
        menu(home, "Reset Pin");
        next(home, ResetPinActivity.class);
        menu(home, "Logout");
        next(home, LoginActivity.class);
    }

    @Test
    public void listsOfFosAndRetailersAndWithdrawFromARow() {
        // Setting user 105's FOSId to 0 puts it among the master's direct retailers in the count
        // below.
        server.state.userById("105").addProperty("FOSId", 0);
        DistributorMainActivity home = home();
        click(home, R.id.layoutHome);
        menu(home, "Distributer", "Distributer List");
        FosListActivity fos = next(home, FosListActivity.class);
        // under(5, "DistributorId", 104) counts the server's role-5 users whose DistributorId is
        // 104, the rows this list must hold.
        until("my FOS", () -> rows(fos) == under(5, "DistributorId", 104));
        // A name that matches nobody must empty the list and show the noData view.
        type(fos, R.id.input_mobile, "Nobody");
        click(fos, R.id.confirm);
        // The search runs behind dialogs, so rows are only counted once no shown dialog is still
        // showing.
        until("both searches", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals(0, rows(fos));
        assertEquals(View.VISIBLE, fos.findViewById(R.id.noData).getVisibility());
        click(home, R.id.retailer);
        DirectRetailerList direct = next(home, DirectRetailerList.class);
        // Direct retailers are role-6 users under distributor 104 with FOSId 0, and after the
        // change above that includes user 105.
        int directs = server.state.filter("users", u -> u.get("RoleId").getAsInt() == 6
                && u.get("DistributorId").getAsInt() == 104 && u.get("FOSId").getAsInt() == 0).size();
        until("my direct retailers", () -> rows(direct) == directs);

        menu(home, "Retailer", "Retailer List");
        SerahNewActivity retailers = next(home, SerahNewActivity.class);
        // This list counts every role-6 user under DistributorId 104, whatever its FOSId.
        until("all my retailers", () -> rows(retailers) == under(6, "DistributorId", 104));
        // Typing alone narrows this list to Ravi's single row, with no confirm tap.
        type(retailers, R.id.searchbox, "Ravi");
        until("the filter", () -> rows(retailers) == 1);
        row(retailers.findViewById(R.id.recycler_view), 0).findViewById(R.id.witdraw).performClick();
        WidrawActvity withdraw = next(retailers, WidrawActvity.class);
        type(withdraw, R.id.input_ammount, "300");
        type(withdraw, R.id.input_operator, "excess");
        click(withdraw, R.id.login);
        // Withdrawing 300 moves it from retailer 101 to the master: 5000 - 300 = 4700 and 100000 +
        // 300 = 100300.
        assertTrue(result().startsWith("Rs 300 withdrawn from Ravi Retail"));
        assertEquals(4700.0, balance("101"), 0);
        assertEquals(100300.0, balance("104"), 0);
    }

    @Test
    public void rechargeAChildAccountWithTheMpin() {
        DistributorMainActivity home = home();
        click(home, R.id.layoutHome);
        menu(home, "Distributer", "Recharge Distributer");
        RechargeFosActivity recharge = next(home, RechargeFosActivity.class);
        // The child is picked by mobile 9000000005, the FOS account that is user 103.
        type(recharge, R.id.input_username, "9000000005");
        type(recharge, R.id.input_ammount, "1000");
        type(recharge, R.id.input_operator, "float");
        click(recharge, R.id.login);
        // The transfer reaches the server only after the MPIN dialog is answered.
        mpin("4567");
        assertEquals("Balance transferred successfully", result());
        // The 1000 leaves 104 (100000 to 99000) and reaches 103 (20000 to 21000).
        assertEquals(99000.0, balance("104"), 0);
        assertEquals(21000.0, balance("103"), 0);
    }

    @Test
    public void earningReportsByDateAndByOperator() {
        // One Airtel recharge of 200, made before sign-in, gives both earning reports a single
        // row.
        recharge("9876543210", "Airtel", 200, 4, 0);
        DistributorMainActivity home = home();
        click(home, R.id.layoutHome);
        menu(home, "Report", "Earning Report(Date)");
        EarningReportDateWiseActivity report = next(home, EarningReportDateWiseActivity.class);
        until("today's earnings", () -> rows(report) == 1);
        android.view.View row = row(report.findViewById(R.id.recycler_view), 0);
        // The date-wise report puts the date in tvProduct, and it must equal the server's today().
        assertEquals(server.state.today(), ((TextView) row.findViewById(R.id.tvProduct)).getText().toString());
        assertEquals("200.00", ((TextView) row.findViewById(R.id.tvTurnover)).getText().toString());

        menu(home, "Report", "Earning Report(Op)");
        EarningReportOperatorWiseActivity byOperator = next(home, EarningReportOperatorWiseActivity.class);
        until("the earnings by operator", () -> rows(byOperator) == 1);
        row = row(byOperator.findViewById(R.id.recycler_view), 0);
        assertEquals("Airtel", ((TextView) row.findViewById(R.id.tvProduct)).getText().toString());
        // The master's margin on this recharge reads 1.00.
        assertEquals("1.00", ((TextView) row.findViewById(R.id.tvMargin)).getText().toString());
        // LocalDate.toString gives yyyy-MM-dd. The range from nine days ago to yesterday leaves
        // out today, so the only recharge drops out and the list empties.
        type(byOperator, R.id.fromDate, LocalDate.now().minusDays(9).toString());
        type(byOperator, R.id.toDate, LocalDate.now().minusDays(1).toString());
        click(byOperator, R.id.confirm);
        until("no earnings in those dates", () -> rows(byOperator) == 0);
    }
}
