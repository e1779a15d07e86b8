/*
 * Fills each row of the given layout with one information tab's name, taken from the bean and
 * placed in tab_name.
 */
package com.ixtatra.gonghui.adapter.information;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;

import java.util.List;

public class InformationAdapter extends CommonAdapter<InformationTabTitleBean> {

    public InformationAdapter(Context context, List<InformationTabTitleBean> datas, int resLayout) {
        super(context, datas, resLayout);
    }

    @Override
    public void convert(ViewHolder helper, InformationTabTitleBean item) {
        helper.setText(R.id.tab_name, item.getName());
    }

    /**
     * No height adjustment is made for these rows.
     */
    @Override
    public void measureItemHeight(View convertView) {

    }
}
