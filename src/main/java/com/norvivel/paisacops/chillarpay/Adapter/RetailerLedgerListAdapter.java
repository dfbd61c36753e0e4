/*
 * Binds a list of ledger entries to RecyclerView rows inflated from row_retailer_ledger_row. Each
 * bind reads the entry at the position from albumList, writes its date, balances, cashback, debit,
 * amount and operator as labelled text, and derives the current balance from the entry's own
 * figures. The adapter also exposes a Filter; its result is the current albumListFilter, which
 * publishResults stores back before asking the RecyclerView to redraw.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;
import com.norvivel.paisacops.chillarpay.model.RetailerLedgerListModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RetailerLedgerListAdapter extends RecyclerView.Adapter<RetailerLedgerListAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    private List<RetailerLedgerListModel.Data> albumList;
    /**
     * Starts as the same list object as albumList; the filter reassigns it, while binding and item
     * count read albumList.
     */
    private List<RetailerLedgerListModel.Data> albumListFilter;
    /**
     * Scratch reference to the entry being bound; every onBindViewHolder call overwrites it.
     */
    private RetailerLedgerListModel.Data album;
    WhatsAppInterface whatsAppInterface;
    private List<RechargeData> rechargeDatas;


    public RetailerLedgerListAdapter(Context mContext, List<RetailerLedgerListModel.Data> albumLis) {
        this.mContext = mContext;
        this.albumList = albumLis;
        albumListFilter = albumList;
        this.whatsAppInterface = whatsAppInterface;
    }

    @Override
    public Filter getFilter() {
        // Each call creates a new Filter. Its result values are always the adapter's current
        // albumListFilter, whatever constraint is given.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                constraint.toString();
                FilterResults filterResults = new FilterResults();
                filterResults.values = albumListFilter;


                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering returns the same list object, so this cast needs the list
                // passed to the constructor to be an ArrayList.
                albumListFilter = (ArrayList<RetailerLedgerListModel.Data>) results.values;
                notifyDataSetChanged();

            }
        };
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvId, tvDate, tvPreviousBalance, tvCurrentBalance, tvAmount, tvCredit, tvDebit, tvTDS, tvOpName;


        /**
         * Looks up each row's text views once so binding can reuse them when rows are recycled.
         */
        private MyViewHolder(View view) {
            super(view);
            tvId = view.findViewById(R.id.tvId);
            tvDate = view.findViewById(R.id.tvDate);
            tvPreviousBalance = view.findViewById(R.id.tvPreviousBalance);
            tvCurrentBalance = view.findViewById(R.id.tvCurrentBalance);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvCredit = view.findViewById(R.id.tvCredit);
            tvDebit = view.findViewById(R.id.tvDebit);
            tvTDS = view.findViewById(R.id.tvTDS);
            tvOpName = view.findViewById(R.id.tvOpName);
        }
    }

    @Override
    public RetailerLedgerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_retailer_ledger_row, parent, false);

        return new RetailerLedgerListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RetailerLedgerListAdapter.MyViewHolder holder, final int position)
    {


        // Every bind sets every text and hides the TDS view, so a recycled row keeps nothing from
        // the entry it showed before.
        album = albumList.get(position);
        holder.tvDate.setText("Date: "+album.getRechargeDate());
        holder.tvPreviousBalance.setText("Previous Balance: "+album.getOpBal());

        // Current balance is opening - debit + credit - TDS. For example, 1000 - 200 + 5 - 0.25 =
        // 804.75. TDS is still subtracted even though its row is hidden below.
        float total=BigDecimal.valueOf(album.getOpBal()).subtract(BigDecimal.valueOf(album.getDebit()))
                .add(BigDecimal.valueOf(album.getCredit())).subtract(BigDecimal.valueOf(album.getTDS())).floatValue();
        // BigDecimal.valueOf keeps each double's decimal form during the sum, but the result is
        // then narrowed to float. For example, a total of 12345678.9 prints as 1.2345679E7.
        holder.tvCurrentBalance.setText("Current Balance: "+total);
        holder.tvCredit.setText("Cashback: "+album.getCredit());
        holder.tvDebit.setText("Debit: "+album.getDebit());
        holder.tvTDS.setText("TDS: "+album.getTDS());
        holder.tvAmount.setText(String.valueOf(album.getAmount()));
        holder.tvOpName.setText("Op Name: "+album.getOperator());
        holder.tvTDS.setVisibility(View.GONE);


    }

    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;

    }

    @Override
    public int getItemCount() {
        // The row count comes from albumList, the same list onBindViewHolder reads.
        return albumList.size();
    }

    /**
     * Callback type for a tap that passes a history record.
     */
    public interface WhatsAppInterface {
        public void onItemClick(RetailerHistoryNewModelClass.DataBean history);
    }


}
