/*
 * Binds a list of per-operator earning records to rows of earning_list_item: serial number,
 * operator name, transaction count, turnover and margin.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.EarningReportOperatorWiseModel;

import java.util.List;

/** One row per operator of earnings, in earning_list_item. */
public class EarningReportOperatorWiseAdapter extends RecyclerView.Adapter<EarningReportOperatorWiseAdapter.MyViewHolder> {
    /**
     * Kept by reference, not copied, so changes to the caller's list show only after the adapter
     * is notified of them.
     */
    private List<EarningReportOperatorWiseModel> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSno, tvProduct, tvTransaction, tvTurnover, tvMargin;

        private MyViewHolder(View view) {
            super(view);
            tvSno = view.findViewById(R.id.tvSno);
            tvProduct = view.findViewById(R.id.tvProduct);
            tvTransaction = view.findViewById(R.id.tvTransaction);
            tvTurnover = view.findViewById(R.id.tvTurnover);
            tvMargin = view.findViewById(R.id.tvMargin);
        }
    }

    public EarningReportOperatorWiseAdapter(List<EarningReportOperatorWiseModel> albumList) {
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.earning_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EarningReportOperatorWiseModel album = albumList.get(position);
        // Serial numbers come from the row position, so they start at 1 and follow list order; the
        // third record shows 3.
        holder.tvSno.setText(String.valueOf(position + 1));
        holder.tvProduct.setText(album.getOperatorName());
        holder.tvTransaction.setText(String.valueOf(album.getTxn()));
        // Two decimals in the default locale: 1234.5 shows as 1234.50, or as 1234,50 where the
        // locale uses a decimal comma. The margin on the next line is formatted the same way.
        holder.tvTurnover.setText(String.format("%.2f", album.getAmount()));
        holder.tvMargin.setText(String.format("%.2f", album.getMargin()));
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
