package com.ixtatra.gonghui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每行由 ViewHolder 按 itemLayoutId 生成，子类在 convert 中绑定数据。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, int itemLayoutId) {
        // Starts with the adapter's own empty list.
        this(context, new ArrayList<T>(), itemLayoutId);
    }

    /**
     * The list is kept, not copied: rows follow changes the caller makes to it and notifies.
     */
    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount never meets null.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setListDatas(List<T> datas) {
        // The list is stored as given, not copied.
        mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * Appends the rows after the current ones, into a new list, so a list the caller handed in
     * is left as it was.
     */
    public void addListDatas(List<T> datas) {
        // A null or empty list leaves the rows as they are, but the list is still notified.
        if (datas != null && datas.size() > 0) {
            List<T> all = new ArrayList<T>(mDatas);
            all.addAll(datas);
            mDatas = all;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // position must be in 0..getCount()-1.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow an item when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        // Called after convert, so the size can depend on the data just bound.
        measureItemHeight(holder.getConvertView());
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);

    /**
     * Called after each bind with the row view, to size it.
     */
    public abstract void measureItemHeight(View convertView);
}
