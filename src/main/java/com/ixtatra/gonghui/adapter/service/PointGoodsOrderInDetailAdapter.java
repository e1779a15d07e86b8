package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.service.GoodsOrderInfoBean;
import com.ixtatra.gonghui.utils.ImageUtils;

import java.util.List;

/**
 * 积分订单详情中的商品列表：图片、名称、所需积分与数量。
 */
public class PointGoodsOrderInDetailAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsOrderInfoBean> mEntities;

    public PointGoodsOrderInDetailAdapter(Context context, List<GoodsOrderInfoBean> mEntities) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_goods_order_in_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsOrderInfoBean bean = getItem(position);
        ImageUtils.setImageFromUrl(holder.imgGoods, bean.getPictures(), R.drawable.noima);
        holder.tvName.setText(bean.getName());
        holder.tvPoints.setText(bean.getPoints() + "积分");
        holder.tvCount.setText("x" + bean.getCount());
        return convertView;
    }

    static class ViewHolder {
        ImageView imgGoods;
        TextView tvName;
        TextView tvPoints;
        TextView tvCount;

        ViewHolder(View view) {
            imgGoods = (ImageView) view.findViewById(R.id.img_point_goods_order_in_detail);
            tvName = (TextView) view.findViewById(R.id.tv_name_point_goods_order_in_detail);
            tvPoints = (TextView) view.findViewById(R.id.tv_points_point_goods_order_in_detail);
            tvCount = (TextView) view.findViewById(R.id.tv_count_point_goods_order_in_detail);
        }
    }
}
