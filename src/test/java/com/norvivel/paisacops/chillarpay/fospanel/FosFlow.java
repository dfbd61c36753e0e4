package com.norvivel.paisacops.chillarpay.fospanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.RetailerFlow;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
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

    /** Answers the screen's contact pick, as the contacts app would, with a contact of this number. */
    protected static void pickContact(Activity screen, String number) {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER});
                contact.addRow(new Object[]{7, "1", number});
                return contact;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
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
