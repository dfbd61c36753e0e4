/*
 * Checks the EMI dashboard's three tabs: home with the user's name, points and customer counts,
 * support with its contact number, and settings with a toast tile and the privacy policy screen.
 */
package com.norvivel.paisacops.paisacops;

import static org.junit.Assert.assertEquals;

import com.google.android.material.tabs.TabLayout;
import com.norvivel.paisacops.R;

import org.junit.Test;

public class DashboardTest extends EmiFlow {

    @Test
    public void homeShowsTheUserAndCountsSupportItsContactsSettingsItsRows() {
        DashboardActivity d = dashboard();
        // Both the greeting and the points arrive from the server, so both are awaited before the
        // counts are read.
        until("home", () -> text(d, R.id.tvRetailerName).equals("Welcome Nikhil New") && text(d, R.id.tvAppPoints).equals("7"));
        // The counts read 2 active, 3 inactive and 2 uninstalled, the seven seeded customers.
        assertEquals("2 3 2", text(d, R.id.tvActive) + " " + text(d, R.id.tvInactive) + " " + text(d, R.id.tvUnstall));

        TabLayout tabs = d.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // A tab's views exist only after it is selected and loaded, so the lookup is checked for
        // null before its text is read.
        until("support", () -> d.findViewById(R.id.tvphone) != null && text(d, R.id.tvphone).equals("9000000004"));

        tabs.getTabAt(2).select();
        until("settings", () -> d.findViewById(R.id.layoutPrivacy) != null);
        click(d, R.id.layoutUpcomingEmi);
        // The upcoming EMI tile opens nothing and only shows this toast.
        assertEquals("Upcoming...", toast());
        PrivacyPolicyActivity privacy = open(d, R.id.layoutPrivacy, PrivacyPolicyActivity.class);
        assertEquals("Privacy Policy", text(privacy, R.id.toolbar_tittle));
    }
}
