/*
 * Shows one card per operator entry in the supplied list, with the entry's name and an image
 * loaded through Glide, and turns a tap on a card into an Intent for the screen that matches the
 * rechargeId fixed at construction. The constructor stores the context, the list, rechargeId and
 * the two strings OutletId and Narega, which every bind and click then reads. Each click reads the
 * entry at the bound position again and passes its id, name and, depending on the branch, digit
 * limits, offer and plan codes or image name as String extras. For rechargeId 15 the target screen
 * also depends on the operator id and on whether OutletId and Narega are null.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.AEPS.BalanceEnquiryActivity;
import com.norvivel.paisacops.chillarpay.AEPS.BalanceEnquiryPayActivity;
import com.norvivel.paisacops.chillarpay.KYC.CompleteKycActivity;
import com.norvivel.paisacops.chillarpay.KYC.CompleteKycPayActivity;
import com.norvivel.paisacops.chillarpay.MobileRecharge.MatmActivity;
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
import com.norvivel.paisacops.chillarpay.retailer.PayOutActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecyclerViewAdapterForOperator extends RecyclerView.Adapter<RecyclerViewAdapterForOperator.MyViewHolder> {
    /**
     * Serves both as the Glide owner for thumbnail loads and as the context that starts every
     * target activity.
     */
    private Context mContext;
    /**
     * Chooses the click branch. Only 0, 1, 2, 3, 4, 9, 10, 11, 13, 15, 16 and 21 lead to a
     * startActivity call, and for 15 the call also depends on the operator id.
     */
    private int rechargeId;
    /**
     * Kept as the same list object passed to the constructor, not a copy. getItemCount and every
     * bind and click index into it, so it must not be null.
     */
    private List<OperatorDataAfterDecrypt> albumList;
    /**
     * Shared scratch field that each bind and each click overwrites. Each click branch therefore
     * fetches albumList.get(position) again rather than trusting whatever entry was bound last.
     */
    private OperatorDataAfterDecrypt album;
    private AdapterInterface adapterInterface;
    /**
     * Read only in the rechargeId 15 branch, where a null value sends the tap to a KYC screen
     * instead of a balance screen.
     */
    String OutletId, Narega;

    /**
     * Looks up the three row views once per inflated row so that rebinding a recycled row needs no
     * further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView thumbnail;
        private CardView cardView;
        private TextView operator_name;

        /**
         * These ids must exist in layout_ite_oerator. Otherwise the fields stay null and the first
         * bind that touches them throws.
         */
        private MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.card_view);
            operator_name = view.findViewById(R.id.operator_name);

        }
    }

    /**
     * Stores every argument as given without checks. rechargeIdt becomes rechargeId, and albumLis
     * becomes albumList.
     */
    public RecyclerViewAdapterForOperator(Context mContext,
                                          List<OperatorDataAfterDecrypt> albumLis,
                                          int rechargeIdt, String OutletId, String Narega) {
        this.mContext = mContext;
        this.rechargeId = rechargeIdt;
        this.albumList = albumLis;
        this.OutletId = OutletId;
        this.Narega = Narega;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent so its layout params apply, but with attachToRoot false because
        // RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_ite_oerator, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Assigns the shared field. Later binds overwrite it before any click happens, which is
        // why the listener does not use it.
        album = albumList.get(position);
        String images = album.getImageUrl();
        String operatorId = String.valueOf(album.getProviderId());
        String operatorNme = album.getName();
        holder.operator_name.setText(operatorNme);

        // loading album cover using Glide library
        Glide.with(mContext).load("https://assets.example/includes/img/operator/" + images).into(holder.thumbnail);


        // Each bind sets a new anonymous listener. It captures this bind's position and images, so
        // a tap uses those values together with the fields as they are when the tap happens.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tests rechargeId in a fixed if/else order, so only the first matching branch
                // runs. Most branches convert the entry's numeric id with String.valueOf, so an id
                // of 205 is sent as "205".
                if (rechargeId == 1) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());
                    // DTH path: the digit limits are sent as strings, so a maxDigit of 11 arrives
                    // as "11". The target reads them under the lowercase keys maxdigit and
                    // mindigit.
                    mContext.startActivity(new Intent(mContext, RetailerDthActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("maxdigit", maxDigti)
                            .putExtra("mindigit", minDigit)
                            .putExtra("operatorImage", images));

                } else if (rechargeId == 0) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String rechargeOffercode = album.getROfferCode();
                    String rechargePlanCode = album.getRecPlanCode();
                    // Branches 0 and 2 both open RetailerRechargeActivity with the same extras.
                    // The only difference is the rechargeId extra, "0" or "2", which the target
                    // receives to tell them apart.
                    mContext.startActivity(new Intent(mContext, RetailerRechargeActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("ROfferCode", rechargeOffercode)
                            .putExtra("rechargePlanCode", rechargePlanCode)
                            .putExtra("rechargeId", "0")
                            .putExtra("operatorImage", images));

                } else if (rechargeId == 9) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String rechargeOffercode = album.getROfferCode();
                    String rechargePlanCode = album.getRecPlanCode();
                    // Sends IsSTV as a boolean, not a string. The operatorImage extra is read from
                    // the entry again, which gives the same image name that images holds for this
                    // position.
                    mContext.startActivity(new Intent(mContext, WaterBillActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", album.getName())
                            .putExtra("IsSTV", false)
                            .putExtra("operatorImage", album.getImageUrl()));


                } else if (rechargeId == 2) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String rechargeOffercode = album.getROfferCode();
                    String rechargePlanCode = album.getRecPlanCode();
                    mContext.startActivity(new Intent(mContext, RetailerRechargeActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("ROfferCode", rechargeOffercode)
                            .putExtra("rechargePlanCode", rechargePlanCode)
                            .putExtra("rechargeId", "2")
                            .putExtra("operatorImage", images));
                } else if (rechargeId == 15) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String rechargeOffercode = album.getROfferCode();
                    String rechargePlanCode = album.getRecPlanCode();
                    String image = album.getImageUrl();


                    // The id is compared as text, so an entry whose getId() is 205 matches here.
                    // Ids other than "205" and "531" reach neither inner block, so no screen
                    // opens.
                    if (oeratorId.equalsIgnoreCase("205")) {

                        // A null OutletId sends the user to CompleteKycActivity, which receives
                        // rechargeId "15". A non-null value goes straight to
                        // BalanceEnquiryActivity.
                        if (OutletId == null) {

                            mContext.startActivity(new Intent(mContext, CompleteKycActivity.class)
                                    .putExtra("optId", oeratorId)
                                    .putExtra("name", operatorName)
                                    .putExtra("ROfferCode", rechargeOffercode)
                                    .putExtra("rechargePlanCode", rechargePlanCode)
                                    .putExtra("rechargeId", "15")
                                    .putExtra("operatorImage", images));
                        } else {

                            if (oeratorId.equalsIgnoreCase("205") || oeratorId.equalsIgnoreCase("206")) {

                                // Sends only the id, the name and IsSTV false, with no image or
                                // code extras.
                                mContext.startActivity(new Intent(mContext, BalanceEnquiryActivity.class)
                                        .putExtra("optId", oeratorId)
                                        .putExtra("name", operatorName)
                                        .putExtra("IsSTV", false));
                            }
                        }
                    } else if (oeratorId.equalsIgnoreCase("531")) {
                        // The "531" operator needs both Narega and OutletId to be non-null. If
                        // either is null, for example Narega set but OutletId null,
                        // CompleteKycPayActivity opens instead of the pay balance screen.
                        if (Narega == null || OutletId == null) {
                            mContext.startActivity(new Intent(mContext, CompleteKycPayActivity.class)
                                    .putExtra("optId", oeratorId)
                                    .putExtra("name", operatorName)
                                    .putExtra("IsSTV", false)
                                    .putExtra("operatorImage", image));
                        } else {
                            if (oeratorId.equalsIgnoreCase("531") ||
                                    oeratorId.equalsIgnoreCase("532")) {

                                // Unlike the "205" balance path, this one also sends the image
                                // name taken from the entry.
                                mContext.startActivity(new Intent(mContext, BalanceEnquiryPayActivity.class)
                                        .putExtra("optId", oeratorId)
                                        .putExtra("name", operatorName)
                                        .putExtra("IsSTV", false)
                                        .putExtra("operatorImage", image));
                            }
                        }
                    }
                } else if (rechargeId == 13) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String rechargeOffercode = album.getROfferCode();
                    String rechargePlanCode = album.getRecPlanCode();
                    // The BBPS path sends rechargeId "0", not "13", so the target cannot tell this
                    // entry point apart from the mobile recharge value by that extra.
                    mContext.startActivity(new Intent(mContext, BBPSCommonActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("ROfferCode", rechargeOffercode)
                            .putExtra("rechargePlanCode", rechargePlanCode)
                            .putExtra("rechargeId", "0")
                            .putExtra("operatorImage", images));
                } else if (rechargeId == 16) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String rechargeOffercode = album.getROfferCode();
                    String rechargePlanCode = album.getRecPlanCode();
                    // The payout path sends the same extra set and values as the BBPS branch,
                    // including rechargeId "0", but opens PayOutActivity.
                    mContext.startActivity(new Intent(mContext, PayOutActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("ROfferCode", rechargeOffercode)
                            .putExtra("rechargePlanCode", rechargePlanCode)
                            .putExtra("rechargeId", "0")
                            .putExtra("operatorImage", images));
                } else if (rechargeId == 3) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());
                    // The electricity path sends the same extras under the same keys as the DTH
                    // branch: optId, name, maxdigit, mindigit and operatorImage.
                    mContext.startActivity(new Intent(mContext, RetailerElcetricityActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("maxdigit", maxDigti)
                            .putExtra("mindigit", minDigit)
                            .putExtra("operatorImage", images));

                } else if (rechargeId == 4) {

                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    // Money transfer uses different keys from the other branches. The id goes
                    // under "operatorId" rather than "optId", and the fixed label "Money Transfer"
                    // is sent under the key "Dth".
                    mContext.startActivity(new Intent(mContext, MoneyTransfer.class)
                            .putExtra("Dth", "Money Transfer")
                            .putExtra("operatorId", oeratorId));
                } else if (rechargeId == 6) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());
                } else if (rechargeId == 12) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());

                } else if (rechargeId == 21) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());

                    // The mindigit extra is computed again from the entry and gives the same
                    // string as minDigit. IsSTV goes as a boolean, as in the water and balance
                    // branches.
                    mContext.startActivity(new Intent(mContext, MatmActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("maxdigit", maxDigti)
                            .putExtra("mindigit", String.valueOf(album.getMinDigit()))
                            .putExtra("IsSTV", false)
                            .putExtra("operatorImage", images));

                } else if (rechargeId == 10) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());
                    // The gas path repeats the DTH extra set and only changes the target screen.
                    mContext.startActivity(new Intent(mContext, RetailerGasActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("maxdigit", maxDigti)
                            .putExtra("mindigit", minDigit)
                            .putExtra("operatorImage", images));

                } else if (rechargeId == 11) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                    String maxDigti = String.valueOf(album.getMaxDigit());
                    String minDigit = String.valueOf(album.getMinDigit());
                    // The insurance path repeats the DTH extra set, with digit limits as strings
                    // and the image name from this bind.
                    mContext.startActivity(new Intent(mContext, RetailerInsuranceActivity.class)
                            .putExtra("optId", oeratorId)
                            .putExtra("name", operatorName)
                            .putExtra("maxdigit", maxDigti)
                            .putExtra("mindigit", minDigit)
                            .putExtra("operatorImage", images));
                } else if (rechargeId == 16 || rechargeId == 13 || rechargeId == 14 || rechargeId == 11 || rechargeId == 10) {
                    album = albumList.get(position);
                    String oeratorId = String.valueOf(album.getId());
                    String operatorName = album.getName();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the current size of the shared list, so an empty list shows no cards and triggers
        // no binds.
        return albumList.size();
    }
}
