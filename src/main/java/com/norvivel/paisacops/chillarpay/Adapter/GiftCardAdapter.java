/*
 * Shows a fixed grid of eight gift-card tiles, each labelled with the same rupee amount. No data
 * list is passed in, so every position binds identically.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;

public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.ViewHolder> {
    private Context mContext;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvRupess;


        public ViewHolder(View view) {
            super(view);

            tvRupess = view.findViewById(R.id.tvRupess);


        }
    }


    public GiftCardAdapter(Context mContext) {
        this.mContext = mContext;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gift_card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The label is the rupee sign followed by 300, whatever the position.
        holder.tvRupess.setText("\u20B9 300");

    }

    @Override
    public int getItemCount() {
        // Always eight rows, whatever the caller holds.
        return 8;
    }
}
