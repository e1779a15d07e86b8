/*
 * Shows the child entries of the organization id in the "tagId" extra as a paged list with the
 * banner area hidden. It uses the image adapter when the "islist" extra is "1" and JobNewAdapter
 * otherwise. initDatas attaches the chosen adapter and loads page 1. Pull-down reloads from page 1
 * and pull-up appends the next page through addDatas, which shares the page counter with the
 * refresh callbacks. Depending on rank level and flag, taps open a web detail, a nested instance
 * of this screen or an icon-title screen, or show a dialog.
 */
package com.ixtatra.gonghui.activity.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.job.JobNewAdapter;
import com.ixtatra.gonghui.adapter.job.OnlyImgAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

/**
 * 有图片的推荐栏目
 *
 *	4  跳转Html5    可能为网页图文    
 */
public class JobImgTextActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView pullView;
	private RelativeLayout bannerLayout;
	private String title;
	private JobNewAdapter adapter;
	private OnlyImgAdapter imgAdapter;
	private ListViewForScrollView list;
	/**
	 * Set once in initDatas and checked again on every load and tap. Since it never changes
	 * afterwards, loaded pages and position lookups always go to the adapter attached to the list.
	 */
	private String isList;
	
	/**
	 * Page number sent with each request, starting at 1. Header refresh resets it, footer refresh
	 * advances it before the call, and a failed append steps it back.
	 */
	int page = 1 ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_information_one);
		title = getIntent().getStringExtra("title");
		setTitleCenterTextView(title);
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		bannerLayout = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.banner_layout);
		bannerLayout.setVisibility(View.GONE);
		list = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.information_list);
		pullView = (PullToRefreshView) ViewUtils.findViewById(mActivity, R.id.information_pull);
	} 

	@Override
	public void initDatas() {
		isList = getIntent().getStringExtra("islist");
		list.setFocusable(false);
		adapter = new JobNewAdapter(mContext);
		imgAdapter = new OnlyImgAdapter(mContext, R.layout.job_center_list_item);
		imgAdapter.isHaveTitle(false);
		if("1".equals(isList)){
			list.setAdapter(imgAdapter);
		}else{
			list.setAdapter(adapter);
		}
		// The first load replaces contents. The pull listeners are attached only after it has
		// started.
		addDatas(false);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	} 
	
	private void addDatas(final boolean isAddData) {
		Map params = RequestParamesUtils.getRequestParames();
		params.put("id", getIntent().getStringExtra("tagId"));
		params.put("page", "" + page);
		OkHttpClientManager.postAsyn("http://mobile.unionhall.example/vp-member/sys/organization/list", params,	new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
			@Override
			public void onResponse(List<InformationListItemBean> bean) {
				if (bean != null && bean.size() > 0) {
					// A leading banner item is dropped, so a page holding only a banner becomes an
					// empty list that still goes to the adapter.
					if("1".equals(bean.get(0).getIsBanner())){
						bean.remove(0);
					}
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						// Only the attached adapter receives data, and the other one stays empty.
						if("1".equals(isList)){
							imgAdapter.addListDatas(bean);
						}else{
							adapter.addListDatas(bean);
						}
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						if("1".equals(isList)){
							imgAdapter.setListDatas(bean);
						}else{
							adapter.setListDatas(bean);
						}
					}
				} else {
					// A null or empty response adds nothing. Appending shows the no-more-data
					// dialog, and a reload keeps the items already shown. page is rolled back only
					// in onError.
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						Dialog.showDialogContentSingle(mActivity,	"没有更多数据了！", "", null);
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				if (isAddData) {
					// Revert the footer increment so a retry requests the same page: a pull moves
					// 2 to 3, and the failure returns it to 2.
					page--;
					pullView.onFooterRefreshComplete();
				} else {
					pullView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
				// The failure dialog follows the indicator reset in both the append and reload
				// cases.
				Dialog.showDialogContentSingle(mActivity,	"加载失败，请稍后重试！", "", null);
			}

		}, mContext);
	}
	
	@Override
	public void registEvent() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InformationListItemBean bean;
				if("1".equals(isList)){
					bean = (InformationListItemBean) imgAdapter.getItem(position);
				}else{
					bean = adapter.getItem(position);
				}
				Intent intent = null;
				// Under rank level "0", flag "4" opens ContentDetailActivity only when
				// TextUtil.stringIsNotNull accepts the detail url. Flag "1" opens a nested
				// instance of this screen without an islist extra, so that level uses
				// JobNewAdapter. Flag "5" only shows a dialog asking the user to download from a
				// PC, and other flags do nothing. Any other rank level, null included, opens
				// JobIconTitleActivity.
				if("0".equals(bean.getHasRankLevel())){
					if ("4".equals(bean.getFlag())) {//网页
						if(TextUtil.stringIsNotNull(bean.getDetailUrl())){
							intent = new Intent(mContext,ContentDetailActivity.class);
							intent.putExtra("contentId", bean.getId());
							intent.putExtra("loadUrl", bean.getDetailUrl());
							intent.putExtra("title", bean.getTitle());
						}
					}else if("1".equals(bean.getFlag())){//有图，有标题
							intent = new Intent(mContext, JobImgTextActivity.class);
							intent.putExtra("tagId", bean.getId());
							intent.putExtra("title", bean.getTitle());
					}else if("5".equals(bean.getFlag())){
						Dialog.showDialogContentSingle(mActivity, "请到PC端下载！", "", null);
					}
				}else{
					intent = new Intent(mContext, JobIconTitleActivity.class);
					intent.putExtra("tagId", bean.getId());
					intent.putExtra("title", bean.getTitle());
					intent.putExtra("loadUrl", bean.getDetailUrl());
				}
				// intent stays null for the dialog case and for unmatched flags, so nothing starts
				// then.
				if(intent != null)
					startActivity(intent);
			}
		});
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Advance before loading, since addDatas sends the current page value. onError undoes this
		// if the request fails.
		page ++ ;
		addDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		addDatas(false);
	}

	@Override
	public void releaseResource() {
		
	}
}
