/*
 * Renders wallet or recharge history entries in a RecyclerView. Each bind parses the entry's item
 * string as JSON into an ItemData, fills labelled HTML rows from both the entry and that ItemData,
 * and computes a closing balance from the entry's opening balance, credit and debit. It then loads
 * an operator icon with Glide and picks a status label and color from ItemData fields. The amount
 * view gets a W1 or W2 suffix from the entry's second-wallet flag.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.DataForrechargeHistory;
import com.norvivel.paisacops.chillarpay.model.ItemData;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.List;

public class RecyclerViewAdapterForHistoryMDDF extends RecyclerView.Adapter<RecyclerViewAdapterForHistoryMDDF.MyViewHolder> {
    /**
     * Rows come from this list by index, and its size is the item count.
     */
    private List<DataForrechargeHistory> albumList;

    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_mobile, tv_Date, tv_transactioId, tv_amount,tv_previous_balnce,tv_credit,tv_debit, tv_status,tv_after_balnce,tv_operator_txId,tv_operator_recharge,tv_closing_balance;
        private CardView cardView;
        private ImageView opratorImage;
        private ProgressBar progressBar;

        /**
         * All row views are looked up once here, so each bind only sets values.
         */
        public MyViewHolder(View view) {
            super(view);
            opratorImage = view.findViewById(R.id.opratorImage);
            tv_Date = view.findViewById(R.id.tv_Date);
            progressBar = view.findViewById(R.id.progress_bar);
            tv_transactioId = view.findViewById(R.id.tv_transactioId);
            tv_operator_txId= view.findViewById(R.id.tv_operator_txId);
            tv_operator_recharge= view.findViewById(R.id.tv_operator_recharge);
            tv_previous_balnce= view.findViewById(R.id.tv_previous_balnce);
            tv_debit= view.findViewById(R.id.tv_debit);
            tv_credit= view.findViewById(R.id.tv_credit);
            tv_after_balnce= view.findViewById(R.id.tv_after_balnce);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_status = view.findViewById(R.id.tv_status);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            cardView = view.findViewById(R.id.card_view);
        }
    }

    public RecyclerViewAdapterForHistoryMDDF(Context mContext, List<DataForrechargeHistory> albumLis) {
        this.mContext = mContext;
        this.albumList = albumLis;
    }


    @Override
    public RecyclerViewAdapterForHistoryMDDF.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_history_mddf, parent, false);

        return new RecyclerViewAdapterForHistoryMDDF.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterForHistoryMDDF.MyViewHolder holder, int position) {
        DataForrechargeHistory album = albumList.get(position);
        // The item string must be valid JSON; a malformed string makes the parser throw and the
        // bind fails.
        String items = album.getItem();
        JsonParser parser = new JsonParser();
        JsonElement mJson = parser.parse(items);


        // Gson maps the parsed JSON object onto a new ItemData, which supplies amount, recipient,
        // operator, operator transaction id and the status codes.
        ItemData dataAfterDecryption = new Gson().fromJson(mJson, ItemData.class);

        // Each label is wrapped in its own font tag, so only the label is grey and the value after
        // it keeps the view's default color.
        String id = getColoredSpanned("Id : ", "#9E9E9E");
        String date = getColoredSpanned("Date : ", "#9E9E9E");
        String mobile = getColoredSpanned("Mobile : ", "#9E9E9E");

        String operator = getColoredSpanned("Operator : ", "#9E9E9E");
        String operatorTxnid = getColoredSpanned("Op Id : ", "#9E9E9E");
        String After = getColoredSpanned("New Balance : ", "#9E9E9E");
        String Previous = getColoredSpanned("Previous Balance : ", "#9E9E9E");

        String Debit =getColoredSpanned("Debit : ", "#9E9E9E");
        String Credit = getColoredSpanned("Credit : ", "#9E9E9E");

        // String.valueOf gives the digits of a number, or the word null for a null reference.
        String refId=String.valueOf(album.getReference());
        double amount=album.getOpBal();
        double debit=album.getDebit();
        double credit=album.getCredit();

        // BigDecimal.valueOf takes each double's shortest decimal form, so the sum is exact in
        // decimal before it goes back to double; e.g. opening 100.1, credit 0.2, debit 0.3 gives
        // 100.1 + 0.2 − 0.3 = 100.0.
        double closingbalance=BigDecimal.valueOf(amount).add(BigDecimal.valueOf(credit)).subtract(BigDecimal.valueOf(debit)).doubleValue();


        holder.tv_Date.setText(Html.fromHtml(date + " " + album.getRechargeDate()));
        holder.tv_transactioId.setText(Html.fromHtml(id+" " + refId));
        // This plain amount is overwritten below by the version with a wallet suffix.
        holder.tv_amount.setText(dataAfterDecryption.getAmount());
        holder.tv_previous_balnce.setText(Html.fromHtml(Previous + " " + album.getOpBal()));

        holder.tv_debit.setText(Html.fromHtml(Debit + " " + album.getDebit()));
        holder.tv_credit.setText(Html.fromHtml(Credit + " " + album.getCredit()));

        // The computed balance is appended as double text, e.g. "New Balance : 100.0".
        holder.tv_after_balnce.setText(Html.fromHtml(After + " " +closingbalance));
        holder.tv_mobile.setText(Html.fromHtml(mobile + " " + dataAfterDecryption.getUserTo()));
        holder.tv_operator_txId.setText(Html.fromHtml(operatorTxnid + " " + dataAfterDecryption.getOperatorTxnId()));
        holder.tv_operator_recharge.setText(Html.fromHtml(operator + " " + dataAfterDecryption.getOperator()));
        // Only entries with an image name start an icon load, and that name is appended to a fixed
        // base path. Otherwise any earlier image or load on the view is cleared.
        if (album.getImgUrl() != null)
            Glide
                    .with(mContext)
                    .load("https://assets.example/includes/img/operator/" + album.getImgUrl())
                    .into(holder.opratorImage);
        else
            Glide.with(mContext).clear(holder.opratorImage);

        // An amount of "250", for example, shows as "250(W2)" for a second-wallet entry and
        // "250(W1)" otherwise.
        if (album.isSecondWallet())
            holder.tv_amount.setText(dataAfterDecryption.getAmount() + "(W2)");
        else
            holder.tv_amount.setText(dataAfterDecryption.getAmount() + "(W1)");

        // Branch order decides the label: an operator of Wallet Recharge shows Success before any
        // status is read; status 2 is Success; status 3 with recharge status 2 is Refund, and with
        // recharge status 1 is Failed; every other combination, including status 3 with any other
        // recharge status, shows Pending.
        try {

            // Calling equalsIgnoreCase on the literal means a null operator simply fails this test
            // instead of throwing.
            if ("Wallet Recharge".equalsIgnoreCase(dataAfterDecryption.getOperator())) {
                holder.tv_status.setText("Success");
                holder.tv_status.setTextColor(Color.GREEN);
            }
            else if (dataAfterDecryption.getStatus() == 2) {
                holder.tv_status.setText("Success");
                holder.tv_status.setTextColor(Color.GREEN);
            } else if (dataAfterDecryption.getStatus() == 3 && dataAfterDecryption.getRechargeStatus() == 2) {
                holder.tv_status.setText("Refund");
                holder.tv_status.setTextColor(Color.GREEN);
            } else if (dataAfterDecryption.getStatus() == 3 && dataAfterDecryption.getRechargeStatus() == 1) {
                holder.tv_status.setText("Failed");
                holder.tv_status.setTextColor(Color.RED);
            }
              else {
                holder.tv_status.setText("Pending");
                holder.tv_status.setTextColor(Color.RED);
            }
        } catch (NullPointerException e) {
            // A null value that throws before any branch runs leaves the status view with its
            // previous text and color, and the exception is only logged.
            e.printStackTrace();
        }


    }

    /**
     * Wraps text in an HTML font tag, e.g. ("Debit : ", "#9E9E9E") gives <font color=#9E9E9E>Debit
     * : </font>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

}
