/*
 * Binds account-report entries to RecyclerView cards inflated from layout_accountreports_md_d_f.
 * Each DataForrechargeHistory supplies the reference, date, credit, debit, opening balance and
 * wallet flag. Its getItem() string is parsed as JSON into an ItemData, which supplies the amount,
 * recipient, operator, operator transaction id and status. onBindViewHolder combines both sources
 * and computes the closing balance from the opening balance. It shows each field behind a grey
 * label built by getColoredSpanned and passed through Html.fromHtml. The list is held by
 * reference, so getItemCount and binding read whatever it holds at that moment.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.DataForrechargeHistory;
import com.norvivel.paisacops.chillarpay.model.ItemData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.List;

public class AdapterForAccountReportMDDF extends RecyclerView.Adapter<AdapterForAccountReportMDDF.MyViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy; the positions passed to onBindViewHolder index
     * straight into it.
     */
    private List<DataForrechargeHistory> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_Date, tv_amount, tv_mobile, tv_debit, tv_credit, tv_opening, tv_closing, login;
        public TextView tv_closing_balance, tv_transactioId, tv_operator_txId, tv_operator_recharge, tv_status;
        public CardView cardView;
        public ProgressBar progressBar;
        public MyViewHolder(View view) {
            super(view);
            tv_Date = view.findViewById(R.id.tv_Date);
            progressBar = view.findViewById(R.id.progress_bar);
            tv_transactioId = view.findViewById(R.id.tv_transactioId);
            tv_operator_txId = view.findViewById(R.id.tv_operator_txId);
            tv_operator_recharge = view.findViewById(R.id.tv_operator_recharge);
            tv_status = view.findViewById(R.id.tv_status);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_debit = view.findViewById(R.id.tv_debit);
            tv_credit = view.findViewById(R.id.tv_credit);
            tv_opening = view.findViewById(R.id.tv_opening);
            tv_closing = view.findViewById(R.id.tv_closing);
            cardView = view.findViewById(R.id.card_view);
            login = view.findViewById(R.id.login);
        }
    }


    public AdapterForAccountReportMDDF(Context mContext, List<DataForrechargeHistory> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_accountreports_md_d_f, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Hidden on every bind; nothing in this adapter makes it visible again.
        holder.login.setVisibility(View.GONE);
        DataForrechargeHistory album = albumList.get(position);
        JsonParser parser = new JsonParser();
        Gson gson = new Gson();
        // The item field holds a JSON object as text, which Gson maps onto ItemData; malformed
        // text throws here, before any view on the card is set.
        JsonElement mJson = parser.parse(album.getItem());
        ItemData mItemData = gson.fromJson(mJson, ItemData.class);


        // Labels are grey font-tagged HTML fragments; after Html.fromHtml only the label is grey,
        // and the value appended after it keeps the view's own text colour.
        String Id = getColoredSpanned("Id : ", "#9E9E9E");
        String date = getColoredSpanned("Date : ", "#9E9E9E");
        String shopName = getColoredSpanned("Shop Name : ", "#9E9E9E");
        String operator = getColoredSpanned("Operator : ", "#9E9E9E");
        String opId = getColoredSpanned("Op Id : ", "#9E9E9E");
        String debitAmt = getColoredSpanned("Debit Amount : ", "#9E9E9E");
        String creditAmt = getColoredSpanned("Credit Amount : ", "#9E9E9E");
        String openingBal = getColoredSpanned("Opening Balance : ", "#9E9E9E");
        String closingBal = getColoredSpanned("Closing Balance : ", "#9E9E9E");

        String TransactionId = String.valueOf(album.getReference());


        double openBal = album.getOpBal();
        // The closing balance is derived, not read: opening + credit − debit. The sum is done in
        // BigDecimal, built from each double's decimal string, so it carries no binary rounding
        // drift before converting back. Example: opening 100.10, credit 0, debit 20.05 gives
        // 80.05.
        double closeBal = BigDecimal.valueOf(openBal).add(BigDecimal.valueOf(album.getCredit())).subtract(BigDecimal.valueOf(album.getDebit())).doubleValue();

        holder.tv_amount.setText(mItemData.getAmount());

        // The suffix marks the wallet: amount "50" shows as "50(W2)" when isSecondWallet is true,
        // otherwise as "50(W1)".
        if (album.isSecondWallet()) {
            holder.tv_amount.setText(mItemData.getAmount() + "(W2)");
        } else {
            holder.tv_amount.setText(mItemData.getAmount() + "(W1)");
        }
        holder.tv_Date.setText(Html.fromHtml(date + " " + album.getRechargeDate()));
        holder.tv_transactioId.setText(Html.fromHtml(Id + " " + TransactionId));
        holder.tv_mobile.setText(Html.fromHtml(shopName + " " + mItemData.getUserTo()));
        holder.tv_operator_txId.setText(Html.fromHtml(opId + " " + mItemData.getOperatorTxnId()));
        holder.tv_operator_recharge.setText(Html.fromHtml(operator + " " + mItemData.getOperator()));
        holder.tv_credit.setText(Html.fromHtml(creditAmt + " " + album.getCredit()));
        holder.tv_debit.setText(Html.fromHtml(debitAmt + " " + album.getDebit()));
        holder.tv_opening.setText(Html.fromHtml(openingBal + " " + album.getOpBal()));
        holder.tv_closing.setText(Html.fromHtml(closingBal + " " + closeBal));
        // Status 2 shows Credited or Debit, depending on which amount is positive. Status 3 shows
        // Failed and status 1 shows Pending with the progress bar. Any other code leaves the status
        // empty.
        holder.tv_status.setText("");
        // Reset before the status branches because cards are recycled: a card last bound as
        // Pending would otherwise keep its progress bar and its text.
        holder.progressBar.setVisibility(View.GONE);
        if (mItemData.getStatus() == 2) {
            float recharge_amount = Float.parseFloat(mItemData.getAmount());
            // Credit is checked first, so an entry with both amounts positive shows Credited; with
            // neither positive, the status stays empty.
            if (album.getCredit() > 0.0) {
                String status = getColoredSpanned("Credited", "#c6298b0b");
                holder.tv_status.setText(Html.fromHtml(status));
                holder.tv_status.setTextColor(Color.GREEN);
            } else if (album.getDebit() > 0.0) {
                String status = getColoredSpanned("Debit", "#c6298b0b");
                holder.tv_status.setText(Html.fromHtml(status));
                holder.tv_status.setTextColor(Color.GREEN);
            }
        } else if (mItemData.getStatus() == 3) {
            holder.tv_status.setText("Failed");
            holder.tv_status.setTextColor(Color.RED);
        } else if (mItemData.getStatus() == 1) {
            holder.tv_status.setText("Pending");
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.tv_status.setTextColor(Color.RED);
        }

    }

    /**
     * Returns an HTML fragment for Html.fromHtml to turn into coloured text, e.g. ("Id : ",
     * "#9E9E9E") gives <font color=#9E9E9E>Id : </font>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list live, so the caller must notify the adapter after changing that
        // list.
        return albumList.size();
    }

}
