/*
 * Adds a grey divider header to a ListView. The entity argument is ignored, and each getView call
 * inflates and adds another divider, so calling it twice leaves two.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixtatra.gonghui.R;

/**
 * 列表头部之间的一道灰色间隔，fillView 时加到列表里。
 */
public class HeaderDividerView extends AbsHeaderView<String> {

    public HeaderDividerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String entity, ListView listView) {
        View view = mInflate.inflate(R.layout.view_header_divider, listView, false);
        listView.addHeaderView(view);
    }
}
