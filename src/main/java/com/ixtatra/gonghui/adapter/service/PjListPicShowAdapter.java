/*
 * Shows a review's picture URLs in a grid, one image cell per URL, loading each through ImageUtils
 * with noima as the default. The list arrives after construction through setListDatas, so the grid
 * is empty until then.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.ImageUtils;

import java.util.List;

/**
 * 评价中附带的图片，显示在每条评价下的网格里。
 */
public class PjListPicShowAdapter extends BaseAdapter {

    private Context context;
    private List<String> mPicUrls;

    public PjListPicShowAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the previous pictures stay.
     */
    public void setListDatas(List<String> picUrls) {
        if (picUrls != null) {
            this.mPicUrls = picUrls;
        }
        // The refresh runs even when nothing was replaced.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before the first non-null list arrives, the count is 0.
        return mPicUrls == null ? 0 : mPicUrls.size();
    }

    @Override
    public String getItem(int position) {
        return mPicUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pj_list_pic_show, parent, false);
        }
        // The image view is looked up on every bind, since no holder is kept in the tag.
        ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_pj_list_pic_show);
        ImageUtils.setImageFromUrl(imgPic, getItem(position), R.drawable.noima);
        return convertView;
    }
}
