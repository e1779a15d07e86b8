/*
 * Lists information items as rows with a title and an optional thumbnail, using the shared
 * ViewHolder.get helper to inflate or reuse the row layout. Data is replaced with setListDatas or
 * extended with addListDatas, and each call is followed by a refresh. The tab id given at
 * construction decides whether thumbnails can show at all: for one fixed id the image is hidden in
 * every row.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.List;

public class ServiceAdapter extends BaseAdapter {

    private List<InformationListItemBean> datas;

    private Context mContext;

    private String tabId;

    public ServiceAdapter(Context mContext, String tabId) {
        this.mContext = mContext;
        this.tabId = tabId;
    }

    /**
     * Null input keeps the current list; the list is stored by reference.
     */
    public void setListDatas(List<InformationListItemBean> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only when a list is already set and the page is non-empty; the view is refreshed
     * either way.
     */
    public void addListDatas(List<InformationListItemBean> date) {
        if (null != datas && null != date && date.size() > 0) {
            datas.addAll(date);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return (datas == null) ? 0 : datas.size();
    }

    @Override
    public InformationListItemBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InformationListItemBean entity = ((datas != null & datas.size() > 0)) ? datas
                .get(position) :

                null;
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent,
                R.layout.others_text_pic_item, position);
        holder.setText(R.id.info_title, entity.getTitle());

        // For this fixed tab id the image view is hidden whatever thumbnail the item has.
        if ("7f7f25c840a34fa19bb7ac2b7959bd75".equals(tabId)) {
            holder.getView(R.id.imageView1).setVisibility(View.GONE);

        } else {
            // When a thumbnail is present the image is set and made visible again, since a
            // recycled row may have been hidden earlier.
            if (TextUtil.stringIsNull(entity.getThumbnail())){
                holder.getView(R.id.imageView1).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.imageView1).setVisibility(View.VISIBLE);
                // The thumbnail path passes through NetUrlConstants.handlePicUrl before loading,
                // with noima as the placeholder.
                holder.setImageFromUrl(R.id.imageView1, NetUrlConstants.handlePicUrl(entity.getThumbnail()), R.drawable.noima);
            }
        }

        return holder.getConvertView();
    }
}
