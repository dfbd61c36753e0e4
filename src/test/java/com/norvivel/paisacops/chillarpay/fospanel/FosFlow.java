package com.norvivel.paisacops.chillarpay.fospanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.RetailerFlow;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Helpers of the FOS panel's and the distributor screens' tests. */
public abstract class FosFlow extends RetailerFlow {

    /** Clicks a side-menu entry: a group ("Profile") or a group's child ("Retailers", "Retailer List"). */
    protected static void menu(Activity home, String... path) {
        ExpandableListView list = home.findViewById(R.id.list_slidermenu);
        ExpandableListAdapter a = list.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++) {
            if (!((Map<?, ?>) a.getGroup(g)).get("title").equals(path[0])) {
                continue;
            }
            long packed = ExpandableListView.getPackedPositionForGroup(g);
            if (path.length > 1) {
                list.expandGroup(g);
                for (int c = 0; c < a.getChildrenCount(g); c++) {
                    if (((Map<?, ?>) a.getChild(g, c)).get("title").equals(path[1])) {
                        packed = ExpandableListView.getPackedPositionForChild(g, c);
                    }
                }
            }
            list.performItemClick(null, list.getFlatListPosition(packed), 0);
            return;
        }
        fail("no menu entry " + path[0]);
    }

    /** The view of a list's row, after laying the list out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The dialog on top once it shows a view with this id (the progress dialog is passed over). */
    protected Dialog dialogWith(int id) {
        until("a dialog with " + id, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the MPIN dialog. */
    protected void mpin(String pin) {
        Dialog d = dialogWith(R.id.etMpin);
        ((TextView) d.findViewById(R.id.etMpin)).setText(pin);
        d.findViewById(R.id.requestSubmit).performClick();
    }

    /** The text the result dialog shows under R.id.rechargestatus, once it is there. */
    protected String result() {
        Dialog d = dialogWith(R.id.rechargestatus);
        assertNotNull(d);
        return ((TextView) d.findViewById(R.id.rechargestatus)).getText().toString();
    }

    protected void waitFor(String what, Activity a, int viewId, String text) {
        until(what, () -> text(a, viewId).contains(text));
    }

    protected static void signOut() {
        AppController.getInstance().getPreferenceEditor().clear().commit();
    }

    /** How many users of a role the stand-in holds under a parent, by its key ("FOSId", "DistributorId"). */
    protected int under(int role, String parentKey, int parent) {
        return server.state.filter("users", u -> u.get("RoleId").getAsInt() == role && u.has(parentKey)
                && u.get(parentKey).getAsInt() == parent).size();
    }

    protected double balance(String userId) {
        return server.state.userById(userId).get("Balance").getAsDouble();
    }
}
