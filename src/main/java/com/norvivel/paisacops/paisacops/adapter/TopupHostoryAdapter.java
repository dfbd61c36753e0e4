/*
 * Lists top-up transfers as topup_history_row rows, showing for each one the transferred points,
 * the from and to users, the creation time and the kit name. It reads the caller's list directly,
 * both for the row count and for binding each row.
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
import com.norvivel.paisacops.paisacops.model.TopupHistoryModel;

import java.util.ArrayList;

public class TopupHostoryAdapter extends RecyclerView.Adapter<TopupHostoryAdapter.ItemViewHolder> {
    /**
     * The list is held by reference, so the adapter sees later changes to the caller's list but
     * redraws only after a notify call.
     */
    private ArrayList<TopupHistoryModel> itemList;
    private OnItemClickListener onItemClickListener;

    public TopupHostoryAdapter(Context mcontext, ArrayList<TopupHistoryModel> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topup_history_row, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TopupHistoryModel item = itemList.get(position);
        holder.tvTransactionPoints.setText(String.valueOf(item.getTransferPoint()));
        holder.tvFrom.setText(item.getFromUser());
        holder.tvTo.setText(item.getToUser());
        holder.tvDate.setText(item.getCreatedAt());
        // The date and time are shown with the "T" replaced by a space: limit 2 keeps everything
        // after the first "T" in date[1], so "aTbTc" becomes "a bTc". createdAt must contain a
        // "T", because without one the array has a single element and date[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] date = item.getCreatedAt().split("T", 2);
        holder.tvDate.setText(date[0] + " " + date[1]);
        holder.tvbalanceType.setText(item.getKitName());


    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransactionPoints, tvFrom, tvTo, tvTransactionNumber, tvDate, tvbalanceType;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTransactionPoints = itemView.findViewById(R.id.tvTransactionPoints);
            tvFrom = itemView.findViewById(R.id.tvFrom);
            tvTo = itemView.findViewById(R.id.tvTo);
            tvTransactionNumber = itemView.findViewById(R.id.tvTransactionNumber);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvbalanceType = itemView.findViewById(R.id.tvbalanceType);


        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
