/*
 * Shows first-level categories as a grid header in a ListView. The header view is inflated and
 * added to the list in the constructor, and the grid is filled later, when getView receives the
 * category list. Tapping a cell stores that category's id under "channelId" in shared preferences
 * and then opens PHJGActivity. The Intent carries no extras, so the stored string is the only
 * handoff.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.PHJGActivity;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoEntity;

import java.util.List;

/**
 * 频道头部：一级分类排成格子，点一个即记下 channelId，打开该分类的普惠机构页。
 * 构造时就加到列表里，数据到了再 fillView。
 */
public class HeaderChannelView extends AbsHeaderView<List<FilterTwoEntity>> {
    private FixedGridView gvChannel;

    /**
     * Adding the header here, not in getView, fixes its place among the list's headers when the
     * object is built, before any data arrives.
     */
    public HeaderChannelView(Activity activity, ListView listView) {
        super(activity);
        View view = mInflate.inflate(R.layout.view_header_channel, listView, false);
        gvChannel = (FixedGridView) view.findViewById(R.id.gv_channel_header_channel);
        listView.addHeaderView(view);
    }

    @Override
    protected void getView(final List<FilterTwoEntity> list, ListView listView) {
        // Each call sets a fresh adapter that replaces the previous one. The adapter and the click
        // listener share the same final list, so a clicked position indexes the same entity that
        // was shown.
        gvChannel.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public FilterTwoEntity getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their styling. Only new TextViews get the gravity, the
                // 16-pixel (not dp) padding, the size and the colour, and every cell has its text
                // reset.
                TextView text = (TextView) convertView;
                if (text == null) {
                    text = new TextView(mActivity);
                    text.setGravity(Gravity.CENTER);
                    text.setPadding(0, 16, 0, 16);
                    text.setTextSize(13);
                    text.setTextColor(0xff333333);
                }
                text.setText(getItem(position).getName());
                return text;
            }
        });
        gvChannel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SharedPreferenceUtil.saveString(mActivity, "channelId", list.get(position).getId());
                mActivity.startActivity(new Intent(mActivity, PHJGActivity.class));
            }
        });
    }
}
