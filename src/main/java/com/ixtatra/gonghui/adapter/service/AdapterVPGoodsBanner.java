/*
 * Pager adapter for a goods image banner: each page loads the URL string it is given into an image
 * view, with a placeholder, and a tap opens PictureDetailActivity with that URL as "picUrl".
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.adapter.SimplePagerAdapter;
import com.ixtatra.gonghui.utils.ImageUtils;

import java.util.List;

public class AdapterVPGoodsBanner extends SimplePagerAdapter<String> {

	public AdapterVPGoodsBanner(List<String> mEntities, Context context) {
		super(mEntities, context);
	}

	@Override
	public void initView(View convertView, ViewGroup container, int position, final String entity) {
		final ImageView imgv_item_adapter_vp_shop_banner = (ImageView) convertView
				.findViewById(R.id.imgv_item_adapter_vp_goods_banner);
		ImageUtils.setImageFromUrl(imgv_item_adapter_vp_shop_banner, entity, R.drawable.noima);

        // The entity is final, so each page's listener opens that page's own URL, not the one last
        // bound.
        imgv_item_adapter_vp_shop_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PictureDetailActivity.class);
                intent.putExtra("picUrl", entity);
				mContext.startActivity(intent);
            }
        });
	}

	@Override
	public int setLayouResID() {
		return R.layout.item_adapter_vp_goods_banner;
	}
}
