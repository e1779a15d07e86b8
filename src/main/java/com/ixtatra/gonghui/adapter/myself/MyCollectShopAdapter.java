/*
 * Shows locally saved MyShop records as swipeable rows with image, name, score, average cost,
 * discount and distance. getView inflates or reuses a row with its ViewHolder and hands binding to
 * initializeViews. That method also wires the revealed delete cell to remove the shop from
 * MyShopDao and the list. A tap on the content closes open rows through the shared SlideManager
 * and opens ShopDetailActivity with the whole shop record. setListDatas and addListDatas replace
 * or extend the list, each followed by a refresh.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.engine.SlideManager;
import com.ixtatra.gonghui.engine.SlidingItemLayout;
import com.ixtatra.gonghui.gen.java.MyShop;
import com.ixtatra.gonghui.gen.java.MyShopDao;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.StringUtils;

import java.util.List;

public class MyCollectShopAdapter extends BaseAdapter {

    /**
     * The caller's list, changed in place by appends and deletions.
     */
    private List<MyShop> datas;
    private Context context;
    private LayoutInflater layoutInflater;
    private SlideManager slideManager;

    public MyCollectShopAdapter(Context context, List<MyShop> datas) {
        super();
        this.datas = datas;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.slideManager = new SlideManager();
    }

    public SlideManager getSlideManager() {
        return slideManager;
    }

    /**
     * A null argument keeps the current list, but the view still refreshes.
     */
    public void setListDatas(List<MyShop> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends only when both lists exist and the batch is non-empty.
     */
    public void addListDatas(List<MyShop> datas) {
        if (this.datas != null && datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null == datas) {
            return 0;
        } else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.adapter_mycollect_shop, parent, false);
            // The holder looks its views up once and is kept on the row for reuse.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews((MyShop) this.getItem(position),
                (ViewHolder) convertView.getTag(), position, convertView);
        return convertView;
    }

    @SuppressWarnings("deprecation")
    private void initializeViews(final MyShop entity, ViewHolder holder,
                                 final int posotion, View convertView) {

        // Falls back to the noima drawable when the shop image is missing or fails.
        ImageUtils.setImageFromUrl(holder.mImg, entity.getOrgimg(), R.drawable.noima);
        holder.mTvName.setText(entity.getOrgname());
        // The score keeps at most three characters before the suffix: "4.567" shows "4.5分" and "5"
        // shows "5分". An empty score leaves the recycled text unchanged.
        if (StringUtils.isNotEmpty(entity.getScore())) {
            String score = entity.getScore();
            holder.mTvPJF.setText((score.length() > 3 ? score.substring(0, 3) : score) + "分");
        }
        // The average-cost line is shown only when a value exists and is hidden otherwise.
        if (StringUtils.isNotEmpty(entity.getXiaofei())) {
            holder.mTvPreCost.setVisibility(View.VISIBLE);
            holder.mTvPreCost.setText("人均消费" + entity.getXiaofei() + "元");
        } else {
            holder.mTvPreCost.setVisibility(View.GONE);
        }
        // A discount of exactly "10" shows a fixed pending label. Any other value, such as "8",
        // shows as "8折优惠".
        if ("10".equals(entity.getMemdiscount())) {
            holder.mTvDiscount.setText("折扣待定");
        } else {
            holder.mTvDiscount.setVisibility(View.VISIBLE);
            holder.mTvDiscount.setText(entity.getMemdiscount() + "折优惠");
        }
        // Null or empty distance clears the text so a recycled row shows no old distance.
        if (entity.getDistance() != null
                && !entity.getDistance().equals("")) {
            holder.mTvDistance.setText("距离" + entity.getDistance() + "km");
        } else {
            holder.mTvDistance.setText("");
        }
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes from the local store by the shop's id, then from the list by the bound
                // position.
                MyShopDao.getInstance(context).deleteMyShopById(entity.getId());
                datas.remove(posotion);
                notifyDataSetChanged();
            }
        });

        // The row root must be a SlidingItemLayout; it is reset to closed because reused rows may
        // be left open.
        SlidingItemLayout mSlidingItemLayout = (SlidingItemLayout) convertView;
        mSlidingItemLayout.closeSlidingLayout(false, false);
        mSlidingItemLayout.setOnSlideItemListener(slideManager
                .getOnSlideItemListener());
        mSlidingItemLayout.getContentView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes open rows before the detail screen starts.
                        slideManager.closeAllLayout();
                        Intent intent = new Intent(context,
                                ShopDetailActivity.class);
                        // Passing the whole entity as an extra needs MyShop to be Serializable or
                        // Parcelable.
                        intent.putExtra("my_Shop", entity);
                        context.startActivity(intent);
                    }
                });
    }

    protected class ViewHolder {
        private ImageView mImg;
        private TextView mTvName;
        private TextView mTvPJF;
        private TextView mTvPreCost;
        private TextView mTvDiscount;
        private TextView mTvDistance;
        private TextView mTvDelete;

        public ViewHolder(View view) {
            mImg = (ImageView) view.findViewById(R.id.img_mycollect_shop);
            mTvName = (TextView) view
                    .findViewById(R.id.tv_name_mycollect_shop);
            mTvPJF = (TextView) view.findViewById(R.id.tv_pjf_mycollect_shop);
            mTvPreCost = (TextView) view
                    .findViewById(R.id.tv_cost_mycollect_shop);
            mTvDiscount = (TextView) view
                    .findViewById(R.id.tv_discount_mycollect_shop);
            mTvDistance = (TextView) view
                    .findViewById(R.id.tv_distance_mycollect_shop);
            mTvDelete = (TextView) view.findViewById(R.id.collect_del_mycollect_shop);
        }
    }
}
