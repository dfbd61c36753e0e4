/*
 * Drives the AEPS Pay screens end to end under Robolectric against a local test server, using
 * helpers from KycAepsFlow. One test onboards a retailer through the external onboarding screen,
 * then checks balance enquiry and the mini statement. One seeds the retailer's outlet and AEPS ids
 * on the server, then checks that withdrawal and Aadhaar pay show receipts and raise the wallet.
 * One checks that a failed bank list and cancelled device steps neither start a capture nor move
 * money.
 */
package com.norvivel.paisacops.chillarpay.AEPS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.KYC.AdharKycPayActivity;
import com.norvivel.paisacops.chillarpay.KYC.CashWithdrawPayActivity;
import com.norvivel.paisacops.chillarpay.KYC.CompleteKycPayActivity;
import com.norvivel.paisacops.chillarpay.KycAepsFlow;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;
import com.paysprint.onboardinglib.activities.HostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.StandInServer;

/** AEPS with operator 531 (the "ps" endpoints): onboarding, then login, balance, mini statement, withdrawal, Aadhaar pay. */
public class AepsPayTest extends KycAepsFlow {

    @Test
    public void onboardingThenBalanceEnquiryAndMiniStatement() {
        ERechargeNewActivity home = home("9000000006", "ret@123", 4);
        CompleteKycPayActivity kyc = operator(home, R.id.layout_aeps, "AEPS Pay", CompleteKycPayActivity.class);
        type(kyc, R.id.et_mobile_kyc, "9000000006");
        type(kyc, R.id.et_pan, "ABCDE1234F");
        type(kyc, R.id.et_aadhar, "123412341234");
        click(kyc, R.id.btn_submit);
        // Onboarding must be started as an activity for result. Its result comes from actually
        // running HostActivity and is handed back to the KYC screen.
        Intent asked = startedForResult(kyc, "the onboarding screen", i -> i.getComponent() != null
                && HostActivity.class.getName().equals(i.getComponent().getClassName()));
        Activity host = Robolectric.buildActivity(HostActivity.class, asked).setup().get();
        shadowOf(kyc).receiveResult(asked, shadowOf(host).getResultCode(), shadowOf(host).getResultIntent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the approval", () -> "Onboarding approved".equals(toast()));

        click(home, R.id.refresh_balance);
        // The id the server assigns reaches the saved session only after a balance refresh, and
        // the AEPS screen is opened only once it is there.
        until("the session's AEPS ids", () -> com.norvivel.paisacops.chillarpay.appcontroller.AppController
                .getPreferences("user_json", "").contains("PSM101"));
        BalanceEnquiryPayActivity aeps = aeps(home, "AEPS Pay", BalanceEnquiryPayActivity.class);
        pickBankRow(aeps, R.id.bank_list, "Union Sample Bank");
        click(aeps, R.id.btn_pay);
        capture(aeps);
        // Each request needs a biometric capture, answered by capture, before the server replies.
        until("the balance", () -> text(aeps, R.id.tvBalance).equals("12000.00"));

        click(aeps, R.id.btn_mini);
        capture(aeps);
        RecyclerView mini = aeps.findViewById(R.id.recycler_view);
        until("the mini statement", () -> mini.getAdapter() != null);
        // The mini statement has two rows, and its header balance matches the enquiry's 12000.00.
        assertEquals(2, mini.getAdapter().getItemCount());
        assertEquals("12000.00", text(aeps, R.id.balance));
    }

    @Test
    public void cashWithdrawalAndAadhaarPayCreditTheWallet() {
        // Seeds the same ids the first test's onboarding produces, so this test starts already
        // onboarded.
        server.state.userById("101").addProperty("OutletId", "OUT101");
        server.state.userById("101").addProperty("NREGA", "PSM101");
        BalanceEnquiryPayActivity aeps = aeps(home("9000000006", "ret@123", 4), "AEPS Pay", BalanceEnquiryPayActivity.class);
        click(aeps, R.id.btn_withdraw);
        CashWithdrawPayActivity cash = next(aeps, CashWithdrawPayActivity.class);
        // The second argument differs per screen: "yourArray" here, "banks" for Aadhaar pay below.
        pickBank(cash, "yourArray", R.id.bank_list, "Union Sample Bank");
        type(cash, R.id.et_amount, "2000");
        click(cash, R.id.btn_submit);
        capture(cash);
        Aeps_receipt receipt = next(cash, Aeps_receipt.class);
        // The account balance of 12000.00 less the 2000 withdrawn gives 10000.00.
        assertEquals("10000.00", text(receipt, R.id.tvBalance));
        assertEquals("2000.00", text(receipt, R.id.tvAmount));
        assertEquals("Union Sample Bank", text(receipt, R.id.tvBankName));
        assertTrue(cash.isFinishing());
        // The wallet starts at 5000 (the last test finds it unchanged there), and the withdrawal
        // credits 2000, giving 7000.
        assertEquals(7000.0, server.state.userById("101").get("Balance").getAsDouble(), 0.001);

        click(aeps, R.id.btn_aadhar_pay);
        AdharKycPayActivity pay = next(aeps, AdharKycPayActivity.class);
        pickBank(pay, "banks", R.id.bank_list, "Union Sample Bank");
        type(pay, R.id.et_amount, "300");
        click(pay, R.id.btn_submit);
        capture(pay);
        // The account falls from 10000.00 by 300 to 9700.00, and the wallet rises from 7000 to
        // 7300.
        assertEquals("9700.00", text(next(pay, Aeps_receipt.class), R.id.tvBalance));
        assertEquals(7300.0, server.state.userById("101").get("Balance").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawalSurvivesAFailedBankListAndACancelledCapture() throws Exception {
        server.state.userById("101").addProperty("OutletId", "OUT101");
        server.state.userById("101").addProperty("NREGA", "PSM101");
        BalanceEnquiryPayActivity aeps = aeps(home("9000000006", "ret@123", 4), "AEPS Pay", BalanceEnquiryPayActivity.class);
        // Kept so the working handler can be put back after the failure part.
        StandInServer.Endpoint banks = server.endpoint("retailer/GetBankListps");
        server.on("retailer/GetBankListps", r -> {
            throw new IllegalStateException("down");
        });
        click(aeps, R.id.btn_withdraw);
        CashWithdrawPayActivity failed = next(aeps, CashWithdrawPayActivity.class);
        // Waits for the loading dialog to close after the failed bank-list request.
        until("the failed bank list's dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(failed, R.id.bank_list);
        type(failed, R.id.et_amount, "2000");
        click(failed, R.id.btn_submit);
        assertEquals("Please select bank", toast());
        // Drains every activity started for result and checks that none was the fingerprint
        // device-info request, so no capture began without a bank.
        for (ShadowActivity.IntentForResult i; (i = shadowOf(failed).getNextStartedActivityForResult()) != null; ) {
            assertFalse("in.gov.uidai.rdservice.fp.INFO".equals(i.intent.getAction()));
        }

        server.on("retailer/GetBankListps", banks);
        click(aeps, R.id.btn_withdraw);
        CashWithdrawPayActivity cash = next(aeps, CashWithdrawPayActivity.class);
        pickBank(cash, "yourArray", R.id.bank_list, "Union Sample Bank");
        type(cash, R.id.et_amount, "2000");
        click(cash, R.id.btn_submit);
        Intent info = startedForResult(cash, "the device info", i -> "in.gov.uidai.rdservice.fp.INFO".equals(i.getAction()));
        // Cancelling the device-info step must close the dialog and go no further.
        shadowOf(cash).receiveResult(info, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(cash, R.id.btn_submit);
        info = startedForResult(cash, "the device info", i -> "in.gov.uidai.rdservice.fp.INFO".equals(i.getAction()));
        shadowOf(cash).receiveResult(info, Activity.RESULT_OK,
                new Intent().putExtra("DEVICE_INFO", "<DeviceInfo dpId=\"StandIn.RD\" mi=\"FP1\"/>"));
        Intent capture = startedForResult(cash, "the capture", i -> "in.gov.uidai.rdservice.fp.CAPTURE".equals(i.getAction()));
        // PID_OPTIONS must be well-formed XML; otherwise parse throws and the test fails.
        DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(capture.getStringExtra("PID_OPTIONS"))));
        shadowOf(cash).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was credited, so the wallet is still at its starting 5000.
        assertEquals(5000.0, server.state.userById("101").get("Balance").getAsDouble(), 0.001);
    }
}
