/*
 * Inflates the in-list copy of the filter bar and adds it as a list header when getView runs,
 * ignoring the entity and keeping its FilterView for callers.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixtatra.gonghui.R;

/**
 * 列表头部里的那份筛选栏（滚出屏幕后由页面上悬浮的一份顶替），fillView 时加到列表里。
 */
public class HeaderFilterView extends AbsHeaderView<Object> {
    private FilterView fvFilter;

    public HeaderFilterView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(Object entity, ListView listView) {
        View view = mInflate.inflate(R.layout.view_header_filter, listView, false);
        fvFilter = (FilterView) view.findViewById(R.id.fv_header_filter);
        listView.addHeaderView(view);
    }

    /**
     * Returns null until getView has run.
     */
    public FilterView getFilterView() {
        return fvFilter;
    }
}
