/*
 * Binds each picture URL to one image row through ViewHolder, with the noima drawable as the
 * default image.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;

import java.util.List;

/**
 * 商户、商品介绍中的图片，每行一张，按屏宽显示。
 */
public class ShopInfoPicAdapter extends CommonAdapter<String> {

    public ShopInfoPicAdapter(Context context, List<String> picUrls) {
        super(context, picUrls, R.layout.item_shop_info_pic);
    }

    @Override
    public void convert(ViewHolder holder, String picUrl) {
        holder.setImageFromUrl(R.id.img_shop_info_pic, picUrl, R.drawable.noima);
    }

    /**
     * Each row keeps the height its layout and image give it; nothing is measured here.
     */
    @Override
    public void measureItemHeight(View convertView) {
    }
}
