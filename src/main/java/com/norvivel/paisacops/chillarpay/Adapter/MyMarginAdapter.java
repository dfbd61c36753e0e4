/*
 * Shows margin categories as expandable rows, each with a name and a plus icon that opens a nested
 * list beneath it. Each category's status flag tracks the state: true means collapsed, so a tap
 * expands the row and sets it false, and the next tap collapses it and sets it true again. The row
 * at position 10 is handled apart and shows the shared marginChargeList through
 * MyMarginChargeAdapter in the charge layout. Every other row shows its own services through
 * MyMarginServiceAdapter in the margin layout.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.MarginCategory;
import com.norvivel.paisacops.chillarpay.model.MarginChargeList;
import com.norvivel.paisacops.chillarpay.model.MarginServiceList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyMarginAdapter extends RecyclerView.Adapter<MyMarginAdapter.MyViewHolder> {
    public ArrayList<MarginCategory> list;
    public Context mContext;
    private static DecimalFormat df2 = new DecimalFormat("#.##");
    /**
     * Charge entries shown only by the row at position 10; that row uses this list whatever its
     * category.
     */
    ArrayList<MarginChargeList> marginChargeList;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView service_name;
        public TextView charge_text;
        ImageView plus_icon;
        RecyclerView service_recyclerview;
        LinearLayout margin_layout, margin_charge_layout;

        private MyViewHolder(View view) {
            super(view);
            service_name = view.findViewById(R.id.name);
            charge_text = view.findViewById(R.id.charge_text);
            plus_icon = view.findViewById(R.id.plus_icon);
            service_recyclerview = view.findViewById(R.id.service_recyclerview);
            margin_layout = view.findViewById(R.id.margin_layout);
            margin_charge_layout = view.findViewById(R.id.margin_charge_layout);
        }
    }


    public MyMarginAdapter(Context context, ArrayList<MarginCategory> moviesList, ArrayList<MarginChargeList> marginChargeList) {
        mContext = context;
        list = moviesList;
        this.marginChargeList = marginChargeList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.margin_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.service_name.setText("" + list.get(position).getName());
        ArrayList<MarginServiceList> marginServiceList = list.get(position).getMarginServiceList();
        // A category named "MoneyTransfer", in any letter case, hides the charge text; visibility
        // is set both ways because views are recycled.
        if (list.get(position).getName().equalsIgnoreCase("MoneyTransfer")) {
            holder.charge_text.setVisibility(View.GONE);
        } else {
            holder.charge_text.setVisibility(View.VISIBLE);
        }
        // The nested list gets a fresh layout manager on every bind, but its adapter is set only
        // when the row is expanded.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        holder.service_recyclerview.setHasFixedSize(true);
        holder.service_recyclerview.setItemViewCacheSize(20);
        holder.service_recyclerview.setDrawingCacheEnabled(true);
        holder.service_recyclerview.setLayoutManager(mLayoutManager);
        holder.service_recyclerview.setItemAnimator(new DefaultItemAnimator());


        holder.plus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 10 is the eleventh row, which takes the charge list instead of the
                // category's services.
                if (position != 10) {
                    if (list.get(position).isStatus()) {
                        holder.service_recyclerview.setVisibility(View.VISIBLE);
                        // An empty service list shows a "No Data Found" toast and leaves the
                        // status true, so the row stays collapsed and the next tap tries again.
                        if (marginServiceList.size() > 0) {
                            holder.margin_layout.setVisibility(View.VISIBLE);
                            holder.plus_icon.setBackgroundResource(R.drawable.ic_minus_icon);
                            list.get(position).setStatus(false);
                            holder.margin_charge_layout.setVisibility(View.GONE);
                            // A new service adapter is built on each expand, and the category name
                            // is passed along with the services.
                            holder.service_recyclerview.setAdapter(new MyMarginServiceAdapter(mContext, marginServiceList, list.get(position).getName()));
                        } else {
                            holder.margin_layout.setVisibility(View.GONE);
                            holder.margin_charge_layout.setVisibility(View.GONE);
                            Toast.makeText(mContext, "No Data Found", Toast.LENGTH_SHORT).show();
                        }
                    } else if (!list.get(position).isStatus()) {
                        holder.margin_layout.setVisibility(View.GONE);
                        list.get(position).setStatus(true);
                        // Collapsing a normal row uses the arrow drawable from the finosdk
                        // resources, while row 10 below returns to the plus icon.
                        holder.plus_icon.setBackgroundResource(com.finopaytech.finosdk.R.drawable.right_arrow_icon);
                        holder.service_recyclerview.setVisibility(View.GONE);
                    }
                } else {
                    if (position == 10) {
                        // Exceptions in the row-10 branch are printed and then ignored, leaving
                        // the row in whatever state it had reached.
                        try {
                            if (list.get(position).isStatus()) {
                                holder.service_recyclerview.setVisibility(View.VISIBLE);
                                if (marginChargeList.size() > 0) {
                                    holder.plus_icon.setBackgroundResource(R.drawable.ic_minus_icon);
                                    list.get(position).setStatus(false);
                                    holder.margin_charge_layout.setVisibility(View.VISIBLE);
                                    holder.margin_layout.setVisibility(View.GONE);
                                    // Row 10 shows the charge layout and hides the margin layout,
                                    // the reverse of the other rows.
                                    holder.service_recyclerview.setAdapter(new MyMarginChargeAdapter(mContext, marginChargeList));
                                } else {
                                    holder.margin_layout.setVisibility(View.GONE);
                                    holder.margin_charge_layout.setVisibility(View.GONE);
                                    Toast.makeText(mContext, "No Data Found", Toast.LENGTH_SHORT).show();
                                }
                            } else if (!list.get(position).isStatus()) {
                                holder.margin_layout.setVisibility(View.GONE);
                                list.get(position).setStatus(true);
                                holder.plus_icon.setBackgroundResource(R.drawable.ic_plus_icon);
                                holder.service_recyclerview.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // One row per category in the list passed at construction.
        return list.size();
    }
}
