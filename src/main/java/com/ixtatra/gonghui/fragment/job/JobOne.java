/*
 * Shows one tab's content as an auto-rotating banner above a pull-to-refresh list, both loaded by
 * POST with the tabId argument. initAdapter fetches the banners and setBanners builds the image
 * pages and their indicator dots. A Handler posting message 1 every 4 seconds advances the banner,
 * and onResume and onPause restart and stop that loop. addDatas loads the list one page at a time:
 * the header pull resets it to page 1 and the footer pull appends the next page. data mirrors the
 * adapter rows, so item clicks can look up the tapped entry.
 */
package com.ixtatra.gonghui.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.information.ViewPagerAdapter;
import com.ixtatra.gonghui.adapter.job.JobAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JobOne extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * 1-based number of the last list page requested. The footer pull increments it, the header
	 * pull resets it, and a failed append rolls it back.
	 */
	private int page = 1;
	private PullToRefreshView pullView;
	private ListViewForScrollView list;
	private JobAdapter adapter;
	/**
	 * Holds the rows in the same order as the adapter, so item clicks index into it.
	 */
	private List<InformationListItemBean> data;
	private String pid;
	private TextView title;
	private List<View> pagersIma;
	public View titleView;
	private ViewPager job_pager;
	private LinearLayout dian;
	private View mView;
	private RelativeLayout bannerLayout;
	private InformationListItemBean bean;
	/**
	 * Banner entries kept so that each selected page can show its own title.
	 */
	private List<InformationListItemBean> banners;

	// 利用handler的sendEmptyMessageDelayed方法控制轮播间隔
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// With no banner pages the message is consumed without a repost, so the loop ends
				// until onResume posts again.
				if (pagersIma != null && pagersIma.size() > 0) {
					int count = pagersIma.size();
					// Wraps around at the end. With 3 pages and current page 2, item becomes 3,
					// which equals count, so it resets to 0.
					int item = job_pager.getCurrentItem() + 1;
					if (item == count) {
						item = 0;
					}
					job_pager.setCurrentItem(item, true);
					sendEmptyMessageDelayed(1, 4000);
				}
				break;
			}
		}
	};
	
	@Override
	public View createViewAdded(LayoutInflater inflater , Bundle savedInstanceState){
		mView = inflater.inflate(R.layout.fragment_job_one, null);
		return mView;
	}

	public void initFragmentView(){
		pullView = (PullToRefreshView)mView.findViewById(R.id.job_pull);
		title = (TextView) ViewUtils.findViewById(mView, R.id.banner_title);
		job_pager = (ViewPager) ViewUtils.findViewById(mView, R.id.job_pager);
		// Hides the view with id title_parentlayout found under mMainView.
		titleView = ((View) mMainView.findViewById(R.id.title_parentlayout));
		titleView.setVisibility(View.GONE);
		dian = (LinearLayout) ViewUtils.findViewById(mView, R.id.dian);
		bannerLayout = (RelativeLayout) ViewUtils.findViewById(mView, R.id.banner_layout);
		list = (ListViewForScrollView)ViewUtils.findViewById(mView, R.id.job_list);
		// The tab id comes from the arguments set by the tab host. If it is empty, the method
		// returns before any request is sent or any listener is installed.
		pid = getArguments().getString("tabId");
		if(TextUtil.stringIsNull(pid))
			return;
		initAdapter();
		job_pager.setOnPageChangeListener(new ViewPageChangeListener1());
		// setBanners replaces this adapter with one holding the built image pages once the banners
		// arrive.
		job_pager.setAdapter(new ViewPagerAdapter(pagersIma));
		mHandler.sendEmptyMessageDelayed(1, 4000);
		list.setFocusable(false);
		data = new ArrayList<InformationListItemBean>();
		addDatas(false);
		adapter = new JobAdapter(mActivity, R.layout.text_pic_item);
		list.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Removing pending ticks before posting keeps a single 4-second chain running, even after
		// repeated resumes.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 4000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A null token removes every callback and message, so the banner stops turning while
		// paused.
		mHandler.removeCallbacksAndMessages(null);
	}

	private void initAdapter() {
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("id", pid);
		// The banner request always asks for page 1.
		params.put("page", "1");
		OkHttpClientManager.postAsyn("http://member-portal.example/vp-member/sys/work/banner", params,
				new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
			@Override
			public void onResponse(List<InformationListItemBean> response) {
				if(response == null || response.size() == 0)
					bannerLayout.setVisibility(View.GONE);
				else{
					bannerLayout.setVisibility(View.VISIBLE);
					setBanners(response);
				}
			}
			@Override
			public void onError(Request request, Exception e) {}
		},mContext);
	}

    String[] imgs   =null;
	private void setBanners(final List<InformationListItemBean> response) {
		// Returns if the fragment has no activity, because the image and dot views are created
		// with that context.
		if (getActivity() == null) {
			return;
		}
		// Thumbnail URLs are indexed like response, and each image's layout listener reads its own
		// slot later.
		imgs  = new  String[response.size()] ;
		banners = response;
		// The title starts at the first banner because the pager starts at page 0.
		title.setText(response.get(0).getTitle());
		for (int i = 0; i < response.size(); i++) {
			imgs[i] = response.get(i).getThumbnail() ;
		}
		if (imgs == null || imgs.length == 0){
			bannerLayout.setVisibility(View.GONE);
			return;
		}
		pagersIma = new ArrayList<View>();
		LinearLayout.LayoutParams ttt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < imgs.length; i++) {
			final ImageView iv = new ImageView(getActivity());
			final int position = i;
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setLayoutParams(ttt);
			// The image is loaded from its URL on each layout change of the view, so it loads once
			// the view has a size. noima is the fallback picture.
			iv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top,
						int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					ImageUtils.setImageFromUrl(iv, imgs[position], R.drawable.noima);
				}
			});
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),ContentDetailActivity.class);
					// A tap opens the detail screen with that banner's id, URL and title.
					intent.putExtra("contentId", response.get(position).getId());
					intent.putExtra("loadUrl", response.get(position).getDetailUrl());
					intent.putExtra("title", response.get(position).getTitle());
					startActivity(intent);
				}
			});
			pagersIma.add(iv);
		}
		job_pager.setAdapter(new ViewPagerAdapter(pagersIma));
		// Dots are 14x14 px with 5 px margins on each side. The first starts as bai and the rest
		// as touming, and onPageSelected moves the bai mark.
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(14, 14);
		params2.leftMargin = 5;
		params2.rightMargin = 5;
		for (int i = 0; i < imgs.length; i++) {
			ImageView im = new ImageView(getActivity());
			if (i == 0)
				im.setBackgroundResource(R.drawable.bai);
			else
				im.setBackgroundResource(R.drawable.touming);
			im.setLayoutParams(params2);
			dian.addView(im);
		}
	}

	/**
	 * 轮播监听
	 * 
	 */
	private class ViewPageChangeListener1 implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		public void onPageSelected(int position) {
			// Each page shows its own banner's title.
			if (banners != null && banners.size() > position) {
				title.setText(banners.get(position).getTitle());
			}
			// Every dot is reset to touming and then the one at the selected position is marked.
			// This relies on there being one dot per page.
			if (dian != null && dian.getChildCount() > 0) {
				int childcount = dian.getChildCount();
				for (int i = 0; i < childcount; i++) {
					dian.getChildAt(i).setBackgroundResource(R.drawable.touming);
				}
				dian.getChildAt(position).setBackgroundResource(R.drawable.bai);
			}
		}
	}

	/**
	 * With isAddData true the next page is appended, and with false the list is replaced by the
	 * page in page.
	 */
	public void addDatas(final boolean isAddData) {
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("id", pid);
		params.put("page", String.valueOf(page));
		OkHttpClientManager.postAsyn("http://member-portal.example/vp-member/sys/work/list", params, 
				new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
			@Override
			public void onResponse(List<InformationListItemBean> response) {
				// An empty result on the first load or a refresh leaves the old data in place.
				if(response !=null && response.size() >0){
					if(isAddData){
						data.addAll(response);
						pullView.onFooterRefreshComplete();
						adapter.addListDatas(response);
					}else{
						// The replace path copies the response, so data and the adapter hold the
						// same rows.
						data = new ArrayList<InformationListItemBean>(response);
						pullView.onHeaderRefreshComplete(
								"刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
						adapter.setListDatas(response);
					}
				}else if(isAddData){
					// An empty append stops the footer spinner and tells the user there is no more
					// data.
					pullView.onFooterRefreshComplete();
					Dialog.showDialogContentSingle(mActivity,
							"没有更多数据了！", "", null);
				}else{
					pullView.onHeaderRefreshComplete(
							"刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
			@Override
			public void onError(Request request, Exception e) {
				if(isAddData){
					// A failed append rolls the page number back. For example, if page 2 fails it
					// becomes 1, and the next footer pull asks for 2 again.
					page--;
					pullView.onFooterRefreshComplete();
				}else{
					pullView.onHeaderRefreshComplete(
							"刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
		},mContext);
	}

	@Override
	public void registFragmentEvent() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity() , ContentDetailActivity.class);
				// position indexes data, which is in the same order as the adapter rows.
				intent.putExtra("contentId", data.get(position).getId());
				intent.putExtra("loadUrl",data.get(position).getDetailUrl());
				intent.putExtra("title",data.get(position).getTitle());
				startActivity(intent);
			}
		});
	}

	@Override
	public void releaseFragmentResource() {
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The counter is advanced before the request, and addDatas undoes this if the request
		// fails.
		page++;
		addDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull always reloads from page 1 and replaces the rows.
		page=1;
		addDatas(false);
	}
}
