/*
 * Lists margin services in a RecyclerView, showing each entry's name, its margin rate as a
 * percentage and its additional charges. The title passed at construction decides for every row
 * whether the charges view is shown: a title of MoneyTransfer, in any letter case, hides it.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.MarginServiceList;

import java.util.ArrayList;

public class MyMarginServiceAdapter extends RecyclerView.Adapter<MyMarginServiceAdapter.MyViewHolder> {
    private ArrayList<MarginServiceList> serviceist;

    private Context mContext;
    String title;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView op_name, margin_rate, charges;

        private MyViewHolder(View view) {
            super(view);
            op_name = view.findViewById(R.id.op_name);
            margin_rate = view.findViewById(R.id.margin_rate);
            charges = view.findViewById(R.id.charges);
        }

    }


    /**
     * title must be non-null, because every bind calls equalsIgnoreCase on it.
     */
    public MyMarginServiceAdapter(Context mContext, ArrayList<MarginServiceList> serviceist, String title) {
        this.mContext = mContext;
        this.serviceist = serviceist;
        this.title = title;
    }

    @Override
    public MyMarginServiceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.margin_service_list_item, parent, false);

        return new MyMarginServiceAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyMarginServiceAdapter.MyViewHolder holder, final int position) {
        holder.op_name.setText("" + serviceist.get(position).getName());
        // A margin rate of 2.5, for example, shows as "2.5%".
        holder.margin_rate.setText("" + serviceist.get(position).getMarginRate() + "%");
        // Both branches set visibility, so a recycled row never keeps the visibility left by an
        // earlier bind.
        if (title.equalsIgnoreCase("MoneyTransfer")) {
            holder.charges.setVisibility(View.GONE);
        } else {
            holder.charges.setVisibility(View.VISIBLE);
        }
        // The charges text is filled even when the view is hidden, e.g. charges of 10 become "Rs.
        // 10".
        holder.charges.setText("Rs. " + serviceist.get(position).getAdditionalCharges());
    }


    @Override
    public int getItemCount() {
        return serviceist.size();
    }

}
