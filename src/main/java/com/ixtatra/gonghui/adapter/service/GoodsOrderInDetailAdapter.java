/*
 * Binds each ordered item in an order's detail to one row, through CommonAdapter and ViewHolder.
 * The row shows the item's name, its actual price after a ￥ sign and its count after an x.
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
 * 订单详情中的商品列表：名称、单价与数量。
 */
public class GoodsOrderInDetailAdapter extends CommonAdapter<GoodsOrderInfoBean> {

    public GoodsOrderInDetailAdapter(Context context, List<GoodsOrderInfoBean> mEntities) {
        super(context, mEntities, R.layout.item_goods_order_in_detail);
    }

    @Override
    public void convert(ViewHolder holder, GoodsOrderInfoBean bean) {
        // Values are joined as text; an actual price of 12.5 and a count of 3 show as ￥12.5 and
        // x3.
        holder.setText(R.id.tv_name_goods_order_in_detail, bean.getName())
                .setText(R.id.tv_price_goods_order_in_detail, "￥" + bean.getActualprice())
                .setText(R.id.tv_count_goods_order_in_detail, "x" + bean.getCount());
    }

    /**
     * Rows keep their layout height; nothing is measured here.
     */
    @Override
    public void measureItemHeight(View convertView) {
    }
}
