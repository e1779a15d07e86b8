/*
 * Builds the union-service screen: a scrolling row of tab buttons, an underline bar, and a pager
 * of one child fragment per tab. initFragmentView looks up the views and starts an asynchronous
 * fetch of tab descriptors. On success, tabs with any of six fixed ids or an unsupported flag are
 * dropped. The rest become RadioButtons and matching pages, so that button i and page i stay at
 * the same index. The button row, the underline and the pager are kept in step through listeners.
 * An edit activity can also pick the tab through its result.
 */
package com.ixtatra.gonghui.fragment.service;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AddFlagActivity;
import com.ixtatra.gonghui.adapter.service.ServiceViewPagerAdapter;
import com.ixtatra.gonghui.bean.information.InformationTabBean;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 工会服务
 * 
 */
public class ServiceMainFragment extends BaseFragment {

	private View mView;
	private RadioGroup myRadioGroup; // 标签栏目
	private ImageView mImageView; // 标签下面的横条
	private HorizontalScrollView scrollView; // 标签栏目的横向滚动控件

	// 滚动条和viewpager控件
	private NoPreloadViewPager viewPager;
	private ServiceViewPagerAdapter adapter;

	/**
	 * Base for button ids: button i gets id idFlag + i, so subtracting idFlag gives back the page
	 * index; for example, id 1002 maps to page 2.
	 */
	private int idFlag = 1000;// radioButton的id
	/**
	 * Left edge of the last checked button, used as the starting X of the next underline slide.
	 */
	private float mCurrentCheckedRadioLeft;// 当前被选中的RadioButton距离左侧的距离

	/**
	 * Child pages, in the same order as the tab buttons; this list is filled only when the tab
	 * fetch succeeds.
	 */
	private List<Fragment> list;// fragment

	private ImageView moreImg;// 栏目编辑入口

	/**
	 * 当前所选中标签id
	 */
	private int mcurrenId = -1;

	public int getMcurrenId() {
		return mcurrenId;
	}

	/**
	 * Stores the index and checks button idFlag + index if the group exists. After the
	 * checked-change listener is installed, this also slides the underline and moves the pager.
	 */
	public void setMcurrenId(int mcurrenId) {

		this.mcurrenId = mcurrenId;

		// 选中所属标签
		if (myRadioGroup != null) {
			myRadioGroup.check(idFlag + mcurrenId);
		}
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isTemplate=true;
		// Hides the base fragment's title bar for this screen.
		titleView.setVisibility(View.GONE);
		mView = inflater.inflate(R.layout.fragment_service_main, null);

		return mView;
	}

	@Override
	public void initFragmentView() {

		myRadioGroup = (RadioGroup) ViewUtils.findViewById(mView, R.id.lay);
		mImageView = (ImageView) ViewUtils.findViewById(mView, R.id.img1);
		scrollView = (HorizontalScrollView) ViewUtils.findViewById(mView, R.id.scrollView);
		viewPager = (NoPreloadViewPager) ViewUtils.findViewById(mView, R.id.service_tab_viewpager);
		moreImg = (ImageView) ViewUtils.findViewById(mView, R.id.moreImg);
		// The list starts empty so the fetch callback can append one fragment per kept tab.
		list = new ArrayList<Fragment>();
		getTabItems();

	}

	@Override
	public void registFragmentEvent() {

	}

	@Override
	public void onResume() {

		super.onResume();
	}

