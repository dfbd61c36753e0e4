/*
 * Runs the retailer's recharges and bill payments end to end against the server. It covers a
 * prepaid recharge chosen from plans and offers, postpaid refusals for a wrong MPIN and an amount
 * too large for the wallet, a DTH recharge, and electricity, gas, insurance and water bills that
 * are fetched and paid. After each payment it compares the server's wallet with 5000 less the net
 * amounts, and the first test follows the result through history, the home balance and two
 * reports.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.retailer.ActvityReportsRetailer;
import com.norvivel.paisacops.chillarpay.retailer.AllReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RetailerRechargeTest extends RechargeFlow {

    @Test
    public void prepaidRechargeWithPlanAndOfferIsPaidListedAndShownInTheBalanceAndReports() {
        ERechargeNewActivity home = home();
        click(home, R.id.recharge_prepaid_ll);
        RetailerRechargeActivity recharge = next(home, RetailerRechargeActivity.class);
        // Typing a number looks up its operator, and the second number shows that the shown
        // operator changes when the number does.
        type(recharge, R.id.etNumber, "7012345678");
        until("the operator of the number", () -> text(recharge, R.id.operator_name).equals("Jio"));
        type(recharge, R.id.etNumber, "9812345678");
        until("the operator of the new number", () -> text(recharge, R.id.operator_name).equals("Airtel"));

        click(recharge, R.id.browse_plan);
        BowsePlanActivity plans = next(recharge, BowsePlanActivity.class);
        // Waits for the plan list to load before the circle picker is opened.
        waitFor(plans, "299");
        for (String circle : new String[] {"Delhi NCR", "Rajasthan"}) {
            // the picker lists the circles once they have come: until then it opens empty, and the user opens it again
            until("the circles in the picker", () -> {
                click(plans, R.id.state);
                return ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0;
            });
            tapRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), circle, R.id.ll);
            // Choosing a circle reloads the plans, and the wait checks for a plan amount expected
            // there: 349 after Delhi NCR, then 299 after Rajasthan, so the 299 tapped next is a
            // Rajasthan plan.
            waitFor(plans, circle.equals("Rajasthan") ? "299" : "349");
        }
        tapRow(plans, "299", R.id.clciklinerar);
        RetailerRechargeActivity withPlan = next(plans, RetailerRechargeActivity.class);
        assertEquals("299", text(withPlan, R.id.etAmount));

        click(withPlan, R.id.recharge_offer);
        ROfferActivity offers = next(withPlan, ROfferActivity.class);
        tapRow(offers, "149", R.id.clciklinerar);
        RetailerRechargeActivity withOffer = next(offers, RetailerRechargeActivity.class);
        assertEquals("149", text(withOffer, R.id.etAmount));
        // The offer replaces the amount but keeps the number that it was looked up for.
        assertEquals("9812345678", text(withOffer, R.id.etNumber));
        // the operator that the offer handed on goes with its number: a new number is looked up again
        type(withOffer, R.id.etNumber, "7012345678");
        until("the operator of the typed number", () -> text(withOffer, R.id.operator_name).equals("Jio"));

        pay(withOffer, "1234");
        SuccessfullActivity done = next(withOffer, SuccessfullActivity.class);
        // 149 less the 2% margin is 146.02, so the wallet falls to 4853.98, the figure the home
        // and the account report show below.
        assertEquals(5000 - net(149), balance(), 0.001);
        click(done, R.id.btnDone);
        HistoryActivity history = next(done, HistoryActivity.class);
        waitFor(history, "7012345678");
        click(history, R.id.float_back);
        ERechargeNewActivity again = next(history, ERechargeNewActivity.class);
        until("the new balance on the home", () -> text(again, R.id.tvWallet1).equals("W1:4853.98"));
        assertEquals("Jio", server.state.table("transactions").get(0).get("OpName").getAsString());
        click(again, R.id.ll_report);
        AllReportActivity reports = next(again, AllReportActivity.class);
        click(reports, R.id.btnLadgerReport);
        // The ledger shows the margin as cashback: 2% of 149 is 2.98.
        waitFor(next(reports, RetailerLedgerListActivity.class), "Cashback: 2.98");
        click(reports, R.id.btn_account);
        waitFor(next(reports, ActvityReportsRetailer.class), "4853.98");
    }

    @Test
    public void postpaidFromTheOperatorListWithAWrongMpinOrAboveTheBalanceGivesTheServersMessageAndMovesNothing() {
        ERechargeNewActivity home = home();
        click(home, R.id.recharge_prepaid_ll);
        RetailerRechargeActivity recharge = next(home, RetailerRechargeActivity.class);
        click(recharge, R.id.postpaid);
        tapRow(recharge, "Jio Postpaid", R.id.card_view);
        RetailerRechargeActivity postpaid = next(recharge, RetailerRechargeActivity.class);
        // Picking from the postpaid list reopens the recharge screen with the postpaid option
        // already checked.
        assertTrue(((android.widget.RadioButton) postpaid.findViewById(R.id.postpaid)).isChecked());
        type(postpaid, R.id.etNumber, "7012345678");
        type(postpaid, R.id.etAmount, "500");
        pay(postpaid, "9999");
        // Both failures are recognised by their toast text, and afterwards the wallet is still
        // 5000 with no transaction recorded.
        until("the wrong MPIN's message", () -> "Invalid MPIN".equals(toast()));
        // 6000 is above the 5000 balance, so the server refuses the payment even with the right
        // MPIN.
        type(postpaid, R.id.etAmount, "6000");
        pay(postpaid, "1234");
        until("the server's message", () -> "Insufficient balance in your wallet".equals(toast()));
        assertEquals(5000, balance(), 0.001);
        assertTrue(server.state.table("transactions").isEmpty());
    }

    @Test
    public void dthRechargeFromTheDthTileAndOperator() {
        ERechargeNewActivity home = home();
        click(home, R.id.dth_ll);
        RetailerDthActivity dth = next(home, RetailerDthActivity.class);
        tapRow(dth, "Dish TV", R.id.card_view);
        RetailerDthActivity dishTv = next(dth, RetailerDthActivity.class);
        // The DTH number keeps its leading zero, as the recorded RechargeNo confirms.
        type(dishTv, R.id.etNumber, "02512345678");
        type(dishTv, R.id.etAmount, "350");
        pay(dishTv, "1234");
        next(dishTv, SuccessfullActivity.class);
        assertEquals(5000 - net(350), balance(), 0.001);
        assertEquals("02512345678", server.state.table("transactions").get(0).get("RechargeNo").getAsString());
    }

    @Test
    public void electricityGasInsuranceAndWaterBillsAreFetchedAndPaid() {
        ERechargeNewActivity home = home();
        // a bill fetched for one number is not paid by a payment for another number
        click(home, R.id.electricty_ll);
        RetailerOperatorActivity boards = next(home, RetailerOperatorActivity.class);
        tapRow(boards, "JVVNL", R.id.card_view);
        RetailerElcetricityActivity other = next(boards, RetailerElcetricityActivity.class);
        type(other, R.id.etNumber, "2100123456");
        click(other, R.id.fetchBill);
        until("the bill", () -> text(other, R.id.etAmount).equals("1450"));
        type(other, R.id.etNumber, "2100777888");
        // Changing the number after a fetch hides the fetched bill's details, so the 110 paid next
        // belongs to the new number and not to the 1450 bill.
        assertEquals(View.GONE, other.findViewById(R.id.ll_detail_bill_fetch).getVisibility());
        type(other, R.id.etAmount, "110");
        pay(other, "1234");
        next(other, SuccessfullActivity.class);
        // Each row holds the home tile, the operator row's text, the screen class that operator
        // opens, the account number and the bill the server returns for it.
        Object[][] bills = {{R.id.electricty_ll, "JVVNL", RetailerElcetricityActivity.class, "2100123456", "1450"},
                {R.id.gas_ll, "City Gas", RetailerGasActivity.class, "50012345", "640"},
                {R.id.insure_ll, "ICICI Pru Life", RetailerInsuranceActivity.class, "88001234", "2500"},
                {R.id.water_bill_ll, "PHED Water", WaterBillActivity.class, "10023456", "310"}};
        // Starts from the balance after the 110 payment: 5000 - 107.8 = 4892.2.
        double balance = 5000 - net(110);
        for (Object[] bill : bills) {
            click(home, (Integer) bill[0]);
            RetailerOperatorActivity operators = next(home, RetailerOperatorActivity.class);
            tapRow(operators, (String) bill[1], R.id.card_view);
            @SuppressWarnings("unchecked")
            RetailerPayActivity screen = next(operators, (Class<RetailerPayActivity>) bill[2]);
            type(screen, R.id.etNumber, (String) bill[3]);
            click(screen, R.id.fetchBill);
            until("the bill", () -> text(screen, R.id.etAmount).equals(bill[4]));
            pay(screen, "1234");
            next(screen, SuccessfullActivity.class);
            // Each bill subtracts its net amount from the running expectation, so a miscount in an
            // earlier payment also fails every later check.
            balance -= net(Double.parseDouble((String) bill[4]));
            assertEquals(balance, balance(), 0.001);
        }
    }
}
