/*
 * Base for the EMI tests: each test reaches the dashboard by signing in as a user without an MPIN
 * and creating one, then uses the helpers here to open screens, scroll a list to a row, decode a
 * QR image and look up a customer in the server state. dashboard() leaves the user's PIN at 2580,
 * which SettingsTest relies on.
 */
package com.norvivel.paisacops.paisacops;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.R;

import java.time.Duration;

import standin.State;

/** The EMI side from the app's start: the retailer without an MPIN signs in, creates one and opens the dashboard. */
public abstract class EmiFlow extends AppFlow {
    /**
     * The sign-in below reaches CreateMpinActivity, so this user is expected to have no PIN yet.
     */
    static final String MOBILE = "9000000016";
    static final String PASSWORD = "new@123";

    protected DashboardActivity dashboard() {
        // Each call signs in from scratch, so a test gets one dashboard for each call.
        CreateMpinActivity mpin = signIn(MOBILE, PASSWORD, CreateMpinActivity.class);
        int[] boxes = {R.id.otp_digit1, R.id.otp_digit2, R.id.otp_digit3, R.id.otp_digit4,
                R.id.otp_confirm1, R.id.otp_confirm2, R.id.otp_confirm3, R.id.otp_confirm4};
        for (int i = 0; i < boxes.length; i++) {
            // The same four digits go into the PIN row and then the confirm row, so the PIN
            // becomes 2580.
            type(mpin, boxes[i], String.valueOf("2580".charAt(i % 4)));
        }
        click(mpin, R.id.btn_login);
        SelectServiceActivity select = next(mpin, SelectServiceActivity.class);
        // The financer service leads to the EMI dashboard, whereas the paisa service leads to the
        // recharge home.
        click(select, R.id.layoutFinancer);
        return next(select, DashboardActivity.class);
    }

    /** Taps a view and opens the screen it starts. */
    protected <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        click(from, view);
        return next(from, screen);
    }

    /** Row {@code position} of a list, scrolled to and laid out. */
    protected View row(Activity a, int list, int position) {
        RecyclerView rv = a.findViewById(list);
        until("row " + position, () -> {
            // A row has no view holder until the list has scrolled to it and laid it out, so the
            // scroll is retried with a 20 ms idle of the main looper each time.
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        // The until above guarantees the holder is non-null here; the view it returns is recycled
        // as the list scrolls.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
    }

    /** The text of the QR code that the image view shows, once it shows one (the placeholder is none). */
    protected String shownQr(Activity a, int image) {
        ImageView view = a.findViewById(image);
        // A one-element array carries the decoded text out of the lambda, which can only capture
        // effectively final locals.
        String[] text = new String[1];
        until("a QR image", () -> {
            // The placeholder is not a BitmapDrawable, so waiting goes on until a bitmap is set.
            if (!(view.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            // ZXing needs the ARGB pixels as one int array, row by row with the bitmap's width as
            // stride.
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            try {
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
                return true;
            } catch (ReaderException e) {
                return false;
            }
        });
        return text[0];
    }

    protected JsonObject customer(int id) {
        // Ids are compared as strings, so a numeric Id and a string Id both match.
        return server.state.find("emi_customers", c -> State.str(c, "Id").equals(String.valueOf(id)));
    }
}
