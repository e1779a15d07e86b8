/*
 * Shows one service tab's article list with a banner image on top, inside a ScrollView wrapped in
 * a pull-to-refresh view. The tab id and type come from the fragment arguments; with no tab id, no
 * adapter, refresh listener or request is set up. A header pull resets to page 1 and replaces the
 * rows, while a footer pull advances the page and appends. Tapping a row opens a detail activity,
 * or for type "5" only shows a dialog.
 */
package com.ixtatra.gonghui.fragment.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.service.ServiceAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.Utils_ListViewHeight;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

/**
 * 服务里面的简单文章类型列表
 * 
 */
public class ServiceOne extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private View mView;
	public View titleView;
	private ListViewForScrollView list;
	private ServiceAdapter adapter;
	private String pid;// 标签id
	private ImageView topImg;
	/**
	 * One-based page number of the most recent list request. onFooterRefresh raises it before the
	 * request, and a failed append lowers it again.
	 */
	private int page = 1;

	private PullToRefreshView pullView;

	private ImageView mImgBackTop;
	private ScrollView mScroll;
	// 下载界面加载提示
	private Dialog downloadDialog;
	/**
	 * Tab flag from the arguments; "5" turns item taps into a dialog instead of opening the detail
	 * screen.
	 */
	private String type;// 标签类型

	@Override
	public View createViewAdded(LayoutInflater inflater,
                                Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_service_one1, null);
		return mView;
	}

	@Override
	public void initFragmentView() {

		type = getArguments().getString("type");

		topImg = (ImageView) ViewUtils.findViewById(mView, R.id.item_img);

		pullView = (PullToRefreshView) mView.findViewById(R.id.service_pull);
		// Hides the title bar found in the base fragment's main view.
		titleView = mMainView.findViewById(R.id.title_parentlayout);
		titleView.setVisibility(View.GONE);

		list = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.service_list);

		mImgBackTop = (ImageView) ViewUtils.findViewById(mView, R.id.img_service_one_frag);

		mScroll = (ScrollView) ViewUtils.findViewById(mView, R.id.scroll_service_one_frag);
		// Keeps the list from taking focus inside the enclosing ScrollView.
		list.setFocusable(false);
		pid = getArguments().getString("tabId");// 标签id

		// Without a tab id, setup stops here, before the adapter, refresh listeners and requests.
		if (TextUtil.stringIsNull(pid)) {
			return;
		}
		adapter = new ServiceAdapter(mContext, pid);
		list.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);

		// 顶部图片
		getTopImg();

		addDatas(false);
	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * 顶部图片
	 */
	private void getTopImg() {
		// Requests the banner for this tab by columnId. The thumbnail path goes through
		// handlePicUrl, with noima shown as the placeholder.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("columnId", pid);
		OkHttpClientManager.postAsyn("http://app.union-service.example/vp-member/sys/getbanner", params, new MyResultCallback<InformationListItemBean>(true, mContext) {
			@Override
			public void onResponse(InformationListItemBean response) {
				if (response != null) {

					LogUtil.e("-----thumbnail----" + response.getThumbnail());
					ImageUtils.setImageFromUrl(topImg, NetUrlConstants.handlePicUrl(response.getThumbnail()), R.drawable.noima);
				}

			}

			@Override
			public void onError(Request request, Exception e) {
			}
		}, mContext);
	}

	/**
	 * Fetches the current page. isAddData true appends rows and ends the footer refresh, while
	 * false replaces rows and ends the header refresh with a timestamp.
	 */
	private void addDatas(final boolean isAddData) {
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("id", pid);
		params.put("page", String.valueOf(page));

		OkHttpClientManager.postAsyn("http://app.union-service.example/vp-member/sys/service/list", params, new MyResultCallback<List<InformationListItemBean>>(true, mContext) {
			@Override
			public void onResponse(List<InformationListItemBean> response) {
				if (response != null && response.size() > 0) {
					pullView.setVisibility(View.VISIBLE);

					// A first item marked as a banner is removed, so it does not appear as a list
					// row.
					if ("1".equals(response.get(0).getIsBanner())) {

						/**
						 * 轮播图过滤掉
						 */
						response.remove(0);
					}
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						adapter.addListDatas(response);
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:"	+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						adapter.setListDatas(response);
					}
				} else {

					// An empty append keeps the old rows and shows a "no more data" dialog.
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						com.ixtatra.gonghui.view.Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:"	+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						// On refresh, an empty but non-null result clears the rows; a null result
						// leaves the old rows.
						if (response != null) {
							adapter.setListDatas(response);
						}
					}

				}
				// The list's height is recomputed from its rows after each response, because it
				// sits inside a ScrollView.
				Utils_ListViewHeight.setListViewHeightBasedOnChildren(list);
			}

			@Override
			public void onError(Request request, Exception e) {
				if (isAddData) {
					// Undoes the increment from onFooterRefresh, so the next pull asks for the
					// same page again; for example, a failed page 3 leaves page at 2.
					page--;
					pullView.onFooterRefreshComplete();
				} else {
					pullView.onHeaderRefreshComplete("刷新时间:"	+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
		}, mContext);
	}

	@Override
	public void registFragmentEvent() {
		mImgBackTop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Posting runs the scroll after any pending layout pass.
				mScroll.post(new Runnable() {

					@Override
					public void run() {
						mScroll.fullScroll(ScrollView.FOCUS_UP);// 滚动到布局顶部

					}
				});
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				InformationListItemBean informationListItemBean = adapter.getItem(position);
				if(type.equals("5")){
					// 提示到PC端下载
					com.ixtatra.gonghui.view.Dialog.showDialogContentSingle(mActivity, "请到PC端下载！", "", null);

				} else {
					Intent intent = new Intent(getActivity(),ContentDetailActivity.class);
					intent.putExtra("contentId",informationListItemBean.getId());
					intent.putExtra("loadUrl", informationListItemBean.getDetailUrl());
					intent.putExtra("title", informationListItemBean.getTitle());
					startActivity(intent);
				}
			}
		});
	}


	@Override
	public void releaseFragmentResource() {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Advances to the next page before the append request.
		page++;
		addDatas(true);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// Back to the first page; the response replaces the whole list.
		page = 1;
		addDatas(false);
	}

}
