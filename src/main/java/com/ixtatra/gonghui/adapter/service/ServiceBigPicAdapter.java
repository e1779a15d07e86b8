/*
 * Binds activity entries into a layout chosen by the caller: thumbnail, title, start and end time
 * and the count from getSyNum, all written through CommonAdapter's convert hook and the shared
 * ViewHolder.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.http.NetUrlConstants;

public class ServiceBigPicAdapter extends CommonAdapter<ActivityListItemBean> {


    public ServiceBigPicAdapter(Context context, int layoutId) {
        super(context, layoutId);

    }

    @Override
    public void convert(ViewHolder holder, ActivityListItemBean entity) {
        // The thumbnail path goes through handlePicUrl first, with noima shown as the placeholder.
        holder.setImageFromUrl(R.id.under_ima, NetUrlConstants.handlePicUrl(entity.getThumbnail()),R.drawable.noima);
        holder.setText(R.id.under_title, entity.getTitle());
        holder.setText(R.id.under_startTime, entity.getStarttime());
        holder.setText(R.id.under_endTime, entity.getEndtime());
        holder.setText(R.id.join_number, entity.getSyNum());
    }

    /**
     * Left empty, so no item height is adjusted here.
     */
    @Override
    public void measureItemHeight(View itemView) {

    }
}
