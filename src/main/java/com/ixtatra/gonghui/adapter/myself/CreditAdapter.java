/*
 * Fills rows of a CommonAdapter list from MyMessageBean items, putting title, time, author and
 * description into four text views.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.MyMessageBean;

import java.util.List;

public class CreditAdapter extends CommonAdapter<MyMessageBean>
{

    public CreditAdapter(Context context, List<MyMessageBean> datas, int layoutId)
    {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, MyMessageBean entity)
    {
        // Each call sets all four views, so a recycled row never keeps text from its previous
        // item.
        viewHolder.setText(R.id.mtitle, entity.getTitle());
        viewHolder.setText(R.id.mdate, entity.getTime());
        viewHolder.setText(R.id.mname, entity.getAuthor());
        viewHolder.setText(R.id.mcontent, entity.getDescript());
    }

    /**
     * Empty body: no item height measuring is done for these rows.
     */
    @Override
    public void measureItemHeight(View itemView)
    {
        
    }
}
