/*
 * Builds the master distributor's home screen. It shows the user's name from the stored
 * "user_json" login and fills the navigation drawer from ExpandableListDataPump.getData(). Group
 * titles and their child entries go into a SimpleExpandableListAdapter. A tap on a childless group
 * or on a child passes that entry's text to openMenu, which maps the text to a screen and the
 * extras it needs. The Home view opens the drawer and the retailer button opens
 * DirectRetailerList. Logout clears all stored preferences before returning to the login screen.
 */
package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPasswordActivity;
import com.norvivel.paisacops.chillarpay.Login.ResetPinActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.fospanel.AccountReportActivtyFos;
import com.norvivel.paisacops.chillarpay.fospanel.AddFosRetailerActvity;
import com.norvivel.paisacops.chillarpay.fospanel.FosHistroryActvity;
import com.norvivel.paisacops.chillarpay.fospanel.FosProfileActivity;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.retailer.AddPaymentRequestActivity;
import com.norvivel.paisacops.chillarpay.retailer.MarginActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerPaymnetRequestList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home screen of the master distributor (role 4). It shows the stored login's name, opens the direct retailers,
 * and holds the side menu of ExpandableListDataPump, whose entries open the distributor screens.
 */
public class DistributorMainActivity extends AppCompatActivity implements View.OnClickListener {
    DrawerLayout drawerLayout;
    ExpandableListView listSlidermenu;
    TextView userName;
    LinearLayout layoutHome;
    AppCompatButton retailer;
    private Context context;
    /**
     * Group titles in one fixed order, which the adapter and both click listeners use by position;
     * it must stay in step with expandableListDetail.
     */
    private ArrayList<String> expandableListTitle;
    /**
     * Child entries of each group title; an empty list marks a group that is itself a menu entry.
     */
    private HashMap<String, List<String>> expandableListDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor_main);
        context = this;

        drawerLayout = findViewById(R.id.drawer_layout);
        listSlidermenu = findViewById(R.id.list_slidermenu);
        userName = findViewById(R.id.user_name);
        layoutHome = findViewById(R.id.layoutHome);
        retailer = findViewById(R.id.retailer);

        layoutHome.setOnClickListener(this);
        retailer.setOnClickListener(this);

        // The name is set only when a login is stored; otherwise userName is left as it is.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            // The stored JSON is parsed into the login model each time the screen is created.
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            userName.setText(dataForLogin.getName());
        }
        setSideMenu();
    }

    private void setSideMenu() {
        expandableListDetail = ExpandableListDataPump.getData();
        // Titles are copied from keySet once, so the groups and children lists built next follow
        // the same order; HashMap sets no order for its keys, so the menu order comes from the map
        // and not from how the entries were added.
        expandableListTitle = new ArrayList<>(expandableListDetail.keySet());
        List<Map<String, String>> groups = new ArrayList<>();
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (String title : expandableListTitle) {
            // Each row is a one-entry map so the adapter binds the key "title" to listTitle for
            // groups and to expandedListItem for children.
            groups.add(Collections.singletonMap("title", title));
            List<Map<String, String>> rows = new ArrayList<>();
            for (String child : expandableListDetail.get(title)) {
                rows.add(Collections.singletonMap("title", child));
            }
            children.add(rows);
        }
        listSlidermenu.setAdapter(new SimpleExpandableListAdapter(context, groups, R.layout.list_group, new String[]{"title"},
                new int[]{R.id.listTitle}, children, R.layout.list_item, new String[]{"title"}, new int[]{R.id.expandedListItem}));
        // A group with children returns false, which lets the list expand it. A childless group is
        // opened through openMenu, which returns true and so consumes the click.
        listSlidermenu.setOnGroupClickListener((parent, v, groupPosition, id) ->
                expandableListDetail.get(expandableListTitle.get(groupPosition)).isEmpty() && openMenu(expandableListTitle.get(groupPosition)));
        // The child's text is the key openMenu matches, so an entry renamed in
        // ExpandableListDataPump without the same change in openMenu only closes the drawer.
        listSlidermenu.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                openMenu(expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition)));
    }

    /** Opens the screen a menu entry names; entries without a screen only close the drawer. */
    private boolean openMenu(String item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        // Matches by exact, case-sensitive text. Some pairs share a screen, e.g. "Add Distributer"
        // and "Add Retailer" both open AddFosRetailerActvity.
        switch (item) {
            case "Profile":
                startActivity(new Intent(context, FosProfileActivity.class));
                break;
            case "History":
                // History and Account Report both ask for pages 1 to 1000 and differ only in
                // operatorId, "0" versus "-1".
                startActivity(new Intent(context, FosHistroryActvity.class).putExtra("startpage", "1")
                        .putExtra("endpage", "1000").putExtra("operatorId", "0"));
                break;
            case "Account Report":
                startActivity(new Intent(context, AccountReportActivtyFos.class).putExtra("startpage", "1")
                        .putExtra("endpage", "1000").putExtra("operatorId", "-1"));
                break;
            case "Add Payment Req":
                startActivity(new Intent(context, AddPaymentRequestActivity.class));
                break;
            case "Payment Req List":
                startActivity(new Intent(context, RetailerPaymnetRequestList.class));
                break;
            case "Distributer List":
                startActivity(new Intent(context, FosListActivity.class).putExtra("startpage", "1"));
                break;
            case "Recharge Distributer":
            case "Recharge Retailer":
                startActivity(new Intent(context, RechargeFosActivity.class));
                break;
            case "Add Distributer":
            case "Add Retailer":
                startActivity(new Intent(context, AddFosRetailerActvity.class));
                break;
            case "Retailer List":
                startActivity(new Intent(context, SerahNewActivity.class));
                break;
            case "Earning Report(Date)":
                startActivity(new Intent(context, EarningReportDateWiseActivity.class));
                break;
            case "Earning Report(Op)":
                startActivity(new Intent(context, EarningReportOperatorWiseActivity.class));
                break;
            case "Margin":
                startActivity(new Intent(context, MarginActivity.class));
                break;
            case "Change Password":
                // Both reset screens get the same activityName value, "MasterDistributor".
                startActivity(new Intent(context, ResetPasswordActivity.class).putExtra("activityName", "MasterDistributor"));
                break;
            case "Reset Pin":
                startActivity(new Intent(context, ResetPinActivity.class).putExtra("activityName", "MasterDistributor"));
                break;
            case "Update":
                // Tries the store app's market scheme first; if no app handles it, the store's web
                // page for the same package opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case "Logout":
                // clear() removes every stored preference, not just user_json, and commit writes
                // them before the login screen starts.
                AppController.getInstance().getPreferenceEditor().clear().commit();
                // NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to the
                // panel; finish also ends this instance.
                startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
        // Always true, so the list treats a child click as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutHome:
                // The Home view only opens the drawer; entries are picked from the drawer list.
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.retailer:
                startActivity(new Intent(context, DirectRetailerList.class));
                break;
        }
    }
}
