/*
 * Renders payment requests in a RecyclerView, one row per DataPaymentList entry. Each bind parses
 * the entry's params string as JSON into a Params object with Gson, then joins fields from the
 * entry and from Params into labelled rows, whose labels are colored through HTML font tags that
 * Html.fromHtml converts to styled text. The amount view also gets a W1 or W2 suffix from the
 * entry's second-wallet flag.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.DataPaymentList;
import com.norvivel.paisacops.chillarpay.model.Params;
import com.norvivel.paisacops.chillarpay.model.RechargeData;
import com.norvivel.paisacops.chillarpay.model.SquareImageView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

public class PaymnetRequestListAdapter extends RecyclerView.Adapter<PaymnetRequestListAdapter.MyViewHolder> {
    /**
     * Rows come from this list by index, and its size is the item count.
     */
    private List<DataPaymentList> albumList;
    private List<RechargeData> rechargeDatas;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView userName, mobile, bank, refNo, requestDate, remark, tv_amount, tv_status, wallet, slip;
        public SquareImageView imageView;

        private MyViewHolder(View view) {
            super(view);
            userName = view.findViewById(R.id.userName);
            mobile = view.findViewById(R.id.mobile);
            bank = view.findViewById(R.id.bank);
            refNo = view.findViewById(R.id.refNo);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_status = view.findViewById(R.id.tv_status);
            requestDate = view.findViewById(R.id.requestDate);
            remark = view.findViewById(R.id.remark);
            wallet = view.findViewById(R.id.tv_wallet);
            slip = view.findViewById(R.id.tv_slip);

        }
    }

    public PaymnetRequestListAdapter(Context mContext, List<DataPaymentList> albumList) {

        this.mContext = mContext;
        this.albumList = albumList;
    }


    @Override
    public PaymnetRequestListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_paymnet_item_list_row, parent, false);

        return new PaymnetRequestListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PaymnetRequestListAdapter.MyViewHolder holder, int position) {
        DataPaymentList album = albumList.get(position);

        // Parsing runs on every bind, so the params string must be valid JSON; a malformed string
        // makes the parser throw and the bind fails.
        JsonParser parser = new JsonParser();
        JsonElement mJson = parser.parse(album.getParams());

        // Gson maps the parsed JSON object onto a new Params instance, from which bank, reference,
        // date, slip, wallet and amount are read.
        Params params = new Gson().fromJson(mJson, Params.class);


        // Each label is wrapped in its own font tag, so only the label is colored and the value
        // appended after it keeps the view's default color.
        String id = getColoredSpanned("Id : ", "#9E9E9E");
        String UserName = getColoredSpanned("User Name : ", "#03A9F4");
        String Mobile = getColoredSpanned("Mobile : ", "#03A9F4");
        String bank = getColoredSpanned("Bank : ", "#03A9F4");
        String refNo = getColoredSpanned("Ref. No : ", "#03A9F4");
        String date = getColoredSpanned("CreatedDateStr  : ", "#03A9F4");
        String remark = getColoredSpanned("Remark : ", "#03A9F4");
        String slip = getColoredSpanned("Slipurl : ", "#03A9F4");
        String wallet = getColoredSpanned("IsSecondWallet : ", "#03A9F4");

        holder.userName.setText(Html.fromHtml(UserName + " " + album.getUserName()));
        holder.mobile.setText(Html.fromHtml(Mobile + " " + album.getUserMobile()));
        holder.bank.setText(Html.fromHtml(bank + " " + params.getBank()));
        holder.refNo.setText(Html.fromHtml(refNo + " " + params.getRefNo()));
        holder.remark.setText(Html.fromHtml(remark + " " + album.getRemark()));
        holder.requestDate.setText(Html.fromHtml(date + " " + params.getPaymentDate()));
        holder.slip.setText(Html.fromHtml(slip + " " + params.getSlipurl()));
        holder.wallet.setText(Html.fromHtml(wallet + " " + params.getIsSecondWallet()));
        // This plain amount is replaced a few lines below by the suffixed version.
        holder.tv_amount.setText(params.getAmount());
        holder.tv_status.setText(album.getStatus());
        // An amount of "500", for example, shows as "500(W2)" for a second-wallet entry and
        // "500(W1)" otherwise.
        if (album.isSecondWallet())
            holder.tv_amount.setText(params.getAmount() + "(W2)");
        else
            holder.tv_amount.setText(params.getAmount() + "(W1)");
    }

    /**
     * Builds an HTML font tag around the text, e.g. ("Bank : ", "#03A9F4") gives <font
     * color=#03A9F4>Bank : </font>, with the color inserted without quotes.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }


    @Override
    public int getItemCount() {
        return albumList.size();
    }

}
