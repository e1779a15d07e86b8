/*
 * Lists shop entries and keeps the list at least one screen tall. setData replaces the contents. A
 * lone item flagged no-data switches the adapter to one full-height no-data row; any other list
 * shorter than five items is padded with blank entities. getView reads the isNoData flag and
 * height set there: blank rows with an empty id render invisible, and real rows become clickable
 * cards that open ShopDetailActivity with their entity.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceShopAdapter extends BaseListAdapter<ServiceShopEntity>{


    /**
     * Row count for one screen; setData pads shorter lists up to this many rows.
     */
    public static final int ONE_SCREEN_COUNT = 5;
    private List<ServiceShopEntity> mList;
    public ServiceShopAdapter(Context context) {
        super(context);
    }

    public ServiceShopAdapter(Context context, List<ServiceShopEntity> list) {
        super(context, list);
        this.mList = list;
    }

    public void setmList(List<ServiceShopEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void addList(List<ServiceShopEntity> mList) {
        // size() >= 0 is always true, so only the null check filters.
        if (mList != null && mList.size() >= 0){
            addALL(mList);
        }
        notifyDataSetChanged();
    }

    /**
     * The list must be non-null, since its size is read directly.
     */
    public void setData(List<ServiceShopEntity> list) {
        clearAll();
        addALL(list);
        // Reset before the check so an earlier no-data state does not outlive new real data;
        // addList does not reset it.
        isNoData = false;
        //只有一条无数据项时全屏显示无数据；不足5条时用空数据补足5条
        if(list.size() == 1 && list.get(0).isNoData()){
            isNoData = list.get(0).isNoData();
            // mHeight becomes the height of the no-data row built in getView.
            mHeight = list.get(0).getHeight();
        } else if(list.size() < ONE_SCREEN_COUNT){
            addALL(createEmptyList(ONE_SCREEN_COUNT - list.size()));
        }

        notifyDataSetChanged();
    }

    public List<ServiceShopEntity> createEmptyList(int count){
        List<ServiceShopEntity> list = new ArrayList<>();
        // A count of zero or less returns an empty list, so lists of five or more get no padding.
        if(count <= 0){
            return list;
        }
        for (int i=0; i<count; i++){
            ServiceShopEntity entity = new ServiceShopEntity();
            list.add(entity);
        }

        return list;
    }

    private boolean isNoData;
    private int mHeight;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // In no-data mode every position inflates a fresh no-data view sized MATCH_PARENT by
        // mHeight and ignores convertView.
        if(isNoData){
            convertView = mInflater.inflate(R.layout.item_no_data_layout, parent, false);
            AbsListView.LayoutParams layoutParams =
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mHeight);
            ((RelativeLayout) convertView.findViewById(R.id.rl_root_view)).setLayoutParams(layoutParams);
            return convertView;
        }
        ViewHolder holder;
        // A recycled view is reused only if it is a LinearLayout; anything else is re-inflated and
        // given a new holder.
        if (convertView != null && convertView instanceof LinearLayout) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_list_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        final ServiceShopEntity entity = getItem(position);
        // Visibility is reset because a recycled view may have been hidden as a padding row.
        holder.llRootView.setVisibility(View.VISIBLE);
        // Rows with an empty id are padding: they keep their space but show nothing and get no new
        // click listener.
        if(TextUtils.isEmpty(entity.getId())){
            holder.llRootView.setVisibility(View.INVISIBLE);
            return convertView;
        }
        holder.tvTitle.setText(entity.getOrgname());

        // When orgimg holds several URLs separated by '|', only the first loads; "a.jpg|b.jpg"
        // loads a.jpg.
        if (entity.getOrgimg().contains("|")) {
            String[] temp = entity.getOrgimg().split("\\|");
            ImageUtils.setImageFromUrl(holder.givImage, temp[0], R.drawable.noima);
        } else {
            ImageUtils.setImageFromUrl(holder.givImage, entity.getOrgimg(), R.drawable.noima);
        }

        if (StringUtils.isNotEmpty(entity.getScore())) {
            String score = entity.getScore();
            // The score is cut to three characters, so "4.56" shows as "4.5分".
            String strRating = score.substring(0, Math.min(3, score.length())) + "分";
            holder.tvPJF.setText(strRating);
        }

        // avgps writes to the same tvPJF, so when both values are present it replaces the score.
        if (StringUtils.isNotEmpty(entity.getAvgps())) {
            String avgps = entity.getAvgps();
            String strRating = avgps.substring(0, Math.min(3, avgps.length())) + "分";
            holder.tvPJF.setText(strRating);
        }

        if (StringUtils.isNotEmpty(entity.getXiaofei())) {
            holder.tvCost.setVisibility(View.VISIBLE);
            holder.tvCost.setText("人均消费" + entity.getXiaofei() + "元");
        } else {
            holder.tvCost.setVisibility(View.INVISIBLE);
        }

        // For memdiscount "10" a see-details text is shown; any other value shows as, say,
        // "8.5折优惠".
        if ("10".equals(entity.getMemdiscount())) {
            holder.tvDiscount.setText("详情请见页面信息");
        } else {
            holder.tvDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscount.setText(entity.getMemdiscount() + "折优惠");
        }

        holder.tvDistance.setText("距离" + entity.getDistance() + "km");

        // Each bind sets a new listener holding this position's entity, so a recycled view opens
        // the right shop.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailActivity.class);
                // Passes the entity bound to this row from the adapter's own data.
                intent.putExtra("listdata", (Serializable) entity);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views and is stored as the view's tag, so rebinding skips
     * findViewById.
     */
    class ViewHolder {
        LinearLayout llRootView;
        ImageView givImage;
        TextView tvTitle, tvPJF, tvDistance, tvCost, tvDiscount;

        ViewHolder(View view) {
            llRootView = (LinearLayout) view.findViewById(R.id.ll_root_view);
            givImage = (ImageView) view.findViewById(R.id.giv_image_list_shop);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvPJF = (TextView) view.findViewById(R.id.tv_pjf);
            tvDistance = (TextView) view.findViewById(R.id.tv_distance);
            tvCost = (TextView) view.findViewById(R.id.tv_cost);
            tvDiscount = (TextView) view.findViewById(R.id.tv_discount);

        }
    }
}
