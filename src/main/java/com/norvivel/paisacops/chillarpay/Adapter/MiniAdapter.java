/*
 * Shows the entries of a mini statement, one row per entry with its date, amount, transaction type
 * and narration. Each value is written straight from the entry's getters, with no formatting.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.Statement;

import java.util.ArrayList;

public class MiniAdapter extends RecyclerView.Adapter<MiniAdapter.ViewHolder> {
    private ArrayList<Statement.MiniStatement> listdata;
    /**
     * Overwritten by every bind, so it only holds the entry bound most recently.
     */
    private Statement.MiniStatement album;
    private Context mContext;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_date, tv_amount, tv_txn_type, tv_remark;

        public ViewHolder(View view) {
            super(view);

            tv_date = view.findViewById(R.id.tv_date);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_txn_type = view.findViewById(R.id.tv_textType);
            tv_remark = view.findViewById(R.id.tvRemark);

        }
    }


    public MiniAdapter(ArrayList<Statement.MiniStatement> albumList, Context mContext) {
        this.listdata = albumList;
        this.mContext = mContext;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mini_state_card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entry at this position is stored in the field before its getters fill the four text
        // views.
        album = listdata.get(position);

        holder.tv_date.setText(album.getDate());
        holder.tv_amount.setText(album.getAmount());
        holder.tv_txn_type.setText(album.getTxnType());
        holder.tv_remark.setText(album.getNarration());

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given at construction; an empty list shows nothing.
        return listdata.size();
    }
}
