/*
 * Works through the EMI plan form for pending customer 3: the required fields, the amounts worked
 * out as fields are typed, the saved plan, its monthly schedule and an edit to the months. A
 * second test makes the finance type request fail and checks the form is still usable and refuses
 * to save without a type. emiForm() opens the form from the same list row both times, new the
 * first time and editing once a plan exists.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.signature.SignatureActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.State;

public class EmiPlanTest extends EmiFlow {

    @Test
    public void aPlanIsWorkedOutSavedScheduledAndEdited() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        AddEMIActivity add = emiForm(list);
        // With no plan yet the button reads Save EMI; once one is saved the same form reads Edit
        // EMI.
        until("new plan", () -> text(add, R.id.btnSubmit).equals("Save EMI"));
        click(add, R.id.btnSubmit);
        assertEquals("Product Price required", toast());
        // The refused submit must leave the plans table empty.
        assertNull(server.state.find("emi_plans", e -> true));

        ((Spinner) add.findViewById(R.id.spinnerFinanceType)).setSelection(1);
        type(add, R.id.etPrice, "12000");
        type(add, R.id.etenterDownpayment, "2000");
        type(add, R.id.etNumberOfmonth, "10");
        type(add, R.id.etInterestRate, "12");
        // 12000 − 2000 = 10000.0 balance; 12% on it gives 11200.0 in total; over 10 months that is
        // 1120.0 a month.
        assertEquals("10000.0 11200.0 1120.0", text(add, R.id.etBalanceAmouny) + " " + text(add, R.id.etTotalEmi) + " "
                + text(add, R.id.etEmiAmount));
        type(add, R.id.etCity, "Jaipur");
        click(add, R.id.rbMonthly);
        click(add, R.id.tvDate);
        DatePickerDialog pick = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, and the field shows the month plus one without padding, as
        // 2030-1-15.
        pick.updateDate(2030, 0, 15);
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the picked date", () -> text(add, R.id.tvDate).equals("2030-1-15"));
        click(add, R.id.btnSubmit);
        next(add, SignatureActivity.class);
        // The saved plan is found by customer 3 and must carry the type, the monthly duration and
        // both amounts.
        JsonObject plan = server.state.find("emi_plans", e -> State.str(e, "CustomerId").equals("3"));
        assertEquals("Consumer Durable Loan Monthly 11200.0 1120.0", State.str(plan, "FinanceType") + " "
                + State.str(plan, "PaymentDuration") + " " + State.str(plan, "TotalEMIAmount") + " " + State.str(plan, "MonthlyEMIAmount"));

        EMIDetailActivity schedule = open(add, R.id.tvShowDetail, EMIDetailActivity.class);
        until("schedule", () -> text(schedule, R.id.tvTotalEMI).equals("11200.0"));
        assertEquals("Meena Joshi", text(schedule, R.id.financerName));
        // The schedule holds one row for each of the 10 months, the first due on the picked date,
        // now padded as 2030-01-15.
        assertEquals(10, ((RecyclerView) schedule.findViewById(R.id.recyclerviewEMIDetail)).getAdapter().getItemCount());
        assertEquals("2030-01-15", ((TextView) row(schedule, R.id.recyclerviewEMIDetail, 0).findViewById(R.id.tvEMIDate)).getText().toString());

        AddEMIActivity edit = emiForm(list);
        // The loaded plan shows the rate as 12.0, which confirms the saved values came back into
        // the form.
        until("loaded plan", () -> text(edit, R.id.btnSubmit).equals("Edit EMI") && text(edit, R.id.etInterestRate).equals("12.0"));
        assertEquals("1120.0", text(edit, R.id.etEmiAmount));
        type(edit, R.id.etNumberOfmonth, "8");
        click(edit, R.id.btnSubmit);
        next(edit, SignatureActivity.class);
        // Eight months over the same 11200.0 total gives 1400.0 a month.
        assertEquals("8 1400.0", State.str(plan, "NumberOfMonths") + " " + State.str(plan, "MonthlyEMIAmount"));
    }

    @Test
    public void withoutTheFinanceTypeListTheFormIsFreedAndAsksForOne() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        // The handler throws for the finance type endpoint, so that request fails and the spinner
        // gets no types.
        server.on("Retailer/GetFinaneType", r -> {
            throw new IllegalStateException("down");
        });
        AddEMIActivity add = emiForm(list);
        // The wait for the latest dialog to stop showing proves the failure did not leave the form
        // blocked.
        until("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        type(add, R.id.etPrice, "12000");
        type(add, R.id.etenterDownpayment, "2000");
        type(add, R.id.etNumberOfmonth, "10");
        type(add, R.id.etInterestRate, "12");
        type(add, R.id.etCity, "Jaipur");
        click(add, R.id.rbMonthly);
        click(add, R.id.btnSubmit);
        // Every other field is filled, so only the missing finance type can refuse this submit.
        assertEquals("Finance type required", toast());
        assertNull(server.state.find("emi_plans", e -> true));
    }

    /** The pending customer's EMI form, from its row in the list. */
    private AddEMIActivity emiForm(CustomerListActivity list) {
        // Row 2 is customer 3, the Pending customer whose row shows the EMI entry.
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutEmi);
        return next(list, AddEMIActivity.class);
    }
}
