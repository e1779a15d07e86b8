/*
 * Shows news as a row of radio-button tabs above a pager with one InformationItemFragment page per
 * tab. Tabs are first built from JSON cached under "newsTab", then from the navigation request,
 * whose result is cached again. Button ids are idFlag plus the tab index, so a page maps to its
 * button by adding 1000 and a checked id maps back to its page by subtracting it. Swiping a page
 * clicks its button, and the group listener moves the pager, slides the underline and scrolls the
 * strip. While the value stored under VideoHActivity's class name is non-empty, onStart and
 * configuration changes re-select the tab whose flag is "3"; selecting another tab clears that
 * value.
 */
package com.ixtatra.gonghui.fragment.information;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AddFlagActivity;
import com.ixtatra.gonghui.activity.video.VideoHActivity;
import com.ixtatra.gonghui.adapter.information.FragmentViewPagerAdapter;
import com.ixtatra.gonghui.autolayout.AutoHorizontalScrollView;
import com.ixtatra.gonghui.autolayout.AutoRadioGroup;
import com.ixtatra.gonghui.bean.information.InformationTabBean;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InformationMainFragment extends BaseFragment {
	private AutoRadioGroup myRadioGroup;
	private AutoHorizontalScrollView scrollView;
	private NoPreloadViewPager viewPager;
	private ImageView moreImg;
	private FragmentViewPagerAdapter adapter;
	/**
	 * Pages handed to the adapter; the same list object is cleared and refilled on a response, so
	 * an existing adapter sees the new pages after notifyDataSetChanged.
	 */
	private List<Fragment> list;
	/**
	 * Tab JSON read from preferences during view setup; the network response is compared with it
	 * to decide whether the buttons must be rebuilt.
	 */
	private String newsTab;
	/**
	 * Base for generated RadioButton ids: tab i gets id 1000 + i, e.g. the third tab gets 1002.
	 */
	private int idFlag = 1000;
	private Gson gson;
	private float mCurrentCheckedRadioLeft;// 当前变动的指示条卡片边框的left值
	private View mView;
	/**
	 * Underline beneath the tabs; its width follows the checked tab's text width and translate
	 * animations move it.
	 */
	private View mImageView;
	/**
	 * Index of the last tab whose flag is "3", or -1 until addTabs finds one; with -1 the lookups
	 * at idFlag + videoPosition ask for id 999, which no tab button is given.
	 */
	private int videoPosition = -1;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
		moreImg = (ImageView) ViewUtils.findViewById(mView, R.id.moreImg);
		list = new ArrayList<Fragment>();
		gson = new Gson();
		// Cached tabs are drawn at once, so the strip is filled before the request returns.
		newsTab = SharedPreferenceUtil.getString(mContext, "newsTab");
		// If the cached JSON is the literal "null", gson would return null, so that value is
		// skipped.
		if (newsTab != null && !"".equals(newsTab) && !"null".equals(newsTab)) {
			List<InformationTabTitleBean> items = new ArrayList<InformationTabTitleBean>();
			Type itemType = new TypeToken<ArrayList<InformationTabTitleBean>>() {
			}.getType();
			items = gson.fromJson(newsTab, itemType);
			addTabs(items);
			for (InformationTabTitleBean item : items) {
				InformationItemFragment informationItemFragment = new InformationItemFragment();
				Bundle bundle = new Bundle();
				bundle.putString("tabId", item.getId());
				bundle.putString("type", item.getFlag());
				informationItemFragment.setArguments(bundle);
				list.add(informationItemFragment);
			}
			// The adapter is built only once; getTabItems afterwards only notifies it.
			if (adapter == null) {
				adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), viewPager, list);
			}
			viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int newPosition) {
					// Any page other than the video tab empties the stored VideoHActivity value,
					// so onStart will not jump back to the video tab.
					if(newPosition!=videoPosition) {
						SharedPreferenceUtil.saveString(mContext, VideoHActivity.class.getName(), "");
					}
					((RadioButton) ViewUtils.findViewById(mView, idFlag + newPosition)).performClick();
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
		// The request runs even when a cache was used, so the tabs are refreshed from the server.
		getTabItems();
	}

	@Override
	public void registFragmentEvent() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A non-empty VideoHActivity value re-clicks the video tab after a configuration change;
		// the null check skips the click when no such button is found.
		if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getString(mContext, VideoHActivity.class.getName()))) {
			RadioButton videoBtn = (RadioButton) ViewUtils.findViewById(mView, idFlag + videoPosition);
			if (videoBtn != null) {
				videoBtn.performClick();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Same as a configuration change, but the button is also marked checked before the click,
		// restoring the video tab when the fragment starts again.
		if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getString(mContext, VideoHActivity.class.getName()))) {
			RadioButton videoBtn = (RadioButton) ViewUtils.findViewById(mView, idFlag + videoPosition);
			if (videoBtn != null) {
				videoBtn.setChecked(true);
				videoBtn.performClick();
			}
		}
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

	private void getTabItems() {
		String url = "http://app.unionmember.example/vp-member/sys/info/newinfonavigation";
		OkHttpClientManager.getAsyn(url, new MyResultCallback<List<InformationTabTitleBean>>(true, mContext) {

			@Override
			public void onResponse(final List<InformationTabTitleBean> info) {
				// Buttons are only rebuilt when the JSON differs from the cache (the cached ones
				// are dropped first, unchecked and unheard); the pages are rebuilt on every
				// response, so a cached start keeps each tab once.
				if (null != info && info.size() > 0 && (newsTab == null || !newsTab.equals(gson.toJson(info)))) {
					myRadioGroup.setOnCheckedChangeListener(null);
					myRadioGroup.removeAllViews();
					myRadioGroup.clearCheck();
					addTabs(info);
				}
				// The cache is written even for a null or empty list; Gson writes a null list as
				// the text "null", which initFragmentView skips on the next start.
				SharedPreferenceUtil.saveString(mContext, "newsTab", gson.toJson(info));
				if (null != info && info.size() > 0) {
					// The shared page list is refilled in place, so the adapter sees the new pages
					// through notifyDataSetChanged.
					list.clear();
					for (InformationTabTitleBean item : info) {
						InformationItemFragment informationItemFragment = new InformationItemFragment();
						Bundle bundle = new Bundle();
						bundle.putString("tabId", item.getId());
						bundle.putString("type", item.getFlag());
						informationItemFragment.setArguments(bundle);
						list.add(informationItemFragment);
					}
					if (adapter == null) {
						adapter = new FragmentViewPagerAdapter(getChildFragmentManager(), viewPager, list);
					} else {
						adapter.notifyDataSetChanged();
					}
					// The page listener is installed here as well, because the one in
					// initFragmentView exists only when a cache was present.
					viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int newPosition) {
							if(newPosition!=videoPosition) {
								SharedPreferenceUtil.saveString(mContext, VideoHActivity.class.getName(), "");
							}
							((RadioButton) ViewUtils.findViewById(mView, idFlag + newPosition)).performClick();
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int arg0) {

						}
					});
					// The tab editor receives the current list wrapped in InformationTabBean and
					// is started with request code 110, which onActivityResult matches.
					moreImg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							InformationTabBean infoBean = new InformationTabBean();
							infoBean.setTabList(info);
							Intent intent = new Intent(mContext, AddFlagActivity.class);
							intent.putExtra("isInfo", "1");
							intent.putExtra("tabBean", infoBean);
							startActivityForResult(intent, 110);
						}
					});
				} else {
					// A null or empty response shows a single-button dialog instead of rebuilding
					// the pages.
					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		}, mContext);
	}

	/**
	 * Appends one RadioButton per tab and always installs the selection listener, even when info
	 * is null or empty.
	 */
	private void addTabs(List<InformationTabTitleBean> info) {
		if (null != info && info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
				// The video tab is found by flag "3"; if several tabs carry it, the last index
				// wins.
				if ("3".equals(info.get(i).getFlag())) {
					videoPosition = i;
				}
				RadioButton rdoBtn = new RadioButton(mContext);
				rdoBtn.setButtonDrawable(android.R.color.transparent);
				rdoBtn.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				rdoBtn.setGravity(Gravity.CENTER);
				rdoBtn.setPadding(30, 0, 30, 0);
				rdoBtn.setId(idFlag + i);
				rdoBtn.setTextSize(20);
				rdoBtn.setText(info.get(i).getName());
				rdoBtn.setTextColor(mContext.getResources().getColorStateList(R.color.color_button));
				rdoBtn.setTag(info.get(i));
				// The first tab starts checked before the listener exists, so no selection event
				// runs. Its text width sizes the underline, with the same 30-pixel inset as the
				// button padding, e.g. a title measuring 80 px gives an 80×4 line starting 30 px
				// in.
				if (i == 0) {
					rdoBtn.setChecked(true);
					int textWidth = (int) rdoBtn.getPaint().measureText(info.get(i).getName());
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(textWidth, 4);
					lp.leftMargin = 30;
					mImageView.setLayoutParams(lp);
				}
				myRadioGroup.addView(rdoBtn);
			}
		}

		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				// The checked id is read from the group and looked up in the fragment view to get
				// the button itself.
				int mCurrentCheckedRadioID = group.getCheckedRadioButtonId();
				RadioButton mCheckedRadioButton = (RadioButton) ViewUtils.findViewById(mView, mCurrentCheckedRadioID);
				AnimationSet mAnimationSet = new AnimationSet(true);
				// The underline slides from the stored left value to the new button's left plus
				// the 30-pixel padding, and fill-after keeps it at the end position.
				TranslateAnimation mTranslateAnimation = new TranslateAnimation(mCurrentCheckedRadioLeft, mCheckedRadioButton.getLeft() + 30,
						0f, 0f);
				mAnimationSet.addAnimation(mTranslateAnimation);
				mAnimationSet.setFillBefore(true);
				mAnimationSet.setFillAfter(true);
				mAnimationSet.setDuration(300);
				mImageView.startAnimation(mAnimationSet);
				// Id minus idFlag gives the page index, e.g. id 1002 selects page 2.
				viewPager.setCurrentItem(mCurrentCheckedRadioID - idFlag);
				mCurrentCheckedRadioLeft = mCheckedRadioButton.getLeft();
				// The strip scrolls so the checked button sits the rdo2 dimension in from its left
				// edge.
				int scrollX = (int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.rdo2);
				scrollView.smoothScrollTo(scrollX, 0);
				// The underline width is reset to the checked button's text width, so longer
				// titles get a longer line.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						(int) mCheckedRadioButton.getPaint().measureText(mCheckedRadioButton.getText().toString()), 4);
				mImageView.setLayoutParams(lp);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 110 returns from the tab editor with the chosen index in tabPosition (0 if
		// absent); clicking that button moves the pager through the group listener.
		if (110 == requestCode && null != data) {
			int position = data.getIntExtra("tabPosition", 0);
			if(position!=videoPosition) {
				SharedPreferenceUtil.saveString(mContext, VideoHActivity.class.getName(), "");
			}
			((RadioButton) ViewUtils.findViewById(mView, idFlag + position)).performClick();
		}
	}

}
