/*
 * Shows the plans of one tab, meaning one recharge type, in a single-column list. It reads the
 * arguments the pager adapter put in its bundle and loads the full plan list that the host
 * activity stored under "browse_plan". It then keeps the plans whose recharge type equals the tab
 * name, ignoring case. Tapping a plan opens RetailerRechargeActivity with that plan's amount plus
 * the mobile and operator details, then finishes the host activity. It relies on the activity
 * writing that preference before the fragment is created.
 */
package com.norvivel.paisacops.chillarpay.MobileRecharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvivel.paisacops.R;
import com.norvivel.paisacops.chillarpay.Adapter.RecyclerViewAdapterForBrosePlan;
import com.norvivel.paisacops.chillarpay.appcontroller.AppController;
import com.norvivel.paisacops.chillarpay.model.RechargePlanNewData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment listing the browse plans of one recharge type.
 */
public class BowsePlanData extends Fragment implements RecyclerViewAdapterForBrosePlan.AdapterListener {

    RecyclerView recyclerView;
    TextView text;
    private RecyclerViewAdapterForBrosePlan adapter;
    /**
     * Copied from the arguments in onCreateView and forwarded unchanged in the intent built by
     * onClick.
     */
    private String position, mobileNumber, operatorId, opearorName, rechargeIDPrepaid;
    /**
     * Plans shown in this tab. onClick indexes it with the adapter's position, so it must be the
     * same list handed to the adapter.
     */
    private List<RechargePlanNewData> arr_filteredlist;
    /**
     * Full plan list read from preferences; it stays null when nothing is stored under
     * "browse_plan".
     */
    private List<RechargePlanNewData> prgmNumber;
    private ArrayList<String> rechargeTypelist;

    private Bundle bundle;
    private String tabName;
    private String opeartorImage;

    public BowsePlanData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.browse_layout_data, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        text = view.findViewById(R.id.text);

        // Without arguments, every field stays null, including position, which getUserData reads
        // right away.
        Bundle bundles = getArguments();
        if (bundles != null) {
            position = bundles.getString("position");
            mobileNumber = bundles.getString("MobileNo");
            operatorId = bundles.getString("operatorId");
            opearorName = bundles.getString("operatorName");
            opeartorImage = bundles.getString("operatorImage");
            rechargeIDPrepaid = bundles.getString("rechargeId");
            tabName = bundles.getString("tabName");
        }

        // Runs after the arguments are read because the filter depends on position and tabName.
        getUserData();


        return view;
    }

    private void getUserData() {


        // The stored value is the JSON the activity wrote with Gson, read back as a list of
        // RechargePlanNewData.
        if (!AppController.getPreferences("browse_plan", "").equalsIgnoreCase("")) {
            String userdata = AppController.getInstance().getPreference().getString("browse_plan", "");
            prgmNumber = new Gson().fromJson(userdata, new TypeToken<List<RechargePlanNewData>>() {
            }.getType());
        }


        // Every branch applies the same filter, and positions "8" and later share the last branch.
        if (position.equalsIgnoreCase("0")) {
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                // The comparison ignores case. For example, a tab named "topup" keeps plans whose
                // type is "TopUp".
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }

            // When no plan matches, the recycler gets no layout manager or adapter, so the tab
            // stays blank.
            if (!arr_filteredlist.isEmpty()) {

                // A GridLayoutManager with span count 1 lays the rows out as a single vertical
                // column.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                // Passes this fragment as the listener, so row taps reach onClick with positions
                // into arr_filteredlist.
                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (position.equalsIgnoreCase("1")) {
            // Same filter as position "0"; only the position string chosen by the pager adapter
            // differs.
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }


            if (!arr_filteredlist.isEmpty()) {

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }


        } else if (position.equalsIgnoreCase("2")) {
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                obj.getRecharge_type();
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }


            if (!arr_filteredlist.isEmpty()) {

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } else if (position.equalsIgnoreCase("3")) {
            // Same filter and setup, repeated for position "3".
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }
            if (!arr_filteredlist.isEmpty()) {

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } else if (position.equalsIgnoreCase("4")) {
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }


            if (!arr_filteredlist.isEmpty()) {

                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        } else if (position.equalsIgnoreCase("5")) {
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }
            if (!arr_filteredlist.isEmpty()) {
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } else if (position.equalsIgnoreCase("6")) {
            // Same filter and setup, repeated for position "6".
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }
            if (!arr_filteredlist.isEmpty()) {
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } else if (position.equalsIgnoreCase("7")) {
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }

            if (!arr_filteredlist.isEmpty()) {
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        } else {
            // Reached for any position other than "0" through "7", with the same filter and setup.
            arr_filteredlist = new ArrayList<>(); //new array list
            for (RechargePlanNewData obj : prgmNumber
            ) {
                if (obj.getRecharge_type().equalsIgnoreCase(tabName)) {
                    arr_filteredlist.add(obj);
                }
            }

            if (!arr_filteredlist.isEmpty()) {
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                adapter = new RecyclerViewAdapterForBrosePlan(getActivity(), arr_filteredlist, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onClick(int position) {
        // position is the tapped row's index in arr_filteredlist, the list the adapter was built
        // from.
        arr_filteredlist.get(position).getRecharge_amount();

        // The target receives the operator under the keys "optId" and "name", which differ from
        // the "operatorId" and "operatorName" argument keys used here.
        startActivity(new Intent(getActivity(), RetailerRechargeActivity.class)
                .putExtra("amount", arr_filteredlist.get(position).getRecharge_amount())
                .putExtra("MobileNo", mobileNumber)
                .putExtra("optId", operatorId)
                .putExtra("name", opearorName)
                .putExtra("rechargeId", rechargeIDPrepaid)
                .putExtra("operatorImage", opeartorImage));
        // Closes the browse screen once the recharge screen starts, so going back from the
        // recharge screen skips it.
        getActivity().finish();
    }
}
