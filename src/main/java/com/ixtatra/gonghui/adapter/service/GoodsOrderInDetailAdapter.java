package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.service.GoodsOrderInfoBean;

import java.util.List;

/**
 * 订单详情中的商品列表：名称、单价与数量。
 */
public class GoodsOrderInDetailAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsOrderInfoBean> mEntities;

    public GoodsOrderInDetailAdapter(Context context, List<GoodsOrderInfoBean> mEntities) {
        this.context = context;
        this.mEntities = mEntities;
    }

    @Override
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public GoodsOrderInfoBean getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_order_in_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsOrderInfoBean bean = getItem(position);
        holder.tvName.setText(bean.getName());
        holder.tvPrice.setText("￥" + bean.getActualprice());
        holder.tvCount.setText("x" + bean.getCount());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        TextView tvCount;

        ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_name_goods_order_in_detail);
            tvPrice = (TextView) view.findViewById(R.id.tv_price_goods_order_in_detail);
            tvCount = (TextView) view.findViewById(R.id.tv_count_goods_order_in_detail);
        }
    }
}
