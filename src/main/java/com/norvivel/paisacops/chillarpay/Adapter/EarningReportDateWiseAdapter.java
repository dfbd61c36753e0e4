/*
 * Fills a table of earnings, one row per date, with a serial number, the date, the transaction
 * count, turnover, margin and a charge or commission. The mode string given at construction
 * decides how the last columns read. "reatiler" shows charges and margin minus charges, "master"
 * shows commission and margin plus charges under a Total heading, and any other mode hides the
 * earning column. Dates that arrive in the long Date.toString form are shortened to
 * year-month-day; other dates are shown as given.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.EarningReportDateWiseModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EarningReportDateWiseAdapter extends RecyclerView.Adapter<EarningReportDateWiseAdapter.MyViewHolder> {
    private Context mContext;
    private List<EarningReportDateWiseModel> albumList;
    /**
     * Mode compared case-insensitively in onBindViewHolder; it must not be null, since
     * equalsIgnoreCase is called on it.
     */
    String intentString;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSno, tvProduct, tvTransaction, tvTurnover, tvMargin, tvCommision,tvTotal,tvEarningTitle,tvCommunicationTtitle;
        LinearLayout layoutEarning;

        private MyViewHolder(View view) {
            super(view);
            tvSno = view.findViewById(R.id.tvSno);
            tvProduct = view.findViewById(R.id.tvProduct);
            tvTransaction = view.findViewById(R.id.tvTransaction);
            tvTurnover = view.findViewById(R.id.tvTurnover);
            tvMargin = view.findViewById(R.id.tvMargin);
            tvCommision = view.findViewById(R.id.tvCommision);
            tvTotal = view.findViewById(R.id.tvTotal);
            tvEarningTitle = view.findViewById(R.id.tvEarningTitle);
            tvCommunicationTtitle = view.findViewById(R.id.tvCommunicationTtitle);
            layoutEarning = view.findViewById(R.id.layoutEarning);

        }
    }


    public EarningReportDateWiseAdapter(Context mContext, List<EarningReportDateWiseModel> albumList, String earnningReportSingle) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.intentString = earnningReportSingle;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_earning_report_date_wise, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EarningReportDateWiseModel album = albumList.get(position);
        // Serial numbers count from one, so position 0 shows "1".
        holder.tvSno.setText(String.valueOf(position + 1));
        // Set first so the raw date stays on screen when the parse below fails.
        holder.tvProduct.setText(album.getDate());
        // This pattern matches the text Date.toString produces: day name, month name, time, zone
        // and year. On success the date is rewritten as yyyy-MM-dd; a ParseException leaves the
        // raw text set above.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
        String temp = album.getDate().toString();
        Date date = null;
        try {
            date = formatter.parse(temp);
            Log.e("formated date ", date + "");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String formateDate = simpleDateFormat.format(date);
            Log.v("output date ", formateDate);
            holder.tvProduct.setText(formateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Turnover, margin and charge are each rounded to two decimals for display, so a margin of
        // 12.5 becomes "12.50".
        String margin = String.format("%.2f",Float.valueOf(album.getMargin()));
        String charge = String.format("%.2f",Float.valueOf(album.getCharges()));
        String amount = String.format("%.2f",Float.valueOf(album.getAmount()));
        holder.tvCommision.setText(String.valueOf(charge));
        holder.tvMargin.setText(String.valueOf(margin));
        holder.tvTransaction.setText(String.valueOf(album.getTxn()));
        holder.tvTurnover.setText(String.valueOf(amount));

        // Each branch sets tvCommision again from the raw charge without the two-decimal rounding,
        // replacing the text set just above.
        if (intentString.equalsIgnoreCase("reatiler")) {
            holder.tvCommunicationTtitle.setText("Charges");
            holder.tvCommision.setText(String.valueOf(album.getCharges()));
            holder.layoutEarning.setVisibility(View.VISIBLE);
            // The retailer total is margin less charges: a margin of 12.5 and charges of 2.0 give
            // "10.5".
            holder.tvTotal.setText(String.valueOf(album.getMargin()-album.getCharges()));
        }else if (intentString.equalsIgnoreCase("master")){
            holder.layoutEarning.setVisibility(View.VISIBLE);
            holder.tvCommision.setText(String.valueOf(album.getCharges()));
            holder.tvEarningTitle.setText("Total");
            // The master total adds the two instead: 12.5 and 2.0 give "14.5".
            holder.tvTotal.setText(String.valueOf(album.getMargin()+album.getCharges()));
            holder.tvCommunicationTtitle.setText("Commision");
        } else {
            // Other modes hide the earning column, so no total is shown.
            holder.layoutEarning.setVisibility(View.GONE);
            holder.tvCommision.setText(String.valueOf(album.getCharges()));
            holder.tvCommunicationTtitle.setText("Commision");
        }

    }

    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
