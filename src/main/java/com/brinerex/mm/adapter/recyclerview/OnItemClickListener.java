package com.brinerex.mm.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * position is the row's position in the RecyclerView's own adapter.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
