/*
 * Offers two tiles: one opens a panel chosen by the user's role, the other opens
 * DashboardActivity. For the first, the login JSON stored under "user_json" is parsed with the
 * app's Gson into LoginDataAfterDecryption, and its role id picks the screen. The status bar is
 * tinted red in the same way as the PIN screen.
 */
package com.norvivel.paisacops.paisacops;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.distributorpanel.DistributorMainActivity;
import com.norvivel.paisacops.chillarpay.fospanel.FosPanelMainActivity;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;

public class SelectServiceActivity extends AppCompatActivity implements View.OnClickListener{
    RelativeLayout layoutPaisaService,layoutFinancer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);
        // Translucency is cleared and bar backgrounds are enabled so that the red status colour
        // can show.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        layoutPaisaService= findViewById(R.id.layoutPaisaService);
        layoutFinancer= findViewById(R.id.layoutFinancer);

        layoutPaisaService.setOnClickListener(this);
        layoutFinancer.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layoutPaisaService:
                // The role is read and parsed on every tap, so a changed stored login takes effect
                // on the next click.
                int roleId = AppController.getInstance().getGson().fromJson(AppController.getPreferences("user_json", ""), LoginDataAfterDecryption.class).getRoleId();
                // Role 5 opens FosPanelMainActivity and role 4 opens DistributorMainActivity; any
                // other role, for example 3, opens ERechargeNewActivity.
                startActivity(new Intent(this, roleId == 5 ? FosPanelMainActivity.class : roleId == 4 ? DistributorMainActivity.class : ERechargeNewActivity.class));
                break;
            case R.id.layoutFinancer:
                // Neither branch calls finish, so this screen stays on the back stack and back
                // returns to it.
                Intent intent=new Intent(SelectServiceActivity.this,DashboardActivity.class);
                startActivity(intent);
                break;
        }
    }
}
