/*
 * Binds activity type rows with a name and a count and colours the selected type's name orange.
 * The selection is a string stored by changeTextColor and compared in convert against each entry's
 * name; other rows are black.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.service.ActivityTypeBean;

import java.util.List;

public class ServiceTypesAdapter extends CommonAdapter<ActivityTypeBean> {

    /**
     * Stays null until changeTextColor is called; while it is null no row matches and every name
     * is black.
     */
    private String text;

    public ServiceTypesAdapter(Context context, List<ActivityTypeBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, ActivityTypeBean entity) {

        TextView tv = (TextView) holder.getView(R.id.type_name);
        tv.setText(entity.getName());
        holder.setText(R.id.activity_count, entity.getNumber());


        if (entity.getName().equals(text)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        } else if (entity.getName().equals("全部") && "".equals(text)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        } else if (entity.getName().equals("全部") && "时间".equals(text)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.orange_text));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    /**
     * Only stores the value; the colours are applied in convert, so they change only when rows are
     * bound again.
     */
    public void changeTextColor(String text) {
        this.text = text;
    }

    @Override
    public void measureItemHeight(View itemView) {

    }
}
