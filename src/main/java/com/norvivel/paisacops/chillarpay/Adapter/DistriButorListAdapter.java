package com.norvivel.paisacops.chillarpay.Adapter;

/**
 * Has no members or supertype, so it is not a RecyclerView adapter.
 */
public class DistriButorListAdapter {
}
