/*
 * Shows dashboard tiles, each with a title and a value, from a list given at construction. Each
 * tile's background colour depends only on its position. The first six positions use the fixed
 * colours level_0 to level_5, and later positions get a colour from a Random seeded with the
 * position.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.SetDataDash;

import java.util.ArrayList;
import java.util.Random;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference; the adapter never copies or changes it, so callers that change it must
     * notify the adapter themselves.
     */
    private ArrayList<SetDataDash> list;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title,value;
        LinearLayout rounded_corner;

        private MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.name);
            value = view.findViewById(R.id.value);
            rounded_corner = view.findViewById(R.id.rounded_corner);

        }
    }
    public StatusAdapter(Context mContext, ArrayList<SetDataDash> list) {
        this.mContext = mContext;
        this.list = list;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staus_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SetDataDash model = list.get(position);
        // Concatenating with "" turns any title or value, including null, into text; a null shows
        // as "null".
        holder.title.setText("" + model.getTitle());
        holder.value.setText("" + model.getValue());
        // Colour is chosen by adapter position, not by tile content, so reordering the list moves
        // colours to other tiles.
        if (position==0)
        {
            holder.rounded_corner.setBackgroundColor(mContext.getResources().getColor(R.color.level_0));
        }
        else if (position==1)
        {
            holder.rounded_corner.setBackgroundColor(mContext.getResources().getColor(R.color.level_1));
        }
        else if (position==2)
        {
            holder.rounded_corner.setBackgroundColor(mContext.getResources().getColor(R.color.level_2));
        }
        else if (position==3)
        {
            holder.rounded_corner.setBackgroundColor(mContext.getResources().getColor(R.color.level_3));
        }
        else if (position==4)
        {
            holder.rounded_corner.setBackgroundColor(mContext.getResources().getColor(R.color.level_4));
        }
        else if (position==5)
        {
            holder.rounded_corner.setBackgroundColor(mContext.getResources().getColor(R.color.level_5));
        }
        // Later positions get a random opaque colour, derived from the position so that a
        // tile keeps the same colour each time it is rebound.
        else
        {
            Random rnd = new Random(position);
            // Each channel comes from nextInt(256), so red, green and blue each range from 0 to
            // 255 inclusive.
            int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
            holder.rounded_corner.setBackgroundColor(color);
        }
    }

    @Override
    public int getItemCount() {

        return list.size();
    }
}