	/**
	 * 获取tab标签
	 */
	private void getTabItems() {
		// Asynchronous fetch of the tab list. The callback runs the whole setup, and a null or
		// empty result shows a "server busy" dialog and builds nothing.
		OkHttpClientManager.getAsyn("http://card.union-service.example/vun-member/sys/service/servicenavigation3", new MyResultCallback<List<InformationTabTitleBean>>(true, mContext) {

			@Override
			public void onResponse(final List<InformationTabTitleBean> t) {

				if (t != null && t.size() > 0) {
					System.out.println("====" + t.size());
					final List<InformationTabTitleBean> response = new ArrayList<InformationTabTitleBean>();
					// Three-way filter per tab: six ids are skipped outright; two ids get a fixed
					// single-page URL written into the bean; all others are kept only if
					// isHandledFlag accepts the flag.
					for (int i = 0; i < t.size(); i++) {
						// 以下id的标签不显示
						if ("7f7f25c840a34fa19bb7ac2b7959bd75".equals(t.get(i).getId())) {

						} else if ("63daa5695be743e79aa05f42f8b6c3dd".equals(t.get(i).getId())) {

						} else if ("4394482374244b51ab57682181950a2d".equals(t.get(i).getId())) {

						} else if ("8efa5ab8b1a04b3d8c78169f44f60766".equals(t.get(i).getId())) {

						} else if ("ee423356f16944c5a6f57bab4b63c0b1".equals(t.get(i).getId())) {

						} else if ("41dc5352b7b54f4a8b5d9c4bf0c40583".equals(t.get(i).getId())) {

						} else {
							if ("c5797598397c48d9afd0f1d5943fa9db".equals(t.get(i).getId())) {
								t.get(i).setSinglePageUrl("http://app.union-service.example/vp-member/sys/service/detailService?id=c5797598397c48d9afd0f1d5943fa9db");
							}
							else if ("672d789e8881409db6966cb612c8b354".equals(t.get(i).getId())) {
								t.get(i).setSinglePageUrl("http://app.union-service.example/vp-member/sys/service/detailService?id=672d789e8881409db6966cb612c8b354");
							}
							// Every flag accepted here has exactly one branch in the loop below.
							// So response and list end up the same length, and button index equals
							// page index.
							if (isHandledFlag(t.get(i).getFlag())) {
								response.add(t.get(i));
							}
						}

					}
					// Buttons are added before the fragments are built; the listeners read list
					// only later, when a tab is checked.
					addTabs(response);
					// 根据下列不同的标签的flag生成fragment
					for (InformationTabTitleBean bean : response) {

						// Flag "4" builds a web page fragment that receives the tab id, flag,
						// single-page URL and title.
						if ("4".equals(bean.getFlag())) {

							System.out.println("======url" + bean.getSinglePageUrl());
							ServiceWebFragment informationOne = new ServiceWebFragment();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							// 保存教育培训、职工文化等标签的id
							if (bean.getName().equals("教育培训")) {

								// For four fixed tab names, the tab id is saved to shared
								// preferences under its own key (teach, workers, jobs, coupon).
								SharedPreferenceUtil.saveString(getActivity(), "teach", bean.getId());
							}
							if (bean.getName().equals("职工文化")) {

								SharedPreferenceUtil.saveString(getActivity(), "workers", bean.getId());
							}
							if (bean.getName().equals("创业就业")) {

								SharedPreferenceUtil.saveString(getActivity(), "jobs", bean.getId());
							}
							if (bean.getName().equals("优惠券")) {

								SharedPreferenceUtil.saveString(getActivity(), "coupon", bean.getId());
							}
							bundle.putString("type", bean.getFlag());
							bundle.putString("single", bean.getSinglePageUrl());
							bundle.putString("title", bean.getName());
							informationOne.setArguments(bundle);
							list.add(informationOne);

						} else if ("1".equals(bean.getFlag()) || bean.getFlag().equals("5")) {

							ServiceOne informationOne = new ServiceOne();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							bundle.putString("type", bean.getFlag());
							informationOne.setArguments(bundle);
							list.add(informationOne);

						} else if ("9".equals(bean.getFlag())) {

							ServiceBigPictrue pictrue = new ServiceBigPictrue();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							pictrue.setArguments(bundle);
							list.add(pictrue);

						} else if ("10".equals(bean.getFlag())) {

							ServiceHPFWFragment pictrue = new ServiceHPFWFragment();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							pictrue.setArguments(bundle);
							list.add(pictrue);

						} else if ("11".equals(bean.getFlag())) {
							ServicePointShopFragment pictrue = new ServicePointShopFragment();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							pictrue.setArguments(bundle);
							list.add(pictrue);

						} else if ("12".equals(bean.getFlag())) {

							ServiceCouponFragment pictrue = new ServiceCouponFragment();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							pictrue.setArguments(bundle);
							list.add(pictrue);

						} else if ("13".equals(bean.getFlag())) {

							EBWebListFragment pictrue = new EBWebListFragment();
							Bundle bundle = new Bundle();
							bundle.putString("tabId", bean.getId());
							pictrue.setArguments(bundle);
							list.add(pictrue);

						}

					}
					// The adapter is given the pager and the page list and is created only when
					// none exists yet.
					if (adapter == null) {
						adapter = new ServiceViewPagerAdapter(getChildFragmentManager(), viewPager, list);
					}
					viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {

							// Swiping clicks the button for the new page, so the checked-change
							// listener moves the underline and scrolls the tab row.
							RadioButton tvTop = (RadioButton) ViewUtils.findViewById(mView, idFlag + position);
							tvTop.performClick();
							Fragment fragment = list.get(position);
						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});

					// Opens the tab-editing activity with the filtered tab list and isInfo "0".
					// Request code 111 is matched in onActivityResult.
					moreImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							InformationTabBean bean = new InformationTabBean();
							bean.setTabList(response);
							Intent intent = new Intent(mContext, AddFlagActivity.class);
							intent.putExtra("isInfo", "0");
							intent.putExtra("tabBean", bean);
							startActivityForResult(intent, 111);
						}
					});

				} else {

					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);

