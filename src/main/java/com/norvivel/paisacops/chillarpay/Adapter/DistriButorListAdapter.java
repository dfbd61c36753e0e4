package com.norvivel.paisacops.chillarpay.Adapter;

import android.content.Context;

import com.norvivel.paisacops.chillarpay.model.DataForDistributorList;

import java.util.List;

/**
 * The rows of the distributor's FOS list: a SearchAdapter whose withdraw button opens WidrawActvity with the
 * list's mode, so that the withdrawal comes back to the list.
 */
public class DistriButorListAdapter extends SearchAdapter {

    public DistriButorListAdapter(Context mContext, List<DataForDistributorList> albumList, String mode) {
        super(mContext, albumList, mode);
    }
}
