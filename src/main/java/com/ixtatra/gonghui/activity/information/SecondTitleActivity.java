/*
 * Lists the information items under one parent category, given by the newpid extra, with pull-down
 * refresh and pull-up paging. initViews reads the extras, requests page 1, and sets up an
 * InformationMixAdapter with the type extra. Tapping an item opens InfoDetailActivity with the
 * item's id, detail URL, title, thumbnail and time. The page field is shared by the refresh
 * listeners and the response callback: a header refresh resets it to 1 and replaces the list, a
 * footer refresh increments it and appends, and a failed append rolls it back.
 */
package com.ixtatra.gonghui.activity.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.information.InformationMixAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondTitleActivity extends AbstractActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView pullRefresh;
	private ListViewForScrollView listview;
	private InformationMixAdapter adapter;
	/**
	 * Last requested page, starting at 1. It is incremented before a load-more request and
	 * decremented again if that request fails.
	 */
	private int page = 1;
	private String pid;
	private String type;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_title);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		pullRefresh = (PullToRefreshView) ViewUtils.findViewById(mActivity,
				R.id.second_pull);
		listview = (ListViewForScrollView) ViewUtils.findViewById(mActivity,
				R.id.second_list);
		listview.setFocusable(false);
		pid = getIntent().getStringExtra("newpid");
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		setTitleCenterTextView(title);
		getDatas(false);
		adapter = new InformationMixAdapter(mContext);
		adapter.setType(type);
		listview.setAdapter(adapter);
		pullRefresh.setOnHeaderRefreshListener(this);
		pullRefresh.setOnFooterRefreshListener(this);
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void registEvent() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				InformationListItemBean itemBean = SecondTitleActivity.this.adapter
						.getItem(position);
				Intent intent = new Intent(SecondTitleActivity.this,
						InfoDetailActivity.class);
				intent.putExtra("itemBean", itemBean);
				intent.putExtra("contentId", itemBean.getId());
				intent.putExtra("loadUrl", itemBean.getDetailUrl());
				intent.putExtra("title", itemBean.getTitle());
				intent.putExtra("thumbnail", itemBean.getThumbnail());
				intent.putExtra("date", itemBean.getTime());
				// The item's video address is passed on only for this one category id;
				// InfoDetailActivity uses it for video links.
				if ("686c739e17094c3c92fb70012a63c2f2".equals(pid)) {
					intent.putExtra("videoaddress", itemBean.getVideoAddress());
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * isAddData picks the mode. When true, the returned page is appended and the footer spinner
	 * ends; when false, the list is replaced and the header shows the current refresh time. On
	 * error, load-more undoes the page increment so a retry asks for the same page: if page 3
	 * fails, page goes back to 2 and the next pull requests 3 again.
	 */
	private void getDatas(final boolean isAddData) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "" + page);
		params.put("id", pid);
		OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/info/newlist", params,
				new MyResultCallback<List<InformationListItemBean>>(true,
						mContext) {

					@Override
					public void onError(Request request, Exception e) {
						if (isAddData) {
							page = page - 1;
							pullRefresh.onFooterRefreshComplete();
						} else {
							pullRefresh
									.onHeaderRefreshComplete("刷新时间:"
											+ DataUtils
													.getTimeDeatil(System
															.currentTimeMillis()));
						}
						Dialog.showDialogContentSingle(mActivity,
								"加载失败，请稍后重试！", "", null);
					}

					@Override
					public void onResponse(List<InformationListItemBean> response) {
						if (null != response && response.size() >= 0) {
							if (isAddData) {
								pullRefresh.onFooterRefreshComplete();
								adapter.addListDatas(response);
							} else {
								pullRefresh
										.onHeaderRefreshComplete("刷新时间:"
												+ DataUtils
														.getTimeDeatil(System
																.currentTimeMillis()));
								adapter.setListDatas(response);
							}
						} else {
							// Only the load-more path reacts to a null response: it ends the
							// footer spinner and reports that there is no more data.
							if (isAddData) {
								pullRefresh.onFooterRefreshComplete();
								Dialog.showDialogContentSingle(mActivity,
										"没有更多数据了！", "", null);
							}
						}
					}

				});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up moves to the next page and appends its items.
		page = page + 1;
		getDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down restarts from page 1 and replaces the list.
		page = 1;
		getDatas(false);
	}

	@Override
	public void releaseResource() {
	}

}
