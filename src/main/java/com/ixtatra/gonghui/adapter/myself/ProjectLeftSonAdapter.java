/*
 * Lists specific specialty names and paints one chosen row in the selected colours. The caller
 * stores the row with setSelectItem and then refreshes the list. getView compares each position
 * with that stored index.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.ProjectSonBean;

import java.util.List;

/**
 * 专业选择弹窗的右列（具体专业），选中的一行高亮。
 */
public class ProjectLeftSonAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectSonBean> list;
    /**
     * -1 matches no position, so nothing is highlighted until a row is chosen; with 3 stored, only
     * the fourth row is.
     */
    private int selectItem = -1;

    public ProjectLeftSonAdapter(Context context, List<ProjectSonBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the row; the caller refreshes the list to show it.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ProjectSonBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project_son, parent, false);
            name = (TextView) convertView.findViewById(R.id.tv_project_son_name);
            // The tag holds the row's TextView, so a recycled row skips findViewById.
            convertView.setTag(name);
        } else {
            name = (TextView) convertView.getTag();
        }
        name.setText(getItem(position).getName());
        // Both branches set background and text colour, because a recycled row may still carry the
        // highlight of another position.
        if (position == selectItem) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.picker_item_bg_selected));
            name.setTextColor(context.getResources().getColor(R.color.picker_item_text_selected));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.picker_item_bg));
            name.setTextColor(context.getResources().getColor(R.color.picker_item_text));
        }
        return convertView;
    }
}
