package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.gen.java.History;

import java.util.List;

/**
 * 最近搜索记录列表。
 */
public class ServiceLatestSearchAdapter extends BaseAdapter {

    private Context context;
    private List<History> mHistory;

    /**
     * The list is kept, not copied, so clearing it and notifying empties the rows.
     */
    public ServiceLatestSearchAdapter(Context context, List<History> history) {
        this.context = context;
        this.mHistory = history;
    }

    public void setHistory(List<History> history) {
        this.mHistory = history;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHistory == null ? 0 : mHistory.size();
    }

    @Override
    public History getItem(int position) {
        return mHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_latest_search, parent, false);
        }
        TextView tvHistory = (TextView) convertView.findViewById(R.id.tv_history_latest_search);
        tvHistory.setText(getItem(position).getHistory());
        return convertView;
    }
}
