/*
 * Checks the wallet screen and the transfer between wallets for the signed-in retailer. The wallet
 * shows the 5000 W1 and 1000 W2 balances and the sum of the recorded recharges' commissions. A
 * transfer refuses an empty amount, then moves money from W2 to W1 and returns to the home.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.RetailerFlow;
import com.norvivel.paisacops.chillarpay.retailer.AllReportActivity;

import org.junit.Test;

public class WalletTest extends RetailerFlow {

    @Test
    public void walletShowsBothBalancesAndWhatTheRechargesEarned() {
        recharge("9876543210", "Airtel", 199, 3.98, 0);
        recharge("9876500000", "Jio", 299, 5.98, 1);
        ERechargeNewActivity home = retailerHome();
        click(home, R.id.ll_wallet);
        WalletActivity wallet = next(home, WalletActivity.class);
        assertEquals("₹5000.0", text(wallet, R.id.bal1));
        assertEquals("₹1000.0", text(wallet, R.id.bal2));
        // The expected text is String.valueOf of the double sum, so the screen must show the sum
        // as Java formats it, not rounded to two places.
        until("the earnings", () -> text(wallet, R.id.comm).equals(String.valueOf(3.98 + 5.98)));
    }

    @Test
    public void transferMovesTheAmountFromW2ToW1AndHomeShowsBoth_emptyAmountRefused() {
        ERechargeNewActivity home = retailerHome();
        click(home, R.id.ll_report);
        AllReportActivity reports = next(home, AllReportActivity.class);
        click(reports, R.id.btnWallet);
        WallettoWalletActivity transfer = next(reports, WallettoWalletActivity.class);

        click(transfer, R.id.btn_recharge);
        assertEquals("Amount is required", toast());

        type(transfer, R.id.et_amount, "300");
        click(transfer, R.id.btn_recharge);
        ERechargeNewActivity again = next(transfer, ERechargeNewActivity.class);
        assertEquals("Amount transferred to wallet 1", toast());
        until("both new balances", () -> text(again, R.id.tvWallet1).equals("W1:5300.0") && text(again, R.id.tvWallet2).equals("W2:700.0"));
        // One transfer of 300 gives W1 5300 and W2 700 and leaves two rows in the transactions
        // table.
        assertEquals(2, server.state.table("transactions").size());
    }
}
