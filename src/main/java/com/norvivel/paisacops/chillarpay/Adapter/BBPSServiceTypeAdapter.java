/*
 * Shows bill-payment service categories as rows, each with the category's name and an SVG icon
 * fetched from its URL. Each row is bound straight from albumList, the list handed in by the
 * caller. A tap on a row opens BBPSOpretorDynamicActivity and passes that category's key and name
 * as extras, so the next screen knows which category to list. Icons load asynchronously through
 * Coil, so binding returns before the image is on screen.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.decode.SvgDecoder;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.BBPSOpretorDynamicActivity;
import com.norvivel.paisacops.chillarpay.model.BBPSServiceModel;

import java.util.ArrayList;

public class BBPSServiceTypeAdapter extends RecyclerView.Adapter<BBPSServiceTypeAdapter.MyViewHolder> {
    /**
     * The caller's own list is held by reference, not copied, so changes the caller makes to it
     * show up on the next bind or count.
     */
    public ArrayList<BBPSServiceModel> albumList;
    public Context mContext;


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView operator_name;
        public ImageView thumbnail;
        public LinearLayout layoutBBPS;


        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            layoutBBPS = view.findViewById(R.id.layoutBBPS);
            operator_name = view.findViewById(R.id.operator_name);

        }
    }


    public BBPSServiceTypeAdapter(Context mContext, ArrayList<BBPSServiceModel> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bbps_dyanic_row, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        // Declared final so the click listener below can capture this row's model.
        final BBPSServiceModel operatorModel = albumList.get(position);

        String imageUrl = operatorModel.getIconUrl();

        // The category name is the only text on the row; the key is used only as an extra when the
        // row is tapped.
        myViewHolder.operator_name.setText(operatorModel.getCategoryName());

        loadSvgIntoImageView(myViewHolder.thumbnail, imageUrl);



        myViewHolder.layoutBBPS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen reads the extras under the keys "categoryKey" and
                // "categoryName", both taken from the model captured at bind time.
                mContext.startActivity(new Intent(mContext, BBPSOpretorDynamicActivity.class)
                .putExtra("categoryKey", operatorModel.getCategoryKey()).
                putExtra("categoryName", operatorModel.getCategoryName())
                );
            }
        });


    }

    /**
     * Builds one Coil request per call, decodes the SVG with SvgDecoder and rounds the corners by
     * 16 pixels. icon1 is shown while loading and also when the fetch or decode fails, so a failed
     * load still leaves a drawable in the view.
     */
    public void loadSvgIntoImageView(ImageView imageView, String svgUrl) {
        ImageRequest request = new ImageRequest.Builder(imageView.getContext())
                .data(svgUrl) // Set the SVG URL
                .decoderFactory(new SvgDecoder.Factory()) // Enable SVG decoding
                .transformations(new RoundedCornersTransformation(16f)) // Rounded corners
                .placeholder(R.drawable.icon1) // Placeholder
                .error(R.drawable.icon1) // Error image
                .target(imageView) // Target ImageView
                .build();

        // Execute the request asynchronously
        Coil.imageLoader(imageView.getContext()).enqueue(request);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; an empty list shows no rows.
        return albumList.size();
    }

}
