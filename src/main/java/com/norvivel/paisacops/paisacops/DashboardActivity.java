/*
 * Hosts three fragments behind a tab bar. Selecting a tab swaps its custom view to the selected
 * layout and replaces the fragment in layout_container, and deselecting a tab swaps it back.
 */
package com.norvivel.paisacops.paisacops;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.fragment.HomeFragment;
import com.norvivel.paisacops.paisacops.fragment.SettingFragment;
import com.norvivel.paisacops.paisacops.fragment.SupportFragment;

/**
 * The EMI side's home: the home, support and settings tabs, each tab drawn by its custom_tab layout, the
 * selected one by its selected form.
 */
public class DashboardActivity extends AppCompatActivity {
    TabLayout tabLayout;
    /**
     * Both arrays are indexed by tab position: 0 is home, 1 is support and 2 is the settings
     * fragment.
     */
    int[] selectedTabs = {R.layout.custom_tab_home, R.layout.custom_tab_support, R.layout.custom_tab_profile_selected};
    int[] unselectedTabs = {R.layout.custom_tab_home_unselected, R.layout.custom_tab_support_unselected, R.layout.custom_tab_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        tabLayout = findViewById(R.id.tabLayout);
        // After recreation the fragment manager has already restored a fragment, so the selected
        // tab is taken from it; on first launch nothing is there and home (0) is picked.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.layout_container);
        int selected = current instanceof SupportFragment ? 1 : current instanceof SettingFragment ? 2 : 0;
        for (int i = 0; i < selectedTabs.length; i++) {
            // The listener is attached only after this loop, so the initial selection does not
            // call showTab.
            tabLayout.addTab(tabLayout.newTab().setCustomView(i == selected ? selectedTabs[i] : unselectedTabs[i]), i == selected);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(selectedTabs[tab.getPosition()]);
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(unselectedTabs[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Only a fresh start loads home; a restored state keeps the fragment the system brought
        // back.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    private void showTab(int position) {
        // Any position other than 0 or 1 gives the settings fragment. replace removes whatever the
        // container held, and a new instance is made each time.
        Fragment fragment = position == 0 ? new HomeFragment() : position == 1 ? new SupportFragment() : new SettingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).commit();
    }
}
