/*
 * Opens the top-up history screen from the dashboard through helpers inherited from EmiFlow. It
 * then checks its first two list rows: every shown field of row 0, and only the kit type of row 1.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.norvivel.paisacops.R;

import org.junit.Test;

public class TopUpHistoryTest extends EmiFlow {

    @Test
    public void listsTheKitsReceivedNewestFirst() {
        TopUpHistoryActivity history = open(dashboard(), R.id.layoutHistory, TopUpHistoryActivity.class);
        View newest = row(history, R.id.rvHistory, 0);
        // The four fields are joined with single spaces, so one assertion checks type, points,
        // sender and date together.
        assertEquals("iPhone Key 2 Meera Master 2024-05-03 09:05:00", field(newest, R.id.tvbalanceType) + " "
                + field(newest, R.id.tvTransactionPoints) + " " + field(newest, R.id.tvFrom) + " " + field(newest, R.id.tvDate));
        assertEquals("Android Key", field(row(history, R.id.rvHistory, 1), R.id.tvbalanceType));
    }

    /**
     * The cast fails with ClassCastException if the id is not a TextView in the row. If the id is
     * absent, findViewById gives null and getText throws.
     */
    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
