/*
 * Submits an mATM request with an amount and a mobile number from the retailer's home. Without a
 * card transaction, the server marks the request FAILED, the app shows the server's message and
 * the 5000 balance stays unchanged.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.KycAepsFlow;

import org.junit.Test;

public class MatmTest extends KycAepsFlow {

    @Test
    public void matmRequestWithoutACardTransactionLeavesTheWallet() {
        MatmActivity matm = operator(home("9000000006", "ret@123", 4), R.id.layout_matm, "mATM", MatmActivity.class);
        type(matm, R.id.et_amount, "500");
        type(matm, R.id.et_mobile, "9876543210");
        click(matm, R.id.btn_submit);
        until("the mATM outcome", () -> "No card transaction was made for MATM1; the wallet is unchanged".equals(toast()));
        assertEquals("FAILED", server.state.find("matm_requests", q -> true).get("status").getAsString());
        assertEquals(5000.0, server.state.userById("101").get("Balance").getAsDouble(), 0.001);
    }
}
