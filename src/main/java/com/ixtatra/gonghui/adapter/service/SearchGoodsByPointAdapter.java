package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

import java.util.List;

/**
 * 按积分区间搜索的热门选项，每格一个区间文字。
 */
public class SearchGoodsByPointAdapter extends BaseAdapter {

    private Context context;
    private List<String> mEntities;

    public SearchGoodsByPointAdapter(Context context, List<String> mEntities) {
        this.context = context;
        this.mEntities = mEntities;
    }

    @Override
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public String getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_goods_by_point, parent, false);
        }
        TextView tvRange = (TextView) convertView.findViewById(R.id.tv_range_search_goods_by_point);
        tvRange.setText(getItem(position));
        return convertView;
    }
}
