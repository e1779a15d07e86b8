/*
 * Adapter for the third-level category column, with one text row per FilterViewEntity, drawn
 * highlighted or plain from the entity's own flag. setSelectedEntity sets exactly the given
 * object's flag, clears the rest, and asks the list to redraw.
 */
package com.ixtatra.gonghui.view.FilterView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

import java.util.List;

/**
 * 积分商城分类筛选的右列（三级分类）。
 */
public class FilterViewRightAdapter extends BaseAdapter {

    private Context context;
    private List<FilterViewEntity> list;

    public FilterViewRightAdapter(Context context, List<FilterViewEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Marks this entity selected and every other row not; null clears the selection.
     */
    public void setSelectedEntity(FilterViewEntity entity) {
        if (list != null) {
            for (FilterViewEntity item : list) {
                // Passing null, or an object not in this list, clears every flag because no item
                // is the same reference.
                item.setSelected(item == entity);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FilterViewEntity getItem(int position) {
        // A null list throws here, but getCount then reports 0 rows.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row arrives with its old colours, so the selected and plain branches each set
        // both colours.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_view_right, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name_filter_view_right);
        FilterViewEntity entity = getItem(position);
        tvName.setText(entity.getName());
        if (entity.isSelected()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.picker_item_bg_selected));
            tvName.setTextColor(context.getResources().getColor(R.color.picker_item_text_selected));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.picker_item_bg));
            tvName.setTextColor(context.getResources().getColor(R.color.picker_item_text));
        }
        return convertView;
    }
}
