/*
 * Generic RecyclerView adapter. onCreateViewHolder inflates a row through ViewHolder.get with the
 * layout from getLayoutId and wires the click and long-click listeners once per row.
 * onBindViewHolder records the bound index in the holder and hands the item to the subclass's
 * convert. The click handlers look the item up by that recorded index, so the listener receives
 * the item last bound to the row.
 */
package com.brinerex.mm.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list with one row layout; subclasses fill each row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected int mLayoutId;
    /**
     * Kept as given, not copied, and read by index on every bind and click, so changes to it need
     * a notify call on this adapter.
     */
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * This base ignores the view type and returns the single layout id; MultiItemCommonAdapter
     * overrides it.
     */
    protected int getLayoutId(int viewType) {
        return mLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final ViewHolder holder = ViewHolder.get(mContext, parent, getLayoutId(viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than when the row is created, so a listener set or
                // cleared later still applies to existing rows.
                if (mOnItemClickListener != null) {
                    // The item comes from the index bound last, while the reported position is the
                    // adapter's current one; the two can differ after data changes that have not
                    // been rebound yet.
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(holder.mItemPosition), holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when there is no listener, so the long press is not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(holder.mItemPosition), holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Recorded before convert, so click handlers and getPosition read the index of the item
        // the row now shows.
        holder.mItemPosition = position;
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * The index in the list of the item the row shows, from 0.
     */
    protected int getPosition(ViewHolder viewHolder) {
        return viewHolder.mItemPosition;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        setOnItemClickListener(onItemClickListener, true);
    }

    /**
     * With clickable false the rows report no clicks.
     */
    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener, boolean clickable) {
        mOnItemClickListener = clickable ? onItemClickListener : null;
    }
}
