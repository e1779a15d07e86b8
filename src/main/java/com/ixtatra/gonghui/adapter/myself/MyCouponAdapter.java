/*
 * Lists MyCouponBean records with image, title and description through the generic ViewHolder.
 * setListDatas replaces the list and addListDatas appends to it, and each call refreshes the view.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.MyCouponBean;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.List;

public class MyCouponAdapter extends BaseAdapter {

    private List<MyCouponBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private String type;

    public MyCouponAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Stores the type and refreshes; getView does not read it.
     */
    public void setType(String type) {
        this.type = type;
        this.notifyDataSetChanged();
    }

    public void setListDatas(List<MyCouponBean> datas) {
        // A null argument keeps the current list but still refreshes.
        if (datas != null) {
            this.datas = datas;
        }
        this.notifyDataSetChanged();
    }

    public void addListDatas(List<MyCouponBean> datas) {
        // Appends only when both lists exist and the batch is non-empty.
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
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        // Binding happens only for a non-empty list; binding errors are printed.
        if (datas != null & datas.size() > 0) {
            final MyCouponBean bean = datas.get(position);
            try {
                holder = ViewHolder.get(context, view, parent,
                        R.layout.activity_coupon_item, position);
                // The image is set only for a non-empty URL, falling back to noima.
                if (!TextUtil.stringIsNull(bean.getImage())) {
                    holder.setImageFromUrl(R.id.coupon_img, bean.getImage(), R.drawable.noima);
                }
                holder.setText(R.id.coupon_title, bean.getTitle());
                holder.setText(R.id.coupon_description, bean.getDetailed());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return holder.getConvertView();
    }

}
