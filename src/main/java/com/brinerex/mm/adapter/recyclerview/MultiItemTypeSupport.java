/*
 * Maps each item to a view type and each view type to a row layout.
 */
package com.brinerex.mm.adapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
