/*
 * Adapts a list of AEPS banks for a dropdown or list, with a name search. The filter builds a
 * matching sublist off the full list and swaps it into filteredList. getCount and getView read
 * only filteredList, so rows and counts follow the latest filter result. An empty query brings the
 * full list back.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.AEPSBankModel;

import java.util.ArrayList;
import java.util.List;

public class AEPSListAdapter extends ArrayAdapter<AEPSBankModel> implements Filterable {
    private AEPSBankModel album;
    public List<AEPSBankModel> albumList;
    private LayoutInflater inflater;
    List<AEPSBankModel> filteredList;
    /**
     * Both lists start as the same caller-supplied list object, until a filter result replaces
     * filteredList.
     */
    public AEPSListAdapter(@NonNull Context context, int resource, @NonNull List<AEPSBankModel> objects) {
        super(context, resource, objects);
        this.albumList=objects;
        this.filteredList=objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AEPSBankModel> result;
                if (charString.isEmpty()) {

                    // Returning the full list unchanged restores every bank when the search box is
                    // cleared.
                    result = albumList;
                } else {

                    List<AEPSBankModel> filteredList1 = new ArrayList<>();

                    for (AEPSBankModel row : albumList) {

                        // case-insensitive match on the bank name
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().contains(charSequence)) {
                            filteredList1.add(row);
                        }
                    }

                    result = filteredList1;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replacing the reference, then notifying, makes getCount and getView use the new
                // subset.
                filteredList = (ArrayList<AEPSBankModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
    public int getItemCount()
    {
        // Size of the current filtered view, not of the full bank list.
        return filteredList.size();
    }

    @Override
    public int getCount()
    {
        return getItemCount();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {

        // Rows are indexed into the filtered list, so position 0 is the first match and not the
        // first bank.
        album=(AEPSBankModel) filteredList.get(position);
        ViewHolder holder;


        // A new row is inflated only when there is no view to recycle. Its holder is stored as the
        // tag so later calls skip findViewById.
        if (view == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_row_dialog_bank, null);

            holder.tvSname = view.findViewById(R.id.unit);
            holder.option1 = view.findViewById(R.id.option1);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }
        {
            // option1 is made visible on every bind, both new and recycled rows.
            holder.option1.setVisibility(View.VISIBLE);
        }
        holder.tvSname.setText(album.getName());
        return view;
    }

    private class ViewHolder {

        TextView tvSname;
        TextView option1;
    }


}
