/*
 * Sets up the screen furniture that the EMI screens extending this class share: a loading dialog
 * the user cannot cancel, a red status bar, and a toolbar. The toolbar's title comes from a string
 * resource, its up arrow closes the screen, and its home icon restarts the dashboard as a fresh
 * task. Subclasses call setContentView first, because setToolbar looks up views in that layout.
 * They call setProgressBar before anything shows pd.
 */
package com.norvivel.paisacops.paisacops;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;

/**
 * What the customer, device and top-up screens share: the loading dialog, the red status bar, the toolbar with its
 * title, back arrow and home icon (to the dashboard), and the back arrow closing the screen.
 */
public abstract class EmiScreenActivity extends AppCompatActivity {
    Toolbar toolbar;
    ProgressDialog pd;

    /**
     * Must run before any use of pd, which is null until then. Not cancelable, so the user cannot
     * dismiss it while a request runs; callers close it in their callbacks.
     */
    protected void setProgressBar() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading!");
        pd.setMessage("Please wait ... ");
        pd.setCancelable(false);
    }

    /**
     * title is a string resource id. The layout must already be set, because this looks up
     * R.id.toolbar and, inside it, toolbar_tittle and ivHome.
     */
    protected void setToolbar(int title) {
        Window window = getWindow();
        // Translucent status has to be cleared and system-bar backgrounds enabled for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        toolbar = findViewById(R.id.toolbar);
        TextView textView = toolbar.findViewById(R.id.toolbar_tittle);
        textView.setText(getResources().getText(title));
        ImageView ivHome = toolbar.findViewById(R.id.ivHome);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmiScreenActivity.this, DashboardActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so the dashboard becomes the
                // only screen and Back from it does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
            // The indicator set just above is what getNavigationIcon returns, and the filter tints
            // it white.
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; finishing returns to whichever screen started this
        // one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
