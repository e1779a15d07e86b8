/*
 * Builds a swipeable tab screen: a horizontal strip of radio buttons sits above a pager of child
 * fragments, and the button at index i gets the ID idFlag + i so that button and page indices line
 * up. initFragmentView finds the views, then calls initTabDatas, which makes the fixed tab list,
 * has addTabs create the buttons and their check listener, and fills list with one fragment per
 * tab in the same order. Checking a button moves the pager, slides the underline indicator and
 * scrolls the strip, while selecting a page clicks its button, so each side drives the other. A
 * shared-preference entry keyed by the video activity's class name marks a pending return to the
 * video tab, and it is cleared whenever another page is shown.
 */
package com.ixtatra.gonghui.fragment.ghtab;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AddFlagActivity;
import com.ixtatra.gonghui.activity.video.VideoHActivity;
import com.ixtatra.gonghui.adapter.information.FragmentViewPagerAdapter;
import com.ixtatra.gonghui.adapter.job.JobViewPagerAdapter;
import com.ixtatra.gonghui.autolayout.AutoHorizontalScrollView;
import com.ixtatra.gonghui.autolayout.AutoRadioGroup;
import com.ixtatra.gonghui.bean.information.InformationTabBean;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.fragment.information.InformationItemFragment;
import com.ixtatra.gonghui.fragment.job.JobListFragment;
import com.ixtatra.gonghui.fragment.service.ServiceOne;
import com.ixtatra.gonghui.fragment.service.ServiceWebFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.NoPreloadViewPager;
import com.ixtatra.gonghui.view.NoPreloadViewPager.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class GHTabMainFragment extends BaseFragment {

	private AutoRadioGroup myRadioGroup;
	private View mImageView;
	/**
	 * Pages in tab order: the page at index i is shown by the button with ID idFlag + i.
	 */
	private List<Fragment> list;
	private FragmentViewPagerAdapter adapter;
	private JobViewPagerAdapter adapter_job;
	private NoPreloadViewPager viewPager;
	private ImageView moreImg;
	private RelativeLayout moreRl;
	/**
	 * Left edge of the last checked button, used as the start x of the next indicator slide.
	 */
	private float mCurrentCheckedRadioLeft;
	private View mView;
	/**
	 * Base of the button IDs; for example, the fourth tab (index 3) gets ID 1003.
	 */
	private int idFlag = 1000;
	/**
	 * Set by addTabs to the first ID after the last tab, for example 1008 when there are eight
	 * tabs.
	 */
	private int idZNFlag = 2000;// 点击智能临时ID=idFlag+tabList.size()
	/**
	 * Index of the tab whose flag is "3", or -1 until addTabs finds one; in the fixed list built
	 * by initTabDatas it is 3.
	 */
	private int videoPosition = -1;
	private Gson gson;
	/**
	 * When this equals the JSON of the tab list, building the buttons is skipped.
	 */
	private String newsTab;
	/**
	 * Tab index requested from outside; -1 means no request.
	 */
	private int mcurrenId = -1;
	private AutoHorizontalScrollView scrollView;

	public int getMcurrenId() {
		return mcurrenId;
	}

	/**
	 * Stores the index and, once the buttons exist, checks button idFlag + index, which runs the
	 * check listener; if this is called before the view is built, addTabs applies the stored index
	 * later.
	 */
	public void setMcurrenId(int mcurrenId) {
		this.mcurrenId = mcurrenId;
		if (myRadioGroup != null)
			myRadioGroup.check(idFlag + mcurrenId);
		
	}

	@Override
	public void registFragmentEvent() {

	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the title view inherited from the base fragment; the layout is inflated without a
		// parent.
		titleView.setVisibility(View.GONE);
		mView = inflater.inflate(R.layout.fragment_information_main1, null);
		return mView;
	}

	@Override
	public void initFragmentView() {
		myRadioGroup = (AutoRadioGroup) ViewUtils.findViewById(mView, R.id.lay);
		mImageView = ViewUtils.findViewById(mView, R.id.img1);
		scrollView = (AutoHorizontalScrollView) ViewUtils.findViewById(mView, R.id.scrollView);
		viewPager = (NoPreloadViewPager) ViewUtils.findViewById(mView, R.id.information_tab_viewpager);
		// 提示
		moreImg = (ImageView) ViewUtils.findViewById(mView, R.id.moreImg);
		moreRl = (RelativeLayout) ViewUtils.findViewById(mView, R.id.imgll);
		// The more icon and its container start hidden.
		moreImg.setVisibility(View.GONE);
		moreRl.setVisibility(View.GONE);
		list = new ArrayList<Fragment>();
		gson = new Gson();
		// Must run last, because initTabDatas uses the views, list and gson set above.
		initTabDatas();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void releaseFragmentResource() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A non-empty flag means the video tab should stay shown, so the video button is clicked
		// again after the configuration change.
		String skip = SharedPreferenceUtil.getString(mContext, VideoHActivity.class.getName());
		if(TextUtil.stringIsNotNull(skip)){
			RadioButton findViewById = (RadioButton) ViewUtils.findViewById(mView, idFlag + videoPosition);
			findViewById.performClick();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Same check as on configuration change, but guarded for null because the button with that
		// ID may not exist yet.
		String skip = SharedPreferenceUtil.getString(mContext, VideoHActivity.class.getName());
		if(TextUtil.stringIsNotNull(skip)){
			RadioButton findViewById = (RadioButton) ViewUtils.findViewById(mView, idFlag + videoPosition);
			if (findViewById != null) {
				findViewById.setChecked(true);
				findViewById.performClick();
			}
		}
	}
	/**
	 * 初始化tab
	 */
	private void initTabDatas() {
	    // These first four tabs become item pages.
	    List<InformationTabTitleBean> response = new ArrayList<InformationTabTitleBean>();
		InformationTabTitleBean bean = new InformationTabTitleBean("123456infopage", "首页", "1");
		InformationTabTitleBean bean1 = new InformationTabTitleBean("123abcd", "工会", "1");
		InformationTabTitleBean bean2= new InformationTabTitleBean("008e1b8d2b9c42c780c793605598ccbf", "图集", "2");
		InformationTabTitleBean bean3 = new InformationTabTitleBean("82c639660cae4825bdfb13155a3a8c3e", "视频", "3");
		response.add(bean);
		response.add(bean1);
		response.add(bean2);
		response.add(bean3);
		// These two tabs are appended after the first four and become the two service pages.
		InformationTabTitleBean bean4=new InformationTabTitleBean("7f7f25c840a34fa19bb7ac2b7959bd75","资料下载", "5");
		InformationTabTitleBean bean5=new InformationTabTitleBean("4394482374244b51ab57682181950a2d","职工文化", "4");
		bean5.setSinglePageUrl("http://app.union.example/vp-member/sys/service/detailService?id=4394482374244b51ab57682181950a2d");
		// These tabs come last and become job list pages.
		List<InformationTabTitleBean> jobTabs = new ArrayList<InformationTabTitleBean>();
		InformationTabTitleBean bean6 = new InformationTabTitleBean("097c490a87954ac9a445475fbd551980", "组织概况", "6");
		InformationTabTitleBean bean7 = new InformationTabTitleBean("f315bb553c484710b89c59903bf2af08", "品牌活动", "8");
		jobTabs.add(bean6);
		jobTabs.add(bean7);
		// Copies the first four tabs before anything is appended, so the loop below builds exactly
		// four item pages.
		List<InformationTabTitleBean> tabs=new ArrayList<InformationTabTitleBean>();
		for (int i = 0; i < response.size(); i++) {
			tabs.add(response.get(i));
		}
		// When newsTab is null or differs from the JSON of the first four tabs, the remaining tabs
		// are appended and the buttons built; otherwise neither happens and response keeps only
		// four entries.
		if(newsTab!=null&&newsTab.equals(gson.toJson(response))){
		}else{
			response.add(bean4);
			response.add(bean5);
			response.addAll(jobTabs);
			addTabs(response);
		}

		// Saves the JSON of the whole current tab list under "newsTab".
		SharedPreferenceUtil.saveString(mContext, "newsTab", gson.toJson(response));
		if (response != null && response.size() > 0) {

			// Rebuilds the pages in button order: indices 0 to 3 are item pages, 4 is ServiceOne,
			// 5 is ServiceWebFragment, and 6 and 7 are job list pages.
			list.clear();
			if (tabs != null) {
				for (InformationTabTitleBean info : tabs) {
					InformationItemFragment fgt = new InformationItemFragment();
					Bundle bundle = new Bundle();
					bundle.putString("tabId", info.getId());
					bundle.putString("type", info.getFlag());
					fgt.setArguments(bundle);
					list.add(fgt);
				}
			}
			ServiceOne one=new ServiceOne();
			Bundle bundle = new Bundle();
			bundle.putString("tabId", bean4.getId());
			bundle.putString("type", bean4.getFlag());
			one.setArguments(bundle);
			list.add(one);
			
			ServiceWebFragment service=new ServiceWebFragment();
			Bundle bundle2 = new Bundle();
			bundle2.putString("tabId", bean5.getId());
			// When the name matches, this tab's ID is also saved under "workers".
			if (bean5.getName().equals("职工文化")) {
				SharedPreferenceUtil.saveString(getActivity(), "workers", bean5.getId());
			}
			bundle2.putString("type", bean5.getFlag());
			bundle2.putString("single", bean5.getSinglePageUrl());
			bundle2.putString("title", bean5.getName());
			service.setArguments(bundle2);
			list.add(service);
			
			if (jobTabs != null) {
				for (InformationTabTitleBean info : jobTabs) {
					JobListFragment fgt = new JobListFragment();
					Bundle bundle1 = new Bundle();
					bundle1.putString("flag", info.getFlag());
					bundle1.putString("tabId", info.getId());
					fgt.setArguments(bundle1);
					list.add(fgt);
				}
			}
			// The adapter is created only once; later calls keep the existing one.
			if (adapter == null) {
				adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), viewPager, list);
			}
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Leaving the video page clears the flag, so onStart and
					// onConfigurationChanged stop jumping back to it.
					if (position != videoPosition) {
						SharedPreferenceUtil.saveString(mContext, VideoHActivity.class.getName(), "");
					}
					// Clicks the matching button so the strip follows a swipe.
					RadioButton findViewById = (RadioButton) ViewUtils.findViewById(mView, idFlag + position);
					findViewById.performClick();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			moreImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// Hands the full tab list to AddFlagActivity; its result, request code 110, is
					// handled in onActivityResult.
					InformationTabBean bean = new InformationTabBean();
					bean.setTabList(response);
					Intent intent = new Intent(mContext, AddFlagActivity.class);
					intent.putExtra("isInfo", "1");
					intent.putExtra("tabBean", bean);
					startActivityForResult(intent, 110);
				}
			});
		}
	}

	/**
	 * 工会情况tab
	 */
	private void getTabItems() {
		// Server-driven variant of initTabDatas that loads the tab list asynchronously and builds
		// the pages in the callback.
		String url = "http://app.union.example/vp-member/sys/info/newinfonavigation";
		OkHttpClientManager.getAsyn(url, new MyResultCallback<List<InformationTabTitleBean>>(true, mContext) {
			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(List<InformationTabTitleBean> response) {

				// These three fixed tabs are appended after whatever tabs the server returned.
				InformationTabTitleBean bean = new InformationTabTitleBean("097c490a87954ac9a445475fbd551980", "组织概况", "6");
				InformationTabTitleBean bean1 = new InformationTabTitleBean("06696f7040dd49129d127036de0172a1", "部门职能", "7");
				InformationTabTitleBean bean2 = new InformationTabTitleBean("f315bb553c484710b89c59903bf2af08", "工作品牌", "8");
				List<InformationTabTitleBean> list = new ArrayList<InformationTabTitleBean>();
				list.add(bean);
				list.add(bean1);
				list.add(bean2);

				// Copied before appending, so the server tabs become item pages and the three
				// fixed tabs become job list pages.
				List<InformationTabTitleBean> tabs=new ArrayList<InformationTabTitleBean>();
				for (int i = 0; i < response.size(); i++) {
					tabs.add(response.get(i));
				}
				
				if(newsTab!=null&&newsTab.equals(gson.toJson(response))){
					
				}else{
					response.addAll(list);
					addTabs(response);
				}
				
				SharedPreferenceUtil.saveString(mContext, "newsTab", gson.toJson(response));
				if (response != null && response.size() > 0) {

					// Qualified because the local list declared above hides the field of the same
					// name.
					GHTabMainFragment.this.list.clear();
					if (tabs != null) {
						for (InformationTabTitleBean info : tabs) {
							InformationItemFragment fgt = new InformationItemFragment();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", info.getId());
							bundle.putString("type", info.getFlag());
							fgt.setArguments(bundle);
							GHTabMainFragment.this.list.add(fgt);
						}
					}
					if (list != null) {
						for (InformationTabTitleBean info : list) {
							JobListFragment fgt = new JobListFragment();
							Bundle bundle = new Bundle();
							bundle.putString("flag", info.getFlag());
							bundle.putString("tabId", info.getId());
							fgt.setArguments(bundle);
							GHTabMainFragment.this.list.add(fgt);
						}
					}
					if (adapter == null) {
						adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), viewPager,
								GHTabMainFragment.this.list);
					}
					viewPager.setOnPageChangeListener(new OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							if (position != videoPosition) {
								SharedPreferenceUtil.saveString(mContext, VideoHActivity.class.getName(), "");
							}
							RadioButton findViewById = (RadioButton) ViewUtils.findViewById(mView, idFlag + position);
							findViewById.performClick();
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}
					});
					moreImg.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							InformationTabBean bean = new InformationTabBean();
							bean.setTabList(response);
							Intent intent = new Intent(mContext, AddFlagActivity.class);
							intent.putExtra("isInfo", "1");
							intent.putExtra("tabBean", bean);
							startActivityForResult(intent, 110);
						}
					});
				} else {
					// An empty server list shows this dialog and builds no pages.
					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);

				}
				// Applies a tab requested through setMcurrenId, since the buttons only exist once
				// this callback has run.
				if (mcurrenId != -1 && myRadioGroup != null)
					myRadioGroup.check(idFlag + mcurrenId);
			}
		}, mContext);
	}

	/**
	 * For each tab it records the video index, then adds a button with ID idFlag + i and the bean
	 * as its tag. The first button starts checked, and the indicator is sized to that button's
	 * text width, 8 px tall, with a 30 px left margin that matches the button padding.
	 */
	private void addTabs(List<InformationTabTitleBean> tabList) {
		if (tabList != null && tabList.size() > 0) {
			for (int i = 0; i < tabList.size(); i++) {
				if ("3".equals(tabList.get(i).getFlag())) {
					videoPosition = i;
				}
				RadioButton tab = new RadioButton(mContext);
				tab.setButtonDrawable(android.R.color.transparent);

				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				tab.setLayoutParams(params);
				tab.setGravity(Gravity.CENTER);
				tab.setPadding(30, 0, 30, 0);
				tab.setId(idFlag + i);
				tab.setTextSize(16);
				tab.setText(tabList.get(i).getName());

				tab.setTextColor(getActivity().getResources().getColorStateList(R.color.color_button));
				tab.setTag(tabList.get(i));
				if (i == 0) {
					tab.setChecked(true);
					int measureText = (int) tab.getPaint().measureText(tabList.get(i).getName());
					LayoutParams layoutParams = new LayoutParams(measureText, 8);
					layoutParams.leftMargin = 30;
					mImageView.setLayoutParams(layoutParams);
				}

				myRadioGroup.addView(tab);
			}
			// One past the last tab ID; with eight tabs, 1000 + 8 gives 1008.
			idZNFlag = idFlag + tabList.size();
		}

		// The second parameter is the checked ID, not an index; the handler reads the ID from the
		// group. The indicator slides over 300 ms from the previous left edge to the new left edge
		// plus the 30 px padding, and fillAfter keeps it at the end position.
		myRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int position) {
				int checkedRadioButtonId = arg0.getCheckedRadioButtonId();
				RadioButton checkedRadioButton = (RadioButton) ViewUtils.findViewById(mView, checkedRadioButtonId);
				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft,
						checkedRadioButton.getLeft() + 30, 0f, 0f);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillBefore(true);
				animationSet.setFillAfter(true);
				animationSet.setDuration(300);
				mImageView.startAnimation(animationSet);

				// ID minus base gives the page index; for example, 1005 - 1000 selects page 5.
				viewPager.setCurrentItem(checkedRadioButtonId - idFlag);

				// Stored without the padding offset and used as the next slide's start.
				mCurrentCheckedRadioLeft = checkedRadioButton.getLeft();
				// Scrolls the strip so the checked button sits the rdo2 dimension away from the
				// left edge.
				scrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.rdo2), 0);
				// Resizes the indicator to the width of the checked button's text.
				LayoutParams layoutParams = new LayoutParams(
						(int) checkedRadioButton.getPaint().measureText(checkedRadioButton.getText().toString()), 8);
				mImageView.setLayoutParams(layoutParams);

			}
		});
		// Reapplies an externally requested tab now that the buttons exist.
		if (mcurrenId != -1 && myRadioGroup != null)
			myRadioGroup.check(idFlag + mcurrenId);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the result from AddFlagActivity; a missing "tabPosition" falls back to index 0,
		// and choosing any tab other than the video tab clears the video flag before clicking that
		// tab's button.
		if (110 == requestCode && data != null) {
			int intExtra = data.getIntExtra("tabPosition", 0);
			if (intExtra != videoPosition) {
				SharedPreferenceUtil.saveString(mContext, VideoHActivity.class.getName(), "");
			}
			RadioButton findViewById = (RadioButton) ViewUtils.findViewById(mView, idFlag + intExtra);
			findViewById.performClick();
		}
	}
}
