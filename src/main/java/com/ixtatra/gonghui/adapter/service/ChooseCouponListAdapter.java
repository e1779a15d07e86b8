/*
 * Shows selectable coupons in a list, with the name, amount, usage note and validity text on each
 * row. Rows are replaced through setListDatas or extended through addListDatas, and getView reuses
 * each inflated row through the ViewHolder in its tag.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.service.CouponBean;

import java.util.List;

public class ChooseCouponListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setListDatas receives a non-null list; getCount is 0 until then.
     */
    private List<CouponBean> mEntities;

    public ChooseCouponListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * 数据源重置
     *
     * @param list
     */
    public void setListDatas(List<CouponBean> list) {
        // A null argument keeps the existing coupons but still refreshes the view.
        if (list != null) {
            this.mEntities = list;
        }
        notifyDataSetChanged();
    }

    /**
     * 数据源添加更多
     *
     * @param list
     */

    public void addListDatas(List<CouponBean> list) {
        // Appends only after an initial list was set and when the page is non-empty; otherwise
        // only the refresh runs.
        if (mEntities != null && list != null && list.size() > 0) {
            mEntities.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returned as Object, so getView casts each item back to CouponBean.
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and view lookup happen once per row view; recycled rows reuse the tagged
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_choose_coupon_list, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews((CouponBean) getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(CouponBean object, ViewHolder holder, int position) {
        holder.mTvCouponName.setText(object.getCouponName());
        holder.mTvCouponMoney.setText(object.getMoney());
        holder.mTvUseLimit.setText(object.getUseDescription());
        // A validity value of exactly "1" shows the long-term label; any other value shows "有效期"
        // followed by the start, "至" and the end, taken from the bean as given.
        if ("1".equals(object.getValiditydate())) {
            holder.mTvUseTime.setText("长期有效");

        } else {
            holder.mTvUseTime.setText(
                    "有效期" + object.getTimeStart() + "至" + object.getTimeEnd());
        }

    }

    /**
     * Holds the four text views looked up once per inflated row.
     */
    protected class ViewHolder {
        private TextView mTvCouponName, mTvUseLimit, mTvUseTime, mTvCouponMoney;

        public ViewHolder(View view) {
            mTvCouponName = (TextView) view.findViewById(R.id.tv_name_choose_coupon_adapter);
            mTvUseLimit = (TextView) view.findViewById(R.id.tv_uselimit_choose_coupon_adapter);
            mTvUseTime = (TextView) view.findViewById(R.id.tv_usetime_choose_coupon_adapter);
            mTvCouponMoney = (TextView) view.findViewById(R.id.tv_couponmoney_choose_coupon_adapter);
        }
    }
}
