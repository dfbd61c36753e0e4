package com.norvivel.paisacops.chillarpay;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvivel.paisacops.AppFlow;
import com.norvivel.paisacops.chillarpay.MobileRecharge.ERechargeNewActivity;

/** Signs in as the seeded retailer; puts transactions on the stand-in's record the way a recharge records them. */
public abstract class RetailerFlow extends AppFlow {

    protected ERechargeNewActivity retailerHome() {
        return signIn("9000000006", "ret@123", ERechargeNewActivity.class);
    }

    /** The text of a view in row i of a list, bound as the list binds it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected static String rowText(RecyclerView list, int i, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return ((TextView) h.itemView.findViewById(id)).getText().toString();
    }

    /** The number of rows a list holds (0 before it has an adapter). */
    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A successful recharge of the retailer (user 101) from W1, dated daysAgo, earning comm. */
    protected JsonObject recharge(String number, String operator, double amount, double comm, int daysAgo) {
        String date = java.time.LocalDate.now().minusDays(daysAgo) + "T10:00:00";
        JsonObject t = JsonParser.parseString("{\"UserId\":101,\"RechargeDate\":\"" + date + "\",\"RechargeNo\":\"" + number
                + "\",\"OperatorId\":1,\"OpName\":\"" + operator + "\",\"ImgUrl\":\"airtel.png\",\"Amount\":" + amount
                + ",\"Debit\":" + amount + ",\"Credit\":" + comm + ",\"OpBal\":5000,\"ClBal\":" + (5000 - amount + comm)
                + ",\"Comm\":" + comm + ",\"Charge\":0,\"IsSecondWallet\":false,\"Status\":2,\"StrStatus\":\"SUCCESS\""
                + ",\"ItemType\":\"Recharge\",\"Remark\":\"Recharge done\",\"OpTxnId\":\"OP" + number + "\",\"CustName\":\"\""
                + ",\"CustMobile\":\"\",\"AccNo\":\"\",\"AcName\":\"\",\"IsRefundDMT\":false}").getAsJsonObject();
        return server.state.insert("transactions", "TxnId", t);
    }
}
