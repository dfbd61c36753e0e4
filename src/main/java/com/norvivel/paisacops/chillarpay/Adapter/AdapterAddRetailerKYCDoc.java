/*
 * Shows the picked KYC document images from a list of URI strings, each row with a delete button.
 * The adapter keeps the caller's list object and edits it in place, so a delete also changes the
 * list the caller holds. After a delete the whole list is redrawn.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.SquareImageView;

import java.util.ArrayList;

public class AdapterAddRetailerKYCDoc extends RecyclerView.Adapter<AdapterAddRetailerKYCDoc.MyViewHolder> {
    private Context mContext;
    public ArrayList<String> rechargeDatas;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView imageView;
        public ImageView delete,ivImage;


        private MyViewHolder(View view) {
            super(view);
            ivImage= view.findViewById(R.id.image);
            delete= view.findViewById(R.id.delete);
        }
    }


    public AdapterAddRetailerKYCDoc(Context mContext, ArrayList<String> rechargeDatas) {
        this.mContext = mContext;
        this.rechargeDatas = rechargeDatas;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemview = layoutInflater.inflate(R.layout.row_addretailer_kyc_doc, parent, false);
        return new MyViewHolder(itemview);


    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Each entry is parsed as a URI string and loaded straight into the image view.
        holder.ivImage.setImageURI(Uri.parse(rechargeDatas.get(position)));
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is read at click time, not the bound
                // position, because earlier deletions shift later rows down.
                rechargeDatas.remove(holder.getAdapterPosition());
                // A full refresh rebinds every row, so their positions stay in step with the
                // shortened list.
                notifyDataSetChanged();
            }
        });





    }


    @Override
    public int getItemCount() {
        return rechargeDatas.size();
    }
}
