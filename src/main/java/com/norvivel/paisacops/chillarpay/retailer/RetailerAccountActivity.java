/*
 * Shows the account tab and routes its taps. onCreate registers this activity as the click
 * listener of five views and, when a user is saved under "user_json", reads the role id from it.
 * onClick opens the profile, opens security settings, switches to the report tab, logs out, or
 * closes the screen. The role id read at create time only decides which panel name security
 * settings receive.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Login.LoginActivity;
import com.norvivel.paisacops.chillarpay.Login.RetailerProfileActivity;
import com.norvivel.paisacops.chillarpay.Login.SecuritySettingActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.fospanel.RetailerReportActivity;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;

/**
 * The account tab: profile, security settings (password and PIN) and logout, and the report tab
 * (RetailerReportActivity) beside it. The security settings get the user's panel as
 * "activityName", which ResetPasswordActivity reads.
 */
public class RetailerAccountActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    RelativeLayout layoutProfile;
    CardView cvSecuritysetting, cvLogOut;
    ImageView float_back;
    LinearLayout layoutReport;
    /**
     * Stays 0 when no user is saved, which maps to the "Retailer" panel.
     */
    int roleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_account);
        Window window = getWindow();
        // Translucency is cleared and system-bar drawing enabled so that setStatusBarColor can
        // paint the bar green.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        context = RetailerAccountActivity.this;
        layoutProfile = findViewById(R.id.layoutProfile);
        cvSecuritysetting = findViewById(R.id.cvSecuritysetting);
        cvLogOut = findViewById(R.id.cvLogOut);
        float_back = findViewById(R.id.float_back);
        layoutReport = findViewById(R.id.layoutReport);

        layoutProfile.setOnClickListener(this);
        cvSecuritysetting.setOnClickListener(this);
        cvLogOut.setOnClickListener(this);
        float_back.setOnClickListener(this);
        layoutReport.setOnClickListener(this);
        // An empty string means no saved login, and the JSON is parsed only when present.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            roleId = dataForLogin.getRoleId();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutProfile:
                startActivity(new Intent(context, RetailerProfileActivity.class));
                break;
            case R.id.cvSecuritysetting:
                // Role 5 gives "FOS", role 4 "MasterDistributor", and any other value, 0 included,
                // "Retailer".
                String panel = roleId == 5 ? "FOS" : roleId == 4 ? "MasterDistributor" : "Retailer";
                startActivity(new Intent(context, SecuritySettingActivity.class).putExtra("activityName", panel));
                break;
            case R.id.cvLogOut:
                // Wipes every saved preference, the login JSON included; commit writes them before
                // the login screen starts.
                AppController.getInstance().getPreferenceEditor().clear().commit();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so Back cannot
                // return to screens of the old session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.layoutReport:
                startActivity(new Intent(context, RetailerReportActivity.class));
                // This screen closes when the report tab opens, so the two tabs replace each other
                // instead of stacking.
                finish();
                break;
            case R.id.float_back:
                finish();
                break;
        }
    }
}
