package com.ixtatra.gonghui.view.StickyHeaderListView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据与 LayoutInflater，子类实现 getView。
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private List<T> mList;

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    /**
     * The list is kept, not copied: a subclass that holds the same list sees the same rows, and
     * clearAll/addALL change that list in place (so passing it back to addALL after clearAll
     * adds nothing).
     */
    public BaseListAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list != null ? list : new ArrayList<T>();
    }

    /**
     * Does not notify the list. The caller must call notifyDataSetChanged after this and addALL.
     */
    public void clearAll() {
        mList.clear();
    }

    /**
     * A null list is ignored.
     */
    public void addALL(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position throws from List.get.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when rows change.
        return position;
    }
}
