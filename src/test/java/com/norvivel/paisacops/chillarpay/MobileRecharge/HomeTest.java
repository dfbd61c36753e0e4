/*
 * Checks what the home screen shows after signing in from the app's start, for different roles and
 * states. The retailer sees the user's name and role, the news, the saved operators, the BBPS grid
 * and balances that the refresh tile re-reads, and a customer gets cashback and the account
 * report. A user without uploaded KYC documents is offered KYC, and a refresh that answers after
 * the home was recreated still reaches the new home.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.KYC.KYCActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.retailer.ActvityReportsRetailer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppFlow {

    @Test
    public void retailerHomeShowsTheServersUserNewsOperatorsAndRefreshedBalances() {
        ERechargeNewActivity home = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        assertEquals("Ravi Retail\n9000000006(Retailer)", text(home, R.id.tvUserName));
        until("the news ticker", () -> text(home, R.id.marquee_text).contains("AEPS cash withdrawal now open 24x7 | "));
        until("the operator list", () -> AppController.getPreferences("json_operator", "").contains("\"Id\":205"));
        until("the BBPS grid", () -> ((RecyclerView) home.findViewById(R.id.BBPSRecylerView)).getAdapter() != null);
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.BBPSRecylerView)).getAdapter().getItemCount());
        until("W1 from the server", () -> text(home, R.id.tvWallet1).equals("W1:5000.0"));

        // the server's balances change; the refresh tile shows them
        server.state.userById("101").addProperty("Balance", 4321.5);
        server.state.userById("101").addProperty("Balance1", 77.0);
        // The refresh re-reads the user from the server and also updates the saved user JSON, so
        // the new W1 reaches the preferences as well as the screen.
        click(home, R.id.refresh_balance);
        until("refreshed balances", () -> text(home, R.id.tvWallet1).equals("W1:4321.5") && text(home, R.id.tvWallet2).equals("W2:77.0"));
        assertTrue(AppController.getPreferences("user_json", "").contains("4321.5"));
    }

    @Test
    public void customerHomeShowsCashbackAndTheAccountReportInsteadOfFundRequests() {
        ERechargeNewActivity home = signIn("9000000010", "cus@123", ERechargeNewActivity.class);
        assertEquals("Chitra Customer\n9000000010(Customer)", text(home, R.id.tvUserName));
        assertEquals("Cashback", text(home, R.id.tvMargin));
        assertEquals(View.GONE, home.findViewById(R.id.loan_top_layout).getVisibility());
        click(home, R.id.layoutAccountReport);
        next(home, ActvityReportsRetailer.class);
    }

    @Test
    public void serviceTileOfAUserWithoutKycDocumentsOffersKyc() {
        // With DocsUploadedStatus 0 set before sign-in, the service tile opens a popup instead of
        // its screen, and the popup's KYC button leads to the KYC activity.
        server.state.userById("101").addProperty("DocsUploadedStatus", 0);
        ERechargeNewActivity home = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        click(home, R.id.money_tranfser_ll);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btn_kyc).performClick();
        next(home, KYCActivity.class);
    }

    @Test
    public void aRefreshThatComesAfterTheHomeWasRecreatedReachesTheNewHome() {
        ERechargeNewActivity signedIn = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        // The home used from here on is the one that recreatedBeforeTheReply returns for the
        // GetUser call, started with the sign-in intent; the check below only passes if the
        // refresh result reaches it.
        ERechargeNewActivity home = recreatedBeforeTheReply("Common/GetUser", ERechargeNewActivity.class, signedIn.getIntent());
        // the AEPS tile opens its screen once the refresh has brought the KYC state
        until("the new home's refresh", () -> {
            // The click is repeated inside the wait: until the KYC state arrives the tile does not
            // start the operator screen, so each try inspects the next started intent.
            click(home, R.id.layout_aeps);
            Intent opened = shadowOf(home).getNextStartedActivity();
            return opened != null && opened.getComponent().getClassName().equals(RetailerOperatorActivity.class.getName());
        });
    }
}
