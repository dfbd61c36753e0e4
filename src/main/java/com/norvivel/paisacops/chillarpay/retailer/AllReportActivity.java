/*
 * Shows a reports menu and opens the matching report screen for each tapped entry. onCreate tints
 * the status bar, binds the cards and rows, and points all of their clicks at onClick, which
 * starts one target activity per view id or closes the screen. userData then reads the saved login
 * JSON from preferences and uses its role id to set the margin card's title and to show or hide
 * the payment request card and the wallet row. The uid and token it stores are not read anywhere
 * else in this class.
 */
package com.norvivel.paisacops.chillarpay.retailer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerHitoryActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerLedgerListActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.WallettoWalletActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;

public class AllReportActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    CardView btn_account, btn_margin, btn_complain, btn_pay;
    RelativeLayout btnLadgerReport, btnWallet;
    /**
     * Filled by userData from the saved login.
     */
    int uid;
    String token;
    TextView tvMargin;
    ImageView float_back;
    RelativeLayout btnHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_report);
        // The translucent flag is cleared and the system bar background flag is added before
        // setting the colour, because setStatusBarColor only takes effect when the window draws
        // its own system bar backgrounds.
        Window window = getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.green_color));
        context = AllReportActivity.this;
        tvMargin = findViewById(R.id.tvMargin);
        btn_account = findViewById(R.id.btn_account);
        btn_margin = findViewById(R.id.btn_margin);
        btn_complain = findViewById(R.id.btn_complain);
        btn_pay = findViewById(R.id.btn_pay);
        btnLadgerReport = findViewById(R.id.btnLadgerReport);
        btnWallet = findViewById(R.id.btnWallet);
        btnHistory = findViewById(R.id.btnHistory);
        float_back = findViewById(R.id.float_back);

        // All eight views share this activity as their listener, so every tap reaches onClick,
        // which tells them apart by view id.
        btn_account.setOnClickListener(this);
        btn_complain.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
        btn_margin.setOnClickListener(this);
        btnLadgerReport.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnWallet.setOnClickListener(this);
        float_back.setOnClickListener(this);
        // Runs after the views are bound because it writes to tvMargin, btn_pay and btnWallet;
        // calling it before the findViewById calls would touch null fields.
        userData();
    }

    public void userData() {
        // With no saved login (an empty "user_json"), nothing changes, and the layout's own title
        // and visibility stay in place.
        if (!AppController.getPreferences("user_json", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json", "");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata, LoginDataAfterDecryption.class);
            uid = dataForLogin.getUserId();
            token = dataForLogin.getToken();
            // Example: role id 6 gives "My Margin List" with the payment request card and the
            // wallet row visible. Any other id, say 5, gives "Cash Back List" with both set to
            // GONE, so they take no space and cannot be tapped.
            if (dataForLogin.getRoleId() == 6) {
                tvMargin.setText("My Margin List");
                btn_pay.setVisibility(View.VISIBLE);
                btnWallet.setVisibility(View.VISIBLE);
            } else {
                tvMargin.setText("Cash Back List");
                btn_pay.setVisibility(View.GONE);
                btnWallet.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account:
                // The account and complaint lists receive the same paging extras as strings: pages
                // "1" to "100" and operator "-1".
                startActivity(new Intent(context, ActvityReportsRetailer.class)
                        .putExtra("startpage", "1").putExtra("endpage", "100")
                        .putExtra("operatorId", "-1"));
                break;
            case R.id.btn_complain:
                startActivity(new Intent(context, RetailerComplaintList.class)
                        .putExtra("startpage", "1").putExtra("endpage", "100")
                        .putExtra("operatorId", "-1"));
                break;
            case R.id.btn_margin:
                startActivity(new Intent(context, MarginActivity.class));
                break;
            case R.id.btnWallet:
                startActivity(new Intent(context, WallettoWalletActivity.class));
                break;
            case R.id.btnLadgerReport:
                Intent intent = new Intent(context, RetailerLedgerListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_pay:
                Intent paymentIntent = new Intent(context, RetailerPaymnetRequestList.class);
                startActivity(paymentIntent);
                break;
            case R.id.btnHistory:
                Intent historyIntent = new Intent(context, RetailerHitoryActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.float_back:
                // Closes this screen, which returns to whatever is beneath it in the back stack.
                finish();
                break;

        }
    }
}
