/*
 * Lists recharge offers, each row showing an amount and its benefit, and reports a tapped row back
 * to the hosting screen. The constructor uses the Context as the AdapterInterface listener, so the
 * screen that creates it must implement that interface or construction throws ClassCastException.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.interfaces.AdapterInterface;
import com.norvivel.paisacops.chillarpay.model.RechargeOfferNew;

import java.util.List;

public class RecyclerViewAdpterForOffer extends RecyclerView.Adapter<RecyclerViewAdpterForOffer.MyViewHolder> {

    private Context mContext;
    private List<RechargeOfferNew> albumList;
    private AdapterInterface adapterInterface;

    public RecyclerViewAdpterForOffer(Context mContext, List<RechargeOfferNew> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
        // The same object serves as context and callback; no separate listener can be passed.
        this.adapterInterface= (AdapterInterface) mContext;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView rupee,detail;
        private LinearLayout clciklinerar;

        private MyViewHolder(View view) {
            super(view);
            rupee = view.findViewById(R.id.rupee);
            detail = view.findViewById(R.id.detail);
            clciklinerar = view.findViewById(R.id.clciklinerar);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.offer_recharge_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RechargeOfferNew album =   albumList.get(position);
        holder.rupee.setText(album.getAmount());
        holder.detail.setText(album.getBenefit());
        holder.clciklinerar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position with the fixed tag "1"; the receiver must map that
                // index back into its own copy of the offer list, so position 2 means the third
                // offer.
                adapterInterface.sendCallback(position,"1");
            }
        });
    }

    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {
        // One row per offer; an empty list shows nothing.
        return albumList.size();
    }
}
