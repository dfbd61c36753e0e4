/*
 * Shows a list of operators as cards, each with its name and a logo that Glide loads from a fixed
 * base URL plus the item's image path. Tapping a card picks a target screen from the item's isSTV
 * flag and numeric type, then starts it with extras such as the operator id, name, digit limits
 * and image path. getFilter matches names against sourceList and publishes the matches into
 * albumList. filterList swaps in a new list as both the shown rows and the filter source.
 * albumList drives the row count, binding and click lookups, so every change to it needs a
 * notifyDataSetChanged call, which both paths make.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.AEPS.AdharPayActivity;
import com.norvivel.paisacops.chillarpay.AEPS.BalanceEnquiryActivity;
import com.norvivel.paisacops.chillarpay.AEPS.CashWithdrawActivity;
import com.norvivel.paisacops.chillarpay.KYC.CompleteKycActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.BBPS_New_OperatorType;
import com.norvivel.paisacops.chillarpay.MobileRecharge.MoneyTransfer;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerDthActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerElcetricityActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerGasActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerInsuranceActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerRechargeActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.WaterBillActivity;
import com.norvivel.paisacops.chillarpay.interfaces.AdapterInterface;
import com.norvivel.paisacops.chillarpay.model.OperatorDataAfterDecrypt;
import com.norvivel.paisacops.chillarpay.model.SquareImageView;
import com.norvivel.paisacops.chillarpay.retailer.BBPSCommonActivity;
import com.norvivel.paisacops.chillarpay.retailer.FastTagActivity;
import com.norvivel.paisacops.chillarpay.retailer.PayOutActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BBPSAdapter extends RecyclerView.Adapter<BBPSAdapter.MyViewHolder>implements Filterable {
    public Context mContext;
    public List<OperatorDataAfterDecrypt> albumList;
    /**
     * Shared by onBindViewHolder and every click listener. Each of them overwrites it before
     * reading, so it only ever holds the last item bound or clicked.
     */
    public OperatorDataAfterDecrypt album;
    /**
     * Read only by type 15 items. While it is null, every one of them opens the KYC screen instead
     * of the screen chosen by its id.
     */
    public String OutletId;
    private AdapterInterface adapterInterface;


    /**
     * Sent as the int "rechargeId" extra for type 2 items. Type 0 items send the String "0" under
     * the same key.
     */
    private int rechargeId;

    /**
     * Holds the last result of the Filter, which publishResults also copies into albumList.
     */
    List<OperatorDataAfterDecrypt> filteredList;

    /**
     * The rows the Filter searches: the constructor's list or the last one given to filterList.
     */
    private List<OperatorDataAfterDecrypt> sourceList;


    /**
     * Caches the thumbnail, card and name views of one inflated row so that a rebind does not
     * search the view tree again.
     */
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
     * All three list fields start as this same reference, so a later change the caller makes to
     * the list shows up here. The caller must still call a notify method for the change to be
     * drawn.
     */
    public BBPSAdapter(Context mContext, List<OperatorDataAfterDecrypt> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
        filteredList = albumList;
        sourceList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's size parameters apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ite_oerator, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Reads from albumList, so after a filter the positions index the filtered rows.
        album = albumList.get(position);

        String imageUrl = album.getImageUrl();
        int providerId = album.getProviderId();
        String valueOf = String.valueOf(providerId);
        holder.operator_name.setText(album.getName());
        // The stored image value is a path appended to the base URL. icon1 shows until the load
        // completes.
        Glide.with(mContext).load("https://operators.example/includes/img/operator/" + imageUrl).
                placeholder(R.drawable.icon1).into(holder.thumbnail);
        // A recycled holder gets a new listener on each bind, and it replaces the old one. The
        // captured position is the one from this bind. notifyDataSetChanged rebinds, so it stays
        // in step after filtering.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // route by the clicked item's type, not the last bound one
                album = albumList.get(position);
                // isSTV is tested before any type check, so an STV item never reaches the type
                // branches below, whatever its type.
                if (album.isSTV()) {

                    // For type 22 STV items, only the id and image path are passed. Every other
                    // STV item goes to the common bill screen with digit limits and IsSTV set.
                    if (album.getType() == 22) {

                        mContext.startActivity(new Intent(mContext, BBPS_New_OperatorType.class)
                                .putExtra("optId", String.valueOf(album.getId())).putExtra("operatorImage", album.getImageUrl()));

                    } else {
                        album = albumList.get(position);
                        String optId = String.valueOf(album.getId());
                        String name = album.getName();
                        String MaxDigit = String.valueOf(album.getMaxDigit());
                        // The digit limits are sent as Strings, so the receiving screen must read
                        // them with getStringExtra.
                        mContext.startActivity(new Intent(mContext, BBPSCommonActivity.class).putExtra("optId", optId).
                                putExtra("name", name).putExtra("maxdigit", MaxDigit).
                                putExtra("mindigit", String.valueOf(album.getMinDigit())).
                                putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));

                    }


                } else if (album.getType() == 1) {//Dth
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    String MaxDigit = String.valueOf(album.getMaxDigit());
                    mContext.startActivity(new Intent(mContext, RetailerDthActivity.class).putExtra("optId", optId).
                            putExtra("name", name).putExtra("maxdigit", MaxDigit).
                            putExtra("mindigit", String.valueOf(album.getMinDigit())).
                            putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));
                } else if (album.getType() == 0) {
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    String rOfferCode = album.getROfferCode();

                    // Types 0 and 2 open the same recharge screen and differ only in the
                    // rechargeId extra. Type 0 sends a String and type 2 sends an int.
                    mContext.startActivity(new Intent(mContext, RetailerRechargeActivity.class).
                            putExtra("optId", optId).putExtra("name", name).putExtra("ROfferCode", rOfferCode)
                            .putExtra("rechargePlanCode", album.getRecPlanCode()).
                                    putExtra("rechargeId", "0")
                            .putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));

                } else if (album.getType() == 2) {
                    album = albumList.get(position);
                    String optId1 = String.valueOf(album.getId());
                    String name = album.getName();
                    String rOfferCode = album.getROfferCode();

                    mContext.startActivity(new Intent(mContext, RetailerRechargeActivity.class).putExtra("optId", optId1)
                            .putExtra("name", name).putExtra("ROfferCode", rOfferCode).
                                    putExtra("rechargePlanCode", album.getRecPlanCode()).
                                    putExtra("rechargeId", rechargeId)
                            .putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));
                } else if (album.getType() == 15) {
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    // Type 15 items go to a screen chosen by their id, compared as text. For
                    // example, id 205 gives "205" and opens the balance screen. An id other than
                    // 205, 206, 207 or 210 starts nothing.
                    if (OutletId == null) {
                        mContext.startActivity(new Intent(mContext, CompleteKycActivity.class).
                                putExtra("optId", optId).
                                putExtra("name", name).
                                putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));
                    } else if (optId.equalsIgnoreCase("205") || optId.equalsIgnoreCase("206")) {
                        mContext.startActivity(new Intent(mContext, BalanceEnquiryActivity.class).
                                putExtra("optId", optId).
                                putExtra("name", name).
                                putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));
                    } else if (optId.equalsIgnoreCase("210")) {
                        mContext.startActivity(new Intent(mContext, AdharPayActivity.class).
                                putExtra("optId", optId).
                                putExtra("name", name).
                                putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));

                    } else if (optId.equalsIgnoreCase("207")) {
                        mContext.startActivity(new Intent(mContext, CashWithdrawActivity.class).
                                putExtra("optId", optId).
                                putExtra("name", name).
                                putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));

                    }


                } else if (album.getType() == 3) {
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    String MaxDigit = String.valueOf(album.getMaxDigit());
                    mContext.startActivity(new Intent(mContext, RetailerElcetricityActivity.class).putExtra("optId", optId).
                            putExtra("name", name).putExtra("maxdigit", MaxDigit).
                            putExtra("mindigit", String.valueOf(album.getMinDigit())).
                            putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));
                } else if (album.getType() == 4) {
                    album = albumList.get(position);
                    // The money-transfer and pay-out screens get the id under "operatorId", not
                    // "optId", along with a fixed label extra.
                    mContext.startActivity(new Intent(mContext, MoneyTransfer.class).putExtra("Dth", "Money Transfer").
                            putExtra("operatorId", String.valueOf(album.getId())));
                } else if (album.getType() == 16) {//PayOut
                    album = albumList.get(position);
                    mContext.startActivity(new Intent(mContext, PayOutActivity.class).putExtra("PayOut", "Pay Out").
                            putExtra("operatorId", String.valueOf(album.getId())));
                } else if (album.getType() == 6) {
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    String MaxDigit = String.valueOf(album.getMaxDigit());
                } else if (album.getType() == 9) {
                    // Unlike most branches, this one passes the id as an int, not a String. The
                    // fast-tag branch does the same and also sends maxdigit as an int, so those
                    // screens must read them with the matching getters.
                    mContext.startActivity(new Intent(mContext, WaterBillActivity.class).putExtra("optId", album.getId())
                            .putExtra("name", album.getName())
                            .putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));

                } else if (album.getType() == 12) {
                    mContext.startActivity(new Intent(mContext, FastTagActivity.class).putExtra("optId", album.getId())
                            .putExtra("name", album.getName()).putExtra("maxdigit", album.getMaxDigit())
                            .putExtra("mindigit", String.valueOf(album.getMinDigit()))
                            .putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));


                } else if (album.getType() == 10) {
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    String MaxDigit = String.valueOf(album.getMaxDigit());

                    mContext.startActivity(new Intent(mContext, RetailerGasActivity.class).putExtra("optId", optId).
                            putExtra("name", name).putExtra("maxdigit", MaxDigit).
                            putExtra("mindigit", String.valueOf(album.getMinDigit())).
                            putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));


                } else if (album.getType() == 11) {
                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    String name = album.getName();
                    String MaxDigit = String.valueOf(album.getMaxDigit());
                    mContext.startActivity(new Intent(mContext, RetailerInsuranceActivity.class).putExtra("optId", optId).
                            putExtra("name", name).putExtra("maxdigit", MaxDigit).
                            putExtra("mindigit", String.valueOf(album.getMinDigit())).
                            putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));
                } else if (album.getType() == 16 || album.getType() == 13 || album.getType() == 14 || album.getType() == 20 ||
                        album.getType() == 19 || album.getType() == 18) {

                    album = albumList.get(position);
                    String optId = String.valueOf(album.getId());
                    mContext.startActivity(new Intent(mContext, BBPSCommonActivity.class).putExtra("optId", optId)
                            .putExtra("name", album.getName())
                            .putExtra("IsSTV", true).putExtra("operatorImage", imageUrl));

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows albumList, the list set in the constructor, by filterList or by the Filter.
        return albumList.size();
    }

    @Override
    public Filter getFilter() {

        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Callers must pass a non-null query. An empty query gives back the whole
                // sourceList.
                String charString = charSequence.toString();
                if (charString.isEmpty()) {
                    // Hands back the sourceList reference itself, not a copy, so the shown rows
                    // and the source then share one list.
                    filteredList = sourceList;
                } else {

                    List<OperatorDataAfterDecrypt> filteredList1 = new ArrayList<>();
                    // Goes through every source row in order, so the matches keep their source
                    // order. Each matching row is added once.
                    for (OperatorDataAfterDecrypt row : sourceList) {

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
                // The cast requires an ArrayList. filteredList1 always is one, but sourceList is
                // one only if the caller passed an ArrayList.
                filteredList = (ArrayList<OperatorDataAfterDecrypt>) filterResults.values;
                // Only swapping albumList changes what is shown. sourceList is left as it was, so
                // a later query still searches the full list.
                albumList = filteredList;
                notifyDataSetChanged();

            }
        };


    }


    /**
     * Replaces the shown rows by reference and redraws all of them. A later empty filter query
     * returns this new list, since it reads sourceList.
     */
    public void filterList(ArrayList<OperatorDataAfterDecrypt> filterlist1) {
        // albumList and sourceList now share this reference.
        albumList = filterlist1;
        sourceList = filterlist1;

        // Redraws every row because the old and new lists are not compared.
        notifyDataSetChanged();
    }

}
