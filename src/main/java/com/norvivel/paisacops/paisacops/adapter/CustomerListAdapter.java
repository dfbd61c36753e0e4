/*
 * Binds a list of customer records to customer_list_row rows in a RecyclerView, filling in the
 * name, status, IMEI numbers, mobile, id and creation date for each row. The status string picks
 * the row's badge colour and which action areas are shown. Each action area starts another screen
 * and passes the customer's id as the String extra "customerId". The adapter keeps the caller's
 * list and a Context, and uses that Context both to load drawables and to start activities, so it
 * must be able to start activities.
 */
package com.norvivel.paisacops.paisacops.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.paisacops.AddEMIActivity;
import com.norvivel.paisacops.paisacops.CustomerDetailActivity;
import com.norvivel.paisacops.paisacops.IMEI_EditActivity;
import com.norvivel.paisacops.paisacops.QRCodeActivity;
import com.norvivel.paisacops.paisacops.model.CustomerListModel;
import com.norvivel.paisacops.paisacops.signature.SignatureActivity;

import java.util.ArrayList;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ItemViewHolder> {
    Context mcontext;
    /**
     * This is the caller's own list, not a copy, and getItemCount and onBindViewHolder read it
     * directly, so any change to it must be followed by a notify call on the adapter.
     */
    ArrayList<CustomerListModel> cutumerList;
    OnItemClickListener onItemClickListener;

    public CustomerListAdapter(ArrayList<CustomerListModel> cutumerList, Context mcontext, OnItemClickListener onItemClickListener) {
        this.mcontext = mcontext;
        this.cutumerList = cutumerList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_list_row, parent, false);
        // Set a click listener on the root view of the item
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CustomerListModel item = cutumerList.get(position);
        holder.tvEmail.setText(item.getUninstallPWD());
        holder.tvName.setText(item.getCustomerName());
        // Status is compared without regard to case, so "installed" and "INSTALLED" both take this
        // branch, and a status that matches neither word falls to the last branch, which shows
        // every action area; getStatus must not return null, since equalsIgnoreCase is called on
        // it.
        if (item.getStatus().equalsIgnoreCase("Installed")){
            holder.tvStatus.setBackground(mcontext.getDrawable(R.drawable.green_onecorner_rectangle));
            // Every branch sets both layouts' visibility and the top listener because holders are
            // recycled, and a branch that skipped one would keep whatever the holder's previous
            // row left there.
            holder.layoutBottem.setVisibility(View.GONE);
            holder.layoutEmi.setVisibility(View.VISIBLE);

            holder.layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mcontext.startActivity(new Intent(mcontext, CustomerDetailActivity.class).putExtra("customerId", String.valueOf(item.getId())));
                }
            });

        }else if (item.getStatus().equalsIgnoreCase("Uninstalled")){
            holder.tvStatus.setBackground(mcontext.getDrawable(R.drawable.red_onecorner_rectangle));
            holder.layoutBottem.setVisibility(View.GONE);
            holder.layoutEmi.setVisibility(View.GONE);
            // Clearing the listener stops a recycled holder from still opening the detail screen
            // of the customer it showed before.
            holder.layoutTop.setOnClickListener(null);
        }else {
            holder.tvStatus.setBackground(mcontext.getDrawable(R.drawable.orange_onecorner_rectangle));
            holder.layoutBottem.setVisibility(View.VISIBLE);
            holder.layoutEmi.setVisibility(View.VISIBLE);
            holder.layoutTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mcontext.startActivity(new Intent(mcontext, CustomerDetailActivity.class).putExtra("customerId", String.valueOf(item.getId())));

                }
            });
        }
        holder.tvStatus.setText(item.getStatus());

        holder.tvNo1.setText(item.getIMEINumber1());
        holder.tvNo2.setText(item.getIMEINumber2());
        holder.tvCall.setText(item.getMobile());
        // String.valueOf makes text of the id; if getId returns an int, passing it straight to
        // setText would select the overload that takes a string resource id.
        holder.tvUser.setText(String.valueOf(item.getId()));
        // Only the part before the first "T" is shown: with limit 2 the value "aTbTc" gives "a",
        // and a value with no "T" is shown whole.
        String[] date=item.getCreatedAt().split("T",2);
        holder.tvDate.setText(date[0]);

        holder.layoutImeiEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, IMEI_EditActivity.class);
                intent.putExtra("customerId", String.valueOf(item.getId()));
                mcontext.startActivity(intent);

            }
        });
        // This is set on every row, including uninstalled ones, where layoutEmi is GONE and so
        // cannot be tapped.
        holder.layoutEmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, AddEMIActivity.class);
                intent.putExtra("customerId", String.valueOf(item.getId()));
                mcontext.startActivity(intent);
            }
        });
        holder.layoutEMM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every action passes the id as a String under "customerId", so each screen it
                // opens must read the extra as a String.
                mcontext.startActivity(new Intent(mcontext, QRCodeActivity.class).putExtra("customerId", String.valueOf(item.getId())));
            }
        });
        holder.layoutSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mcontext.startActivity(new Intent(mcontext, SignatureActivity.class).putExtra("customerId", String.valueOf(item.getId())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cutumerList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutBottem, layoutImeiEdit, layoutEmi, layoutSignature, layoutEMM, layoutTop;
        TextView tvEmail, tvCall, tvUser, tvNo1, tvNo2, tvDate, tvStatus, tvName;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutBottem = itemView.findViewById(R.id.layoutBottem);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            tvCall = itemView.findViewById(R.id.tvCall);
            tvUser = itemView.findViewById(R.id.tvUser);
            tvNo1 = itemView.findViewById(R.id.tvNo1);
            tvNo2 = itemView.findViewById(R.id.tvNo2);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            layoutImeiEdit = itemView.findViewById(R.id.layoutImeiEdit);
            layoutEmi = itemView.findViewById(R.id.layoutEmi);
            layoutSignature = itemView.findViewById(R.id.layoutSignature);
            layoutEMM = itemView.findViewById(R.id.layoutEMM);
            tvName = itemView.findViewById(R.id.tvName);
            layoutTop = itemView.findViewById(R.id.layoutTop);

        }
    }

    public interface OnItemClickListener {
        void getItemClick(int item);
    }
}
