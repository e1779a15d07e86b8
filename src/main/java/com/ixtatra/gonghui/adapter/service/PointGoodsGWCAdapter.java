/*
 * Displays a points-exchange cart, one row per GoodsInfoBean, with the seller, the item count, the
 * product name and the points. Data comes in through setListDatas or addListDatas, and each call
 * refreshes the list. getView recycles rows through a ViewHolder tag before binding the text
 * fields. It has no click handling.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;

import java.util.List;

/**
 * Function：商品兑换购物车数据的适配器
 */
public class PointGoodsGWCAdapter extends BaseAdapter {

    private List<GoodsInfoBean> mEntities;
    private Context context;
    private LayoutInflater inflater;

    public PointGoodsGWCAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Null input keeps the existing list and still refreshes.
     */
    public void setListDatas(List<GoodsInfoBean> entities) {
        if (entities != null) {
            this.mEntities = entities;
        }
        notifyDataSetChanged();
    }

    /**
     * Ignored until a list has been set by setListDatas.
     */
    public void addListDatas(List<GoodsInfoBean> entities) {
        if (mEntities != null && entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // Zero rows while no list is set, which keeps getItem off a null list.
        if (mEntities == null) {
            return 0;
        } else {
            return mEntities.size();
        }
    }

    @Override
    public GoodsInfoBean getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_point_goods_gwc, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /***
     * 初始化视图
     */
    private void initializeViews(GoodsInfoBean item, ViewHolder holder, int position) {
        holder.mTvShopName.setText (item.getSellerName ());
        // For example, a cart count of "2" is shown as "共2件".
        holder.mTvNum.setText ("共" + item.getCommodityInCart () + "件");
        holder.mTvGoodsName.setText (item.getName ());
        // The points string is shown unchanged here, unlike PointGoodsAdapter, which trims its
        // last two characters.
        holder.mTvJFNum.setText (item.getPoints ());
    }

    /***
     * 抽取ViewHolder
     */
    protected class ViewHolder {
        /**
         * Each view is looked up once per inflated row and reused whenever the row is recycled.
         */
        private TextView mTvShopName;
        private TextView mTvNum;
        private TextView mTvGoodsName;
        private TextView mTvJFNum;

        public ViewHolder(View view) {
            mTvShopName = (TextView) view.findViewById (R.id.tv_shopname_pointgoods_gwc_adapter);
            mTvNum = (TextView) view.findViewById (R.id.tv_num_pointgoods_gwc_adapter);
            mTvGoodsName = (TextView) view.findViewById (R.id.tv_goodsname_pointgoods_gwc_adapter);
            mTvJFNum = (TextView) view.findViewById (R.id.tv_jfnum_pointgoods_gwc_adapter);
        }
    }

}
