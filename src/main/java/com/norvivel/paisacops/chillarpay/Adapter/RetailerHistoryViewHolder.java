/*
 * Fills one transaction-history row from a RetailerHistoryNewModelClass.DataBean and opens a
 * detail dialog for it. The constructor looks up every child view once from the passed ViewGroup
 * and keeps the two callbacks, so it must run before setData. Each setData call rewrites the
 * texts, visibilities and status colour, and replaces the click listeners with ones bound to the
 * new record. Labels are built as grey font-tagged HTML by getColoredSpanned and parsed with
 * Html.fromHtml together with their values. A tap on the statement view sends the same record into
 * buildDilaog, while the WhatsApp and refund taps hand it back to the caller through the two
 * interfaces.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerComplaintActivity;
import com.norvivel.paisacops.chillarpay.model.DataForLogin;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.bumptech.glide.Glide;
import com.morpho.android.usb.USBManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class RetailerHistoryViewHolder
{
        public TextView tv_Date,tv_transactioId,tv_operator_txId,tv_operator_recharge,tv_status,tv_mobile,tv_closing_balance,
                tv_dmt,tv_debit,tv_credit,tv_opening,tv_closing,tv_AccName,tv_AccNum,op_id,login,tv_amount
                ,tvRefund,tv_amount_main;
        public ProgressBar progressBar;
        ImageView opratorImage,ivWhatsapp;
        public CardView cardView;
        private LinearLayout layout_linear;
        public TextView  statement;

        private  List<DataForLogin> logindata;
        private List<RechargeData> rechargeDatas;
        private String userId,token;
        private String ProviderName ="";
        private String Paysprint = "PaySprint";

        /**
         * Callbacks supplied by the constructor; the listeners set in setData call them directly
         * when their views are tapped.
         */
        WhatsAppInterface whatsAppInterface;
        RefundInterface refundInterface;

        public void onItemClick(int position)
        {

        }


        /**
         * Implemented by the owner to react to a tap on the WhatsApp icon; it receives the record
         * passed to the latest setData call.
         */
        public interface WhatsAppInterface
        {
            public  void onItemClick(RetailerHistoryNewModelClass.DataBean history);
        }

        /**
         * Implemented by the owner to react to a tap on the refund label; it receives the record
         * passed to the latest setData call, and the label is only visible when the refund test in
         * setData allows it.
         */
        public interface RefundInterface
        {
            public  void onItemClickRefund(RetailerHistoryNewModelClass.DataBean history);
        }


    /**
     * Resolves each child view by id under itemView and stores the callbacks; all later methods
     * read these fields, so setData and the dialog depend on this having run first.
     */
    public RetailerHistoryViewHolder(ViewGroup itemView, WhatsAppInterface whatsAppInterface, RefundInterface refundInterface) {

        tv_Date = itemView.findViewById(R.id.tv_Date);
        tv_Date = itemView.findViewById(R.id.tv_Date);
        tv_transactioId = itemView.findViewById(R.id.tv_transactioId);
        tv_operator_txId = itemView.findViewById(R.id.tv_operator_txId);
        tv_operator_recharge = itemView.findViewById(R.id.tv_operator_recharge);
        tv_status = itemView.findViewById(R.id.tv_status);
        opratorImage = itemView.findViewById(R.id.opratorImage);
        tv_mobile = itemView.findViewById(R.id.tv_mobile);
        tv_dmt = itemView.findViewById(R.id.tv_dmt);
        tv_AccName = itemView.findViewById(R.id.tv_AccName);
        tv_AccNum= itemView.findViewById(R.id.tv_AccNum);
        op_id= itemView.findViewById(R.id.op_id);
        tv_debit = itemView.findViewById(R.id.tv_debit);
        tv_credit= itemView.findViewById(R.id.tv_credit);
        tv_opening= itemView.findViewById(R.id.tv_opening);
        tv_closing= itemView.findViewById(R.id.tv_closing);
        tv_debit= itemView.findViewById(R.id.tv_debit);
        login= itemView.findViewById(R.id.login);
        cardView= itemView.findViewById(R.id.card_view);
        layout_linear= itemView.findViewById(R.id.layout_linear);
        statement= itemView.findViewById(R.id.statement);
        tvRefund= itemView.findViewById(R.id.tvRefund);
        tv_amount= itemView.findViewById(R.id.tv_amount);
        tv_amount_main= itemView.findViewById(R.id.tv_amount_main);

        ivWhatsapp= itemView.findViewById(R.id.ivWhatsapp);
        this.whatsAppInterface=whatsAppInterface;
        this.refundInterface=refundInterface;
    }

    /**
     * Wraps text in a font tag with the given colour, e.g. ("Id : ", "#9E9E9E") gives <font
     * color=#9E9E9E>Id : </font>, which Html.fromHtml turns into grey text ahead of the value
     * appended after it.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    /**
     * Static, so one formatter is shared by every instance; pattern "#.##" keeps at most two
     * decimals and drops trailing zeros.
     */
    private static DecimalFormat df2 = new DecimalFormat("#.##");
    public void setData(final RetailerHistoryNewModelClass.DataBean history) {


        String id = getColoredSpanned("Id : ", "#9E9E9E");
        String date = getColoredSpanned("Date : ", "#9E9E9E");
        String customer_Number = getColoredSpanned("Customer No. : ", "#9E9E9E");
        String operator_name = getColoredSpanned("Operator : ", "#9E9E9E");
        String op_id = getColoredSpanned("Op Id : ", "#9E9E9E");
        String Ac_name = getColoredSpanned("AcName : ", "#9E9E9E");
        String Ac_No = getColoredSpanned("AccNo : ", "#9E9E9E");
        String vault_balance = getColoredSpanned("Opening Balance : ", "#9E9E9E");
        String updated_balance = getColoredSpanned("Closing Balance : ", "#9E9E9E");
        String amount = getColoredSpanned("Amount : ", "#9E9E9E");
        String mode_type = getColoredSpanned("Debit Amount : ", "#9E9E9E");
        String isRefundDMT = getColoredSpanned("IsRefundDMT : ", "#9E9E9E");
        String operatorId = getColoredSpanned("OperatorId : ", "#9E9E9E");


        // Debit is opening minus closing balance, rounded away from zero to two places. For
        // example, 1000 - 799.994 = 200.006 prints as "200.01", and 500 - 500 prints as "0".
        double debitValue = history.getOpBal() - history.getClBal();
        df2.setRoundingMode(RoundingMode.UP);

        tv_Date.setText(Html.fromHtml(date + " " + history.getRechargeDate()));
        tv_transactioId.setText(Html.fromHtml(id + " " + history.getTxnId()));
        tv_mobile.setText(Html.fromHtml(customer_Number + " " + history.getRechargeNo()));
        tv_operator_txId.setText(Html.fromHtml(op_id + " " + history.getOpTxnId()));
        tv_operator_recharge.setText(Html.fromHtml(operator_name + " " + history.getOpName()));
        tv_opening.setText(Html.fromHtml(vault_balance + " " + history.getOpBal()));
        tv_closing.setText(Html.fromHtml(updated_balance + " " + history.getClBal()));
        tv_debit.setText(Html.fromHtml(mode_type + " " + df2.format(debitValue)));
        tv_AccName.setText(Html.fromHtml(Ac_name + " " + history.getAcName()));
        tv_AccNum.setText(Html.fromHtml(Ac_No + " " + history.getAccNo()));
        tv_dmt.setText(Html.fromHtml(isRefundDMT + " " + history.isRefundDMT()));
        this.op_id.setText(Html.fromHtml(operatorId + " " + history.getOperatorId()));

        // Refund is offered for status 0, or for a refundable DMT entry (operator 24) with status 1
         if (history.getStatus() != 0 && !(history.getStatus() == 1 && history.isRefundDMT() && history.getOperatorId() == 24)) {
            tvRefund.setVisibility(View.GONE);

         } else {
            // Example: status 1, isRefundDMT true and operatorId 24 make the inner test true, so
            // the whole condition is false and this branch shows the refund link; the same record
            // with operatorId 5 hides it, and any record with status 0 shows it.
            tvRefund.setVisibility(View.VISIBLE);
        }

        // Account name and number rows are shown only when the operator name equals "MONEY
        // TRANSFER", ignoring case; every other operator hides both.
        if (history.getOpName().equalsIgnoreCase("MONEY TRANSFER")) {
            if (history.getOpName().equalsIgnoreCase("MONEY TRANSFER")) {
                tv_AccNum.setVisibility(View.VISIBLE);
                tv_AccName.setVisibility(View.VISIBLE);
            } else {
                tv_AccNum.setVisibility(View.GONE);
                tv_AccName.setVisibility(View.GONE);
            }
        } else {
            tv_AccNum.setVisibility(View.GONE);
            tv_AccName.setVisibility(View.GONE);
        }


        // Both branches show the same "Amount :" line; only the short tag differs, e.g. the amount
        // followed by "(W2)" for the second wallet and "(W1)" otherwise.
        if (history.isSecondWallet()) {


            tv_amount_main.setText(Html.fromHtml(amount + " " + history.getAmount()));
            tv_amount.setText(history.getAmount() + "(W2)");

        } else {

            tv_amount_main.setText(Html.fromHtml(amount + " " + history.getAmount()));
            tv_amount.setText(history.getAmount() + "(W1)");
        }

                // Loads the operator logo with Glide, using the static context from USBManager and
                // appending the record's image name to a fixed base path.
                Glide.with(USBManager.context)
                .load("https://www.operator-images.example/includes/img/operator/"+ history.getImgUrl())

                .into(opratorImage);

        tv_status.setText(history.getStrStatus());

        // FAIL, PENDING and REFUND turn the status red and SUCCESS green; any other status keeps
        // whatever text colour the view already had.
        if (history.getStrStatus().equalsIgnoreCase("FAIL")) {
            tv_status.setText(history.getStrStatus());
            tv_status.setTextColor(Color.RED);
        }else if (history.getStrStatus().equalsIgnoreCase("SUCCESS")) {
            tv_status.setText(history.getStrStatus());
            tv_status.setTextColor(Color.GREEN);
        } else if (history.getStrStatus().equalsIgnoreCase("PENDING")) {
            tv_status.setText(history.getStrStatus());
            tv_status.setTextColor(Color.RED);
        }else if (history.getStrStatus().equalsIgnoreCase("REFUND")) {
            tv_status.setText(history.getStrStatus());
            tv_status.setTextColor(Color.RED);
        }


         if (ProviderName == Paysprint && tv_status .equals(history.getStrStatus().equalsIgnoreCase("SUCCESS"))
                 && tv_dmt.equals(true)) {
             tv_dmt.setVisibility(View.VISIBLE);
        }

         // The listeners below are created on every setData call and capture this call's history,
         // so a tap always acts on the record currently shown.
         ivWhatsapp.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                  whatsAppInterface.onItemClick(history);
             }
         });

        statement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recharge-from argument is an empty string, so the dialog's "Recharge From :"
                // line shows only its label; transaction id and amount are passed as strings.
                buildDilaog(history, history.getRechargeDate(), String.valueOf(history.getTxnId()), history.getOpBal(), history.getClBal(),history.getStrStatus(),history.getOpName(),
                        history.getRechargeNo(),"",history.getRemark(),String.valueOf(history.getAmount()));
            }
        });

        tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundInterface.onItemClickRefund(history);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the complaint screen through the USBManager context, passing the
                // transaction id as the "txn" extra.
                USBManager.context.startActivity(new Intent(USBManager.context, RetailerComplaintActivity.class).putExtra("txn",String.valueOf(history.getTxnId())));
            }
        });

    }

    /**
     * Builds and shows a new Dialog on each call, using layout_detailed_history under the app
     * theme. Date, balances, status, customer and account fields are read from history itself,
     * while id, customer_Number, Remark, rc_VFrom and amount come from the parameters.
     */
    public void buildDilaog(final RetailerHistoryNewModelClass.DataBean history,String date,
                            String id,double vault_balance,double updated_balance,String status, String operator_name, String customer_Number,
                            String rc_VFrom,String Remark,String amount) {
        final Dialog dialog_page = new Dialog(USBManager.context, R.style.Theme_ChillerPayApp);
        dialog_page.setContentView(R.layout.layout_detailed_history);
        final TextView tv_transactioId = dialog_page.findViewById(R.id.tv_transactioId);
        final TextView tv_Date = dialog_page.findViewById(R.id.tv_Date);
        final TextView tv_rc_V_Type = dialog_page.findViewById(R.id.tv_rcV_from);
        final TextView tv_customer_Number = dialog_page.findViewById(R.id.tv_m_txTo);
        final TextView tv_Debit_Amount = dialog_page.findViewById(R.id.tv_debit);
        final TextView tv_Credit_Amount = dialog_page.findViewById(R.id.tv_credit);
        final TextView tv_closing_type = dialog_page.findViewById(R.id.tv_closing_type);
        final TextView tv_remark = dialog_page.findViewById(R.id.tv_remark);
        final TextView tv_amount = dialog_page.findViewById(R.id.amount);
        TextView customerName = dialog_page.findViewById(R.id.customerName);
        LinearLayout backlayout = dialog_page.findViewById(R.id.backlayout);
        TextView customerMoile = dialog_page.findViewById(R.id.customerMoile);
        TextView accName = dialog_page.findViewById(R.id.tv_AccNo);
        View viewMobile = dialog_page.findViewById(R.id.viewMobile);
        TextView accNo= dialog_page.findViewById(R.id.tv_AccName);
        View viewAcNo= dialog_page.findViewById(R.id.viewName);
        TextView st= dialog_page.findViewById(R.id.status);
        // The customer name and mobile rows and their divider views are hidden only when both
        // values are empty; if either one is present all four are shown, e.g. a name with no
        // mobile shows a "Customer Mobile :" line with no number.
        if (history.getCustMobile().equalsIgnoreCase("") && history.getCustName().equalsIgnoreCase("")) {
            customerMoile.setVisibility(View.GONE);
            customerName.setVisibility(View.GONE);
            viewAcNo.setVisibility(View.GONE);
            viewMobile.setVisibility(View.GONE);
        }else{
            viewAcNo.setVisibility(View.VISIBLE);
            viewMobile.setVisibility(View.VISIBLE);
            customerMoile.setVisibility(View.VISIBLE);
            customerName.setVisibility(View.VISIBLE);
        }


        String id1 = getColoredSpanned("Id : ", "#9E9E9E");
        String date1 = getColoredSpanned("Date : ", "#9E9E9E");
        String customer_Number1 = getColoredSpanned("Customer No. : ", "#9E9E9E");
        String operator_name1 = getColoredSpanned("Operator : ", "#9E9E9E");
        String vault_balance1 = getColoredSpanned("Amount : ", "#9E9E9E");
        String updated_balance1 = getColoredSpanned("Opening Balance : ", "#9E9E9E");
        String mode_type1= getColoredSpanned("Closing Balance : ", "#9E9E9E");
        String txnDetails=getColoredSpanned("Remark : ", "#9E9E9E");
        String mode_status=getColoredSpanned("Status : ", "#9E9E9E");
        String rcV_From=getColoredSpanned("Recharge From : ", "#9E9E9E");
        String customer_name=getColoredSpanned("Customer Name : ", "#9E9E9E");
        String customer_phone=getColoredSpanned("Customer Mobile : ", "#9E9E9E");
        String accNo1=getColoredSpanned("AccNo : ", "#9E9E9E");
        String accName1=getColoredSpanned("AcName : ", "#9E9E9E");

        tv_Date.setText(Html.fromHtml(date1+" "+history.getRechargeDate()));
        tv_transactioId.setText(Html.fromHtml(id1+" "+id));
        tv_customer_Number.setText(Html.fromHtml(customer_Number1+" "+customer_Number));
        tv_remark.setText(Html.fromHtml(txnDetails+" "+Remark));
        tv_closing_type.setText(Html.fromHtml(operator_name1+" "+operator_name));
        // The view found as tv_credit gets the opening balance and the one found as tv_debit the
        // closing balance, matching the labels built above.
        tv_Credit_Amount.setText(Html.fromHtml(updated_balance1+" "+history.getOpBal()));
        tv_Debit_Amount.setText(Html.fromHtml(mode_type1+" "+history.getClBal()));
        tv_rc_V_Type.setText(Html.fromHtml(rcV_From+" "+rc_VFrom));
        tv_amount.setText(Html.fromHtml(vault_balance1+" "+amount));
        st.setText(Html.fromHtml(mode_status+" "+history.getStrStatus()));
        customerName.setText(Html.fromHtml(customer_name+" "+history.getCustName()));
        customerMoile.setText(Html.fromHtml(customer_phone+" "+history.getCustMobile()));
        // accNo is the view found by tv_AccName and gets the account name, while accName is found
        // by tv_AccNo and gets the number, so each text matches its layout id.
        accNo.setText(Html.fromHtml(accName1+" "+history.getAcName()));
        accName.setText(Html.fromHtml(accNo1+" "+history.getAccNo()));

        // For the four known statuses the remark line keeps the remark and takes the status
        // colour. FAIL and PENDING show red, SUCCESS and
        // REFUND green.
        if (history.getStrStatus().equalsIgnoreCase("FAIL")) {
            st.setText(Html.fromHtml(mode_status+" "+history.getStrStatus()));
            st.setTextColor(Color.RED);
            tv_remark.setText(Html.fromHtml(txnDetails+" "+Remark));
            tv_remark.setTextColor(Color.RED);
        } else if (history.getStrStatus().equalsIgnoreCase("SUCCESS")) {
            st.setText(Html.fromHtml(mode_status+" "+history.getStrStatus()));
            st.setTextColor(Color.GREEN);
            tv_remark.setText(Html.fromHtml(txnDetails+" "+Remark));
            tv_remark.setTextColor(Color.GREEN);
        } else if (history.getStrStatus().equalsIgnoreCase("PENDING")) {
            st.setText(Html.fromHtml(mode_status+" "+history.getStrStatus()));
            st.setTextColor(Color.RED);
            tv_remark.setText(Html.fromHtml(txnDetails+" "+Remark));
            tv_remark.setTextColor(Color.RED);
        }
        else if (history.getStrStatus().equalsIgnoreCase("REFUND")) {
            st.setText(Html.fromHtml(mode_status+" "+history.getStrStatus()));
            st.setTextColor(Color.GREEN);
            tv_remark.setText(Html.fromHtml(txnDetails+" "+Remark));
            tv_remark.setTextColor(Color.GREEN);
        }
        // Tapping backlayout is the dialog's close action.
        backlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_page.dismiss();
            }
        });
        dialog_page.show();
    }




}
