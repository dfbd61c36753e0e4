/*
 * Fills a dialog list with BankAvailiableOption rows, each showing the option's full name in
 * list_row_dialog_bank. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 * It styles each name by whether it contains "Bank".
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.BankAvailiableOption;

import java.util.List;

public class AdapterForBankAvailiableoption extends ArrayAdapter<BankAvailiableOption> {
    private LayoutInflater inflater;
    /**
     * The same list handed to the ArrayAdapter superclass, so getView's positions match the count
     * the superclass reports.
     */
    private List<BankAvailiableOption> newList;
    Context mContext;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_row_dialog_bank, null);
            holder.tvSname = convertView.findViewById(R.id.unit);
            holder.option1 = convertView.findViewById(R.id.option1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The second text view is hidden on every row.
        holder.option1.setVisibility(View.GONE);

        // The match is case-sensitive: names containing "Bank" get 16sp green text and all others
        // 12sp gray, so a lowercase "bank" falls to the smaller style.
        if (newList.get(position).getFullName().contains("Bank")) {
            holder.tvSname.setTextSize(16);
            holder.tvSname.setTextColor(mContext.getResources().getColor(R.color.green_color));
        } else {
            holder.tvSname.setTextSize(12);
            holder.tvSname.setTextColor(mContext.getResources().getColor(R.color.gray_color));
        }
        holder.tvSname.setText(newList.get(position).getFullName());

        return convertView;
    }

    private class ViewHolder {
        TextView tvSname, option1;
    }


    public AdapterForBankAvailiableoption(Context context, int textViewResourceId, List<BankAvailiableOption> list) {
        super(context, textViewResourceId, list);
        newList = list;
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
    }
}
