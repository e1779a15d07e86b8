/*
 * Binds each item of a points order to a row showing its picture, its name, its points cost
 * followed by 积分 and its count after an x.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.service.GoodsOrderInfoBean;

import java.util.List;

/**
 * 积分订单详情中的商品列表：图片、名称、所需积分与数量。
 */
public class PointGoodsOrderInDetailAdapter extends CommonAdapter<GoodsOrderInfoBean> {

    public PointGoodsOrderInDetailAdapter(Context context, List<GoodsOrderInfoBean> mEntities) {
        super(context, mEntities, R.layout.item_point_goods_order_in_detail);
    }

    @Override
    public void convert(ViewHolder holder, GoodsOrderInfoBean bean) {
        // getPictures is used as a single image URL with noima as the default; a cost of 200 reads
        // 200积分 and a count of 2 reads x2.
        holder.setImageFromUrl(R.id.img_point_goods_order_in_detail, bean.getPictures(), R.drawable.noima)
                .setText(R.id.tv_name_point_goods_order_in_detail, bean.getName())
                .setText(R.id.tv_points_point_goods_order_in_detail, bean.getPoints() + "积分")
                .setText(R.id.tv_count_point_goods_order_in_detail, "x" + bean.getCount());
    }

    /**
     * No height adjustment is made.
     */
    @Override
    public void measureItemHeight(View convertView) {
    }
}
