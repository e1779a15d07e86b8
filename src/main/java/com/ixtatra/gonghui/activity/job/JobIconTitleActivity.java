/*
 * Shows a two-column grid of icon-and-title entries for the organization id given in the "tagId"
 * extra. initDatas triggers a single request for page 1. The first non-empty response builds the
 * grid adapter, drops a leading banner item and pads the list to an even length, and later
 * responses are ignored. Tapping an entry opens another screen chosen from its rank-level and flag
 * values, possibly another instance of this one.
 */
package com.ixtatra.gonghui.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.job.OnlyImgAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.GridViewForScrollView;

import java.util.List;
import java.util.Map;

/**
 * 只有图标 + 标题
 */
public class JobIconTitleActivity extends AbstractActivity {
	
	private GridViewForScrollView gridView;
	private String title,tagId;
	private OnlyImgAdapter adapter;
	private LinearLayout lastLayout;
	private TextView lastTitle;
	private ImageView lastImg;
	/**
	 * Stays at 1, since no code in this class changes it.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_flag6);
		title = getIntent().getStringExtra("title");
		if(TextUtil.stringIsNotNull(title)){
			// Titles may carry <br> markers, which become line breaks before being shown. A title
			// that fails the TextUtil check leaves the center title unset.
			setTitleCenterTextView(title.replaceAll("<br>","\n"));
		}
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		lastImg = (ImageView) ViewUtils.findViewById(mActivity, R.id.last_img);
		gridView = (GridViewForScrollView) ViewUtils.findViewById(mActivity, R.id.item_gv);
		lastTitle = (TextView) ViewUtils.findViewById(mActivity, R.id.last_title);
		lastLayout = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.last_img_layout);
		lastLayout.setVisibility(View.GONE);
	}

	@Override
	public void initDatas() {
		
		getListDatas();
	}

	@Override
	public void registEvent() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// adapter is created only in the load callback, so item lookups depend on the
				// first load having produced it.
				InformationListItemBean bean = (InformationListItemBean) adapter.getItem(position);
				Intent intent;
				// Rank level "0" with flag "4" opens ContentDetailActivity. With flag "1" it opens
				// JobImgTextActivity without an islist extra, and with any other flag it opens
				// JobImgSingleActivity. Any other rank level, null included, opens a deeper
				// JobIconTitleActivity. Every branch assigns intent.
				if("0".equals(bean.getHasRankLevel())){
					if ("4".equals(bean.getFlag())) {
						intent = new Intent(mContext,
								ContentDetailActivity.class);
						intent.putExtra("contentId", bean.getId());
						intent.putExtra("loadUrl", bean.getDetailUrl());
						intent.putExtra("title", bean.getTitle());
					}else if("1".equals(bean.getFlag())){
							intent = new Intent(mContext, JobImgTextActivity.class);
							intent.putExtra("tagId", bean.getId());
							intent.putExtra("title", bean.getTitle());
					}else{
							intent = new Intent(mContext,JobImgSingleActivity.class);
							intent.putExtra("tagId", bean.getId());
							intent.putExtra("title", bean.getTitle());
					}
				}else{
					intent = new Intent(mContext, JobIconTitleActivity.class);
					intent.putExtra("tagId", bean.getId());
					intent.putExtra("title", bean.getTitle());
					intent.putExtra("loadUrl", bean.getDetailUrl());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void releaseResource() {
	}
	
	// 首次获取数据
	private void getListDatas() {
		tagId  = getIntent().getStringExtra("tagId");
		
		Map params = RequestParamesUtils.getRequestParames();
		params.put("id",tagId);
		params.put("page", ""+page);
		OkHttpClientManager.postAsyn("http://mobile.unionhall.example/vp-member/sys/organization/list",params, new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
			@Override
			public void onResponse(List<InformationListItemBean> bean) {
				// The adapter == null check means only the first non-empty response populates the
				// grid. An empty or failed load leaves the grid without an adapter.
				if (bean != null && bean.size() !=0 && adapter == null) {
					if("1".equals(bean.get(0).getIsBanner())){
						bean.remove(0);
					}
					// 补齐为偶数个，使两列网格对齐
					if(bean.size() % 2 !=0){
						// Example: 6 items with a banner first become 5 after removal, so one
						// blank bean is appended to give 6. 6 items without a banner stay 6.
						bean.add(new InformationListItemBean());
					}
					adapter = new OnlyImgAdapter(mContext, R.layout.job_grid_item);
					adapter.setListDatas(bean);
					gridView.setAdapter(adapter);
				}
			}
			@Override
			public void onError(Request request, Exception e) {
			}
		}, mContext);
	}
}
