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
 * 商户、商品介绍中的图片，每行一张，按屏宽显示。
 */
public class ShopInfoPicAdapter extends BaseAdapter {

    private Context context;
    private List<String> mPicUrls;

    public ShopInfoPicAdapter(Context context, List<String> picUrls) {
        this.context = context;
        this.mPicUrls = picUrls;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_info_pic, parent, false);
        }
        ImageView imgPic = (ImageView) convertView.findViewById(R.id.img_shop_info_pic);
        ImageUtils.setImageFromUrl(imgPic, getItem(position), R.drawable.noima);
        return convertView;
    }
}