					return;
				}

			}

			@Override
			public void onError(Request request, Exception e) {

			}
		}, mContext);

	}

	/**
	 * 动态添加标签按钮
	 */
	private void addTabs(final List<InformationTabTitleBean> list) {
		// Button i gets id idFlag + i and a transparent button drawable, so only the text shows.
		// It also gets 25 px of side padding and its bean as the tag.
		for (int i = 0; i < list.size(); i++) {
			RadioButton rb = new RadioButton(mContext);
			rb.setButtonDrawable(android.R.color.transparent);
			rb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 17));
			rb.setGravity(Gravity.CENTER);
			rb.setPadding(25, 0, 25, 0);
			rb.setId(idFlag + i);
			rb.setTextSize(19);
			rb.setText(list.get(i).getName());
			rb.setTextColor(getResources().getColorStateList(R.color.color_button));
			rb.setTag(list.get(i));

			// 底部图片
			if (i == 0) {
				// The first button is checked before the listener exists, so no animation runs.
				// The underline is instead sized directly to the text width, with a 25 px left
				// margin matching the padding.
				rb.setChecked(true);
				Paint pFont = rb.getPaint();
				// Underline width equals the measured text width; for a label measuring 76 px, the
				// bar is 76 × 4 px.
				int withd = (int) pFont.measureText(list.get(i).getName());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(withd, 4);
				params.leftMargin = 25;
				mImageView.setLayoutParams(params);
			}
			myRadioGroup.addView(rb);
		}

		// 监听RadioGroup 点击事件,同时也监听到ViewPager的滑动

		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				int rediaoId = group.getCheckedRadioButtonId();// 获取选中的radioButtonID
				RadioButton rb = (RadioButton) ViewUtils.findViewById(mView, rediaoId);
				// Slides the underline from the previous left edge to the new button's left plus
				// the 25 px padding, where its text begins.
				TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, rb.getLeft() + 25, 0f, 0f);// 创建平移动画
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(animation);
				animationSet.setFillBefore(true);
				// Fill-after keeps the bar at the end position, because the animation does not
				// move the view itself.
				animationSet.setFillAfter(true);// 动画执行完后停留在执行完的状态
				animationSet.setDuration(300);
				mImageView.startAnimation(animationSet);// ImageView执行动画
				// Converts the button id back to a page index; for example, id 1003 shows page 3.
				viewPager.setCurrentItem(rediaoId - idFlag);

				mCurrentCheckedRadioLeft = rb.getLeft();// 更新当前距离左侧位置
				// Scrolls the tab row so the checked button sits one rdo2 dimension in from the
				// left edge.
				scrollView.smoothScrollTo((int) mCurrentCheckedRadioLeft - (int) getResources().getDimension(R.dimen.rdo2), 0);// 滑动scrollView

				// Resets the underline width to the new label's measured text width; these params
				// carry no left margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) rb.getPaint().measureText(rb.getText().toString()), 4);

				mImageView.setLayoutParams(params);

			}
		});
		// 选中所属标签
		if (mcurrenId != -1) {
			if (myRadioGroup != null) {
				myRadioGroup.check(idFlag + mcurrenId);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (111 == requestCode) {
			if (null != data) {

				// A missing extra falls back to 0, the first tab. performClick then checks that
				// button and triggers the usual tab switch.
				int positon = data.getIntExtra("tabPosition", 0);
				// 以回传数据为准
				RadioButton tvTop = (RadioButton) ViewUtils.findViewById(mView, idFlag + positon);
				tvTop.performClick();
			}
		}
	}

	/**
	 * True only for the flags that have a fragment branch in the fetch callback. A null flag gives
	 * false.
	 */
	private static boolean isHandledFlag(String flag) {
		return "1".equals(flag) || "4".equals(flag) || "5".equals(flag) || "9".equals(flag) || "10".equals(flag) || "11".equals(flag) || "12".equals(flag) || "13".equals(flag);
	}

	@Override
	public void releaseFragmentResource() {

	}

}
