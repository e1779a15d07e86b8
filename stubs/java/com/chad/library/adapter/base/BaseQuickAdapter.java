/*
 * Replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library is served by
 * no registry): a RecyclerView adapter over a list that inflates one layout per item and lets the
 * subclass bind it in convert(helper, item).
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected int mLayoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The adapter's own list: changes to it show after notifyDataSetChanged(). */
    public List<T> getData() {
        return mData;
    }

    /** Shows this list (the caller's list itself, or an empty one for null). */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    /**
     * Load-more state: this adapter shows no load-more footer (no caller sets a load-more
     * listener), so the end of the data needs nothing drawn.
     */
    public void loadMoreEnd(boolean gone) {
    }

    /** Load-more state: see loadMoreEnd; nothing to reset without a load-more footer. */
    public void loadMoreComplete() {
    }

    @Override
    public int getItemCount() {
        // Data items only; the library's adapter also counts header, footer and empty views.
        return mData.size();
    }

    /** Every holder is a BaseViewHolder: no adapter uses a holder subclass. */
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, mData.get(position));
    }
}
