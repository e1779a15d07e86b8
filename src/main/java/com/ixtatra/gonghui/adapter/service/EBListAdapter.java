/*
 * Feeds a list view with rows that show a name and a logo image for each EBListBean. A caller
 * supplies the data through setListDatas or extends it through addListDatas, and both calls
 * refresh the list. getView inflates a row only when no recycled view is offered and keeps its
 * child views in a ViewHolder stored as the row's tag. initializeViews then writes the current
 * item into those cached views.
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
import com.ixtatra.gonghui.bean.service.EBListBean;
import com.ixtatra.gonghui.utils.ImageUtils;

import java.util.List;

/**
 * Function：E币购物列表数据的适配器
 */
public class EBListAdapter extends BaseAdapter {

    /**
     * Holds the caller's list itself rather than a copy, so addListDatas appends into that same
     * list object.
     */
    private List<EBListBean> mEntities;
    private Context context;
    private LayoutInflater inflater;

    public EBListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * A null argument keeps the current list but still triggers a refresh.
     */
    public void setListDatas(List<EBListBean> entities) {
        if (entities != null) {
            this.mEntities = entities;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only when a list was set earlier; before the first setListDatas, incoming items are
     * dropped.
     */
    public void addListDatas(List<EBListBean> entities) {
        if (mEntities != null && entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows until a list is set, so getView and getItem are not reached while
        // mEntities is null.
        if (mEntities == null) {
            return 0;
        } else {
            return mEntities.size();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the row and its holder once; recycled rows reuse both through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_eb_list, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews((EBListBean) getItem(position), (ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /***
     * 初始化视图
     */
    private void initializeViews(EBListBean item, ViewHolder holder, int position) {
        holder.mTvName.setText (item.getSname ());
        // Shows the noima drawable as the fallback image for the logo URL.
        ImageUtils.setImageFromUrl (holder.mImg,item.getLogo (),R.drawable.noima);
    }

    /***
     * 抽取ViewHolder
     */
    protected class ViewHolder {
        private ImageView mImg;
        private TextView mTvName;


        public ViewHolder(View view) {
            mImg = (ImageView) view.findViewById (R.id.img_eb_list_adapter);
            mTvName = (TextView) view.findViewById (R.id.tv_name_eb_list_adapter);
        }
    }

}
