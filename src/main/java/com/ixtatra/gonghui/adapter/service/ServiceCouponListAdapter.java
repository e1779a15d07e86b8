/*
 * Shows coupon rows with a picture, name, remaining count and total quota. setListDatas replaces
 * the list and addListDatas extends it. getView inflates each row once, keeps its ViewHolder in
 * the tag and reuses it. initializeViews maps the coupon's counts to status text.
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
import com.ixtatra.gonghui.bean.service.CouponListBean;
import com.ixtatra.gonghui.utils.ImageUtils;

import java.util.List;

public class ServiceCouponListAdapter extends BaseAdapter {
    private Context context;
    private List<CouponListBean> mEntities;

    private LayoutInflater inflater;


    public ServiceCouponListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Null input keeps the current list, which is kept by reference.
     */
    public void setListDatas(List<CouponListBean> mEntities) {
        if (mEntities != null) {
            this.mEntities = mEntities;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only after a list was set and only for a non-empty page.
     */
    public void addListDatas(List<CouponListBean> date) {
        if (null != mEntities && null != date && date.size() > 0) {
            mEntities.addAll(date);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mEntities == null) ? 0 : mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is built only when no recycled view is given; its holder is stored as the tag for
        // later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_service_coupon_list,parent,false);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews((CouponListBean)getItem(position), (ViewHolder)convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(CouponListBean object, ViewHolder holder, final int position) {
        ImageUtils.setImageFromUrl(holder.image,object.getPictures(),R.drawable.noima1);
        holder.mTvName.setText(object.getName());
        // countRest is a string. "0" shows the sold-out text, any other non-null value is shown as
        // the remaining count ("8" gives 还剩余8...), and null means no limit. Testing "0" first
        // matters because "0" is also non-null.
        if ("0".equals(object.getCountRest())){
            holder.mTvStatus.setText("已抢完...");
        }else if (object.getCountRest() != null){
            holder.mTvStatus.setText("还剩余" + object.getCountRest() + "...");
        }else {
            holder.mTvStatus.setText("不限额");
        }

        // A null total quota is shown as unlimited; otherwise the value follows the 名额 label.
        if (object.getCountSum() != null){
            holder.mTvNum.setText("名额：" + object.getCountSum());
        }else {
            holder.mTvNum.setText("名额：不限");
        }

    }

    protected class ViewHolder {
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvNum;
        private ImageView image;

        public ViewHolder(View convertView) {

            image = (ImageView) convertView.findViewById(R.id.img_coupon_list_adapter);
            mTvName = (TextView) convertView.findViewById(R.id.tv_name_coupon_list_adapter);
            mTvStatus = (TextView) convertView.findViewById(R.id.tv_status_coupon_list_adapter);
            mTvNum = (TextView) convertView.findViewById(R.id.tv_num_coupon_list_adapter);
        }
    }
}
