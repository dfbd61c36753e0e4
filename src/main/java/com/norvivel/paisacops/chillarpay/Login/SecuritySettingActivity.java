/*
 * Shows a security menu with two rows. The password row opens ResetPasswordActivity and forwards
 * this screen's "activityName" extra, which that screen's success dialog needs in order to sign
 * out. The PIN row opens ResetPinActivity with no extras. The status bar is tinted the same way as
 * in the other screens.
 */
package com.norvivel.paisacops.chillarpay.Login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;

public class SecuritySettingActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout layoutResetPasssword, layoutResetPin;
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        context = this;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(SecuritySettingActivity.this, R.color.green_color));
        layoutResetPasssword = findViewById(R.id.layoutResetPasssword);
        layoutResetPin = findViewById(R.id.layoutResetPin);
        layoutResetPin.setOnClickListener(this);
        layoutResetPasssword.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutResetPasssword:
                // The extra is forwarded unchanged. ResetPasswordActivity matches it against four
                // role names to decide whether its dialog button clears preferences and returns to
                // login.
                startActivity(new Intent(this, ResetPasswordActivity.class).putExtra("activityName", getIntent().getStringExtra("activityName")));
                break;
            case R.id.layoutResetPin:
                // No extra is passed here, because ResetPinActivity's success dialog just closes
                // that screen regardless.
                startActivity(new Intent(this, ResetPinActivity.class));
                break;
        }
    }
}
