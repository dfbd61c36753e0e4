/*
 * Shows a retailer's recharge history in a RecyclerView, one row per DataBean, and lets a search
 * string narrow the list through its Filter. The constructor's list stays the full source, while
 * albumListFilter holds the rows on screen; publishResults swaps that list and redraws. Each bound
 * row fills its text views from the bean, colours the status and wires two taps: one opens a
 * detail dialog built by buildDilaog, the other starts RetailerComplaintActivity with the
 * transaction id. The field album is shared by binding, clicks and the dialog, so it must point at
 * the wanted row before buildDilaog runs.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.MobileRecharge.RetailerComplaintActivity;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.RetailerHistoryNewModelClass;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdpaterForRetailerNewHistory extends RecyclerView.Adapter<RecyclerViewAdpaterForRetailerNewHistory.MyViewHolder> implements Filterable {

    private Context mContext;
    /**
     * Full list passed to the constructor; the filter always searches this one, never the narrowed
     * list.
     */
    private List<RetailerHistoryNewModelClass.DataBean> albumList;
    /**
     * Rows currently on screen; it starts as the same list object as albumList and each filter
     * pass replaces it, so item count, binding and clicks all index into it.
     */
    private List<RetailerHistoryNewModelClass.DataBean> albumListFilter;
    /**
     * Row most recently bound or clicked; buildDilaog reads its fields, so whoever calls it must
     * set this first.
     */
    private RetailerHistoryNewModelClass.DataBean album;

    private List<RechargeData> rechargeDatas;
    WhatsAppInterface whatsAppInterface;
    public interface WhatsAppInterface{

        void onItemClick(RetailerHistoryNewModelClass.DataBean dataBean);
    }
    public RecyclerViewAdpaterForRetailerNewHistory(Context mContext, List<RetailerHistoryNewModelClass.DataBean> albumLis,WhatsAppInterface whatsAppInterface) {
        this.mContext = mContext;
        this.albumList = albumLis;
        // Sharing one reference means no copy is made until a filter runs; an empty query later
        // sets it back to albumList itself.
        albumListFilter = albumList;
        this.whatsAppInterface = whatsAppInterface;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();

                List<RetailerHistoryNewModelClass.DataBean> result;
                // An empty query returns the full list rather than an empty one, which is how
                // clearing the search box restores every row.
                if (charString.isEmpty()) {

                    result = albumList;
                } else {
                    List<RetailerHistoryNewModelClass.DataBean> filteredList = new ArrayList<>();
                    // Case-sensitive substring match: the query "98" keeps a row whose recharge
                    // number is "9812345678" or whose account number contains "98" anywhere, and a
                    // row is added once even if both match.
                    for (RetailerHistoryNewModelClass.DataBean row : albumList) {

                        // match on recharge number or account number
                        if (row.getRechargeNo().contains(charSequence) || row.getAccNo().contains(charSequence)) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after filtering; swapping the shown list and calling
                // notifyDataSetChanged redraws every row, since no finer change is computed.
                albumListFilter = (ArrayList<RetailerHistoryNewModelClass.DataBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_Date,tv_transactioId,tv_operator_txId,tv_operator_recharge,tv_amount,tv_account_name,tv_account_num;
        private TextView tv_status, tv_mobile;
        private CardView cardView;
        private TextView login_view,login;

        private MyViewHolder(View view) {
            super(view);

            tv_Date = view.findViewById(R.id.tv_Date);
            tv_transactioId = view.findViewById(R.id.tv_transactioId);
            tv_operator_txId = view.findViewById(R.id.tv_operator_txId);
            tv_operator_recharge = view.findViewById(R.id.tv_operator_recharge);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_account_name = view.findViewById(R.id.tv_account_name);
            tv_account_num = view.findViewById(R.id.tv_account_num);
            tv_status = view.findViewById(R.id.tv_status);
            tv_mobile = view.findViewById(R.id.tv_mobile);
            cardView = view.findViewById(R.id.card_view);
            login_view = view.findViewById(R.id.login_view);
            login = view.findViewById(R.id.login);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_history_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The row position indexes the filtered list, which matches getItemCount, not the full
        // albumList.
        album =  albumListFilter.get(position);

        holder.login.setVisibility(View.VISIBLE);


        String refId = String.valueOf(album.getTxnId());
        holder.tv_Date.setText(album.getRechargeDate());
        holder.tv_transactioId.setText("" + refId);

        String ammount = String.valueOf(album.getAmount());
        holder.tv_amount.setText("₹" +ammount);


        holder.tv_mobile.setText(album.getRechargeNo());
        holder.tv_operator_txId.setText("" + album.getOpTxnId());
        holder.tv_operator_recharge.setText(album.getOpName());
        holder.tv_account_name.setText("" + album.getAcName());
        holder.tv_account_num.setText("" + album.getAccNo());
        holder.tv_amount.setText(ammount);
        // The suffix marks which wallet paid: "500(W2)" for a second-wallet recharge, "500(W1)"
        // otherwise; this final text is what the amount view keeps.
        if(album.isSecondWallet()){
            holder.tv_amount.setText(ammount+"(W2)");
        }else{
            holder.tv_amount.setText(ammount+"(W1)");
        }
        if(album.getRechargeNo().equalsIgnoreCase("900000000")){
            Toast.makeText(mContext,"num",Toast.LENGTH_SHORT).show();
        }

        // Status text is compared ignoring case, so "success" and "Success" colour alike; a status
        // outside these four leaves the view as it was.
        if (album.getStrStatus().equalsIgnoreCase("SUCCESS")) {
            String stau = getColoredSpanned(album.getStrStatus(), "#c6298b0b");
            holder.tv_status.setText(Html.fromHtml(stau));
            holder.tv_status.setTextColor(Color.GREEN);
        } else if (album.getStrStatus().equalsIgnoreCase("FAIL")) {

            holder.tv_status.setText(album.getStrStatus());
            holder.tv_status.setTextColor(Color.RED);


        }
        else if (album.getStrStatus().equalsIgnoreCase("REFUND")) {

            String stau = getColoredSpanned(album.getStrStatus(), "#c6298b0b");
            holder.tv_status.setText(Html.fromHtml(stau));
            holder.tv_status.setTextColor(Color.BLUE);


        }
        else if (album.getStrStatus().equalsIgnoreCase("PENDING")) {

            String stau = getColoredSpanned(album.getStrStatus(), "#FFFF00");
            holder.tv_status.setText(Html.fromHtml(stau));
            holder.tv_status.setTextColor(Color.RED);
        }



        // Listeners are set on every bind and capture this bind's position, so a tap reads
        // whatever row sits at that index in albumListFilter when it is clicked.
        holder.login_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reassigns album to the tapped row because later binds may have moved it to
                // another row; without this the dialog would show the last bound row.
                album =  albumListFilter.get(position);
                buildDilaog();


            }
        });
        holder.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint screen receives the transaction id under the "txn" extra as a
                // String, so id 1234 becomes "1234".
                mContext.startActivity(new Intent(mContext, RetailerComplaintActivity.class).putExtra("txn", String.valueOf(albumListFilter.get(position).getTxnId())));
            }
        });
    }

    /**
     * Wraps text in an HTML font tag for Html.fromHtml: ("Id : ", "#9E9E9E") gives "<font
     * color=#9E9E9E>Id : </font>".
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }
    /**
     * Builds and shows a fresh dialog on each call, filled from album; nothing is cached between
     * taps.
     */
    private void buildDilaog() {
        // The theme comes from the app style, and the layout must contain every id looked up below
        // or findViewById returns null.
        final Dialog dialog = new Dialog(mContext, R.style.Base_Theme_ChillerPayApp);
        dialog.setContentView(R.layout.layout_detailed_history_top);
        final ImageView float_back;
        final TextView tv_transactioId, tv_Date,tv_remark,rechargeStatus,amount,tv_rcV_from,tv_m_txTo;
        float_back = dialog.findViewById(R.id.float_back);
        tv_transactioId = dialog.findViewById(R.id.tv_transactioId);
        tv_Date = dialog.findViewById(R.id.tv_Date);
        tv_remark = dialog.findViewById(R.id.tv_remark);
        rechargeStatus = dialog.findViewById(R.id.status);
        amount = dialog.findViewById(R.id.amount);
        tv_m_txTo = dialog.findViewById(R.id.tv_m_txTo);
        tv_rcV_from = dialog.findViewById(R.id.tv_rcV_from);



        // Grey labels are joined to plain values with a space, so the date line reads as a grey
        // "Date : " followed by the date.
        String id = getColoredSpanned("Id : ", "#9E9E9E");
        String date = getColoredSpanned("Date : ", "#9E9E9E");
        String mobile = getColoredSpanned("Mobile : ", "#9E9E9E");
        String operator = getColoredSpanned("Operator : ", "#9E9E9E");
        String OperatorTxId = getColoredSpanned("Op Id : ", "#9E9E9E");
        String amount1 = getColoredSpanned("Amount : ", "#9E9E9E");
        String remark = getColoredSpanned("Remark : ", "#9E9E9E");
        String customerId = getColoredSpanned("Customer Name : ", "#9E9E9E");
        String customerMobile = getColoredSpanned("Customer Mobile : ", "#9E9E9E");
        String status = getColoredSpanned("Status : ", "#9E9E9E");

        String refId = String.valueOf(album.getTxnId());
        tv_remark.setText(Html.fromHtml(remark+" " + album.getRemark()));
        tv_m_txTo.setText(Html.fromHtml(mobile+" "  + album.getRechargeNo()));
        tv_rcV_from.setText(Html.fromHtml(operator+" " + album.getOpName()));
        tv_Date.setText(Html.fromHtml(date+" " + album.getRechargeDate()));
        tv_transactioId.setText(Html.fromHtml(id+" " + refId));

        String ammount = String.valueOf(album.getAmount());
        amount.setText(Html.fromHtml(amount1+ " " + ammount));
        // Dialog colours differ from the row: FAIL and PENDING are red, SUCCESS and REFUND green,
        // and any other status keeps the layout's text.
        if (album.getStrStatus().equalsIgnoreCase("FAIL")) {

            rechargeStatus.setText(Html.fromHtml(status+ " " + album.getStrStatus()));
            rechargeStatus.setTextColor(Color.RED);
        } else if (album.getStrStatus().equalsIgnoreCase("SUCCESS")) {


            rechargeStatus.setText(Html.fromHtml(status+" " + album.getStrStatus()));
            rechargeStatus.setTextColor(Color.GREEN);

        } else if (album.getStrStatus().equalsIgnoreCase("PENDING")) {

            rechargeStatus.setText(Html.fromHtml(status+ " " + album.getStrStatus()));
            rechargeStatus.setTextColor(Color.RED);
        } else if (album.getStrStatus().equalsIgnoreCase("REFUND")) {

            rechargeStatus.setText(Html.fromHtml(status+" " + album.getStrStatus()));
            rechargeStatus.setTextColor(Color.GREEN);
        }


        float_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so after a search the RecyclerView asks only for that many
        // rows.
        return albumListFilter.size();
    }
}
