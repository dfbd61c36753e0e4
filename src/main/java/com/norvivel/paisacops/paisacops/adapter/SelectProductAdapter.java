/*
 * Lists selectable products as row_select_product radio buttons with a kit count beside each, and
 * keeps one radio checked at a time. The checked row is tracked in selectedPosition, which holds
 * an adapter position when adding a customer and a key type id when addCustomer is "editCustomer".
 * onBindViewHolder reads it on every bind, and a radio click writes it and then rebinds all rows.
 * Both row taps and radio taps report the bound position to the caller's listener.
 */
package com.norvivel.paisacops.paisacops.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.CustomerDetailActivity;
import com.norvivel.paisacops.paisacops.model.SelectDeviceModel;

import java.util.ArrayList;

public class SelectProductAdapter extends RecyclerView.Adapter<SelectProductAdapter.ItemViewHolder> {
    Context mcontext;
    String addCustomer;
    private ArrayList<SelectDeviceModel> itemList;
    private OnItemClickListener onItemClickListener;
    /**
     * It starts as the deviceType passed in, and is compared with the row's position in add mode
     * and with the row's key type id in edit mode.
     */
    private int selectedPosition;

    public SelectProductAdapter(ArrayList<SelectDeviceModel> itemList, Context mcontext, OnItemClickListener onItemClickListener, int deviceType, String addCustomer) {
        this.mcontext = mcontext;
        this.itemList = itemList;
        this.onItemClickListener = onItemClickListener;

        this.selectedPosition = deviceType;
        this.addCustomer = addCustomer;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_select_product, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivity(new Intent(mcontext, CustomerDetailActivity.class));

            }
        });
        return new ItemViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SelectDeviceModel item = itemList.get(position);
        holder.radioPasia.setText(item.getKeyType_Name());
        holder.tvPoints.setText(String.valueOf(item.getKit()));

        // This replaces the listener set in onCreateViewHolder on the same view, and a null
        // listener makes the row tap do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);

            }
        });
        // In add mode this is the final check state; in edit mode the key type id test below
        // overwrites it.
        holder.radioPasia.setChecked(position == selectedPosition);

        holder.radioPasia.setOnClickListener(v -> {
            // position is the value captured at bind time; in edit mode the row's key type id is kept,
            // as the check below compares. notifyDataSetChanged rebinds every row so the previously
            // checked radio is cleared. This path calls the listener without a
            // null check, so one must be supplied.
            selectedPosition = addCustomer.equals("editCustomer") ? Integer.parseInt(item.getKeyType_Id()) : position;
            onItemClickListener.onItemClick(position);
            notifyDataSetChanged();


        });
        // When editing, the selection follows the stored key type id
        if (addCustomer.equals("editCustomer")) {
            // For example, with rows whose ids are "3" and "5" and a deviceType of 5, only row "5"
            // is checked; tapping row "3" sets selectedPosition to 3, and the rebind moves the
            // check there. addCustomer must not be null, since equals is called on it.
            if (item.getKeyType_Id().equals(String.valueOf(selectedPosition))) {
                holder.radioPasia.setChecked(true);
            } else {
                holder.radioPasia.setChecked(false);
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvPoints;
        AppCompatRadioButton radioPasia;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            radioPasia = itemView.findViewById(R.id.radioPasia);
            tvPoints = itemView.findViewById(R.id.tvPoints);
        }
    }

}
