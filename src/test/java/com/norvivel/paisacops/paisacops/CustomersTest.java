/*
 * Exercises the EMI customer screens from the dashboard: adding a customer, the list rows and
 * where each one leads, the detail screens with device actions, and editing a customer. Every
 * action is checked both on screen and in the server state rows for emi_customers and
 * emi_device_actions. The list is expected to start with seven customers, so a new one takes id 8
 * and row 7.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import standin.State;

public class CustomersTest extends EmiFlow {

    @Test
    public void anAddedCustomerTakesAKitAndStandsInTheList() {
        DashboardActivity d = dashboard();
        AddCustomerActivity add = open(d, R.id.layoutAddCustomer, AddCustomerActivity.class);
        // Row 1 of the product list is picked, and the customer record then stores key and device
        // type 2.
        clickIn(row(add, R.id.rvSelectProduct, 1), R.id.radioPasia); // the iPhone key
        type(add, R.id.etName, "Ravi Kumar");
        type(add, R.id.etEmail, "ravi@mail.test");
        type(add, R.id.etMobile, "9811100009");
        type(add, R.id.etEMINumber, "490154203237518");
        click(add, R.id.layoutTab);
        click(add, R.id.btnAddCustomer);
        AddEMIActivity emi = next(add, AddEMIActivity.class);
        // Seven customers exist beforehand, so the new one gets id 8 and is handed on to the EMI
        // form.
        assertEquals("8", emi.getIntent().getStringExtra("customerId"));
        JsonObject c = customer(8);
        assertEquals("Ravi Kumar 2 2 Pending", State.str(c, "CustomerName") + " " + State.str(c, "KeyType") + " "
                + State.str(c, "DeviceType") + " " + State.str(c, "Status"));

        AddCustomerActivity again = open(d, R.id.layoutAddCustomer, AddCustomerActivity.class);
        // After the add, the second product row's points count reads 1.
        assertEquals("1", ((TextView) row(again, R.id.rvSelectProduct, 1).findViewById(R.id.tvPoints)).getText().toString());
        CustomerListActivity list = open(d, R.id.layoutCustomerList, CustomerListActivity.class);
        // Position 7 is the eighth row, the customer just added.
        assertEquals("Ravi Kumar", ((TextView) row(list, R.id.rvCustomerList, 7).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void eachRowOpensItsCustomersScreens() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        List<String> rows = new ArrayList<>();
        // walked down, the last rows are bound to recycled rows of the first ones
        for (int p = 0; p < 7; p++) {
            View r = row(list, R.id.rvCustomerList, p);
            clickIn(r, R.id.layoutTop);
            // getNextStartedActivity takes each started intent off the queue, so every pass sees
            // only its own tap, and a tap that starts nothing gives null.
            Intent detail = shadowOf(list).getNextStartedActivity();
            rows.add(((TextView) r.findViewById(R.id.tvStatus)).getText() + " " + r.findViewById(R.id.layoutBottem).isShown() + " "
                    + r.findViewById(R.id.layoutEmi).isShown() + " " + (detail == null ? null : detail.getStringExtra("customerId")));
        }
        // Each entry reads status, bottom layout shown, EMI layout shown and the detail's
        // customerId: Uninstalled rows start no detail, and only Pending rows show the bottom
        // layout.
        assertEquals("[Installed false true 1, Uninstalled false false null, Pending true true 3, Pending true true 4, "
                + "Installed false true 5, Uninstalled false false null, Pending true true 7]", rows.toString());
    }

    @Test
    public void detailShowsTheCustomerItsDeviceAndSendsDeviceActions() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        clickIn(row(list, R.id.rvCustomerList, 0), R.id.layoutTop);
        CustomerDetailActivity detail = next(list, CustomerDetailActivity.class);
        // Row 0 is customer 1; the detail fills in asynchronously, so the name is awaited first.
        until("detail", () -> text(detail, R.id.tvName).equals("Asha Verma"));
        assertEquals("356938035643809 PC100001", text(detail, R.id.tvImei) + " " + text(detail, R.id.tvCode));

        DeviceDetailActivity device = open(detail, R.id.layoutDeviceDetail, DeviceDetailActivity.class);
        LinearLayout rows = device.findViewById(R.id.linearDynamic);
        // Device rows are added to the layout one view at a time, eight in all, the first being
        // the brand.
        until("device rows", () -> rows.getChildCount() == 8);
        assertEquals("Brand: Samsung", ((TextView) rows.getChildAt(0)).getText().toString());

        ActionDetailActivity actions = open(detail, R.id.layoutActionDetail, ActionDetailActivity.class);
        until("device state", () -> text(actions, R.id.latTextView).equals("26.9124"));
        // The counts must run 1 to 6 in this order, because act() waits for the action table to
        // hold exactly that many rows.
        act(actions, R.id.deviceLock, 1);
        assertTrue(customer(1).get("LockStatus").getAsBoolean());
        assertTrue(((CheckBox) actions.findViewById(R.id.deviceLock)).isChecked());
        // Each switch is recorded under its own action name, so the order below ends as Lock,
        // Unlock, MultiActionLock, UpdateDeviceAccess, Notification and FormatDevice.
        act(actions, R.id.deviceLock, 2);
        act(actions, R.id.appLock, 3);
        act(actions, R.id.checkCamera, 4);
        type(actions, R.id.etTitle, "EMI due");
        type(actions, R.id.etNotofication, "Pay 1120 by Friday");
        act(actions, R.id.btnNotification, 5);
        act(actions, R.id.checkUninstall, 6);
        List<String> done = new ArrayList<>();
        server.state.table("emi_device_actions").forEach(a -> done.add(State.str(a, "Action")));
        assertEquals("[Lock, Unlock, MultiActionLock, UpdateDeviceAccess, Notification, FormatDevice]", done.toString());
        JsonObject c = customer(1);
        // After unlock the lock flag is false, app and camera stay true, and the final uninstall
        // action leaves the customer Uninstalled.
        assertEquals("false true true Uninstalled", c.get("LockStatus") + " " + c.get("AppStatus") + " " + c.get("CameraStatus")
                + " " + State.str(c, "Status"));
        assertFalse(((CheckBox) actions.findViewById(R.id.deviceLock)).isChecked());
    }

    /** Taps a device action and waits until the stand-in has recorded the n-th action. */
    private void act(ActionDetailActivity a, int view, int n) {
        // A click sends one request; the wait needs both the new table row and a toast, so the
        // screen has handled the reply before the next action.
        click(a, view);
        until("action " + n, () -> server.state.table("emi_device_actions").size() == n && toast() != null);
    }

    @Test
    public void editSavesTheCustomersDetailsIMEIsAndKeyType() {
        CustomerListActivity list = open(dashboard(), R.id.layoutCustomerList, CustomerListActivity.class);
        // Row 2 is customer 3, whose edit icon opens the IMEI edit screen.
        clickIn(row(list, R.id.rvCustomerList, 2), R.id.layoutImeiEdit);
        IMEI_EditActivity edit = next(list, IMEI_EditActivity.class);
        until("customer", () -> text(edit, R.id.etName).equals("Meena Joshi"));
        clickIn(row(edit, R.id.rvSelectProduct, 1), R.id.radioPasia);
        // The product radios act as one choice across rows, so picking row 1 unchecks row 0.
        assertFalse(((CompoundButton) row(edit, R.id.rvSelectProduct, 0).findViewById(R.id.radioPasia)).isChecked());
        assertTrue(((CompoundButton) row(edit, R.id.rvSelectProduct, 1).findViewById(R.id.radioPasia)).isChecked());
        type(edit, R.id.etEMINumber2, "356938035643841");
        click(edit, R.id.layoutTab);
        click(edit, R.id.btnAddCustomer);
        until("saved", () -> "Customer updated".equals(toast()));
        JsonObject c = customer(3);
        // The second IMEI and the type 2 values from the picked row and tab are saved on customer
        // 3.
        assertEquals("356938035643841 2 2", State.str(c, "IMEINumber2") + " " + State.str(c, "KeyType") + " " + State.str(c, "DeviceType"));
    }
}
