/*
 * Signs in a retailer, asks to add 250 to the wallet and follows the order to the checkout screen.
 * The gateway never reports the order paid, so the test checks the toast, the order stored as
 * FAILED and a wallet still at 5000.
 */
package com.norvivel.paisacops.chillarpay;

import static org.junit.Assert.assertEquals;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.retailer.DropCheckoutActivity;

import org.junit.Test;

public class AddMoneyTest extends KycAepsFlow {

    @Test
    public void addMoneyOrderThatTheGatewayLeavesUnpaidLeavesTheWallet() {
        ERechargeNewActivity home = home("9000000006", "ret@123", 4);
        click(home, R.id.layoutAddMoney);
        MainActivity add = next(home, MainActivity.class);
        type(add, R.id.et_amount, "250");
        click(add, R.id.btn_submit);
        DropCheckoutActivity checkout = next(add, DropCheckoutActivity.class);
        // The checkout screen gets the server's order id through its intent.
        assertEquals("ORD1", checkout.getIntent().getStringExtra("orderId"));
        until("the outcome", () -> "Payment for order ORD1 was not received; the wallet is unchanged".equals(toast()));
        assertEquals("FAILED", server.state.find("pg_orders", o -> true).get("status").getAsString());
        assertEquals(5000.0, server.state.userById("101").get("Balance").getAsDouble(), 0.001);
    }
}
