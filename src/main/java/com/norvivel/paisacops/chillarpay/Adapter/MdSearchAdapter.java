/*
 * Lists a distributor's users, with name, mobile, user name and two balances on each row, and acts
 * on a row according to the mode string passed at construction. In "DistRetailerListRWNavigation"
 * mode the withdraw button opens WidrawActvity for that user and closes the current screen. In
 * other modes a tap on the row toggles the user in a selection set and reports the new state back
 * to the host through AdapterInterface. The set lives in the adapter, so the selection survives
 * view recycling but is lost when a new adapter is built.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.distributorpanel.WidrawActvity;
import com.norvivel.paisacops.chillarpay.interfaces.AdapterInterface;
import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MdSearchAdapter extends RecyclerView.Adapter<MdSearchAdapter.MyViewHolder> {
    private Context mContext;
    private List<DataForDistributorList> contactList;
    /**
     * Refers to the same list as contactList; binding and counting read this one.
     */
    private List<DataForDistributorList> contactListFiltered;
    private AdapterInterface adapterInterface;
    /**
     * The mode string that chooses what the row's button and taps do; it must not be null, since
     * equalsIgnoreCase is called on it.
     */
    String stringdaatta;
    /**
     * User ids of the rows currently selected, kept as strings; being a set, it holds each user at
     * most once.
     */
    private final Set<String> selectedUserIds = new HashSet<>();


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layoutAction, layoutMain;
        Context context1;
        public TextView tv_distribuor_name, tv_distributor_shop_name, tv_mobile, tv_balance, tvBalance2;
        public CardView cardView;
        public TextView witdraw, tvUserName, recharge;


        private MyViewHolder(View view) {
            super(view);
            tv_distribuor_name = view.findViewById(R.id.tv_distribuor_name);
            tv_distributor_shop_name = view.findViewById(R.id.tv_distributor_shop_name);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            tv_balance = view.findViewById(R.id.tv_balance);
            tvBalance2 = view.findViewById(R.id.tvBalance2);
            cardView = view.findViewById(R.id.card_view);
            witdraw = view.findViewById(R.id.witdraw);
            tvUserName = view.findViewById(R.id.tvUserName);
            recharge = view.findViewById(R.id.login);
            layoutAction = view.findViewById(R.id.layoutAction);
            layoutMain = view.findViewById(R.id.layoutMain);
        }
    }


    public MdSearchAdapter(Context mContext, List<DataForDistributorList> albumList, String string) {
        this.mContext = mContext;
        this.contactList = albumList;
        this.contactListFiltered = contactList;
        this.stringdaatta = string;
        // The context must implement AdapterInterface, otherwise this cast throws and the adapter
        // cannot be built.
        this.adapterInterface = (AdapterInterface) mContext;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.distributor_item_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DataForDistributorList model = contactListFiltered.get(position);
        holder.tv_distribuor_name.setText(model.getName());
        holder.tv_distributor_shop_name.setText(model.getName());
        holder.tv_balance.setText(String.valueOf(model.getBalance()));
        holder.tvBalance2.setText(String.valueOf(model.getBalance1()));
        holder.tv_mobile.setText(model.getMobile());
        holder.tvUserName.setText(model.getUserName());
        // The action buttons' layout is hidden on every row.
        holder.layoutAction.setVisibility(View.GONE);
        // Restores the selected look from the set, since a recycled view may still carry another
        // row's state.
        holder.layoutMain.setSelected(selectedUserIds.contains(String.valueOf(model.getUserId())));

        holder.witdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dataforgoinListMain = stringdaatta;
                String userId = String.valueOf(model.getUserId());
                if (stringdaatta.equalsIgnoreCase("DistRetailerListRWNavigation")) {
                    // Passes the user id and the mode on, so the withdrawal screen knows which
                    // list to return to. The host is then finished, which needs mContext to be an
                    // AppCompatActivity.
                    mContext.startActivity(new Intent(mContext, WidrawActvity.class)
                            .putExtra("userId", userId)
                            .putExtra("dataforgoinListMain", dataforgoinListMain));
                    ((AppCompatActivity) mContext).finish();
                } else if (stringdaatta.equalsIgnoreCase("FosRetailerRecharge")) {

                }
            }
        });
        holder.recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dataforgoinListMain = stringdaatta;
                String mobile = model.getMobile();
                String roleId = String.valueOf(model.getRoleId());
                if (stringdaatta.equalsIgnoreCase("DistRetailerListRWNavigation")) {

                } else {

                }
            }
        });

        holder.layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dataforgoinListMain = stringdaatta;
                String mobile = model.getMobile();
                String roleId = String.valueOf(model.getRoleId());
                if (stringdaatta.equalsIgnoreCase("DistRetailerListRWNavigation")) {

                } else {
                    // a tap picks the row's retailer for auto-recharge, or drops it again
                    String key = String.valueOf(model.getUserId());
                    // remove returns false when the key was absent, so this one call both drops a
                    // selected user and detects an unselected one, which is then added.
                    if (!selectedUserIds.remove(key)) {
                        selectedUserIds.add(key);
                    }
                    // The first tap on user 42 adds "42" and reports (42, "true"); a second tap
                    // removes it and reports (42, "false").
                    v.setSelected(selectedUserIds.contains(key));
                    adapterInterface.sendCallback(model.getUserId(), String.valueOf(v.isSelected()));
                }
            }
        });

    }

    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, which is the same list object as contactList.
        return contactListFiltered.size();
    }


}
