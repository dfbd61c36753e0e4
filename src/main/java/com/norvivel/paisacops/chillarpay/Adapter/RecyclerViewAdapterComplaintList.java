/*
 * Shows complaint records in a RecyclerView, each with ids, recharge number, query, admin remark,
 * date, operator name and a status label. The operator icon is found by matching the complaint's
 * operator name, ignoring case, against the names in a second list of recharge data and loading
 * the matching entry's thumbnail with Glide. Status codes 1, 2 and 3 map to SUCCESS, PENDING and
 * FAILED.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.ComplaintListData;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecyclerViewAdapterComplaintList extends RecyclerView.Adapter<RecyclerViewAdapterComplaintList.MyViewHolder> {
    private List<ComplaintListData> albumList;
    /**
     * Holds the entry of the most recent bind and is overwritten by every call, so it only has
     * meaning inside onBindViewHolder.
     */
    private ComplaintListData album;
    /**
     * Lookup table for operator icons, searched by name on each bind.
     */
    private List<RechargeData> rechargeDatas;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView   tv_date,tv_status, tv_remark,tv_operator_txId,tv_query,tv_rechargeNo,tv_rechargeId,tv_id,tvOpName;
        private CardView cardView ;
        public ImageView imageView;

        private MyViewHolder(View view) {
            super(view);
            tv_date = view.findViewById(R.id.tv_date);
            tv_remark = view.findViewById(R.id.tv_remark);
            tv_operator_txId = view.findViewById(R.id.tv_operator_txId);
            tv_query = view.findViewById(R.id.tv_query);
            tv_rechargeNo= view.findViewById(R.id.tv_rechargeNo);
            tv_status= view.findViewById(R.id.tv_status);
            tv_rechargeId= view.findViewById(R.id.tv_rechargeId);
            cardView = view.findViewById(R.id.card_view);
            tv_id= view.findViewById(R.id.tv_id);
            imageView=view.findViewById(R.id.opratorImage);
            tvOpName=view.findViewById(R.id.tvOpName);

        }
    }

    public RecyclerViewAdapterComplaintList(Context mContext, List<ComplaintListData> albumList,List<RechargeData> rechargeDatas) {
        this.mContext = mContext;
        this.albumList = albumList;
         this.rechargeDatas=rechargeDatas;
    }

    @Override
    public RecyclerViewAdapterComplaintList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_complaint_row, parent, false);

        return  new RecyclerViewAdapterComplaintList.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder( RecyclerViewAdapterComplaintList.MyViewHolder holder, int position) {
         album = albumList.get(position);
        // Clearing first stops a recycled row from showing the previous entry's icon, and leaves
        // the view empty when no name matches.
        Glide.with(mContext).clear(holder.imageView);

        // The inner loop does the matching and the outer loop repeats that same search once per
        // list item; each match starts a load into the same view, and Glide replaces an earlier
        // request on a view with the later one.
        for (int i=0;i<albumList.size();i++)
        {
            for(int l=0;rechargeDatas.size()>l;l++)
            {
                // getOpName must return non-null here, since equalsIgnoreCase is called on it.
                if(album.getOpName().equalsIgnoreCase(rechargeDatas.get(l).getName()))
                {
                    Glide.with(mContext).load(rechargeDatas.get(l).getThumbnail()).into(holder.imageView);
                }
            }

        }

        // The empty-string prefix makes each value a string, so setText never receives a plain
        // int, which it would treat as a string resource id.
        holder.tv_id.setText(""+album.getId());
        holder.tv_rechargeId.setText(""+album.getTxnId());
        holder.tv_rechargeNo.setText(""+album.getRechargeNo());
        holder.tv_query.setText(album.getQuery());
        holder.tv_remark.setText(""+album.getAdminRemark());
        holder.tv_date.setText(album.getCreatedDate());
        holder.tvOpName.setText(album.getOpName());
        // Codes other than 1, 2 and 3 set nothing, so a recycled row keeps the status text and
        // color from whatever it showed before.
        if(album.getRecStatus()==1)
        {
            holder.tv_status.setText(Html.fromHtml(getColoredSpanned("SUCCESS", "#c6298b0b")));
            holder.tv_status.setTextColor(Color.GREEN);
        }
       else if(album.getRecStatus()==2)
        {
            holder.tv_status.setText(Html.fromHtml(getColoredSpanned("PENDING", "#c6298b0b")));
            holder.tv_status.setTextColor(Color.RED);
        }

        else if(album.getRecStatus()==3)
        {
            holder.tv_status.setText(Html.fromHtml(getColoredSpanned("FAILED", "#c6298b0b")));
            holder.tv_status.setTextColor(Color.RED);
        }
    }

    /**
     * Wraps text in an HTML font tag for Html.fromHtml, e.g. ("PENDING", c) gives <font
     * color=c>PENDING</font>.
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
