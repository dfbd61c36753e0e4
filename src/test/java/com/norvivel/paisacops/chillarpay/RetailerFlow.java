package com.norvivel.paisacops.chillarpay;

import static org.junit.Assert.assertEquals;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** Signs in as the seeded retailer; puts transactions on the stand-in's record the way a recharge records them. */
public abstract class RetailerFlow extends AppFlow {

    protected ERechargeNewActivity retailerHome() {
        return signIn("9000000006", "ret@123", ERechargeNewActivity.class);
    }

    /** The text of a view in row i of a list, bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static String rowText(RecyclerView list, int i, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** The number of rows a list holds (0 before it has an adapter). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A successful recharge of the retailer (user 101) from W1, dated daysAgo, earning comm. */
    protected JsonObject recharge(String number, String operator, double amount, double comm, int daysAgo) {
        String date = java.time.LocalDate.now().minusDays(daysAgo) + "T10:00:00";
        JsonObject t = JsonParser.parseString("{\"UserId\":101,\"RechargeDate\":\"" + date + "\",\"RechargeNo\":\"" + number
                + "\",\"OperatorId\":1,\"OpName\":\"" + operator + "\",\"ImgUrl\":\"airtel.png\",\"Amount\":" + amount
                + ",\"Debit\":" + amount + ",\"Credit\":" + comm + ",\"OpBal\":5000,\"ClBal\":" + (5000 - amount + comm)
                + ",\"Comm\":" + comm + ",\"Charge\":0,\"IsSecondWallet\":false,\"Status\":2,\"StrStatus\":\"SUCCESS\""
                + ",\"ItemType\":\"Recharge\",\"Remark\":\"Recharge done\",\"OpTxnId\":\"OP" + number + "\",\"CustName\":\"\""
                + ",\"CustMobile\":\"\",\"AccNo\":\"\",\"AcName\":\"\",\"IsRefundDMT\":false}").getAsJsonObject();
        return server.state.insert("transactions", "TxnId", t);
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

    /**
     * Opens a new screen of this kind with the given intent, asks its filter for a contact, recreates the screen
     * behind the contacts app (as a rotation there does) and answers the pick.
     */
    protected static void pickContactAfterRecreation(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        controller.get().findViewById(R.id.fab).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.img_contact).performClick();
        controller.recreate();
        pickContact(controller.get(), "+91 90000 00099");
    }
}
