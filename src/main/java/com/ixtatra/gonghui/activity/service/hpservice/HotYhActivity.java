/*
 * Shows a paged list of popular discounts and opens a shop detail screen when an item is tapped.
 * Pulling down reloads page 1 and pulling up asks for the next page, and both go through
 * getConsumeData, which replaces or appends to the adapter data. The field page and the list
 * mHotOpreation are shared by the refresh callbacks and the item click handler, so the list must
 * stay in the same order as the adapter rows.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.HotYhAdapter;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.OperationEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HotYhActivity extends AbstractActivity implements PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private ListViewForScrollView mListview;

	/**
	 * One-based page number sent to the server. A footer pull raises it before the request, and a
	 * failed footer request lowers it again.
	 */
	private int page = 1;
	private HotYhAdapter hotYhAdapter;
	/**
	 * Holds every loaded item in the order shown, so a row position can be used directly as an
	 * index into this list.
	 */
	private List<OperationEntity> mHotOpreation = new ArrayList<>();

	//用户的经纬度
	private String mMyLongitude = "118.79307";
	/**
	 * These defaults stay in place unless saved preference values are non-empty.
	 */
	private String mMyLatitude = "32.044376";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("热门优惠");
		setContentView(R.layout.activity_check_all_pj);
	}
	@Override
	public void initViews() {
		mPullToRefreshView = ViewUtils.findViewById(mActivity, R.id.check_allpj_pull);
		mListview = ViewUtils.findViewById(mActivity,R.id.check_allpj_list);

	}

	@Override
	public void initDatas() {
		// Each coordinate is replaced only when its saved preference string is non-empty, so an
		// empty saved value keeps the default.
		if(StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "Longitude"))){
			mMyLongitude = SharedPreferenceUtil.getString(mContext, "Longitude");
		}
		if(StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "Latitude"))){
			mMyLatitude = SharedPreferenceUtil.getString(mContext, "Latitude");
		}
		// This relies on initViews having already set mListview and mPullToRefreshView.
		getConsumeData(false);
		hotYhAdapter = new HotYhAdapter(mActivity);
		mListview.setAdapter(hotYhAdapter);
	}

	@Override
	public void registEvent() {
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ShopDetailActivity.class);
				// Works only because mHotOpreation is kept in step with the adapter. Stale data
				// would send the wrong item or throw for a position past its end.
				intent.putExtra("data",(Serializable) mHotOpreation.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	public void releaseResource() {

	}
	/**
	 * 获取热门优惠数据
	 * @param isAdd  true：是上拉加载更多 false:是下拉刷新
     */
	private void getConsumeData(final boolean isAdd) {
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		// Each page holds up to 20 items, so page 3 asks for items 41 to 60.
		params.put("page",page+"");
		params.put("pagesize","20");

		OkHttpClientManager.postAsyn("http://card.union.example/vun-member/seller/orginfo/populardiscount", params,
				new MyResultCallback<List<OperationEntity>>(mContext,true) {
					@Override
					public void onResponse(List<OperationEntity> response) {
						if (response != null && response.size() > 0) {
							if (isAdd) {
								// 保留已加载的数据，使点击位置与列表一致
								List<OperationEntity> all = new ArrayList<>(mHotOpreation);
								all.addAll(response);
								mHotOpreation = all;
								mPullToRefreshView.onFooterRefreshComplete();
								//加载更多
								hotYhAdapter.addListDatas(response);
							} else {
								mHotOpreation = response;
								mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
								//刷新
								hotYhAdapter.setListDatas(response);
							}

						} else {
							// An empty or null page on load-more shows a "no more data" dialog,
							// but page keeps its raised value.
							if(isAdd){
								mPullToRefreshView.onFooterRefreshComplete();
								Dialog.showDialogContentSingle(mActivity,"没有更多数据了！","",null);
							} else {
								mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
							}
						}
					}
					@Override
					public void onError(Request request, Exception e) {
						if (isAdd) {
							// Undoes the raise made in onFooterRefresh, so a failed request for
							// page 2 leaves page at 1 and the next pull asks for page 2 again.
							page -= 1;
							mPullToRefreshView.onFooterRefreshComplete();
						} else {
							mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						}
					}
				},mContext);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page += 1;
		getConsumeData(true);

	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A refresh always starts from the first page, whatever the user had scrolled to, and its
		// response replaces the list.
		page = 1;
		getConsumeData(false);

	}
}
