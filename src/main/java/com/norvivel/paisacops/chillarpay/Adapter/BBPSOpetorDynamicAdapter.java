/*
 * Shows the operators of one category as cards, each with its name and an SVG logo that Coil
 * loads. Tapping a card opens the operator-type screen with the operator's code, name, image URL
 * and the category name given to the constructor. operatorList is what the Filter searches.
 * filteredList is what is shown, and it drives the row count and binding. filterList replaces both
 * lists at once and redraws.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.decode.SvgDecoder;
import coil.request.ImageRequest;
import coil.transform.RoundedCornersTransformation;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.BBPS_New_OperatorType;
import com.norvivel.paisacops.chillarpay.model.BBPSoperator;
import com.norvivel.paisacops.chillarpay.model.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class BBPSOpetorDynamicAdapter extends RecyclerView.Adapter<BBPSOpetorDynamicAdapter.MyViewHolder> implements Filterable {
    public Context mContext;
    /**
     * Source list for the Filter. Only the constructor and filterList replace it.
     */
    public ArrayList<BBPSoperator> operatorList;
    /**
     * The rows actually shown. The Filter and filterList reassign it, then call
     * notifyDataSetChanged.
     */
    List<BBPSoperator> filteredList;
/**
 * Sent unchanged as the "categoryName" extra on every click.
 */
String categoryName;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public SquareImageView thumbnail;
        public CardView cardView;
        public TextView operator_name;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.card_view);
            operator_name = view.findViewById(R.id.operator_name);
        }
    }


    /**
     * Both lists start as the caller's same reference until a filter or filterList call replaces
     * filteredList.
     */
    public BBPSOpetorDynamicAdapter(Context mContext, ArrayList<BBPSoperator> albumList,String categoryName) {
        this.mContext = mContext;
        this.operatorList = albumList;
        filteredList = albumList;
        this.categoryName=categoryName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ite_oerator, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Indexes filteredList, the same list getItemCount counts, so positions stay in range
        // after filtering.
        BBPSoperator operator = filteredList.get(position);
        String imageUrl = operator.getImageUrl();
        holder.operator_name.setText(operator.getName());
        loadSvgIntoImageView(holder.thumbnail, imageUrl);

        // The listener uses the operator captured at this bind, so a click opens the row as it was
        // last bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, BBPS_New_OperatorType.class)
                        .putExtra("code", operator.getCode()).putExtra("opName", operator.getName()).
                                putExtra("opUrl", operator.getImageUrl()).
                        putExtra("categoryName",categoryName));

            }
        });

    }


    /**
     * Builds a request that decodes SVG data, rounds the corners with a 16-pixel radius, and shows
     * icon1 both while loading and on failure. enqueue runs the load asynchronously and delivers
     * the result into the target view.
     */
    public void loadSvgIntoImageView(ImageView imageView, String svgUrl) {
        ImageRequest request = new ImageRequest.Builder(imageView.getContext())
                .data(svgUrl)
                .decoderFactory(new SvgDecoder.Factory())
                .transformations(new RoundedCornersTransformation(16f))
                .placeholder(R.drawable.icon1)
                .error(R.drawable.icon1)
                .target(imageView)
                .build();
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        imageLoader.enqueue(request);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public android.widget.Filter getFilter() {

        return new android.widget.Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    // An empty query shows the full operatorList by reference.
                    filteredList = operatorList;
                } else {

                    List<BBPSoperator> filteredList1 = new ArrayList<>();
                    for (BBPSoperator row : operatorList) {

                        // case-insensitive match on the operator name
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().toUpperCase().contains(charString.toUpperCase())) {
                            filteredList1.add(row);

                        }

                        filteredList = filteredList1;
                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This cast holds because the value is either filteredList1, an ArrayList, or
                // operatorList, which is declared as one.
                filteredList = (ArrayList<BBPSoperator>) filterResults.values;
                notifyDataSetChanged();

            }
        };


    }


    /**
     * Resets both lists to the new one, so an earlier filter result is dropped.
     */
    public void filterList(ArrayList<BBPSoperator> filterlist1) {
        operatorList = filterlist1;
        filteredList = filterlist1;
        notifyDataSetChanged();
    }

}
