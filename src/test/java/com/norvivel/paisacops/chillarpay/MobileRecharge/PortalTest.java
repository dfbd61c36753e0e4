/*
 * Opens the portal services, money transfer and payout, from the retailer's home and reads back
 * the session that the screen's web view was loaded with. The open helper approves KYC on the
 * server, waits until the home holds both KYC values and the saved operator list, then taps the
 * tile and its single operator. The session helper decrypts the address's text parameter with its
 * iv and a key derived from the passphrase.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.RetailerFlow;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.retailer.PayOutActivity;
import com.norvivel.paisacops.chillarpay.util.CryptLib;
import com.norvivel.paisacops.chillarpay.util.DataEncrtDecrypt;

import org.junit.Test;

public class PortalTest extends RetailerFlow {

    /** Home tile (KYC approved) -> operator grid -> the first operator's screen. */
    private <T extends Activity> T open(int tile, Class<T> screen) {
        // Both values are set to 4 before sign-in so the home treats KYC as approved; the wait
        // below confirms that the home has read both as 4.
        server.state.userById("101").addProperty("DocsApprovedStatus", 4);
        server.state.userById("101").addProperty("DocsUploadedStatus", 4);
        ERechargeNewActivity home = retailerHome();
        until("the KYC state and the operators", () -> home.KYCVerifyApprove == 4 && home.KYCVerifYDoc == 4
                && !AppController.getPreferences("json_operator", "").isEmpty());
        click(home, tile);
        RetailerOperatorActivity operators = next(home, RetailerOperatorActivity.class);
        RecyclerView grid = operators.findViewById(R.id.recylerView);
        // The grid is expected to hold exactly one operator for each tile.
        until("the operators", () -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.card_view).performClick();
        return next(operators, screen);
    }

    /** The session the portal address carries: its text decrypted with its iv. */
    private static JsonObject session(Activity screen, String passphrase) throws Exception {
        Uri url = Uri.parse(shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl());
        // The key is CryptLib.SHA256 of the passphrase with length 16; a passphrase other than the
        // one the screen encrypted with gives no readable JSON.
        String plain = DataEncrtDecrypt.getDecryptedData(url.getQueryParameter("text"), CryptLib.SHA256(passphrase, 16),
                url.getQueryParameter("iv"));
        return JsonParser.parseString(plain).getAsJsonObject();
    }

    @Test
    public void moneyTransferOpensThePortalSignedInWithTheSession() throws Exception {
        MoneyTransfer transfer = open(R.id.money_tranfser_ll, MoneyTransfer.class);
        JsonObject session = session(transfer, "ENCRYPTION_KEY_PLACEHOLDER");
        assertEquals(101, session.get("userId").getAsInt());
        assertEquals("tok-101", session.get("Token").getAsString());
        // Each service carries its own operator id in the session, 41 here and 161 for payout.
        assertEquals("41", session.get("OperatorId").getAsString());
    }

    @Test
    public void payoutOpensThePortalSignedInWithTheSession() throws Exception {
        PayOutActivity payout = open(R.id.payout_ll, PayOutActivity.class);
        JsonObject session = session(payout, "YOUR_ENCRYPTION_KEY");
        assertEquals(101, session.get("userId").getAsInt());
        assertEquals("tok-101", session.get("Token").getAsString());
        assertEquals("161", session.get("OperatorId").getAsString());
    }
}
