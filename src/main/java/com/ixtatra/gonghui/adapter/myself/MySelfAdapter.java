/*
 * Fills the personal center menu rows: each MySelfListItemBean supplies a title, content text and
 * an image resource id, and every row is sized through ViewUtils.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.MySelfListItemBean;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.List;

/***** 个人中心 *****/
public class MySelfAdapter extends CommonAdapter<MySelfListItemBean> {

	public MySelfAdapter(Context context, List<MySelfListItemBean> data,
			int itemLayoutId) {
		super(context, data, itemLayoutId);

	}

	@Override
	public void convert(ViewHolder viewHolder, MySelfListItemBean t) {
		
		viewHolder.setText(R.id.usercenter_title, t.getTitle());
		viewHolder.setText(R.id.usercenter_content, t.getContent());
		
		viewHolder.setImageBitmapFromRes(R.id.usercenterIamge, t.getImgId());
		
	}

	@Override
	public void measureItemHeight(View view) {
		ViewUtils.setViewSize(view, 1.0, 0.1);
	}

}
