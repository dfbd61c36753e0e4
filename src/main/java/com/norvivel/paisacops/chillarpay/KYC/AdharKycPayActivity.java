/*
 * Reuses the whole cash-withdrawal form and flow, changing only the layout, the bank-list endpoint
 * and the payment endpoint. The tags stay "banklist" and "pay", so the parent's reply handling
 * applies unchanged.
 */
package com.norvivel.paisacops.chillarpay.KYC;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.AEPS.CashWithdrawActivity;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;

/** Aadhaar pay through the "ps" AEPS endpoints (operators 531, 532), opened from BalanceEnquiryPayActivity. */
public class AdharKycPayActivity extends CashWithdrawActivity {

    @Override
    protected int layout() {
        return R.layout.activity_adhar_kyc_pay;
    }

    @Override
    protected void getBankList(String iv, String text) {
        new CommonAsyncTask(this).GetBankListps(iv, text, "banklist");
    }

    @Override
    protected void send(String iv, String text) {
        new CommonAsyncTask(this).AadhaarPayps(iv, text, "pay");
    }
}
