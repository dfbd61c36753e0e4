/*
 * Lists recharge plans in a RecyclerView, showing amount, long description and validity per row,
 * and reports taps on a row's clickable layout to an AdapterListener with that row's position. The
 * listener comes from the constructor or from setListener, and it must be non-null by the time a
 * row is tapped.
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
import com.norvivel.paisacops.chillarpay.model.RechargePlanNewData;

import java.util.List;

public class RecyclerViewAdapterForBrosePlan extends RecyclerView.Adapter<RecyclerViewAdapterForBrosePlan.MyViewHolder> {
    private List<RechargePlanNewData> albumList;

    private Context mContext;

    /**
     * Callback the host implements to learn which plan was chosen; position indexes the plan list.
     */
    public interface AdapterListener {
        void onClick(int position);

    }

    private AdapterListener mListener;

    /**
     * Replaces the constructor's listener; click handlers read the field at tap time, so rows
     * bound earlier use the new one as well.
     */
    public void setListener(AdapterListener listener) {
        this.mListener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView rupee,detail,date;
        private LinearLayout clciklinerar;

        private MyViewHolder(View view) {
            super(view);
            rupee=view.findViewById(R.id.rupee);
            detail=view.findViewById(R.id.detail);
            date=view.findViewById(R.id.date);
            clciklinerar=view.findViewById(R.id.clciklinerar);
        }

    }

    public RecyclerViewAdapterForBrosePlan(Context mContext, List<RechargePlanNewData> albumList, final AdapterListener mListener) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.mListener = mListener;;
    }


    @Override
    public RecyclerViewAdapterForBrosePlan.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.plan_recharge_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RechargePlanNewData album = albumList.get(position);
        String planName = album.getRecharge_long_desc();

        holder.rupee.setText(album.getRecharge_amount());

        holder.detail.setText(album.getRecharge_long_desc());
        holder.date.setText(album.getRecharge_validity());

        // A new click listener is attached on every bind, replacing the one from the holder's
        // previous position, so a recycled row reports its current position.
        holder.clciklinerar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick(position);
            }
        });

    }

    /**
     * Same font-tag helper as the other adapters, e.g. ("Validity", "#9E9E9E") gives <font
     * color=#9E9E9E>Validity</font>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
