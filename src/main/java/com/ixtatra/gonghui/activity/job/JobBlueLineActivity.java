/*
 * Shows one organization's child entries as a paged grid, fetched from the organization list
 * endpoint with the id taken from the launching intent. initViews builds the adapter and loads
 * page 1. Pull-down reloads from page 1 and pull-up appends the next page, both through
 * getListDatas, which shares the page counter with the two refresh callbacks. A tapped item opens
 * a detail, image-text or icon-title screen depending on its rank-level and flag values.
 * registEvent uses listView, so it needs initViews to have run first.
 */
package com.ixtatra.gonghui.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.job.JobAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.GridViewForScrollView;

import java.util.List;
import java.util.Map;

public class JobBlueLineActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private GridViewForScrollView listView; 
	private JobAdapter mixAdapter;
	private ImageView topImg;
	private PullToRefreshView pullView;
	
	private String title;
	private String tabId;
	
	/**
	 * Page number sent with every request, starting at 1. onHeaderRefresh resets it,
	 * onFooterRefresh advances it before the call, and a failed append steps it back.
	 */
	private int page = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_blue_line);
		title = getIntent().getStringExtra("title");
		setTitleCenterTextView(title);
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		tabId = getIntent().getStringExtra("tabId");
		topImg = (ImageView) ViewUtils.findViewById(this, R.id.item_img_job_blue_activity);
		listView = (GridViewForScrollView) ViewUtils.findViewById(this, R.id.job_zuzhi_list_job_blue_activity);
		pullView = (PullToRefreshView) ViewUtils.findViewById(this, R.id.pull_job_blue_activity);
		listView.setFocusable(false);;
		mixAdapter = new JobAdapter(mContext, R.layout.job_list_item);
		listView.setAdapter(mixAdapter);
		topImg.setVisibility(View.GONE);
		// The first load replaces the adapter contents. tabId and mixAdapter must already be set
		// here, since the request uses tabId and the callback writes to mixAdapter.
		getListDatas(false);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}
	
	// 获取列表数据（isAddData 为 true 时追加下一页）
		private void getListDatas(final boolean isAddData) {
			// isAddData picks append or replace. Each path through both callbacks ends the
			// matching indicator: the footer when appending, and the header with a refresh-time
			// label otherwise. This way the pull view never stays in its loading state.
			Map params = RequestParamesUtils.getRequestParames();
			params.put("id",tabId);
			params.put("page", ""+page);
			OkHttpClientManager.postAsyn("http://mobile.unionhall.example/vp-member/sys/organization/list",params, new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
				@Override
				public void onResponse(List<InformationListItemBean> bean) {
					// A null or empty page never reaches the adapter. On append a no-more-data
					// dialog appears, and on reload the items already shown stay. Only onError
					// rolls page back.
					if (bean != null && bean.size() !=0) {
						if(isAddData){
							pullView.onFooterRefreshComplete();
							mixAdapter.addListDatas(bean);
						}else{
							pullView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
							mixAdapter.setListDatas(bean);
						}
					} else {
						if (isAddData) {
							pullView.onFooterRefreshComplete();
							Dialog.showDialogContentSingle(mActivity,"没有更多数据了！", "", null);
						} else {
							pullView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
						}
					}
				}
				@Override
				public void onError(Request request, Exception e) {
					if (isAddData) {
						// Undo the increment from onFooterRefresh so the next pull asks for the
						// same page: at page 3 a pull moves to 4, and the failure returns it to 3.
						page--;
						pullView.onFooterRefreshComplete();
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}

				}
			}, mContext);
		}
	@Override
	public void initDatas() {
	}

	@Override
	public void registEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
						InformationListItemBean bean = (InformationListItemBean) mixAdapter.getItem(position);
						Intent intent = null;
						// Rank level "0" with flag "4" opens ContentDetailActivity with the item's
						// url. Rank level "0" with flag "1" opens JobImgTextActivity and passes
						// the item's islist value. Any other rank level, null included, opens
						// JobIconTitleActivity for the item's id. Rank level "0" with any other
						// flag leaves intent null.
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
									intent.putExtra("islist", bean.getIslist());
							}
						}else{
							intent = new Intent(mContext, JobIconTitleActivity.class);
							intent.putExtra("tagId", bean.getId());
							intent.putExtra("title", bean.getTitle());
							intent.putExtra("loadUrl", bean.getDetailUrl());
						}
						// Nothing starts for the unmatched case above.
						if(intent != null)
							startActivity(intent);
					}
				});
		
	}

	@Override
	public void releaseResource() {
		
		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page ++;
		getListDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getListDatas(false);
	}

}
