/*
 * Binds a list of InformationTabTitleBean to grid cells, each showing the item's name and, when it
 * has one, its icon resource; cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.ixtatra.gonghui.fragment.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.view.StickyHeaderListView.adapter.BaseListAdapter;

import java.util.List;

/**
 * 首页功能模块宫格：每格一个图标和模块名称。
 */
public class HomeModuleAdapter extends BaseListAdapter<InformationTabTitleBean> {

    public HomeModuleAdapter(Context context, List<InformationTabTitleBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled one is offered; otherwise its cached holder
        // is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_module, parent, false);
            holder = new ViewHolder();
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_icon_home_module);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_home_module);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InformationTabTitleBean item = getItem(position);
        holder.tvName.setText(item.getName());
        // An icon id of 0 means no icon; clearing the image keeps a recycled cell from showing the
        // previous item's icon.
        if (item.getIconId() != 0) {
            holder.imgIcon.setImageResource(item.getIconId());
        } else {
            holder.imgIcon.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView imgIcon;
        TextView tvName;
    }
}
