/*
 * Acts as a hub that sends the user to report, account, service and payment screens, choosing the
 * target from the role id in the stored login JSON. onCreate binds all buttons and the three tab
 * layouts to one click handler, loads the role, shows the top-transaction button only for role 6,
 * and colours the tabs so the report tab stands out. Many branches finish this activity after
 * starting the next one. The complaint, top-transaction and payment-list screens are opened
 * without finishing, so Back returns here from them.
 */
package com.norvivel.paisacops.chillarpay.fospanel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.HistoryActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerHitoryActivity;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportDateWiseActivity;
import com.norvivel.paisacops.chillarpay.distributorpanel.EarningReportOperatorWiseActivity;
import com.norvivel.paisacops.chillarpay.model.LoginDataAfterDecryption;
import com.norvivel.paisacops.chillarpay.retailer.ActvityReportsRetailer;
import com.norvivel.paisacops.chillarpay.retailer.AddPaymentRequestActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerAccountActivity;
import com.norvivel.paisacops.chillarpay.retailer.RetailerComplaintList;
import com.norvivel.paisacops.chillarpay.retailer.RetailerPaymnetRequestList;

public class RetailerReportActivity extends AppCompatActivity implements View.OnClickListener {
    AppCompatButton btnTopTracsaction;
    AppCompatButton btnComplaintReport;
    AppCompatButton btnAccountReport;
    AppCompatButton btnHistory;
    Button btnEarningOpr;
    Button btnEarningDate, btnPaymetRequest,btnAddPaymentRequest;
    Context context;
    /**
     * Stays 0 when no login JSON is stored. Then every role-dependent branch in onClick does
     * nothing, and the top-transaction button is hidden.
     */
    int roleId;
    LinearLayout layoutAccount,layoutService,layoutReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_report);
        layoutAccount= findViewById(R.id.layoutAccount);
        layoutService= findViewById(R.id.layoutService);
        layoutReport= findViewById(R.id.layoutReport);
        btnTopTracsaction= findViewById(R.id.btnTopTracsaction);
        btnComplaintReport= findViewById(R.id.btnComplaintReport);
        btnAccountReport= findViewById(R.id.btnAccountReport);
        btnHistory= findViewById(R.id.btnHistory);
        btnEarningOpr= findViewById(R.id.btnEarningOpr);
        btnEarningDate= findViewById(R.id.btnEarningDate);
        btnPaymetRequest= findViewById(R.id.btnPaymetRequest);
        btnAddPaymentRequest= findViewById(R.id.btnAddPaymentRequest);
        layoutAccount.setOnClickListener(this);
        layoutService.setOnClickListener(this);
        layoutReport.setOnClickListener(this);
        btnTopTracsaction.setOnClickListener(this);
        btnComplaintReport.setOnClickListener(this);
        btnAccountReport.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnEarningOpr.setOnClickListener(this);
        btnEarningDate.setOnClickListener(this);
        btnPaymetRequest.setOnClickListener(this);
        btnAddPaymentRequest.setOnClickListener(this);
        context=this;
        // The role must be loaded before the visibility check below reads roleId.
        getUserData();
        if(roleId==6) btnTopTracsaction.setVisibility(View.VISIBLE);
        else btnTopTracsaction.setVisibility(View.GONE);
        // The report tab gets the blue_rectangle drawable while the other two get the plain
        // primary colour, which marks it as the current tab.
        layoutService.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        layoutReport.setBackground(context.getResources().getDrawable(R.drawable.blue_rectangle));
        layoutAccount.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));

    }
    private void getUserData() {
        if(!AppController.getPreferences("user_json","").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("user_json","");
            LoginDataAfterDecryption dataForLogin = AppController.getInstance().getGson().fromJson(userdata,LoginDataAfterDecryption.class);
            roleId=dataForLogin.getRoleId();
        }
    }

    @Override
    public void onClick(View v) {
        // Role ids: 5 = FOS distributor, 6 = retailer, 4 = master
        switch (v.getId()){
            case R.id.layoutService:
                // Role 5 goes to the FOS panel, role 6 to the retailer recharge screen, and role 4
                // just closes this hub. Any other role does nothing.
                if(roleId==5) {
                    startActivity(new Intent(context,FosPanelMainActivity.class));
                    finish();
                }else if(roleId==6){
                    startActivity(new Intent(context, ERechargeNewActivity.class));
                    finish();
                }else if(roleId==4){
                    finish();
                }
                break;
            case R.id.layoutAccount:
                startActivity(new Intent(context,RetailerAccountActivity.class));
                finish();
                break;
            // No finish here, so Back from the history screen returns to this hub.
            case R.id.btnTopTracsaction:
                startActivity(new Intent(context,HistoryActivity.class));
                break;
            case R.id.btnComplaintReport:
                startActivity(new Intent(context, RetailerComplaintList.class));
                break;
            case R.id.btnAccountReport:
                if(roleId==5) {
                    // Both roles get startpage "1", endpage "1000" and operatorId "-1" as string
                    // extras; role 4 only closes the hub.
                    startActivity(new Intent(context, AccountReportActivtyFos.class).putExtra("startpage", "1").
                            putExtra("endpage", "1000").putExtra("operatorId", "-1"));
                    finish();
                }else if(roleId==6){
                    startActivity(new Intent(context, ActvityReportsRetailer.class).putExtra("startpage", "1").
                            putExtra("endpage", "1000").putExtra("operatorId", "-1"));
                    finish();
                    finish();
                }else if(roleId==4){
                    finish();
                }
                break;
            case R.id.btnHistory:
                if(roleId==5) {
                    // The FOS history asks for endpage "1000" and the retailer history for "20".
                    // Both send operatorId "0", unlike the "-1" used for the account report.
                    startActivity(new Intent(context,FosHistroryActvity.class).putExtra("startpage", "1").
                            putExtra("endpage", "1000").putExtra("operatorId", "0"));
                    finish();
                }else if(roleId==6){
                    startActivity(new Intent(this, RetailerHitoryActivity.class).putExtra("startpage", "1").
                            putExtra("endpage", "20").putExtra("operatorId","0"));
                    finish();
                }else if(roleId==4){
                    finish();
                }
                break;
            case R.id.btnEarningDate:
                startActivity(new Intent(context, EarningReportDateWiseActivity.class));
                finish();
                break;
            case R.id.btnEarningOpr:
                startActivity(new Intent(context, EarningReportOperatorWiseActivity.class));
                finish();
                break;
            case R.id.btnPaymetRequest:
                    // The payment request list keeps this hub on the back stack, while adding a
                    // payment request finishes it.
                    startActivity(new Intent(this, RetailerPaymnetRequestList.class));
                break;
            case R.id.btnAddPaymentRequest:
                    startActivity(new Intent(this, AddPaymentRequestActivity.class));
                    finish();
                break;
        }
    }
}
