/*
 * Shows the receipt for one AEPS transaction. onCreate binds the text views, then getIntentData
 * copies the launching intent's string extras into fields, and getUserData writes those fields
 * into the views. That order matters, because getUserData only reads fields that getIntentData
 * fills. Tapping float_back closes the screen, while the system back key also opens
 * CashWithdrawActivity.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norvivel.paisacops.R;

public class Aeps_receipt extends AppCompatActivity {

ImageView float_back;
TextView tvMobile,tvAccount,tvBalance;
TextView ivOrderId,tvTransaction,tvAmount,tvBankName;
View view;
Context context;
long date = System.currentTimeMillis();
int roleId;
    String acc;
    String bal;
    String orderId;
    String txnId;
    String amt;
    String bankname;
    String mobile;
    String bankid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps_receipt);
        context = this;


        ivOrderId= findViewById(R.id.ivOrderId);
        tvTransaction= findViewById(R.id.tvTransaction);
        tvBalance= findViewById(R.id.tvBalance);
        tvAccount= findViewById(R.id.tvAccount);
        tvAmount= findViewById(R.id.tvAmount);
        tvBankName= findViewById(R.id.tvBankName);
        tvBankName= findViewById(R.id.tvBankName);


        float_back= findViewById(R.id.float_back);
        float_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Aeps_receipt.this.finish();

            }
        });

        // Must run before getUserData, which only displays what this call stores.
        getIntentData();
        getUserData();



    }

    private void getIntentData() {
        Intent data = getIntent();
        // Any extra the sender did not put leaves its field null.
        if (data != null) {
            orderId = data.getStringExtra("orderId");
            txnId = data.getStringExtra("txnId");
            acc = data.getStringExtra("acc");
            bal = data.getStringExtra("bal");
            amt = data.getStringExtra("amt");
            bankname = data.getStringExtra("bank_name");
            bankid = data.getStringExtra("bank_id");
            mobile = data.getStringExtra("mobile");
        }
    }

    private void getUserData(){



        // Views were bound in onCreate before this runs, so these calls need the findViewById
        // lookups above to have succeeded.
        ivOrderId.setText(orderId);
        tvTransaction.setText(txnId);
        tvAccount.setText(acc);
        tvBalance.setText(bal);
        tvAmount.setText(amt);
        // tvMobile is never bound to a view in this layout
        if (tvMobile != null) {
            tvMobile.setText(mobile);
        }
        tvBankName.setText(bankname);




    }
    @Override
    public void onBackPressed() {
        // super finishes this receipt first, and then the withdrawal screen is opened as a new
        // activity, so back leads to CashWithdrawActivity and not to the previous screen.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), CashWithdrawActivity.class));
    }

}
