/*
 * Renders map search result rows, setting each row's name with the part from getHightName
 * highlighted in #3195fa.
 */
package com.ixtatra.gonghui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.CheckRecordBean;
import com.ixtatra.gonghui.utils.TextUtil;

public class MapSearchAdapter extends BaseQuickAdapter<CheckRecordBean,BaseViewHolder> {
    Context context;

    public MapSearchAdapter(Context context) {
        super(R.layout.item_map_search, null);
        this.context =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckRecordBean item) {
        // setText is skipped for an empty name, so the row keeps whatever text its view already
        // had.
        if (!TextUtil.isEmpty(item.getGhName()))
            helper.setText(R.id.tv_item_name, TextUtil.highlight(context,item.getGhName(),item.getHightName(),"#3195fa",0,0));
    }
}
