/*
 * Confirmation screen with a green status bar and a single Done button, which opens
 * HistoryActivity and then closes this screen, so pressing back from the history screen does not
 * return here.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;

public class SuccessfullActivity extends AppCompatActivity {

    AppCompatButton btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successfull);

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,R.color.green_color));

        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer Intent copies the inner one, so the target is HistoryActivity; finish
                // runs after startActivity, so the new screen is launched before this one closes.
                startActivity(new Intent(new Intent(SuccessfullActivity.this, HistoryActivity.class)));
                finish();
            }
        });
    }
}
