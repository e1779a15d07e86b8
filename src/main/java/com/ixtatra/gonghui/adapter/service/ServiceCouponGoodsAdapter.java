/*
 * Shows goods rows with a picture, name, current price, former price and sales count. setListDatas
 * replaces the backing list and addListDatas extends it. getView inflates a row once, stores a
 * ViewHolder as its tag and reuses that holder when the row is recycled. initializeViews then
 * writes the goods fields into the holder's views.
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
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.view.HXTextView;

import java.util.List;

public class ServiceCouponGoodsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GoodsInfoBean> list;

    public ServiceCouponGoodsAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Null input keeps the current list; the list is kept by reference.
     */
    public void setListDatas(List<GoodsInfoBean> d) {
        if (d != null) {
            this.list = d;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only after a list was set and only for a non-empty page; the view is refreshed
     * either way.
     */
    public void addListDatas(List<GoodsInfoBean> date) {
        if (null != list && null != date && date.size() > 0) {
            list.addAll(date);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (list == null) ? 0 : list.size();
    }

    @Override
    public GoodsInfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_coupon_goods_in_shopdetail, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        // Recycled rows carry the ViewHolder set at inflation, which is what the cast relies on.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * getPictures must not return null, since contains is called on it directly.
     */
    private void initializeViews(GoodsInfoBean object, ViewHolder holder, final int position) {
        // Several pictures are joined with "|"; only the first one is shown
        if (object.getPictures().contains("|")){
            // split takes a regular expression, in which a bare | would match the empty string, so
            // it is escaped; "a.jpg|b.jpg" gives a.jpg as the first entry.
            String[] tempArray = object.getPictures().split("\\|");
            ImageUtils.setImageFromUrl(holder.mImgPic,tempArray[0],R.drawable.noima);
        }else {
            ImageUtils.setImageFromUrl(holder.mImgPic,object.getPictures(),R.drawable.noima);
        }
        holder.mTvName.setText(object.getName());
        // The current price gets a ￥ prefix; the former price in the HXTextView is shown as
        // received.
        holder.mTvNowMoney.setText("￥"+object.getActualprice());
        holder.mTvPastMoney.setText(object.getPrice());
        // Monthly sales follow the 已售 label, so 12 becomes 已售12.
        holder.mTvNum.setText("已售"+object.getMonthlySales());
    }

    protected class ViewHolder {
        private ImageView mImgPic;
        private TextView mTvName;
        private TextView mTvNowMoney;
        private HXTextView mTvPastMoney;
        private TextView mTvNum;
        public ViewHolder(View convertView) {

            mImgPic = (ImageView) convertView.findViewById(R.id.img_goods_in_shop_adapter);
            mTvName = (TextView) convertView.findViewById(R.id.tv_name_goods_in_shop_adapter);
            mTvNowMoney = (TextView) convertView.findViewById(R.id.tv_nowmoney_goods_in_shop_adapter);
            mTvPastMoney = (HXTextView) convertView.findViewById(R.id.tv_pastmoney_goods_in_shop_adapter);
            mTvNum = (TextView) convertView.findViewById(R.id.tv_num_goods_in_shop_adapter);

        }
    }
}
