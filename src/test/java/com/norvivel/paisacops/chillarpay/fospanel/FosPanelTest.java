/*
 * Exercises the FOS panel as the user who signs in with mobile 9000000005, who is user 103 on the
 * server with a balance of 20000. Tests change server.state directly or through FosApi and the
 * recharge helper, then act on the screens. They check both what the screens show and what the
 * server stored: balances, a new user's FOSId, auto-recharge flags and the profile address. The
 * MPIN, result and dialog helpers of FosFlow carry each transfer or edit through its confirmation
 * dialogs. signOut followed by signIn switches the session to a retailer to look at the other side
 * of a transfer.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPasswordActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPinActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.HistoryActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportDateWiseActivity;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportOperatorWiseActivity;
import com.norvivel.paisacops.chillarpay.retailer.AddPaymentRequestActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerAccountActivity;
import com.norvivel.paisacops.paisacops.CreateMpinActivity;

import org.junit.Test;

import standin.FosApi;

public class FosPanelTest extends FosFlow {

    /**
     * Signs in as the FOS user and returns its main screen.
     */
    private FosPanelMainActivity home() {
        return signIn("9000000005", "fos@123", FosPanelMainActivity.class);
    }

    @Test
    public void homeShowsBalancesNewsAndOpensItsScreensAndMenu() {
        FosPanelMainActivity home = home();
        // Before any refresh, these header fields are still empty.
        for (int unfilled : new int[] {R.id.user_name, R.id.user_email, R.id.blnctext, R.id.myblnce, R.id.tvUserName}) {
            assertEquals("", text(home, unfilled));
        }
        // A new Balance1 on the server only shows after the refresh tap, as ₹75.5 in tvWallet2.
        server.state.userById("103").addProperty("Balance1", 75.5);
        click(home, R.id.refresh_history1);
        until("balances from the server", () -> text(home, R.id.tvWallet2).equals("₹75.5"));
        // tvwallet1 holds user 103's main balance of 20000.
        assertEquals("₹20000.0", text(home, R.id.tvwallet1));
        // The ticker text holds the news item followed by a " | " separator.
        until("the news ticker", () -> text(home, R.id.marquee_text).contains("AEPS cash withdrawal now open 24x7 | "));

        // Home tiles open their screens directly: lRetailerList and layoutAccount both lead to
        // RetailerAccountActivity, and layoutLoadRequest leads to the payment request form.
        click(home, R.id.lCreateRetailer);
        next(home, AddFosRetailerActvity.class);
        click(home, R.id.lRetailerList);
        next(home, RetailerAccountActivity.class);
        click(home, R.id.layoutLoadRequest);
        next(home, AddPaymentRequestActivity.class);
        click(home, R.id.layoutAccount);
        next(home, RetailerAccountActivity.class);

        click(home, R.id.layoutHome);
        menu(home, "Reports", "Account Report");
        next(home, AccountReportActivtyFos.class);
        menu(home, "Reports", "Earning Report(operator)");
        next(home, EarningReportOperatorWiseActivity.class);
        menu(home, "Reset Pin");
        // Reset Pin passes activityName FOS, so the PIN screen knows which panel opened it.
        assertEquals("FOS", next(home, ResetPinActivity.class).getIntent().getStringExtra("activityName"));
        menu(home, "Reset Password");
        next(home, ResetPasswordActivity.class);
        menu(home, "Logout");
        next(home, LoginActivity.class);
        // Logging out leaves the stored user_json empty.
        assertEquals("", AppController.getPreferences("user_json", ""));
    }

    @Test
    public void addedRetailerCanSignIn() {
        FosPanelMainActivity home = home();
        click(home, R.id.add_retailer);
        AddFosRetailerActvity add = next(home, AddFosRetailerActvity.class);
        type(add, R.id.input_name, "Sunil Stores");
        // On this form, input_ammount takes the shop name.
        type(add, R.id.input_ammount, "Sunil General Store");
        type(add, R.id.input_moblie, "9000000021");
        type(add, R.id.input_email, "sunil@shop.test");
        type(add, R.id.input_address, "3 Bazaar Lane");
        click(add, R.id.login);
        // Adding a retailer needs the FOS's MPIN, 3456.
        mpin("3456");
        until("the retailer added", () -> String.valueOf(toast()).startsWith("Retailer added"));

        JsonObject sunil = server.state.userByMobile("9000000021");
        // The new retailer is tied to the FOS that added it, user 103.
        assertEquals(103, sunil.get("FOSId").getAsInt());
        signOut();
        // The password the server generated is read back from its state. The new retailer's first
        // sign-in lands on the MPIN creation screen rather than a home screen.
        signIn("9000000021", sunil.get("Password").getAsString(), CreateMpinActivity.class);
    }

    @Test
    public void retailerListSearchAndAutoRechargePicks() {
        FosPanelMainActivity home = home();
        click(home, R.id.retailer_list);
        FosRetailerActvity list = next(home, FosRetailerActvity.class);
        // The list must hold every role-6 user whose FOSId is 103.
        until("my retailers", () -> rows(list) == under(6, "FOSId", 103));
        // The Nik search needs the confirm tap and leaves one row, which turns out to be user 105.
        type(list, R.id.input_mobile, "Nik");
        click(list, R.id.confirm);
        until("the search", () -> rows(list) == 1);

        // Tapping the row's layoutMain marks that retailer as a pick before the auto-recharge tap.
        row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.layoutMain).performClick();
        click(list, R.id.tvSetAutoRecharge);
        until("the picks saved", () -> String.valueOf(toast()).startsWith("Auto recharge updated for 1"));
        // Only the picked retailer gets IsAutoRecharge. User 101 was not picked and has no such
        // property at all.
        assertTrue(server.state.userById("105").get("IsAutoRecharge").getAsBoolean());
        assertFalse(server.state.userById("101").has("IsAutoRecharge"));
    }

    @Test
    public void autoRechargeSettingIsSaved() {
        FosPanelMainActivity home = home();
        click(home, R.id.btnAutoRechargeSetting);
        AutoRechargeRetailerActivity setting = next(home, AutoRechargeRetailerActivity.class);
        // The spinner position set next, 2, is stored as AutoRechargeWallet 2, and this amount as
        // 250.0.
        type(setting, R.id.etAmount, "250");
        ((Spinner) setting.findViewById(R.id.spinnerWallet)).setSelection(2);
        click(setting, R.id.btnSubmit);
        until("the setting saved", () -> "Auto recharge setting saved".equals(toast()));
        assertEquals(250.0, server.state.userById("103").get("AutoRechargeAmount").getAsDouble(), 0);
        assertEquals(2, server.state.userById("103").get("AutoRechargeWallet").getAsInt());
    }

    @Test
    public void transferToRetailerNeedsTheRightMpin() {
        FosPanelMainActivity home = home();
        click(home, R.id.recharge_retaler);
        RechargerFosRetailerActvity transfer = next(home, RechargerFosRetailerActvity.class);
        // 9000000006 is retailer 101's mobile, which it signs in with later in this test.
        type(transfer, R.id.input_username, "9000000006");
        type(transfer, R.id.input_ammount, "500");
        type(transfer, R.id.input_operator, "stock");
        ConnectivityManager net = (ConnectivityManager) transfer.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the submit must stop at a toast after the MPIN and leave the
        // button clickable for a retry.
        shadowOf(net).setActiveNetworkInfo(null);
        click(transfer, R.id.login);
        mpin("3456");
        assertEquals("No Internet Connection", toast());
        assertTrue(transfer.findViewById(R.id.login).isClickable());
        // Restores the saved network info so the next attempts reach the server.
        shadowOf(net).setActiveNetworkInfo(online);

        click(transfer, R.id.login);
        // A wrong MPIN is refused and leaves both balances as they were, 20000 and 5000.
        mpin("1111");
        until("the refusal", () -> "Invalid MPIN".equals(toast()));
        assertEquals(20000.0, balance("103"), 0);
        assertEquals(5000.0, balance("101"), 0);

        click(transfer, R.id.login);
        mpin("3456");
        assertEquals("Balance transferred successfully", result());
        // 500 moves: 20000 - 500 = 19500 for the FOS and 5000 + 500 = 5500 for the retailer.
        assertEquals(19500.0, balance("103"), 0);
        assertEquals(5500.0, balance("101"), 0);
        // The result dialog's button leads to a new FosPanelMainActivity, which must come to show
        // the reduced balance.
        dialogWith(R.id.rechargestatus).findViewById(R.id.login).performClick();
        FosPanelMainActivity refreshed = next(transfer, FosPanelMainActivity.class);
        until("the FOS's new balance", () -> text(refreshed, R.id.tvwallet1).equals("₹19500.0"));

        signOut();
        // After signOut clears the preferences, the retailer signs in, and its W1 wallet shows the
        // 500 it received.
        ERechargeNewActivity retailer = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        until("the retailer's new balance", () -> text(retailer, R.id.tvWallet1).equals("W1:5500.0"));
        click(retailer, R.id.topTransation);
        HistoryActivity history = next(retailer, HistoryActivity.class);
        until("the transfer in the retailer's history", () -> rows(history) == 1);
        // The transfer appears in the retailer's history, tagged with wallet W1.
        assertEquals("500.0(W1)", ((TextView) row(history.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.tv_amount)).getText().toString());
    }

    @Test
    public void statementHistoryAndEarningsFromTheReportHub() {
        FosPanelMainActivity home = home();
        // Moves 250 from 103 to 101, so the FOS statement has one row whose debit holds 250.0.
        FosApi.transfer(server.state, server.state.userById("103"), server.state.userById("101"), 250, false, "stock",
                "Wallet Transfer");
        recharge("9876543210", "Airtel", 200, 4, 0);
        // Every report here is opened from the hub, so the hub is reached again from home before
        // each one.
        click(home, R.id.layoutReport);
        RetailerReportActivity hub = next(home, RetailerReportActivity.class);
        click(hub, R.id.btnAccountReport);
        AccountReportActivtyFos statement = next(hub, AccountReportActivtyFos.class);
        until("the statement", () -> rows(statement) == 1);
        assertTrue(((TextView) row(statement.findViewById(R.id.recycler_view), 0)
                .findViewById(R.id.tv_debit)).getText().toString().contains("250.0"));
        pickContactAfterRecreation(AccountReportActivtyFos.class, statement.getIntent());

        click(home, R.id.layoutReport);
        hub = next(home, RetailerReportActivity.class);
        click(hub, R.id.btnHistory);
        FosHistroryActvity history = next(hub, FosHistroryActvity.class);
        until("the history", () -> rows(history) == 1);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        click(history, R.id.fab);
        Dialog filter = dialogWith(R.id.img_contact);
        filter.findViewById(R.id.img_contact).performClick();
        // The contact number arrives as +91 90000 00099, and the filter field keeps only
        // 9000000099, without the country code and spaces.
        pickContact(history, "+91 90000 00099");
        assertEquals("9000000099", ((TextView) filter.findViewById(R.id.input_username)).getText().toString());
        filter.findViewById(R.id.confirm).performClick();
        // No transfer involves that number, so the search ends on the noData view with no children
        // in the list.
        until("the search", () -> history.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
        pickContactAfterRecreation(FosHistroryActvity.class, history.getIntent());

        click(home, R.id.layoutReport);
        hub = next(home, RetailerReportActivity.class);
        click(hub, R.id.btnEarningDate);
        EarningReportDateWiseActivity byDate = next(hub, EarningReportDateWiseActivity.class);
        until("the earnings of today", () -> rows(byDate) == 1);
        click(home, R.id.layoutReport);
        hub = next(home, RetailerReportActivity.class);
        click(hub, R.id.btnEarningOpr);
        EarningReportOperatorWiseActivity byOperator = next(hub, EarningReportOperatorWiseActivity.class);
        until("the earnings by operator", () -> rows(byOperator) == 1);
        View airtel = row(byOperator.findViewById(R.id.recycler_view), 0);
        assertEquals("Airtel", ((TextView) airtel.findViewById(R.id.tvProduct)).getText().toString());
        // The FOS's margin on the same kind of recharge reads 2.00, where the master's reads 1.00.
        assertEquals("2.00", ((TextView) airtel.findViewById(R.id.tvMargin)).getText().toString());
    }

    @Test
    public void profileIsShownAndEdited() {
        FosPanelMainActivity home = home();
        menu(home, "Profile");
        FosProfileActivity profile = next(home, FosProfileActivity.class);
        waitFor("the profile", profile, R.id.input_username, "Farhan Fos");
        // Editing starts with tv_edit. The new address is then saved through the login button and
        // confirmed in the result dialog.
        click(profile, R.id.tv_edit);
        type(profile, R.id.input_address, "8 Station Road");
        click(profile, R.id.login);
        assertEquals("Profile updated successfully", result());
        dialogWith(R.id.rechargestatus).findViewById(R.id.login).performClick();
        // The result dialog's button closes it.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The server stored the new address on user 103.
        assertEquals("8 Station Road", server.state.userById("103").get("Address").getAsString());
    }
}
