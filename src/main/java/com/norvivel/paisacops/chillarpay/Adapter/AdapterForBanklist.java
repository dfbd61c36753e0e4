/*
 * Fills a list with BankList entries, one list_row_bank row each: the bank name on a button, then
 * the account name, account number, IFSC code and address. getView inflates a row only when no
 * recycled view is offered, caching its five views in a ViewHolder tag. It then writes every field
 * on each call, so a reused row never shows a previous entry's data. Field values are prefixed
 * with blue labels built by getColoredSpanned.
 */
package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.model.BankList;

import java.util.List;

public class AdapterForBanklist extends ArrayAdapter<BankList> {
    private LayoutInflater inflater;
    /**
     * The same list passed to the superclass, so getView reads entries at the positions
     * ArrayAdapter counts.
     */
    private List<BankList> newList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_row_bank, null);
            holder.tvSname = convertView.findViewById(R.id.unit);
            holder.acountName = convertView.findViewById(R.id.accontName);
            holder.acountNo = convertView.findViewById(R.id.accontNumber);
            holder.ifscCode = convertView.findViewById(R.id.ifsc_code);
            holder.adress = convertView.findViewById(R.id.adresss);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvSname.setText(newList.get(position).getBankName());
        holder.acountName.setText(newList.get(position).getAccountName());
        holder.acountNo.setText(newList.get(position).getAccNo());
        holder.ifscCode.setText(newList.get(position).getIFSC());
        holder.adress.setText(newList.get(position).getAddress());

        // Each label is wrapped in a blue font tag. After Html.fromHtml the label is blue and the
        // value after it keeps the default colour, e.g. "Account No : " in blue followed by the
        // number.
        String accountName = getColoredSpanned("Account Name : ", "#27A1CA");
        String accountNo = getColoredSpanned("Account No : ", "#27A1CA");
        String ifscCode = getColoredSpanned("IFSC CODE : ", "#27A1CA");
        String address = getColoredSpanned("Address : ", "#27A1CA");
        holder.acountName.setText(Html.fromHtml(accountName + " " + newList.get(position).getAccountName()));
        holder.acountNo.setText(Html.fromHtml(accountNo + " " + newList.get(position).getAccNo()));
        holder.ifscCode.setText(Html.fromHtml(ifscCode + " " + newList.get(position).getIFSC()));
        holder.adress.setText(Html.fromHtml(address + " " + newList.get(position).getAddress()));
        return convertView;
    }

    /**
     * Builds markup such as <font color=#27A1CA>text</font>, with the colour inserted unquoted as
     * given.
     */
    private String getColoredSpanned(String text, String color) {
        String input = "<font color=" + color + ">" + text + "</font>";
        return input;
    }

    private class ViewHolder {
        AppCompatButton tvSname;
        TextView acountName, acountNo, ifscCode, adress;
    }


    public AdapterForBanklist(Context context, int textViewResourceId, List<BankList> list) {
        super(context, textViewResourceId, list);
        newList = list;
        this.inflater = LayoutInflater.from(context);
    }
}
