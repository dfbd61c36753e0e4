package com.norvivel.paisacops.chillarpay.distributorpanel;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.chillarpay.Adapter.EarningReportOperatorWiseAdapter;
import com.norvivel.paisacops.chillarpay.model.EarningReportOperatorWiseModel;
import com.norvivel.paisacops.chillarpay.util.CommonAsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Earning report by operator ("Earning Report(operator)" / "Earning Report(Op)" of the side menus, "Earning by
 * operator" of the report tab): the date-wise report's screen and dates, with one row per operator, through
 * common/EarningReportOp.
 */
public class EarningReportOperatorWiseActivity extends EarningReportDateWiseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        operatorName.setText("Earning Report(Operator)");
    }

    @Override
    protected void send(CommonAsyncTask task, String iv, String encryptedData) {
        task.GetEarningReportOperatorWise(iv, encryptedData, "earningReport");
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(String rows) {
        List<EarningReportOperatorWiseModel> list = new Gson().fromJson(rows,
                new TypeToken<List<EarningReportOperatorWiseModel>>() {
                }.getType());
        return new EarningReportOperatorWiseAdapter(list);
    }
}
