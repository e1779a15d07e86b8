/*
 * Shows each points-range label in its own cell, with the text bound exactly as given.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;

import java.util.List;

/**
 * 按积分区间搜索的热门选项，每格一个区间文字。
 */
public class SearchGoodsByPointAdapter extends CommonAdapter<String> {

    public SearchGoodsByPointAdapter(Context context, List<String> mEntities) {
        super(context, mEntities, R.layout.item_search_goods_by_point);
    }

    @Override
    public void convert(ViewHolder holder, String range) {
        // The string goes to the view unchanged, so any formatting belongs to whoever builds the
        // list.
        holder.setText(R.id.tv_range_search_goods_by_point, range);
    }

    /**
     * Rows are not resized.
     */
    @Override
    public void measureItemHeight(View convertView) {
    }
}
