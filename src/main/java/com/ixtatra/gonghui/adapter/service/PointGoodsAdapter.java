/*
 * Lists point-exchange goods, with an image, a name and a point value per row, and opens a detail
 * screen when a row is tapped. Data can be passed to the constructor or later through setListDatas
 * and addListDatas. getView inflates with the stored context whenever no recycled row is given,
 * caches the views in a ViewHolder tag, and then binds the item and the row's click handler.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.PointGoodsDetailActivity;
import com.ixtatra.gonghui.bean.service.PointGoodsBean;
import com.ixtatra.gonghui.utils.ImageUtils;

import java.util.List;

/**
 * Function：积分兑换列表数据的适配器
 */
public class PointGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<PointGoodsBean> mEntity;

    /**
     * Leaves the list null, so getCount reports zero until data is set.
     */
    public PointGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so addListDatas later appends into that same object.
     */
    public PointGoodsAdapter(Context context, List<PointGoodsBean> list) {
        this.context = context;
        this.mEntity = list;
    }

    public void setListDatas(List<PointGoodsBean> entity) {
        if (entity != null) {
            this.mEntity = entity;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only when a list already exists.
     */
    public void addListDatas(List<PointGoodsBean> entity) {
        if (mEntity != null && entity != null && entity.size() > 0) {
            mEntity.addAll(entity);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mEntity == null) {
            return 0;
        } else {
            return mEntity.size();
        }
    }

    @Override
    public PointGoodsBean getItem(int position) {
        return mEntity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater is obtained from the context here, each time a new row is created.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_point_goods, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position, convertView);

        return convertView;
    }

    private void initializeViews(final PointGoodsBean item, ViewHolder holder, final int position, final View convertView) {
        ImageUtils.setImageFromUrl(holder.mImgPic, item.getPictures(), R.drawable.noima);
        holder.mTvName.setText(item.getName());
        // Drops the last two characters. For example, "4500.0" shows "4500". A value shorter than
        // two characters throws StringIndexOutOfBoundsException.
        holder.mTvJFZ.setText(item.getPoints().substring(0, item.getPoints().length() - 2));

        // The handler is replaced on every bind, so a recycled row opens the item it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PointGoodsDetailActivity.class);
                // The detail screen receives the item ID under the "pointgoods_id" key.
                intent.putExtra("pointgoods_id", item.getId());
                context.startActivity(intent);
            }
        });
    }

    /***
     * 抽取ViewHolder
     */
    protected class ViewHolder {
        private ImageView mImgPic;
        private TextView mTvName;
        private TextView mTvJFZ;

        public ViewHolder(View view) {
            mImgPic = (ImageView) view.findViewById(R.id.img_pointgoods_adapter);
            mTvName = (TextView) view.findViewById(R.id.tv_name_pointgoods_adapter);
            mTvJFZ = (TextView) view.findViewById(R.id.tv_jfz_pointgoods_adapter);
        }
    }
}
