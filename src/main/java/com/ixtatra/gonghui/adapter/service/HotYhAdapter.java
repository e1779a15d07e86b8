/*
 * Fills a list of OperationEntity rows, showing an image, a title, a score, a distance, a discount
 * and an average cost per person. setListDatas replaces the data and addListDatas appends to it,
 * and each call refreshes the list. getView recycles rows through a ViewHolder tag, then
 * initializeViews binds the fields. Every optional field is either set or explicitly hidden or
 * cleared, so a recycled row shows no stale values.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.OperationEntity;

import java.util.List;

/**
 * Items are read from the list given to setListDatas, with no copy made.
 */
public class HotYhAdapter extends BaseAdapter {
    private List<OperationEntity> mEntities;
    private Context context;
    private LayoutInflater inflater;

    public HotYhAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setListDatas(List<OperationEntity> entities) {
        if (entities != null) {
            this.mEntities = entities;
        }
        notifyDataSetChanged();
    }

    /**
     * Has no effect on the data until setListDatas has supplied a list.
     */
    public void addListDatas(List<OperationEntity> entities) {
        if (mEntities != null && entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns zero before any list is set, so getItem is never called on a null list.
        if (mEntities == null) {
            return 0;
        } else {
            return mEntities.size();
        }
    }

    @Override
    public OperationEntity getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_hot_yh_listitem, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /***
     * 初始化视图
     */
    private void initializeViews(OperationEntity item, ViewHolder holder, int position) {
        // 多张图片以"|"分隔时只显示第一张
        if (item.getOrgimg().contains("|")) {
            // split takes a regular expression, so the pipe must be escaped. For example,
            // "a.jpg|b.jpg" gives piclist[0] = "a.jpg".
            String[] piclist = item.getOrgimg().split("\\|");
            ImageUtils.setImageFromUrl(holder.givImage, piclist[0], R.drawable.noima);
        } else {
            ImageUtils.setImageFromUrl(holder.givImage, item.getOrgimg(), R.drawable.noima);
        }
        holder.tvTitle.setText(item.getOrgname());

        // Keeps the first three characters, as in "4.5678" to "4.5"; a value shorter than three
        // characters is shown whole.
        holder.tvPJF.setText(item.getAvgcs().substring(0, Math.min(3, item.getAvgcs().length())) + "分");
        // Clears the text when there is no distance, so a recycled row does not keep an old one.
        if (StringUtils.isNotEmpty(item.getDistance())) {
            holder.tvDistance.setText("距离" + item.getDistance() + "km");
        } else {
            holder.tvDistance.setText("");
        }
        holder.tvDiscount.setVisibility(View.VISIBLE);
        // The exact value "10" shows a fixed "pending" label instead of a number.
        if ("10".equals(item.getDiscount())) {
            holder.tvDiscount.setText("折扣待定");
        } else if (StringUtils.isNotEmpty(item.getDiscount())) {
            // For example, "8.5" is shown as "8.5折优惠".
            holder.tvDiscount.setText(item.getDiscount() + "折优惠");

        } else {
            // Only this branch hides the view; it is shown again before the checks, so a recycled
            // row does not stay hidden.
            holder.tvDiscount.setVisibility(View.GONE);
        }
        // Visibility is set in both branches, so a reused row matches its current item.
        if (StringUtils.isNotEmpty(item.getOriginalPrice())) {
            holder.tvCost.setVisibility(View.VISIBLE);
            holder.tvCost.setText("人均消费" + item.getOriginalPrice() + "元");
        } else {
            holder.tvCost.setVisibility(View.GONE);
        }
    }

    /***
     * 抽取ViewHolder
     */
    protected class ViewHolder {
        /**
         * These are package-private and are filled once per inflated row.
         */
        ImageView givImage;
        TextView tvTitle;
        TextView tvPJF;
        TextView tvDistance;
        TextView tvCost;
        TextView tvDiscount;

        public ViewHolder(View view) {
            givImage = (ImageView) view.findViewById(R.id.giv_image_hotyh_adapter);
            tvTitle = (TextView) view.findViewById(R.id.tv_title_hotyh_adapter);
            tvPJF = (TextView) view.findViewById(R.id.tv_pjf_hotyh_adapter);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance_hotyh_adapter);
            tvCost = (TextView) view.findViewById(R.id.tv_cost_hotyh_adapter);
            tvDiscount = (TextView) view.findViewById(R.id.tv_discount_hotyh_adapter);
        }
    }

}
