/*
 * Shows upcoming EMI entries as row_emi_detail rows, one for each item in the list given to the
 * constructor, with each row's amount, EMI date and status text. It keeps a reference to the
 * caller's list, so the row count follows that list's current size.
 */
package com.norvivel.paisacops.paisacops.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.model.EMIDetailModel;

import java.util.ArrayList;

public class EMIDetailAdapter extends RecyclerView.Adapter<EMIDetailAdapter.ItemViewHolder> {
    /**
     * The list is not copied, and later changes to it reach the screen only after the adapter is
     * notified.
     */
    private ArrayList<EMIDetailModel.UpcomingEMI> itemList;
    Context mcontext;

    public EMIDetailAdapter(ArrayList<EMIDetailModel.UpcomingEMI> itemList, Context mcontext) {
        this.mcontext = mcontext;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_emi_detail, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            EMIDetailModel.UpcomingEMI item = itemList.get(position);
            // String.valueOf makes text of the amount; if getAmount returns an int, passing it
            // straight to setText would select the resource-id overload instead.
            holder.tvAmount.setText(String.valueOf(item.getAmount()));
            holder.tvEMIDate.setText(item.getEMIDate());
        holder.tvState.setText(item.getStatus());

        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvAmount,tvEMIDate,tvState;
            public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
                tvAmount = itemView.findViewById(R.id.tvAmount);
                tvEMIDate = itemView.findViewById(R.id.tvEMIDate);
                tvState = itemView.findViewById(R.id.tvState);
            }
        }
}
