/*
 * Feeds a RecyclerView with one row per margin charge entry, filling name, price range and charge
 * text views from the entry at that position. The list is kept by reference, so row count and
 * content follow it, and callers that change it must notify the adapter.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.MarginChargeList;

import java.util.ArrayList;

public class MyMarginChargeAdapter extends RecyclerView.Adapter<MyMarginChargeAdapter.MyViewHolder> {
    /**
     * Backing list; its size is the item count and each index maps to one row.
     */
    private ArrayList<MarginChargeList> serviceist;

    private Context mContext;
    String title;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView op_name, charges, price_from, price_to;


        private MyViewHolder(View view) {
            super(view);
            op_name = view.findViewById(R.id.op_name);
            price_from = view.findViewById(R.id.price_from);
            price_to = view.findViewById(R.id.price_to);
            charges = view.findViewById(R.id.charges);


        }

    }


    public MyMarginChargeAdapter(Context mContext, ArrayList<MarginChargeList> serviceist) {
        this.mContext = mContext;
        this.serviceist = serviceist;
        this.title = title;
    }

    @Override
    public MyMarginChargeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.margin_charge_list_item, parent, false);

        return new MyMarginChargeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyMarginChargeAdapter.MyViewHolder holder, final int position) {
        // The empty-string prefix turns each getter result into text, so numbers are shown as
        // digits and a null value shows as the word null instead of throwing.
        holder.op_name.setText("" + serviceist.get(position).getName());
        holder.price_from.setText("" + serviceist.get(position).getPriceFrom());
        holder.price_to.setText("" + serviceist.get(position).getPriceTo());
        // The rate gets a currency prefix, e.g. a rate of 5 shows as "Rs. 5".
        holder.charges.setText("Rs. " + serviceist.get(position).getRate());
    }


    @Override
    public int getItemCount() {
        return serviceist.size();
    }

}
