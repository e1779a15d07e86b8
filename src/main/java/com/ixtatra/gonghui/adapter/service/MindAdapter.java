/*
 * Binds MindBean items into rows managed by CommonAdapter, setting a thumbnail, a title and a view
 * count by view ID. The title and count are written only when TextUtil reports them non-null, and
 * the item height hook is left empty.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.service.MindBean;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.List;

public class MindAdapter extends CommonAdapter<MindBean> {
    public MindAdapter(Context context, List<MindBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }
    @Override
    public void  convert(ViewHolder holder, MindBean mindBean){
        holder.setImageFromUrl (R.id.mind_image,mindBean.getThumbnail (),R.drawable.noima);
        if(TextUtil.stringIsNotNull (mindBean.getTitle ())){
            holder.setText (R.id.mind_title,mindBean.getTitle ());
        }
        if(TextUtil.stringIsNotNull (mindBean.getSeeCount ())){
            holder.setText (R.id.mind_see,mindBean.getSeeCount ());
        }

    }

    /**
     * Empty, so this adapter adds nothing to CommonAdapter's item measurement.
     */
    @Override
    public void measureItemHeight(View mConvertView) {

    }
}
