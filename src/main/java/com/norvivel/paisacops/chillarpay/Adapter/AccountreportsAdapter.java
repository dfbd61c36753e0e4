/*
 * Shows account ledger entries in a RecyclerView. Each row's item field holds a JSON string that
 * is parsed into ItemData, which supplies the mobile number, operator, operator transaction id,
 * amount and status. The closing balance is computed from the entry's opening balance, credit and
 * debit. The status code decides the status text and colour, and whether tapping the row opens
 * RetailerComplaintActivity.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerComplaintActivity;
import com.norvivel.paisacops.chillarpay.model.DataForrechargeHistory;
import com.norvivel.paisacops.chillarpay.model.ItemData;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.List;

public class AccountreportsAdapter extends RecyclerView.Adapter<AccountreportsAdapter.MyViewHolder> {

    private List<DataForrechargeHistory> albumList;
    Context context;

    public AccountreportsAdapter(Context context, List<DataForrechargeHistory> albumList) {
        this.albumList = albumList;
        this.context = context;
    }

    @NonNull
    @Override
    public AccountreportsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup

                                                                         parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_accountreports_md_d_f, parent, false);
        return new AccountreportsAdapter.MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView login, tv_operator_recharge, tv_transactioId,
                tv_operator_txId, tv_debit, tv_credit,
                tv_amount, tv_closing_balance, tv_status, tv_opening, tv_closing;
        public TextView tv_mobile;

        public MyViewHolder(View view) {
            super(view);

            tv_transactioId = view.findViewById(R.id.tv_transactioId);
            tv_operator_txId = view.findViewById(R.id.tv_operator_txId);
            tv_operator_recharge = view.findViewById(R.id.tv_operator_recharge);
            tv_status = view.findViewById(R.id.tv_status);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_debit = view.findViewById(R.id.tv_debit);
            tv_credit = view.findViewById(R.id.tv_credit);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_opening = view.findViewById(R.id.tv_opening);

            tv_closing = view.findViewById(R.id.tv_closing);
            login = view.findViewById(R.id.login);


        }
    }

    @Override
    public void onBindViewHolder(@NonNull AccountreportsAdapter.MyViewHolder holder, int position) {
        DataForrechargeHistory data = albumList.get(position);

        // Parses the entry's JSON string into ItemData on every bind.
        ItemData da = new Gson().fromJson(new JsonParser().parse(data.getItem()), ItemData.class);
        data.getItemType();

        String txn = String.valueOf(data.getReference());
        // BigDecimal keeps the sum exact in decimal. For example, opening 0.1 plus credit 0.2
        // minus debit 0 gives 0.3, where plain double arithmetic would give 0.30000000000000004.
        double closingbalance = BigDecimal.valueOf(data.getOpBal())
                .add(BigDecimal.valueOf(data.getCredit())).subtract(BigDecimal.valueOf(data.getDebit())).doubleValue();
        holder.tv_transactioId.setText(txn + "");
        holder.tv_mobile.setText(da.getUserTo());
        holder.tv_operator_txId.setText(da.getOperatorTxnId() + "");
        holder.tv_operator_recharge.setText(da.getOperator());
        // The separate debit and credit views are always hidden, and the direction shows in the
        // status text instead.
        holder.tv_debit.setVisibility(View.GONE);
        holder.tv_credit.setVisibility(View.GONE);
        holder.tv_opening.setText(data.getOpBal() + "");
        holder.tv_closing.setText(closingbalance + "");
        holder.tv_amount.setText(da.getAmount());
        // The amount text set just above is replaced with a wallet suffix, "(W2)" for the second
        // wallet and "(W1)" otherwise, so "150" becomes "150(W1)".
        if (data.isSecondWallet()) {
            holder.tv_amount.setText(da.getAmount() + "(W2)");
        } else {
            holder.tv_amount.setText(da.getAmount() + "(W1)");
        }
        // Status codes handled: 2 is completed, 3 is Failed, 1 is Pending. Any other value leaves
        // tv_status empty.
        holder.tv_status.setText("");
        if (da.getStatus() == 2) {
            Float.parseFloat(da.getAmount());
            // Credit is checked before debit. If both are zero, the status text stays empty.
            if (data.getCredit() > 0) {
                holder.tv_status.setText(Html.fromHtml(getColoredSpanned("Credited", "#c6298b0b")));
                holder.tv_status.setTextColor(Color.GREEN);

            } else if (data.getDebit() > 0) {
                holder.tv_status.setText(Html.fromHtml(getColoredSpanned("Debited", "#c6298b0b")));
                holder.tv_status.setTextColor(Color.GREEN);

            }
            // completed transactions get no complaint action
            holder.login.setOnClickListener(null);
            // Returning here skips attaching the complaint listener below. Clearing it first
            // matters because a recycled holder may still carry a listener from a pending or
            // failed row.
            return;

        } else if (da.getStatus() == 3) {
            holder.tv_status.setText("Failed");
            holder.tv_status.setTextColor(Color.RED);
        } else if (da.getStatus() == 1) {
            holder.tv_status.setText("Pending");
            holder.tv_status.setTextColor(Color.RED);
        }


        // Reached for status 1, 3 and any unhandled code. The extra "txn" carries the entry's
        // toString text, not its reference number.
        holder.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RetailerComplaintActivity.class)
                        .putExtra("txn", String.valueOf(albumList.get(position))));

            }
        });
    }


        /**
         * Wraps text in an HTML font tag for Html.fromHtml. For example, ("Failed", "#FF0000")
         * gives <font color=#FF0000>Failed</font>.
         */
        private String getColoredSpanned(String text, String color) {
            String input = "<font color=" + color + ">" + text + "</font>";
            return input;
        }

        @Override
        public int getItemCount () {
            return albumList.size();
        }
    }
