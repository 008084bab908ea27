/*
 * Adapter that asks its MultiItemTypeSupport for each row's view type from the position and item,
 * and then for the layout of that type, which CommonAdapter inflates when it creates the holder.
 */
package com.brinerex.mm.adapter.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * CommonAdapter whose rows take the layout of their item's type.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // The -1 layout id is never read, because getLayoutId is overridden.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    protected int getLayoutId(int viewType) {
        return mMultiItemTypeSupport.getLayoutId(viewType);
    }
}
