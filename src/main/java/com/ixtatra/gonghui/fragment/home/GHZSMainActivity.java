/*
 * Shows a list of information items for a tab id passed in the launching intent, with an
 * auto-rotating image banner above it. initViews reads the intent extras, requests the banner
 * items and page 1 of the list asynchronously, and wires pull-to-refresh; the banner response
 * builds one ImageView per item plus numbered dot indicators, and the shared data field later
 * supplies banner titles as pages change. A Handler message loop advances the banner every four
 * seconds until onDestroy clears it. Header pulls reload page 1 and replace the adapter contents,
 * while footer pulls append the next page; for one specific tab id the first page is cached in
 * shared preferences as JSON and shown before the network reply arrives. Item taps open a video
 * player, a second-level list or a detail screen depending on the item flag.
 */
package com.ixtatra.gonghui.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.activity.information.SecondTitleActivity;
import com.ixtatra.gonghui.adapter.information.InformationMixAdapter;
import com.ixtatra.gonghui.adapter.information.ViewPagerAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GHZSMainActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	private ViewPager information_pager;
	public View titleView;
	private LinearLayout poitLayout;
	private ListViewForScrollView list;
	private InformationMixAdapter adapter;
	/**
	 * Holds the banner items once getBanners succeeds; onPageSelected reads titles from it by page
	 * position, so it must stay in the same order as pagersIma.
	 */
	private List<InformationListItemBean> data;
	/**
	 * One ImageView per banner item, built in setBanners; the handler loop only keeps running
	 * while this list is non-null and non-empty.
	 */
	private List<View> pagersIma;
	private TextView title;
	private RelativeLayout bannerLayout;
	private String pid, newpid, type;
	private PullToRefreshView pullView;
	private Gson gson;
	private String titlestr;
	private String secondtitle;
	/**
	 * Next list page to request; starts at 1, is raised by footer pulls and reset by header pulls.
	 */
	int page = 1;

	private String newslist;
	private String newsBanner;
	private InformationListItemBean bean;
	private String newtype = "0";
	int newpage = 1;
	private String isSameBanner = "1";
	private String isSameList = "1";
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The message only reschedules itself inside this branch, so the rotation stops as
			// soon as there are no banner views or once onDestroy removes the pending message.
			if (msg.what == 1 && pagersIma != null && pagersIma.size() > 0) {
				int count = pagersIma.size();
				// 轮播图片，设置当前item
				int currentItem = information_pager.getCurrentItem();
				int nextItem = currentItem + 1;
				// Wraps from the last page to the first, e.g. with 3 banners and current item 2,
				// nextItem is 3, equal to count, so it becomes 0.
				if (nextItem == count)
					nextItem = 0;
				information_pager.setCurrentItem(nextItem, true);
				sendEmptyMessageDelayed(1, 4000);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_information_one);
	}

	@Override
	public void initViews() {
		if (getIntent() != null) {
			// The tab id is sent as the id parameter of both the banner and the list requests.
			pid = getIntent().getStringExtra("tabId");
			type = getIntent().getStringExtra("type");
			titlestr=getIntent().getStringExtra("title");
		}
		this.setTitleCenterTextView(titlestr);
		setTitleLeftImageView(R.drawable.fanhui_button);
		title = (TextView) ViewUtils.findViewById(this, R.id.banner_title);
		list = (ListViewForScrollView) ViewUtils.findViewById(this, R.id.information_list);
		pullView = (PullToRefreshView) ViewUtils.findViewById(this, R.id.information_pull);
		poitLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.dian);
		bannerLayout = (RelativeLayout) ViewUtils.findViewById(this, R.id.banner_layout);
		information_pager = (ViewPager) ViewUtils.findViewById(this, R.id.information_pager);
		// Without a tab id nothing is requested and no adapter or refresh listeners are set up,
		// leaving the screen empty.
		if (TextUtil.stringIsNull(pid)) {
			return;
		}
		data = new ArrayList<InformationListItemBean>();
		gson = new Gson();
		// The banner request is asynchronous, so the pager adapter set two lines below is created
		// before setBanners has filled pagersIma; setBanners installs a fresh adapter later.
		getBanners();
		information_pager.setOnPageChangeListener(new ViewPageChangeListener1());
		information_pager.setAdapter(new ViewPagerAdapter(pagersIma));
		mHandler.sendEmptyMessageDelayed(1, 4000);

		list.setFocusable(false);
		adapter = new InformationMixAdapter(mContext);

		newslist = SharedPreferenceUtil.getString(mContext, "newslist");
		// The cached first page is only used for this one tab id, the same id whose page 1 is
		// saved in addDatas, so it shows at once and is then replaced by the network result.
		if (newslist != null && !"".equals(newslist) && "123456infopage".equals(pid)) {
			List<InformationListItemBean> infoList = new ArrayList<InformationListItemBean>();
			Type mType = new TypeToken<ArrayList<InformationListItemBean>>() {
			}.getType();
			infoList = gson.fromJson(newslist, mType);
			this.adapter.setListDatas(infoList);
		}

		// Loads page 1 in replace mode; the adapter gets its type and is attached to the list
		// after this call returns, before the asynchronous reply arrives.
		addDatas(false);
		adapter.setType(type);
		this.list.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}

	public void registEvent() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InformationListItemBean bean = adapter.getItem(position);
				Intent intent = null;
				// Flag "3" hands the item's video address to any app that can play video/mp4; flag
				// "10" opens a second-level list keyed by the item id; every other flag opens the
				// detail screen.
				if ("3".equals(bean.getFlag())) {
					intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(bean.getVideoAddress());
					intent.setDataAndType(uri, "video/mp4");
				} else if ("10".equals(bean.getFlag())) {
					intent = new Intent(GHZSMainActivity.this, SecondTitleActivity.class);
					newpid = bean.getId();
					secondtitle=bean.getTitle();
					intent.putExtra("newpid", newpid);
					intent.putExtra("title", secondtitle);
					intent.putExtra("type", bean.getFlag());
				} else {
					intent = new Intent(GHZSMainActivity.this, InfoDetailActivity.class);
					intent.putExtra("itemBean", bean);
					intent.putExtra("contentId", bean.getId());
					intent.putExtra("loadUrl", bean.getDetailUrl());
					intent.putExtra("title", bean.getTitle());
					intent.putExtra("thumbnail", bean.getThumbnail());
					intent.putExtra("date", bean.getTime());
				}
				startActivity(intent);
			}
		});

	}

	@Override
	public void initDatas() {

	}

	@Override
	public void releaseResource() {

	}

	@Override
	protected void onDestroy() {
		// Drops the pending rotation message so the handler no longer moves the pager once the
		// activity is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull requests the next page and appends it; if the request fails, onError lowers
		// page again so the same page is retried on the next pull.
		page++;
		addDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pull returns to the first page and replaces the whole list.
		page = 1;
		addDatas(false);
	}

	/**
	 * Posts page 1 of the banner endpoint with enqueue, so the callback runs later; it sets
	 * isSameBanner to "2" when the body text equals newsBanner, and the return value reflects the
	 * flag as it stands when the method returns.
	 */
	public boolean isSameBanner() {
		OkHttpClient client = new OkHttpClient();
		FormEncodingBuilder builder = new FormEncodingBuilder();
		RequestBody requestBody = builder.add("id", pid).add("page", "1").build();
		Request request = new Request.Builder().url("http://app.tradeunion.example/vp-member/sys/info/banner").post(requestBody)
				.build();
		client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String data = response.body().string();
				if (newsBanner.equals(data)) {
					isSameBanner = "2";
				}
			}
		});
		if (isSameBanner != "1") {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same pattern as isSameBanner for the list endpoint, comparing the raw body with the cached
	 * newslist string and setting isSameList to "2" on a match.
	 */
	public boolean isSameList() {
		OkHttpClient client = new OkHttpClient();
		FormEncodingBuilder builder = new FormEncodingBuilder();
		RequestBody requestBody = builder.add("id", pid).add("page", "1").build();
		Request request = new Request.Builder().url("http://app.tradeunion.example/vp-member/sys/info/newlist").post(requestBody)
				.build();
		client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {

			@Override
			public void onFailure(Request arg0, IOException arg1) {
			}

			@Override
			public void onResponse(Response response) throws IOException {
				String data = response.body().string();
				if (newslist.equals(data)) {
					isSameList = "2";
				}
			}
		});
		if (isSameList != "1") {
			return true;
		} else {
			return false;
		}
	}

	// 获取头部banner
	private void getBanners() {
		LogUtil.e("==========type=============" + pid);
		Map<String, String> parames = RequestParamesUtils.getRequestParames();
		parames.put("id", pid);
		parames.put("page", "1");
		// 请求
		OkHttpClientManager.postAsyn("http://app.tradeunion.example/vp-member/sys/info/banner",
				parames, new MyResultCallback<List<InformationListItemBean>>(false, mContext) {
					@Override
					public void onResponse(List<InformationListItemBean> response) {
						// An empty or missing banner list hides the whole banner area; otherwise
						// the items also replace data, which the page-change listener reads titles
						// from.
						if (response == null || response.size() == 0) {
							bannerLayout.setVisibility(View.GONE);
						} else {
							data = response;
							bannerLayout.setVisibility(View.VISIBLE);
							setBanners(data);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);
	}

	// 要轮播的图片数组
	String[] imgs = null;

	@SuppressLint("NewApi")
	private void setBanners(final List<InformationListItemBean> response) {
		imgs = new String[response.size()];
		// The caption starts with the first item's title; onPageSelected updates it when the page
		// changes.
		title.setText(response.get(0).getTitle());
		for (int i = 0; i < response.size(); i++) {
			imgs[i] = response.get(i).getThumbnail();
		}
		if (imgs == null || imgs.length == 0) {
			bannerLayout.setVisibility(View.GONE);
			return;
		}
		pagersIma = new ArrayList<View>();
		android.widget.LinearLayout.LayoutParams imgParams = new android.widget.LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.FILL_PARENT);
		for (int i = 0; i < imgs.length; i++) {
			final ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setLayoutParams(imgParams);
			
			final int flag = i;
			// 开始绘制布局时
			iv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
						int oldRight, int oldBottom) {
					LogUtil.e("------img url-------" + imgs[flag]);
					ImageUtils.setImageFromUrl(iv, NetUrlConstants.handlePicUrl(imgs[flag]), R.drawable.noima);
				}
			});
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Banner taps open the detail screen with the isInformation marker and the
					// tapped item's id, title and detail URL.
					Intent intent = new Intent(GHZSMainActivity.this, InfoDetailActivity.class);
					intent.putExtra("isInformation", "isInformation");
					intent.putExtra("contentId", response.get(flag).getId());
					intent.putExtra("title", response.get(flag).getTitle());
					intent.putExtra("loadUrl", response.get(flag).getDetailUrl());
					startActivity(intent);
				}
			});
			pagersIma.add(iv);
		}
		this.information_pager.setAdapter(new ViewPagerAdapter(pagersIma));
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(30, 30);
		params.leftMargin = 5;
		params.rightMargin = 5;
		// A single banner gets no dot indicators, so onPageSelected finds no children and only
		// updates the title.
		if (imgs.length == 1) {
			return;
		} else {
			for (int i = 0; i < imgs.length; i++) {
				TextView d = new TextView(this);
				d.setLayoutParams(params);
				// Dots are numbered from 1; the first starts highlighted in orange with white text
				// to match page 0, the others are white with black text.
				if (i == 0) {
					d.setBackground(this.getResources().getDrawable(R.drawable.banner_orange));
					d.setTextColor(this.getResources().getColor(R.color.white));
				} else {
					d.setBackground(this.getResources().getDrawable(R.drawable.banner_white));
					d.setTextColor(this.getResources().getColor(R.color.black));
				}
				d.setTextSize(8);
				d.setGravity(Gravity.CENTER);
				d.setPadding(0, -2, 0, 0);

				d.setText("" + (i + 1));
				poitLayout.addView(d);
			}
		}
	}

	private void addDatas(final boolean isAddData) {
		Map<String, String> parames = RequestParamesUtils.getRequestParames();
		parames.put("id", pid);
		parames.put("page", "" + page);
		OkHttpClientManager.postAsyn("http://app.tradeunion.example/vp-member/sys/info/newlist",
				parames, new MyResultCallback<List<InformationListItemBean>>(true, mContext) {
					@Override
					public void onResponse(List<InformationListItemBean> response) {
						// A non-empty page is appended for footer pulls or replaces the list for
						// header pulls; only the replace path caches page 1 for the special tab
						// id.
						if (response != null && response.size() > 0) {
							if (isAddData) {
								pullView.onFooterRefreshComplete();
								adapter.addListDatas(response);
							} else {
								pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
								adapter.setListDatas(response);
								if ("123456infopage".equals(pid)) {
									SharedPreferenceUtil.saveString(mContext, "newslist", gson.toJson(response));
								}
							}
						} else {
							// An empty footer page means the end of the list, so the user is told
							// there is no more data; page stays raised.
							if (isAddData) {
								pullView.onFooterRefreshComplete();
								Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
							} else {
								pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						// On failure, footer pulls undo the page increment from onFooterRefresh,
						// e.g. page 3 fails and drops back to 2, so the next pull asks for 3
						// again.
						if (isAddData) {
							page--;
							pullView.onFooterRefreshComplete();
						} else {
							pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						}
					}
				}, mContext);
	}

	// 头部轮播翻页listener
	private class ViewPageChangeListener1 implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int position) {
			// The new title comes from data at the same index, which relies on data and the pager
			// views being built from the same response.
			if (data != null && data.size() > 0) {
				title.setText(data.get(position).getTitle());
			}
			if (poitLayout != null && poitLayout.getChildCount() > 0) {
				int count = poitLayout.getChildCount();
				// Every dot is reset to the unselected style first, then only the dot at the
				// selected position is highlighted, so exactly one dot is orange.
				for (int i = 0; i < count; i++) {
					TextView d = (TextView) poitLayout.getChildAt(i);
					d.setBackground(mActivity.getResources().getDrawable(R.drawable.banner_white));
					d.setTextColor(mActivity.getResources().getColor(R.color.black));
					d.setPadding(0, -2, 0, 0);
				}
				TextView d = (TextView) poitLayout.getChildAt(position);
				d.setBackground(mActivity.getResources().getDrawable(R.drawable.banner_orange));
				d.setTextColor(mActivity.getResources().getColor(R.color.white));
				d.setPadding(0, -2, 0, 0);
			}
		}
	}

}
