/*
 * Lists distributor records in a RecyclerView and narrows them by a text query. The adapter holds
 * the full list and a displayed list. The Filter builds a new list of rows whose name or mobile
 * number contains the query, and publishResults swaps that in as the displayed list. Each bound
 * row shows grey-labelled HTML text. Its withdraw button opens WidrawActvity with the row's user
 * id and the string given to the constructor.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.distributorpanel.WidrawActvity;
import com.norvivel.paisacops.chillarpay.interfaces.AdapterInterface;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> implements Filterable {

    private Context mContext;
    /**
     * Full source list; filtering reads it but never changes it, so clearing the query can always
     * restore every row.
     */
    private List<DataForDistributorList> contactList;
    /**
     * Displayed subset; getItemCount and onBindViewHolder read only this list, so it must be
     * replaced before the view is notified.
     */
    private List<DataForDistributorList> contactListFiltered;
    /**
     * Passed on unchanged as the "dataforgoinListMain" extra when a row's withdraw button is
     * tapped.
     */
    String stringData;
    private AdapterInterface adapterInterface;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_distribuor_name, tv_distributor_shop_name,tv_mobile,tv_balance, tvBalance2;
        public CardView cardView;
        Context context;
        public TextView witdraw,recharge;

        private MyViewHolder(View view) {
            super(view);


            tv_distribuor_name = view.findViewById(R.id.tv_distribuor_name);
            tv_distributor_shop_name = view.findViewById(R.id.tv_distributor_shop_name);
            tv_mobile = view.findViewById(R.id.tv_mobile);

            tv_balance = view.findViewById(R.id.tv_balance);
            tvBalance2 = view.findViewById(R.id.tvBalance2);
            cardView = view.findViewById(R.id.card_view);
            witdraw =view.findViewById(R.id.witdraw);
            // The recharge button is looked up under the id login, not under a recharge id.
            recharge = view.findViewById(R.id.login);
        }
    }

    public SearchAdapter(Context mContext, List<DataForDistributorList> albumList,String disributorHomeRechegeWidrawList) {
        this.mContext = mContext;
        this.contactList = albumList;
        // Both fields start as the same list reference, so every row shows until a filter is
        // published.
        this.contactListFiltered = contactList;
        this.stringData=disributorHomeRechegeWidrawList;

    }

    @Override
    public Filter getFilter() {


        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<DataForDistributorList> resultList;
                // An empty query returns the full list itself rather than a copy.
                if (charString.isEmpty()) {
                    resultList = contactList;
                } else {
                    List<DataForDistributorList> filteredList = new ArrayList<>();
                    // Name is tested first, and the else-if means a row matching both name and
                    // mobile is added only once. For example, query "RA" matches name "Ravi"
                    // because "ravi" contains "ra", and query "654" matches mobile "9876543210".
                    for (DataForDistributorList row : contactList) {

                        // here we are looking for name or phone number match
                        if (row.getName().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getName().contains(charSequence)) {
                            filteredList.add(row);
                        } else if (row.getMobile().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getMobile().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list is replaced as a whole, so notifyDataSetChanged is needed to
                // redraw every row.
                contactListFiltered = (ArrayList<DataForDistributorList>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distributor_item_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The position indexes the filtered list, not the full one.
        final DataForDistributorList model = contactListFiltered.get(position);

        // Each label is wrapped in a grey font tag that Html.fromHtml renders. The model value is
        // appended after a space, outside the tag, so it keeps the default colour.
        String strName = getColoredSpanned("Name : ", "#9E9E9E");
        String strAmount = getColoredSpanned("Shop Name : ", "#9E9E9E");
        String strMobileNumber = getColoredSpanned("Mobile : ", "#9E9E9E");
        // Both balance labels use the same text; the first goes with getBalance and the second
        // with getBalance1.
        String strOperatorName = getColoredSpanned("Balance : ", "#9E9E9E");
        String strRechargeType = getColoredSpanned("Balance : ", "#9E9E9E");


        holder.tv_distribuor_name.setText(Html.fromHtml(strName + " " + model.getName()));
        holder.tv_distributor_shop_name.setText(Html.fromHtml(strAmount + " " + model.getCompanyName()));

        holder.tv_balance.setText(Html.fromHtml(strOperatorName + " " + model.getBalance()));
        holder.tvBalance2.setText(Html.fromHtml(strRechargeType + " " + model.getBalance1()));
        holder.tv_mobile.setText(Html.fromHtml(strMobileNumber + " " + model.getMobile()));
        holder.witdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data=stringData;
                // The numeric user id is sent as a string extra.
                String userId = String.valueOf(model.getUserId());
                mContext.startActivity(new Intent(mContext, WidrawActvity.class).putExtra("userId",userId)
                        .putExtra("dataforgoinListMain",data));

            }
        });
        holder.recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String data=stringData;
                String mobile = model.getMobile();
                String userId = String.valueOf(model.getRoleId());

            }
        });
    }

    /**
     * Builds markup by plain concatenation with no escaping. For example, ("Name : ", "#9E9E9E")
     * gives <font color=#9E9E9E>Name : </font>.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {

        // The count follows the filtered list, so after a query only the matching rows are laid
        // out.
        return contactListFiltered.size();
    }
}
