/*
 * Checks the retailer's account screen after a real sign-in: the profile it opens, logout, and a
 * profile reply that arrives only after the profile screen has been recreated.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.AuthFlow;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.RetailerProfileActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;

import org.junit.Test;

public class RetailerAccountTest extends AuthFlow {

    @Test
    public void accountTileShowsTheProfileAndLogsOut() {
        // Signs in as the retailer 9000000006 and expects to land on the recharge home screen.
        ERechargeNewActivity home = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        click(home, R.id.ll_profile);
        RetailerAccountActivity account = next(home, RetailerAccountActivity.class);

        click(account, R.id.layoutProfile);
        RetailerProfileActivity profile = next(account, RetailerProfileActivity.class);
        // The profile loads from the server, so the name is awaited before the other fields are
        // read.
        until("the profile", () -> text(profile, R.id.input_username).equals("Ravi Retail"));
        assertEquals("ravi@shop.test", text(profile, R.id.input_email));
        assertEquals("12 Market Road", text(profile, R.id.input_address));

        click(account, R.id.cvLogOut);
        next(account, LoginActivity.class);
        // Logout is expected to clear the stored session to an empty string and finish the account
        // screen.
        assertEquals("", savedSession());
        assertTrue(account.isFinishing());
    }

    @Test
    public void aProfileThatComesAfterTheScreenWasRecreatedShowsOnTheNewScreen() {
        ERechargeNewActivity home = signIn("9000000006", "ret@123", ERechargeNewActivity.class);
        click(home, R.id.ll_profile);
        RetailerAccountActivity account = next(home, RetailerAccountActivity.class);
        click(account, R.id.layoutProfile);
        // Hands over the intent that the account screen started and the profile endpoint, so the
        // check runs on a screen rebuilt before GetProfile answers.
        RetailerProfileActivity profile = recreatedBeforeTheReply("Common/GetProfile", RetailerProfileActivity.class,
                shadowOf(account).getNextStartedActivity());
        until("the profile", () -> text(profile, R.id.input_username).equals("Ravi Retail"));
    }
}
