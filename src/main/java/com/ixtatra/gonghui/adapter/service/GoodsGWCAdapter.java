/*
 * Backs a shopping-cart list in which each row shows a seller, a product, its unit price, its
 * quantity and a line total, with buttons to lower or raise the quantity. Data arrives through
 * setListDatas or addListDatas, and getView binds it through a ViewHolder cached in the row's tag.
 * The quantity buttons do not change the item. Instead they report the requested new quantity to a
 * ResultOnClickListener that the caller registers with setmOnClickListener. The adapter keeps no
 * quantity state of its own, so changes appear only once new data is supplied.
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
import com.ixtatra.gonghui.gen.java.GoodsGWCDao;

import java.util.List;

/**
 * Function：商品购物车数据的适配器
 */
public class GoodsGWCAdapter extends BaseAdapter {

    private List<GoodsInfoBean> mEntities;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be registered before a quantity button is tapped, because both click handlers call it
     * without a null check.
     */
    private ResultOnClickListener mOnClickListener;
    private GoodsGWCDao mGoodsGwcDao;

    public GoodsGWCAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        mGoodsGwcDao = GoodsGWCDao.getInstance(context);
    }

    /**
     * Keeps the old list when given null, and refreshes the list in either case.
     */
    public void setListDatas(List<GoodsInfoBean> entities) {
        if (entities != null) {
            this.mEntities = entities;
        }
        notifyDataSetChanged();
    }

    /**
     * Items are dropped unless a list has already been set.
     */
    public void addListDatas(List<GoodsInfoBean> entities) {
        if (mEntities != null && entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void setmOnClickListener(ResultOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, which keeps getItem from being called on it.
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
            convertView = inflater.inflate(R.layout.adapter_goods_gwc, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        // Binding runs on every call, so recycled rows get the current item's text and fresh click
        // handlers.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /***
     * 初始化视图
     */
    private void initializeViews(final GoodsInfoBean item, ViewHolder holder, final int position) {
        holder.mTvShopNameGWCAdapter.setText (item.getSellerName ());
        holder.mTvGoodsNameGWCAdapter.setText (item.getName ());
        holder.mTvGoodsPriceGWCAdapter.setText ("￥" + item.getActualprice ());
        // The consume count is a String, so it goes straight into the view's text.
        holder.mTvGoodsCountGWCAdapter.setText (item.getConsumecount ());
        holder.mTvTotalCountGWCAdapter.setText ("共" + item.getConsumecount () + "件");
        // Both values must parse as numbers, or this line throws NumberFormatException. For
        // example, count "3" and price "12.5" give 3 × 12.5f = 37.5, shown as "￥37.5".
        holder.mTvTotalPriceGWCAdapter.setText ("￥" + (Integer.parseInt (item.getConsumecount ()) *
                Float.parseFloat (item.getActualprice ())));

        // 减少商品数量
        holder.mTvSubGoodsGWCAdapter.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Asks for one less than the current count, with action "0". No lower bound is
                // applied, so a count of "1" sends 0.
                mOnClickListener.resultOnClick (Integer.parseInt (item.getConsumecount ())-1, item.getId (), "0");
            }
        });
        // 增加商品数量
        holder.mTvAddGoodsGWCAdapter.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Asks for one more than the current count, with action "1".
                mOnClickListener.resultOnClick (Integer.parseInt (item.getConsumecount ())+1, item.getId (), "1");
            }
        });
    }

    /**
     * 商品数量点击结果回调接口
     */
    public interface ResultOnClickListener {
        /**
         * Here num is the requested new quantity, and action is "0" from the decrease button and
         * "1" from the increase button.
         */
        void resultOnClick(int num, String goodsId, String action);
    }

    /***
     * 抽取ViewHolder
     */
    protected class ViewHolder {
        /**
         * Each field is found once per inflated row and then reused whenever the row is recycled.
         */
        private TextView mTvShopNameGWCAdapter;
        private TextView mTvGoodsNameGWCAdapter;
        private TextView mTvGoodsPriceGWCAdapter;
        private TextView mTvSubGoodsGWCAdapter;
        private TextView mTvAddGoodsGWCAdapter;
        private TextView mTvGoodsCountGWCAdapter;
        private TextView mTvTotalCountGWCAdapter;
        private TextView mTvTotalPriceGWCAdapter;
        public ViewHolder(View view) {
            mTvShopNameGWCAdapter = (TextView) view.findViewById (R.id.tv_shopname_gwc_adapter);
            mTvGoodsNameGWCAdapter = (TextView) view.findViewById (R.id.tv_goodsname_gwc_adapter);
            mTvGoodsPriceGWCAdapter = (TextView) view.findViewById (R.id.tv_goodsprice_gwc_adapter);
            mTvSubGoodsGWCAdapter = (TextView) view.findViewById (R.id.tv_sub_gwc_adapter);
            mTvAddGoodsGWCAdapter = (TextView) view.findViewById (R.id.tv_add_gwc_adapter);
            mTvGoodsCountGWCAdapter = (TextView) view.findViewById (R.id.tv_goodscount_gwc_adapter);
            mTvTotalCountGWCAdapter = (TextView) view.findViewById (R.id.tv_totalcount_gwc_adapter);
            mTvTotalPriceGWCAdapter = (TextView) view.findViewById (R.id.tv_totalprice_gwc_adapter);
        }
    }

}
