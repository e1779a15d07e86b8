/*
 * Lists stored search-history entries, one row per History, showing the text from getHistory.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.gen.java.History;

import java.util.List;

/**
 * 最近搜索记录列表。
 */
public class ServiceLatestSearchAdapter extends CommonAdapter<History> {

    /**
     * The list is kept, not copied, so clearing it and notifying empties the rows.
     */
    public ServiceLatestSearchAdapter(Context context, List<History> history) {
        super(context, history, R.layout.item_service_latest_search);
    }

    public void setHistory(List<History> history) {
        // Goes through setListDatas, so a null list empties the rows and the view is refreshed.
        setListDatas(history);
    }

    @Override
    public void convert(ViewHolder holder, History history) {
        // Only the stored search text is shown.
        holder.setText(R.id.tv_history_latest_search, history.getHistory());
    }

    /**
     * Rows are not resized.
     */
    @Override
    public void measureItemHeight(View convertView) {
    }
}
