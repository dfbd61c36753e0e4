/*
 * Pays bills through the bill-payment screens reached from the retailer's home, either from a
 * fixed tile or from the category grid, and checks the server's wallet after each payment. The
 * shared fetchAndPay fills the biller's first dynamic field, fetches the bill, waits until the
 * fetched amount is shown, pays it with the MPIN and waits for the success screen.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.retailer.BBPSCommonActivity;

import org.junit.Test;

public class BBPSTest extends RechargeFlow {

    @Test
    public void broadbandAndLoanBillsFromTheBbpsTilesAreFetchedAndPaid() {
        ERechargeNewActivity home = home();
        // Each row holds the tile to tap, the operator row's text, the account number and the bill
        // amount the server returns for that account.
        Object[][] bills = {{R.id.bbps_bb_ll, "Airtel Broadband", "ACC1234567", "999"},
                {R.id.bbps_loan_ll, "Home Credit Loan", "LN7788990", "3200"}};
        double balance = balance();
        for (Object[] bill : bills) {
            click(home, (Integer) bill[0]);
            BBPSOpretorActivity operators = next(home, BBPSOpretorActivity.class);
            tapRow(operators, (String) bill[1], R.id.card_view);
            BBPSCommonActivity screen = next(operators, BBPSCommonActivity.class);
            fetchAndPay(screen, (String) bill[2], (String) bill[3]);
            // The expected balance drops by the net amount of each bill, so the second check
            // covers both payments; for 999 the wallet loses 999 * 0.98 = 979.02.
            balance -= net(Double.parseDouble((String) bill[3]));
            assertEquals(balance, balance(), 0.001);
        }
    }

    @Test
    public void aBillerOfTheBbpsCategoryGridIsFetchedAndPaid() {
        ERechargeNewActivity home = home();
        tapRow(home, "Electricity", R.id.layoutBBPS);
        BBPSOpretorDynamicActivity billers = next(home, BBPSOpretorDynamicActivity.class);
        tapRow(billers, "Ajmer Vidyut Vitran Nigam", R.id.card_view);
        BBPS_New_OperatorType screen = next(billers, BBPS_New_OperatorType.class);
        fetchAndPay(screen, "K90011223", "1180");
        // The sign-in starts from 5000, and 1180 less the 2% margin is 1156.4, so 3843.6 is
        // expected.
        assertEquals(5000 - net(1180), balance(), 0.001);
        assertEquals("Ajmer Vidyut Vitran Nigam", server.state.table("transactions").get(0).get("OpName").getAsString());
    }

    /** Types the number into the biller's first parameter, fetches the bill and pays its amount. */
    private void fetchAndPay(Activity screen, String number, String amount) {
        LinearLayout params = screen.findViewById(R.id.linearDynamic);
        until("the biller's parameters", () -> params.getChildCount() > 0);
        ((TextView) params.getChildAt(0)).setText(number);
        click(screen, R.id.fetchBill);
        until("the bill", () -> text(screen, R.id.etAmount).equals(amount));
        pay(screen, "1234");
        next(screen, SuccessfullActivity.class);
    }
}
