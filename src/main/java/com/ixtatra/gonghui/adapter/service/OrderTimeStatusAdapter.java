/*
 * Shows an order's status timeline, with one row per map of time values. Each map is checked for
 * four known keys, and each key sets the row's status text, icon, reminder and time. Rows are
 * recycled through a ViewHolder tag, and data comes in through setListDatas or addListDatas, each
 * of which refreshes the list.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

import java.util.List;
import java.util.Map;

/**
 * Function：订单状态各时间和描述数据的适配器
 */
public class OrderTimeStatusAdapter extends BaseAdapter {

    /**
     * Each element is a map from a time-field key to its time string.
     */
    private List<Map<String, String>> mEntities;
    private Context context;
    private LayoutInflater inflater;

    public OrderTimeStatusAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * With null, the current list stays and the view still refreshes.
     */
    public void setListDatas(List<Map<String, String>> entities) {
        if (entities != null) {
            this.mEntities = entities;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only into a list that was set earlier.
     */
    public void addListDatas(List<Map<String, String>> entities) {
        if (mEntities != null && entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mEntities == null) {
            return 0;
        } else {
            return mEntities.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_order_time_status, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        // Unchecked cast; the items must be Map<String, String> as setListDatas declares.
        initializeViews((Map<String, String>) getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /***
     * 初始化视图：根据时间字段的键显示对应的订单状态
     */
    private void initializeViews(Map<String, String> item, ViewHolder holder, int position) {

        // Keys other than the four below are ignored. If a map holds several known keys, each
        // one's settings are applied in the map's iteration order, and later ones overwrite
        // earlier ones.
        for (Map.Entry<String, String> entry : item.entrySet()) {
            if ("order_time".equals(entry.getKey())) {
                // Whitens the upper connector line and hides the reminder for the order-submitted
                // state.
                holder.mLineUp.setBackgroundColor (Color.WHITE);
                holder.mTvMsgStatus.setText ("订单已提交");
                holder.mImg.setBackgroundResource (R.drawable.order_status_ddtj);
                holder.mTvMsgReminder.setVisibility (View.GONE);

                // Displays the timestamp stored under the matched key.
                holder.mTvOrderTime.setText (item.get(entry.getKey()));
            }

            if ("consump_time".equals(entry.getKey())) {
                holder.mTvMsgStatus.setText ("支付成功");
                holder.mImg.setBackgroundResource (R.drawable.order_status_zfcg);
                // Sets the reminder text for this state; visibility is left as it is.
                holder.mTvMsgReminder.setText ("请在24小时内完成支付");

                holder.mTvOrderTime.setText (item.get(entry.getKey()));
            }

            if ("dispatchTime".equals(entry.getKey())) {
                holder.mTvMsgStatus.setText ("已发货");
                holder.mImg.setBackgroundResource (R.drawable.order_status_yfh);
                holder.mTvMsgReminder.setText ("请等待收货并确认电话畅通");

                holder.mTvOrderTime.setText (item.get(entry.getKey()));
            }

            // The completed state also turns its status red, whitens the lower connector line and
            // makes the time black.
            if ("deliveryTime".equals(entry.getKey())) {
                holder.mTvMsgStatus.setText ("订单完成");
                holder.mTvMsgStatus.setTextColor (Color.RED);
                holder.mImg.setBackgroundResource (R.drawable.order_status_ddwc);
                holder.mTvMsgReminder.setVisibility (View.GONE);
                holder.mLineDown.setBackgroundColor (Color.WHITE);

                holder.mTvOrderTime.setText (item.get(entry.getKey()));
                holder.mTvOrderTime.setTextColor (Color.BLACK);
            }
        }

    }

    /***
     * 抽取ViewHolder
     */
    protected class ViewHolder {
        /**
         * Connector lines above and below the status icon.
         */
        private TextView mLineUp;
        private TextView mLineDown;
        private ImageView mImg;
        private TextView mTvMsgStatus;
        private TextView mTvMsgReminder;
        private TextView mTvOrderTime;

        public ViewHolder(View view) {
            mLineUp = (TextView) view.findViewById (R.id.line_up);
            mLineDown = (TextView) view.findViewById (R.id.line_down);
            mImg = (ImageView) view.findViewById (R.id.img_status_time);
            mTvMsgStatus = (TextView) view.findViewById (R.id.tv_order_msg1);
            mTvMsgReminder = (TextView) view.findViewById (R.id.tv_order_msg2);
            mTvOrderTime = (TextView) view.findViewById (R.id.tv_order_time);
        }
    }

}
