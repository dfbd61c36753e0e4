/*
 * Drives the AEPS screens end to end through KycAepsFlow's helpers and checks both what the
 * screens show and what the server stores. Each fingerprint request is answered by capture(). The
 * first test takes a retailer with no outlet id through outlet KYC, then runs a balance enquiry
 * and a mini statement for two customers. The second test starts with the outlet id already set
 * and moves money from the customer account whose balance of 12000 the first test reads.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.KYC.CompleteKycActivity;
import com.norvivel.paisacops.chillarpay.KycAepsFlow;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** AEPS with operator 205: outlet KYC, the daily login, balance, mini statement, cash withdrawal and Aadhaar pay. */
public class AepsTest extends KycAepsFlow {

    @Test
    public void outletKycFirstThenBalanceEnquiryAndMiniStatement() {
        ERechargeNewActivity home = home("9000000006", "ret@123", 4);
        // The AEPS tile leads to CompleteKycActivity, not the balance screen, while this retailer
        // has no outlet id on the server.
        CompleteKycActivity kyc = operator(home, R.id.layout_aeps, "AEPS", CompleteKycActivity.class);
        type(kyc, R.id.et_mobile_kyc, "9000000006");
        type(kyc, R.id.et_pan, "ABCDE1234F");
        type(kyc, R.id.et_aadhar, "123412341234");
        click(kyc, R.id.btn_submit);
        until("the OTP popup", () -> ShadowDialog.getLatestDialog().findViewById(R.id.requestSubmit) != null);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_otp)).setText(server.lastOtp());
        pin.findViewById(R.id.requestSubmit).performClick();
        // After the OTP, the KYC screen hands back to a new home, and loaded() waits until that
        // home reads 4 uploaded documents again.
        ERechargeNewActivity again = loaded(next(kyc, ERechargeNewActivity.class), 4);
        assertEquals("OUT101", server.state.userById("101").get("OutletId").getAsString());
        // The server record changes at once, but the session's user_json holds OUT101 only after
        // the home's GetUser reply is saved, so this waits instead of asserting.
        until("the session's outlet id", () -> com.norvivel.paisacops.chillarpay.appcontroller.AppController
                .getPreferences("user_json", "").contains("OUT101"));

        // aeps() also answers the daily-login capture and types the customer's Aadhaar
        // 234567890123 and mobile number.
        BalanceEnquiryActivity aeps = aeps(again, "AEPS", BalanceEnquiryActivity.class);
        pickBankRow(aeps, R.id.etBankDetail, "Union Sample Bank");
        click(aeps, R.id.btn_pay);
        // capture() supplies the RD service's INFO answer and then its CAPTURE answer, which the
        // screen waits for before asking the server.
        capture(aeps);
        until("the balance", () -> text(aeps, R.id.tvBalance).equals("12000.00"));

        click(aeps, R.id.btn_mini);
        capture(aeps);
        RecyclerView mini = aeps.findViewById(R.id.recylerViewMini);
        until("the mini statement", () -> mini.getAdapter() != null);
        // This customer's account has two statement entries on the server.
        assertEquals(2, mini.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, aeps.findViewById(R.id.lay_balance).getVisibility());

        // the next customer has no account at this bank: the last one's balance and statement go
        type(aeps, R.id.et_aadhar, "999988887777");
        click(aeps, R.id.btn_pay);
        capture(aeps);
        until("the balance refused", () -> "No account at this bank is linked to this Aadhaar".equals(toast()));
        // The refusal clears the balance left from the first customer, so the field is empty
        // rather than 12000.00.
        assertEquals("", text(aeps, R.id.tvBalance));
        click(aeps, R.id.btn_mini);
        capture(aeps);
        // A refused statement hides the whole balance layout, which was visible after the first
        // customer's statement.
        until("the statement refused", () -> aeps.findViewById(R.id.lay_balance).getVisibility() == View.GONE);
    }

    @Test
    public void withdrawalBeyondTheAccountMovesNothingThenWithdrawalAndAadhaarPayCreditTheWallet() {
        // Setting the outlet id on the server record replaces the first test's outlet KYC, so the
        // AEPS tile opens the balance screen at once.
        server.state.userById("101").addProperty("OutletId", "OUT101");
        BalanceEnquiryActivity aeps = aeps(home("9000000006", "ret@123", 4), "AEPS", BalanceEnquiryActivity.class);
        click(aeps, R.id.btn_withdraw);
        CashWithdrawActivity cash = next(aeps, CashWithdrawActivity.class);
        // The cash screen carries over the Aadhaar number that aeps() typed on the balance screen.
        assertEquals("234567890123", text(cash, R.id.et_aadhar));
        pickBank(cash, "banks", R.id.bank_list, "Union Sample Bank");
        // 20000 is more than the 12000 in the customer's account, so the server refuses it.
        type(cash, R.id.et_amount, "20000");
        click(cash, R.id.btn_submit);
        capture(cash);
        until("the refusal", () -> "Insufficient balance in the customer's account".equals(toast()));
        // After the refusal, the retailer's wallet is still at its starting 5000.
        assertEquals(5000.0, server.state.userById("101").get("Balance").getAsDouble(), 0.001);
        type(cash, R.id.et_amount, "1500");
        click(cash, R.id.btn_submit);
        capture(cash);
        Aeps_receipt receipt = next(cash, Aeps_receipt.class);
        assertEquals("1500.00", text(receipt, R.id.tvAmount));
        // 12000 - 1500 leaves 10500 in the customer's account.
        assertEquals("10500.00", text(receipt, R.id.tvBalance));
        assertEquals("XXXXXXXX4321", text(receipt, R.id.tvAccount));

        // The balance screen is still under the receipt, so Aadhaar pay starts from it.
        click(aeps, R.id.btn_aadhar_pay);
        AdharPayActivity pay = next(aeps, AdharPayActivity.class);
        pickBank(pay, "banks", R.id.bank_list, "Union Sample Bank");
        type(pay, R.id.et_amount, "500");
        click(pay, R.id.btn_submit);
        capture(pay);
        assertEquals("500.00", text(next(pay, Aeps_receipt.class), R.id.tvAmount));

        JsonObject user = server.state.userById("101");
        // The wallet is 5000 + 1500 + 500 = 7000, since each completed payment credits its amount,
        // and the account is 10500 - 500 = 10000.
        assertEquals(7000.0, user.get("Balance").getAsDouble(), 0.001);
        assertEquals(10000.0, server.state.find("aeps_accounts", a -> true).get("Balance").getAsDouble(), 0.001);
        // Only the two completed payments are recorded, and the refused 20000 leaves no
        // transaction.
        assertEquals(2, server.state.filter("transactions", t -> t.get("UserId").getAsInt() == 101).size());
    }
}
