/*
 * Adapter for the first-level category column, with one text row per FilterViewThreeEntity,
 * highlighted when that entity's flag is set. The flags held in the entities are the only
 * selection state. setSelectedEntity leaves at most one flag set and then triggers a redraw.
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
 * 积分商城分类筛选的左列（一级分类）。
 */
public class FilterViewLeftAdapter extends BaseAdapter {

    private Context context;
    private List<FilterViewThreeEntity> list;

    public FilterViewLeftAdapter(Context context, List<FilterViewThreeEntity> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Marks this entity selected and every other row not; null clears the selection.
     */
    public void setSelectedEntity(FilterViewThreeEntity entity) {
        if (list != null) {
            for (FilterViewThreeEntity item : list) {
                // Reference equality: only that exact object in this list becomes selected, and an
                // object from another list clears them all.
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
    public FilterViewThreeEntity getItem(int position) {
        // An index outside the list throws. getCount keeps it at 0 when the list is null.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows pass through here again, so colours are set in both branches so that no
        // row carries over another item's highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_view_left, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name_filter_view_left);
        FilterViewThreeEntity entity = getItem(position);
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
