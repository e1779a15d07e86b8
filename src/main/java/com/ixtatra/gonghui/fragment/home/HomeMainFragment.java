/*
 * Builds the home screen: a search box with locally stored history, scan and member-code
 * shortcuts, a grid of fixed service modules, an auto-rotating banner pager with numbered dots, a
 * scrolling notice strip and a short activity list inside a pull-to-refresh container.
 * initFragmentView depends on the root inflated by createViewAdded. It finds every view, wires the
 * listeners, fills the module grid from a hard-coded list, and starts the tab-title, notice and
 * activity-list requests. The tab-title response leads to the banner request, which uses the first
 * tab's id. setBanners then builds the pages and dots, and the page-change listener and the
 * handler's 4-second self-rescheduling message keep them in step. Header refresh resets the page
 * to 1 and reloads the activity list, which keeps only its first three items on a fresh load.
 */
package com.ixtatra.gonghui.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AddFlagActivity;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.union.StartUnionActivity;
import com.ixtatra.gonghui.activity.ghmap.GHBDMapActivity;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.activity.information.SecondTitleActivity;
import com.ixtatra.gonghui.activity.job.JobImgTextActivity;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.activity.myself.qrcode.MyEwmActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.scan.MipcaActivityCapture;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.activity.video.VideoHActivity;
import com.ixtatra.gonghui.activity.web.NormalWebActivity;
import com.ixtatra.gonghui.activity.web.WebHospitalActivity;
import com.ixtatra.gonghui.adapter.information.ViewPagerAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceBigPicAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceViewPagerAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.bean.information.InformationTabBean;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.fragment.home.adapter.HomeModuleAdapter;
import com.ixtatra.gonghui.fragment.home.component.GifView;
import com.ixtatra.gonghui.fragment.home.component.SYTZScorllView;
import com.ixtatra.gonghui.fragment.home.component.TZScrollViewAdapter;
import com.ixtatra.gonghui.fragment.home.entity.TZGGListInfo;
import com.ixtatra.gonghui.fragment.home.view.VerticalScrollView;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;
import com.ixtatra.gonghui.view.NoPreloadViewPager;
import com.ixtatra.gonghui.view.StickyHeaderListView.FixedGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeMainFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Root view inflated in createViewAdded. Every ViewUtils.findViewById lookup in this class
	 * searches under it, including the tab lookups in onStart and onConfigurationChanged, so it
	 * must be set before any of them run.
	 */
	private View mView;
	private AutoCompleteTextView mSearchEdit;
	private LinearLayout mHomeScan_ll;
	private RelativeLayout mBannerLayout;
	private GifView mGifView;
	private LinearLayout mHomeCode_ll;

	/**
	 * Pull-to-refresh wrapper around the home content. Its footer view is removed at setup, and
	 * header refresh is the path that reloads data.
	 */
	private PullToRefreshView pullView;
	private NoPreloadViewPager viewPager;
	private HorizontalScrollView scrollView;
	private RadioGroup myRadioGroup;
	/**
	 * Underline indicator below the tab strip. addTabs and its checked-change listener resize it
	 * to the measured text width of the checked tab, with a fixed height of 8 pixels.
	 */
	private View mImageView;
	// 用于记录当前选中RadioButton相对于当前的左边边距-用于将RadioGroup滚动到正确的位置
	private float mCurrentCheckedRadioLeft;
	private ViewPager mInformation_pager;
	private LinearLayout mPoitLayout; // 图片导航小圆点
	private TextView mBannerTitle; // 图片标题
	private VerticalScrollView mParentSv;
	private List<Fragment> listdata_fag;// 服务中Fragment集合
	private ServiceViewPagerAdapter adapter;
	private Gson mGson;
	private VerticalScrollView mParentSV;
	/**
	 * Value sent as pageNumber in the activity-list request. onHeaderRefresh resets it to 1.
	 */
	private int page = 1;
	/**
	 * Base id for generated tab buttons. Tab i gets id idFlag + i, so the checked id minus idFlag
	 * gives the ViewPager page; for example, the third tab has id 1002 and maps to page 2.
	 */
	private int idFlag = 1000;
	/**
	 * Set by addTabs to the index of a tab whose flag is "3". While it stays -1, the lookup id
	 * used in onStart and onConfigurationChanged is 999.
	 */
	private int videoPosition = -1; // 影视中心的标签位置
	private FixedGridView mGvChannel; //模块菜单
	private HomeModuleAdapter mModuleAdapter;
	/**
	 * Fixed module entries built by initModuleDatas. The same bean objects are shown in the grid,
	 * passed to AddFlagActivity for the "more" item, and updated in place by
	 * getModuleTabItems_service.
	 */
	private List<InformationTabTitleBean> mModuleListdatas= new ArrayList<InformationTabTitleBean>(); //所有模块集合
	/**
	 * Items from the last non-empty banner response. onPageSelected indexes this list by page
	 * position to show the title, so it must line up with pagersIma.
	 */
	private List<InformationListItemBean> mModuleData; //轮播数据
	/**
	 * One ImageView per banner, in response order. The auto-scroll handler only advances and
	 * reschedules while this list is non-null and non-empty.
	 */
	private List<View> pagersIma; // 滚动
	/**
	 * Thumbnail URLs by banner position. Each image's layout listener reads its entry when the
	 * view is laid out.
	 */
	private String[] imgs = null; // 轮播图片地址
	private ServiceBigPicAdapter listAdapter;
	private ListViewForScrollView mlistView;
	/**
	 * Host activity, cached in onAttach when it is a MainActivity, or filled from getActivity()
	 * inside setBanners. Used as the context for the banner images and dots.
	 */
	MainActivity mainActivity;
	// 顶部滚动通知
	private SYTZScorllView mTZScrollView;
	/**
	 * Stored JSON of the last tab-title response, read from preferences before getHomeTabItems
	 * overwrites it.
	 */
	private String newsTab; //标题
	boolean isFirst = false;

	/**
	 * Hides the title view shared from the base class, then inflates the home layout without a
	 * parent and keeps the root in mView for all later lookups.
	 */
	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleView.setVisibility(View.GONE);
		mView = inflater.inflate(R.layout.fragment_home_main, null);
		return mView;
	}
	@Override
	public void onResume(){
		super.onResume();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * A non-empty preference stored under VideoHActivity's class name asks for a jump to the video
	 * tab. The button is looked up by idFlag + videoPosition, and nothing happens when that lookup
	 * returns null.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getString(mContext, VideoHActivity.class.getName()))) { //跳到视频tab
			RadioButton rb = (RadioButton) ViewUtils.findViewById(mView, idFlag + videoPosition);
			if (rb != null) {
				rb.performClick();
			}
		}
	}
	/**
	 * Same video-tab check as onConfigurationChanged. Here the button is also marked checked
	 * before the click, so the RadioGroup's checked-change listener switches the pager.
	 */
	@Override
	public void onStart() { //设置所选择tab
		super.onStart();
		if (TextUtil.stringIsNotNull(SharedPreferenceUtil.getString(mContext, VideoHActivity.class.getName()))) { //跳到视频tab
			RadioButton rb = (RadioButton) ViewUtils.findViewById(mView, idFlag + videoPosition);
			if (rb != null) {
				rb.setChecked(true);
				rb.performClick();
			}
		}
	}
	/**
	 * Adds two views to the RadioGroup for each tab: a RadioButton and then a spacer TextView 10
	 * dp wide, so the children alternate button and spacer. Each button carries its tab bean as
	 * its tag. For example, at density 2 each spacer is 20 pixels wide.
	 */
	private void addTabs(List<InformationTabTitleBean> tabsdata) {
		if (tabsdata != null && tabsdata.size() > 0) {
			for (int i = 0, j = tabsdata.size(); i < j; i++) {
				// If more than one tab has flag "3", the last one wins, because the loop keeps
				// overwriting videoPosition.
				if ("3".equals(tabsdata.get(i).getFlag())) {
					videoPosition = i;
				}
				RadioButton rb = new RadioButton(mContext);
				rb.setButtonDrawable(android.R.color.transparent);
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				DisplayMetrics m = getResources().getDisplayMetrics();
				float density = m.density;
				rb.setLayoutParams(lParams);
				rb.setGravity(Gravity.CENTER);
				// The horizontal padding is 30 raw pixels and is not scaled by density, while the
				// spacer width is.
				rb.setPadding(30, 0, 30, 0);
				rb.setId(idFlag + i);
				rb.setTextSize(16);
				rb.setText(tabsdata.get(i).getName());
				rb.setBackground(getResources().getDrawable(
						R.drawable.selector_tab));
				ColorStateList colorStateList = getActivity().getResources()
						.getColorStateList(R.color.color_home_tab);
				rb.setTextColor(colorStateList);
				rb.setTag(tabsdata.get(i));
				// The first tab starts checked. The indicator gets the width of its text and a
				// 30-pixel left margin, matching the button's left padding, so it sits under the
				// text.
				if(i==0){
					rb.setChecked(true);
					int wight = (int) rb.getPaint().measureText(tabsdata.get(i).getName());
					LinearLayout.LayoutParams indexLparams = new LinearLayout.LayoutParams(wight, 8);
					indexLparams.leftMargin = 30;
					mImageView.setLayoutParams(indexLparams);
				}
				myRadioGroup.addView(rb);

				TextView textView = new TextView(mContext);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				lp.width = (int) (10 * density);
				textView.setLayoutParams(lp);
				myRadioGroup.addView(textView);
			}
		}

		// On each check change, the new id is mapped back to a pager page and the strip is
		// scrolled so the checked button sits the rdo2 dimension in from the left edge. For
		// example, a button at left 400 with rdo2 at 100 pixels scrolls the strip to 300. The
		// indicator is then resized to the new button's text width.
		myRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int checkedId) {
				int position = arg0.getCheckedRadioButtonId();
				RadioButton btn = (RadioButton) ViewUtils.findViewById(mView, position);
				int selectedPosition = position - idFlag;// 当按下某个RadioButton时，找到当前的位置
				viewPager.setCurrentItem(selectedPosition);// 切换ViewPager
				// 每次选中之后，将当前选中的RadioButton赋值给mCurrentCheckedRadioLeft
				mCurrentCheckedRadioLeft = btn.getLeft();
				// 切换的时候根据RadioButton的位置来设置RadioGroup的滚动
				scrollView.smoothScrollTo(
						(int) mCurrentCheckedRadioLeft
								- (int) getResources().getDimension(
										R.dimen.rdo2), 0);
				int wight = (int) btn.getPaint().measureText(btn.getText().toString());
				LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(wight, 8);
				mImageView.setLayoutParams(lParams);
			}
		});
	}

// 保存搜索关键字
	private void saveHistory(String field, AutoCompleteTextView autoCompleteTextView){
		String text = autoCompleteTextView.getText().toString();
		SharedPreferences sp  = this.mContext.getSharedPreferences("network_url", this.mContext.MODE_PRIVATE);
		String longhistory = sp.getString(field, "");
		if(!longhistory.contains(text + ",")){
			StringBuilder builder = new StringBuilder(longhistory);
			builder.insert(0, text + ",");
			sp.edit().putString("history", builder.toString()).commit();

		}
		initAutoComplete("history", mSearchEdit);
	}
	/**
	 * Splits the stored history on commas. String.split drops trailing empty strings, so "c,b,a,"
	 * gives three entries in newest-first order.
	 */
	private void initAutoComplete(String field,AutoCompleteTextView autoCompleteTextView) {
		SharedPreferences sp  = this.mContext.getSharedPreferences("network_url", this.mContext.MODE_PRIVATE);
		String longhistory = sp.getString("history", "");
		String[] hisArrays = longhistory.split(",");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.mContext, android.R.layout.simple_list_item_1, hisArrays);
		// When there are more than 50 entries, only the first 50, which are the newest, go into
		// the adapter. For example, 60 stored entries show entries 0 to 49.
		if(hisArrays.length > 50){
			String[] newArrays = new String[50];
			System.arraycopy(hisArrays, 0, newArrays, 0, 50);
			adapter = new ArrayAdapter<String>(this.mContext, android.R.layout.simple_list_item_1, newArrays);
		}
		autoCompleteTextView.setAdapter(adapter);
		// Opens the suggestion dropdown as soon as the box gains focus, without waiting for typed
		// input.
		autoCompleteTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				AutoCompleteTextView view = (AutoCompleteTextView) v;
				if (hasFocus) {
					view.showDropDown();
				}
			}
		});

	}

	@Override
	public void initFragmentView() {
		mSearchEdit = (AutoCompleteTextView) ViewUtils.findViewById(mView, R.id.home_input);
		initAutoComplete("history", mSearchEdit);
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. Any other action returns false, so
				// the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String content = mSearchEdit.getText().toString().trim();
					// 保存搜索关键字
					saveHistory("history", mSearchEdit);
					// The search key is the trimmed text. The box is cleared after the search
					// screen starts, so the next focus shows only history.
					Intent intent = new Intent(mContext, HomeSearchActivity.class);
					intent.putExtra("searchkey", content);
					mContext.startActivity(intent);
					mSearchEdit.setText("");

					return true;
				}
				return false;
			}
		});
		//监听下拉框的点击事件
		mSearchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//parent  就是AutoCompleteTxtView  id是点击到的listview的索引值
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//根据d得到listview现在所展示的字符串
				String s = (String) parent.getItemAtPosition(position);
				Intent intent = new Intent(mContext, HomeSearchActivity.class);
				intent.putExtra("searchkey", s);
				mContext.startActivity(intent);
				mSearchEdit.setText("");
			}
		});
		// 扫一扫
		mHomeScan_ll = (LinearLayout) ViewUtils.findViewById(mView, R.id.home_scanne);
		// Checks run in order: login, then a bound phone, then the activation flag equal to "1".
		// Each failed step shows a message or opens the matching screen and returns before the
		// scanner starts.
		mHomeScan_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String isActive = SharedPreferenceUtil.getString(mActivity,
						"isActive");

				if (LoginUtil.isLogin(mActivity)) {
					String phone = SharedPreferenceUtil
							.getString(mContext, "bindPhone");
					if (StringUtils.isEmpty(phone)) {
						ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
						Intent intent = new Intent(mActivity,
								BindingPhoneActivity.class);
						intent.putExtra("UserFragToBind",
								"1");
						startActivity(intent);
						return;
					}
				} else {
					Toast.makeText(mContext, "暂未登录，请先登录！", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				if (isActive.equals("1")) {

					Intent intent = new Intent(mActivity,
							MipcaActivityCapture.class);
					startActivity(intent);

				} else {
					Dialog.showDialogWithTwobgBtn(mActivity,
							"您还未激活电子会员卡号，现在去激活吧", "去激活", "取消",
							new Dialog.DialogItemClickListener() {

								@Override
								public void confirm(String btnName) {
									// A null or empty button name is treated as cancel, and
									// nothing happens.
									if (btnName == null || btnName.equals("")) {

									} else {
										String phone = SharedPreferenceUtil
												.getString(mContext,
														"bindPhone");
										// Picks the activation screen by whether a bound phone is
										// stored. Both screens receive flag 1.
										if (phone == null
												|| "".equals(SharedPreferenceUtil
														.getString(mContext,
																"bindPhone"))) {

											Intent intent = new Intent(
													getActivity(),
													ActiviteElectronVipActivity_2.class);
											intent.putExtra("flag", 1);
											startActivity(intent);
										} else {
											Intent intent = new Intent(
													getActivity(),
													ActiviteElectronVipActivity.class);
											intent.putExtra("flag", 1);
											startActivity(intent);
										}
									}

								}
							});
				}

			}
		});

		// 电子卡号
		mHomeCode_ll = (LinearLayout) ViewUtils.findViewById(mView, R.id.home_code);
		// Opens the member code screen only for a logged-in user whose activation flag is "1". It
		// passes the stored member name and QR code value in a bundle.
		mHomeCode_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!LoginUtil.isLogin(mActivity)) {
					Toast.makeText(mContext, "暂未登录，请先登录！", Toast.LENGTH_SHORT)
							.show();
					return;
				}

				// 判断是否激活
				if ("1".equals(SharedPreferenceUtil.getString(mContext,
						"isActive"))) {
					String username = SharedPreferenceUtil.getString(mContext,
							"memberName");
					String userimg = SharedPreferenceUtil.getString(mContext,
							"qrCode");
					Intent intent = new Intent(mContext, MyEwmActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("username", username);
					bundle.putString("userimg", userimg);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Toast.makeText(mContext, "暂未激活，请先激活！", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// This fragment receives both refresh callbacks. The footer view is removed right after
		// registration.
		pullView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.service_pull);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
		pullView.removeFooterView();

		mParentSV = (VerticalScrollView) ViewUtils.findViewById(mView, R.id.parent_sv);

		myRadioGroup = (RadioGroup) ViewUtils.findViewById(mView, R.id.lay);
		mImageView = ViewUtils.findViewById(mView, R.id.img1);
		mImageView.setVisibility(View.GONE);
		scrollView = (HorizontalScrollView) ViewUtils.findViewById(mView, R.id.scrollView);
		viewPager = (NoPreloadViewPager) ViewUtils.findViewById(mView, R.id.service_tab_viewpager);
		viewPager.setmScrollView(mParentSV);
		// The pager fragment list and banner list start empty. mModuleData is replaced later by
		// the banner response.
		listdata_fag = new ArrayList<Fragment>();
		mModuleData= new ArrayList<InformationListItemBean>();
		mGvChannel = (FixedGridView) ViewUtils.findViewById(mView, R.id.gv_channel);
		// The grid adapter starts with an empty list and is filled after initModuleDatas runs
		// further down.
		mModuleAdapter= new HomeModuleAdapter(mContext, new ArrayList<InformationTabTitleBean>());
		// 初始化模块数据
		mGvChannel.setAdapter(mModuleAdapter);
		mGvChannel
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view,
											int i,
											long l) {
						InformationTabTitleBean item = (InformationTabTitleBean) adapterView
								.getItemAtPosition(i);
						// The "more" id opens AddFlagActivity with the whole module list wrapped
						// in a tab bean. All other items are dispatched by display name, not by
						// id, so renaming an entry in initModuleDatas silently removes its click
						// action.
						if("more".equals(item.getId())){
							InformationTabBean tabBean = new InformationTabBean();
							tabBean.setTabList(mModuleListdatas);
							//更多
							Intent intent_more= new Intent(mContext, AddFlagActivity.class);
							intent_more.putExtra("isInfo", "1");
							intent_more.putExtra("tabBean", tabBean);
							startActivity(intent_more);
						}
						else {
							Intent intent = new Intent();
							intent.setAction("com.ixtatra.gonghui.activity.changeui");
							// The first two module names do not start a screen. They send the
							// changeui broadcast through the host activity, with type "1" or "2"
							// and id 0.
							if ("我的工会".equals(item.getName())) {
								intent.putExtra("type", "1");
								intent.putExtra("id", 0);
								mActivity.sendBroadcast(intent);
							}
							else if ("爱心母婴".equals(item.getName())) {
								Intent intent1 = new Intent(mContext,
										JobImgTextActivity.class);
								intent1.putExtra("tagId", item.getId());
								intent1.putExtra("title", "爱心母婴");
								intent1.putExtra("islist", "0");
								mActivity.startActivity(intent1);
							} else if ("劳模先进".equals(item.getName())) {
								Intent intent1 = new Intent(mContext,
										JobImgTextActivity.class);
								intent1.putExtra("tagId", item.getId());
								intent1.putExtra("title", item.getName());
								intent1.putExtra("islist", "0");
								mActivity.startActivity(intent1);
							} else if ("我要培训".equals(item.getName())) {
								Intent intent1 = new Intent(mContext,
										CYJYMainActivity.class);
								intent1.putExtra("tagId", item.getId());
								intent1.putExtra("title", item.getName());
								intent1.putExtra("single", item.getSinglePageUrl());
								mActivity.startActivity(intent1);
							} else if ("创业就业".equals(item.getName())) {
								Intent intent1 = new Intent(mContext,
										CYJYMainActivity.class);
								intent1.putExtra("tagId", item.getId());
								intent1.putExtra("title", item.getName());
								intent1.putExtra("single", item.getSinglePageUrl());
								mActivity.startActivity(intent1);
							}  else if ("困难帮扶".equals(item.getName())) {
								// Login-gated modules show a single-button dialog instead of
								// opening their screen when no user is logged in.
								if (!LoginUtil.isLogin(mActivity)) {
									Dialog.showDialogContentSingle(mActivity, "您还未登录，请先登录！", "", null);
								} else {
									Intent intent1 = new Intent(mContext,
											CYJYMainActivity.class);
									intent1.putExtra("tagId", item.getId());
									intent1.putExtra("title", item.getName());
									intent1.putExtra("single", item.getSinglePageUrl());
									mActivity.startActivity(intent1);
								}
							} else if ("电子书屋".equals(item.getName())) {
								Intent intent1 = new Intent(mContext,
										CYJYMainActivity.class);
								intent1.putExtra("tagId", item.getId());
								intent1.putExtra("title", item.getName());
								intent1.putExtra("single", item.getSinglePageUrl());
								mActivity.startActivity(intent1);
							} else if ("法律援助".equals(item.getName())) {
								if (!LoginUtil.isLogin(mActivity)) {
									Dialog.showDialogContentSingle(mActivity, "您还未登录，请先登录！", "", null);
								} else {
									Intent intent1 = new Intent(mContext,
											CYJYMainActivity.class);
									intent1.putExtra("tagId", item.getId());
									intent1.putExtra("title", item.getName());
									intent1.putExtra("single", item.getSinglePageUrl());
									mActivity.startActivity(intent1);
								}
							}

							// These checks are separate ifs rather than part of the else-if chain
							// above. Each name still matches at most one branch.
							if ("我的普惠".equals(item.getName())) {
								intent.putExtra("type", "2");
								intent.putExtra("id", 0);
								mActivity.sendBroadcast(intent);
							}
							if ("建会入会".equals(item.getName())){
								Intent BanIntent = new Intent(mActivity,
										StartUnionActivity.class);
								BanIntent.putExtra("title", "建会入会");
								mActivity.startActivity(BanIntent);
							}
							if ("预约挂号".equals(item.getName())){
								if (!LoginUtil.isLogin(
										mActivity)) {
									Dialog.showDialogContentSingle(
											mActivity,
											"您还未登录，请先登录！", "",
											null);
								} else {
									Intent BanIntent = new Intent(mActivity,
											WebHospitalActivity.class);
									BanIntent.putExtra("title", "预约挂号");
									mActivity.startActivity(BanIntent);

								}
							}
							if ("互助互济".equals(item.getName())){
								if (!LoginUtil.isLogin(mActivity)) {
									Dialog.showDialogContentSingle(
											mActivity,
											"您还未登录，请先登录！", "",
											null);
								} else {
									// Appends the stored id number directly to the module's page
									// URL, which initModuleDatas ends with a query key and "=", so
									// the number becomes that parameter's value. For example,
									// "...=" followed by "123" gives "...=123".
									String mIdNum = SharedPreferenceUtil.getString(mContext, "idNumber");
									String url = item.getSinglePageUrl();
									StringBuffer mUrl = new StringBuffer();
									Intent BanIntent = new Intent(mActivity,
											NormalWebActivity.class);
									mUrl.append(url).append(mIdNum);
									BanIntent.putExtra("url", mUrl.toString());
									BanIntent.putExtra("title", item.getName());
									mActivity.startActivity(BanIntent);
								}
							}
							// The map module passes its flag as "type" along with its id and name.
							if ("工会地图".equals(item.getName())) {
								Intent intent_C = new Intent(mContext, GHBDMapActivity.class);
								intent_C.putExtra("tabId", item.getId());
								intent_C.putExtra("title", item.getName());
								intent_C.putExtra("type", item.getFlag());
								mActivity.startActivity(intent_C);
							}
							if ("公益课堂".equals(item.getName())){
								Intent itent = new Intent(getActivity(),
										SecondTitleActivity.class);
								itent.putExtra("newpid", item.getId());
								itent.putExtra("title", item.getName());
								itent.putExtra("type", item.getFlag());
								mActivity.startActivity(itent);
							}
						}
					}
				});
		mBannerTitle = (TextView) ViewUtils.findViewById(mView, R.id.banner_title);
		mPoitLayout = (LinearLayout) ViewUtils.findViewById(mView, R.id.dian);
		mBannerLayout = (RelativeLayout) ViewUtils.findViewById(mView, R.id.banner_layout);
		mInformation_pager = (ViewPager) ViewUtils.findViewById(mView, R.id.information_pager);

		//模块数据
		mGson = new Gson();
		initModuleDatas();
		mModuleAdapter.addALL(dealModuleData(mModuleListdatas));
		newsTab =  SharedPreferenceUtil.getString(mContext,"homenewsTab");
		//获取顶部tab和轮播
		getHomeTabItems();

		// pagersIma is still unset at this point. setBanners installs a new adapter once banners
		// arrive. The first auto-scroll message fires after 4000 ms, and if no pages exist by then
		// the handler does not reschedule.
		mInformation_pager.setOnPageChangeListener(new HomePicViewPageChange());
		mInformation_pager.setAdapter(new ViewPagerAdapter(pagersIma));
		mHandler.sendEmptyMessageDelayed(1, 4000);

		//滚动通知
		mTZScrollView = (SYTZScorllView) ViewUtils.findViewById(mView, R.id.tzscrollview);
		//获取滚动数据
		getTzggList();

		// Loads the animated icon from a raw resource into the GIF view.
		mGifView = (GifView) ViewUtils.findViewById(mView, R.id.file_warn_icon);
		mGifView.setMovieResource(R.raw.icon_wdph);

		// Activity list shown inside the scroll view. Its adapter is filled by getAllListData.
		mlistView = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.service_list);

		listAdapter = new ServiceBigPicAdapter(mContext,
				R.layout.service_bigpic_list_item);
		mlistView.setAdapter(listAdapter);
		mlistView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view,
											int i,
											long l) {
						// Copies the clicked activity's fields into extras for the detail screen,
						// marking the source as "service".
						ActivityListItemBean bean = (ActivityListItemBean) (listAdapter
								.getItem(i));
						System.out.println("----点击item---bean---" + bean);

						Intent intent = new Intent(mActivity,
								ExerciseDetailActivity.class);
						intent.putExtra("markId", bean.getMark());
						intent.putExtra("myExer", "service");
						intent.putExtra("loadUrl", bean.getUrl());
						intent.putExtra("ima", bean.getThumbnail());
						intent.putExtra("startTime", bean.getStarttime());
						intent.putExtra("endTime", bean.getEndtime());
						intent.putExtra("dwmc", bean.getDwmc());
						intent.putExtra("lxdh", bean.getLxdh());
						intent.putExtra("title", bean.getTitle());
						intent.putExtra("statu", bean.getIsVerify());
						intent.putExtra("isEnlists", bean.getIsEnlists());
						startActivity(intent);
					}
				});
		// Initial activity load, treated as a header load, so it shows at most three items.
		getAllListData(false);
	}

	/**
	 * Public reload of the activity list as a header load. It does not reset page.
	 */
	public void refreshViewData(){
		getAllListData(false);
	}

	/**
	 * For each returned entry, copies flag and single-page URL onto any fixed module with the same
	 * id. Only three listed ids are eligible, and the loops are nested over response and modules.
	 * The grid is then rebuilt from the same bean objects, so icons set earlier by dealModuleData
	 * are kept. An empty or null response shows a busy dialog instead, and errors are ignored.
	 */
	private void getModuleTabItems_service() {
		OkHttpClientManager.getAsyn("http://card.union.example/vun-member/sys/service/servicenavigation3",
				new MyResultCallback<List<InformationTabTitleBean>>(true, mContext) {
					@Override
					public void onResponse(List<InformationTabTitleBean> response) {
						List<InformationTabTitleBean> data = new ArrayList<>();
						if (response != null && response.size() > 0) {
							System.out.println("===="+response.size());
							for (int i = 0; i < response.size(); i++) {
								for (int j = 0; j < mModuleListdatas.size(); j++) {
									if("63daa5695be743e79aa05f42f8b6c3dd".equals(mModuleListdatas.get(j).getId())|| "ee423356f16944c5a6f57bab4b63c0b1".equals(mModuleListdatas.get(j).getId())
											|| "8efa5ab8b1a04b3d8c78169f44f60766".equals(mModuleListdatas.get(j).getId())){
										if(mModuleListdatas.get(j).getId().equals(response.get(i).getId())){
											mModuleListdatas.get(j).setFlag(response.get(i).getFlag());
											mModuleListdatas.get(j).setSinglePageUrl(response.get(i).getSinglePageUrl());
										}
									}
								}
							}
							mModuleAdapter.clearAll();
							mModuleAdapter.addALL(mModuleListdatas);
							mModuleAdapter.notifyDataSetChanged();
						}else {
							Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);
	}

	/**
	 * @Description:活动列表数据获取
	 */
	private void getAllListData(final boolean isAdd) {
		// Sends a filter request with empty zone, date, type and focus values, a fixed id value
		// and the current page. isAdd selects which refresh state to complete and whether results
		// are appended or replaced.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("idNumber", Constants.CODE);
		params.put("actZone","");
		params.put("dateType", "");
		params.put("actType", "");
		params.put("isFocus", "");
		params.put("pageNumber", String.valueOf(page));

		OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/activity/queryByFilter",
				params, new MyResultCallback<List<ActivityListItemBean>>(
						false, mContext) {

					@Override
					public void onResponse(List<ActivityListItemBean> response) {
						// A non-empty result completes the footer when isAdd is true and the
						// header otherwise, stamping the header with the current time.
						if (response != null && response.size() > 0) {

							if (isAdd) {
								pullView.onFooterRefreshComplete();
							} else {
								pullView.onHeaderRefreshComplete("刷新时间:"
										+ DataUtils.getTimeDeatil(System
										.currentTimeMillis()));
							}
							if (isAdd) { // 加载更多
								if (response != null && response.size() > 0) {
									listAdapter.addListDatas(response);
								}
							} else {
								// A fresh load keeps only the first three results. For example,
								// ten returned items display as items 0 to 2.
								List<ActivityListItemBean> result = new ArrayList<ActivityListItemBean>();
								for (int i = 0; i < response.size(); i++) {
									if (i < 3) {
										result.add(response.get(i));
									}
								}
								listAdapter.setListDatas(result);
							}
						}
						else {
							// An empty or null result still completes the matching refresh state.
							// Load-more shows a "no more data" dialog. A fresh load shows a "no
							// data" dialog and passes the response on to the adapter.
							if (isAdd) {
								pullView.onFooterRefreshComplete();
								Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
							} else {
								pullView.onHeaderRefreshComplete("刷新时间:"
										+ DataUtils.getTimeDeatil(System
										.currentTimeMillis()));
								Dialog.showDialogContentSingle(mActivity,
										"没有此分类数据！", "", null);
								listAdapter.setListDatas(response);
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						// Failure completes the same refresh state as success would, then shows a
						// load-failed dialog.
						if (isAdd) {
							pullView.onFooterRefreshComplete();
						} else {
							pullView.onHeaderRefreshComplete("刷新时间:"
									+ DataUtils.getTimeDeatil(System
									.currentTimeMillis()));
						}
						Dialog.showDialogContentSingle(mActivity, "加载失败，请稍后重试！", "", null);
					}
				}, mContext);
	}

	/*
	 * 初始化模块数据
	 */
	private void initModuleDatas() {
		InformationTabTitleBean myguild = new InformationTabTitleBean("", "我的工会", "1");
		InformationTabTitleBean mypocess = new InformationTabTitleBean("","我的普惠", "1");
		InformationTabTitleBean bjrxModel = new InformationTabTitleBean("", "建会入会", "1");
		bjrxModel.setSinglePageUrl("http://wechat.union.example/UnionPhone/");

		InformationTabTitleBean aixjdModel = new InformationTabTitleBean(
				"2fae71dcb5d4474ab4e2b99ba1074d94", "劳模先进", "1");
		InformationTabTitleBean flyzModel = new InformationTabTitleBean("","法律援助", "4");
		flyzModel.setSinglePageUrl("http://app.union.example/vp-member/sys/service/detailService?id=63daa5695be743e79aa05f42f8b6c3dd");
		InformationTabTitleBean cyjyModel = new InformationTabTitleBean(
				"ee423356f16944c5a6f57bab4b63c0b1", "创业就业", "4");
		cyjyModel.setSinglePageUrl("http://app.union.example/vp-member/sys/service/detailService?id=ee423356f16944c5a6f57bab4b63c0b1");
		InformationTabTitleBean gonghuiMap = new InformationTabTitleBean("","工会地图", "3");
		InformationTabTitleBean ghyyModel = new InformationTabTitleBean("","预约挂号", "3");

		InformationTabTitleBean gyktModel = new InformationTabTitleBean("686c739e17094c3c92fb70012a63c2f2","公益课堂", "10");
		InformationTabTitleBean dzswModel = new InformationTabTitleBean("","电子书屋", "4");
		dzswModel.setSinglePageUrl("http://h5.ebooks.example/?from=singlemessage&isappinstalled=0#/index");
		InformationTabTitleBean khbfModel = new InformationTabTitleBean(
				"672d789e8881409db6966cb612c8b354", "困难帮扶", "12");
		khbfModel.setSinglePageUrl("http://app.union.example/vp-member/sys/service/detailService?id=672d789e8881409db6966cb612c8b354");
		InformationTabTitleBean hzhjModel = new InformationTabTitleBean("","互助互济", "0");
		hzhjModel.setSinglePageUrl("http://wechat.union.example/UnionPhone/helpEachOtherEnterPage?IdNum=");

		mModuleListdatas.add(myguild);
		mModuleListdatas.add(mypocess);
		mModuleListdatas.add(ghyyModel);
		mModuleListdatas.add(dzswModel);
		mModuleListdatas.add(aixjdModel);
		mModuleListdatas.add(khbfModel);
		mModuleListdatas.add(flyzModel);
		mModuleListdatas.add(cyjyModel);
		mModuleListdatas.add(gyktModel);
		mModuleListdatas.add(bjrxModel);
		mModuleListdatas.add(gonghuiMap);
	}

	/**
	 * @Description:获取顶部标题
	 */
	private void getHomeTabItems() {
		// On a non-empty response, stores the response JSON under "homenewsTab" and requests
		// banners for the first tab's id. An empty or null response shows a busy dialog, and
		// request errors are ignored.
		OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/info/newinfonavigation", new MyResultCallback<List<InformationTabTitleBean>>(true, mContext) {
			@Override
			public void onResponse(List<InformationTabTitleBean> response) {
				if(newsTab!=null){
					//判断是否一致
					if(newsTab.equals(mGson.toJson(response))){

					}
				}
				if (response != null && response.size() > 0) {
					SharedPreferenceUtil.saveString(mContext,"homenewsTab", mGson.toJson(response) );
					getBanners(response.get(0).getId());

				} else {
					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		}, mContext);
	}
	/**--
	 * @Description:获取滚动通知消息
	 */
	private void getTzggList() {
		// A non-empty notice list gets a new adapter and starts the scrolling strip. An empty or
		// null list shows a busy dialog, and errors are ignored.
		String url = "http://app.union.example/vp-member/sys/info/notification";
		OkHttpClientManager.getAsyn(url, new MyResultCallback<List<TZGGListInfo>>(true, mContext) {
			@Override
			public void onResponse(List<TZGGListInfo> response) {
				if(response != null && response.size() > 0){
					TZScrollViewAdapter tzadapter = new TZScrollViewAdapter(mContext,response);
					mTZScrollView.setAdapter(tzadapter);
					mTZScrollView.start();
				} else {
					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		}, mContext);
	}

	/**
	 * @Description:处理模块图片
	 */
	private List<InformationTabTitleBean> dealModuleData(List<InformationTabTitleBean> moduleData){
		List<InformationTabTitleBean> data= new ArrayList<InformationTabTitleBean>();
		for (int i = 0; i < moduleData.size(); i++) {
			String type= moduleData.get(i).getName();
			if("我的工会".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_gh);

			}else if("我的普惠".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_wdph);
			}else if("建会入会".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_jhrh);
			}else if("劳模先进".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_lmxj);
			}else if("法律援助".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_flyz);
			}else if("工会地图".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_zzgl);
			}else if("预约挂号".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_ghyy);

			}else if("我要培训".equals(type)||"公益课堂".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_wypx);
			}else if("精彩呈现".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_jccx);
			}else if("创业就业".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_cyjy);
			}else if("困难帮扶".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_knbf);
			}else if("互助互济".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_hzhj);
			}else if("电子书屋".equals(type)){
				moduleData.get(i).setIconId(R.drawable.icon_home_dzsw);
			}
			data.add(moduleData.get(i));
		}
		return data;
	}

	@Override
	public void onActivityResult(int requestCode,
								 int resultCode,
								 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Clears every pending handler message, which stops banner auto-scroll. The handler only
	 * reschedules from inside handleMessage, so scrolling stays stopped until message 1 is sent
	 * again.
	 */
	@Override
	public void releaseFragmentResource() {
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void registFragmentEvent() {

	}

	/*
		 * 获取轮播图片
		 */
	private void getBanners(String type) {
		// Requests the first banner page for the given tab id. A non-empty response replaces
		// mModuleData and shows the banner area. An empty or null response hides it, and errors
		// leave it as it is.
		LogUtil.e("==========type============="+type);
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("id", type);
		params.put("page", "1");
		OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/info/banner",
				params, new MyResultCallback<List<InformationListItemBean>>(
						false, mContext) {

					@Override
					public void onResponse(List<InformationListItemBean> response) {
						if (response != null && response.size() != 0) {
							mModuleData = response;
							mBannerLayout.setVisibility(View.VISIBLE);
							setBanners(mModuleData);
						} else {
							mBannerLayout.setVisibility(View.GONE);

						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				}, mContext);
	}

	@SuppressLint("NewApi")
	private void setBanners(final List<InformationListItemBean> response) {

		imgs = new String[response.size()];
		mBannerTitle.setText(response.get(0).getTitle()); // 标题
		for (int i = 0; i < response.size(); i++) { // 图片URL
			imgs[i] = response.get(i).getThumbnail();
		}
		if (null == imgs || 0 == imgs.length) {
			mBannerLayout.setVisibility(View.GONE);
			return;
		}
		pagersIma = new ArrayList<View>(); // 滚动
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置图片URL资源
		for (int i = 0; i < imgs.length; i++) {

			// Falls back to getActivity() when onAttach found a host that is not a MainActivity.
			if (null == mainActivity) {
				mainActivity = (MainActivity) getActivity();
			}
			final ImageView iv;

			iv = new ImageView(mainActivity);
			iv.setScaleType(ScaleType.FIT_XY);

			iv.setLayoutParams(params);

			// Captures the loop index so each image's listeners use their own URL and item.
			final int flag = i;
			// The image URL is loaded from the layout-change callback, so each layout pass of the
			// view requests the image again, with noima as the placeholder.
			iv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View v,
										   int left,
										   int top,
										   int right,
										   int bottom,
										   int oldLeft,
										   int oldTop,
										   int oldRight,
										   int oldBottom) {
					LogUtil.e("------img url-------" + imgs[flag]);
					ImageUtils.setImageFromUrl(iv,
							NetUrlConstants.handlePicUrl(imgs[flag]),
							R.drawable.noima);
				}
			});
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							InfoDetailActivity.class);
					intent.putExtra("isInformation", "isInformation");
					intent.putExtra("contentId", response.get(flag).getId());
					intent.putExtra("title", response.get(flag).getTitle());
					intent.putExtra("loadUrl", response.get(flag).getDetailUrl());
					startActivity(intent);
				}
			});

			pagersIma.add(iv);
		}
		mInformation_pager.setAdapter(new ViewPagerAdapter(pagersIma));
		// Dots are 30-pixel square TextViews with 5-pixel side margins, labelled 1 to n. Only the
		// first starts orange with white text, matching page 0.
		LinearLayout.LayoutParams lparms = new LinearLayout.LayoutParams(30, 30);
		lparms.leftMargin = 5;
		lparms.rightMargin = 5;
		for (int i = 0; i < imgs.length; i++) {
			if (null == mainActivity) {
				mainActivity = (MainActivity) getActivity();
			}
			TextView im = new TextView(mainActivity);
			im.setLayoutParams(lparms);
			if (i == 0) {
				im.setBackground(mainActivity.getResources().getDrawable(
						R.drawable.banner_orange));
				im.setTextColor(mainActivity.getResources().getColor(
						R.color.white));
			} else {
				im.setBackground(mainActivity.getResources().getDrawable(
						R.drawable.banner_white));
				im.setTextColor(mainActivity.getResources().getColor(
						R.color.black));
			}
			im.setTextSize(8.0f);
			im.setGravity(Gravity.CENTER);
			// 先出添加一个引索下标
			im.setPadding(0, -2, 0, 0);
			im.setText((i + 1) + "");
			mPoitLayout.addView(im);
		}
	}

	/*
	 * 滚动
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (pagersIma != null && pagersIma.size() > 0) {
						int itemsize = pagersIma.size(); // 总数
						// 循环滚动
						int currentItem = mInformation_pager.getCurrentItem() + 1;
						if (currentItem == itemsize) {
							currentItem = 0;
						}
						mInformation_pager.setCurrentItem(currentItem, true);
						sendEmptyMessageDelayed(1, 4000);
					}
					break;
			}
		}
	};

	/**
	 * Caches the host only when it is a MainActivity, for later use as the banner context.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof MainActivity) {
			mainActivity = (MainActivity) activity;
		}
	}

	/**
	 * Keeps the banner title and dots in step with the visible page. onPageScrolled and
	 * onPageScrollStateChanged do nothing.
	 */
	private class HomePicViewPageChange implements ViewPager.OnPageChangeListener {

		@SuppressLint("NewApi")
		@Override
		public void onPageScrolled(int arg0,
								   float arg1,
								   int arg2) {

		}

		/**
		 * Sets the title from mModuleData at the selected index, then resets every dot to white
		 * with black text and highlights the dot at the same index. Padding is set again after
		 * each setBackground call, because a background drawable with its own padding can replace
		 * the view's padding.
		 */
		@SuppressLint("NewApi")
		@Override
		public void onPageSelected(int arg0) { // 当前被选中的图片的位置
			// 通过当前被选中图片的位置
			// 作为索引来设置标题
			if (mModuleData != null && mModuleData.size() > 0) {
				mBannerTitle.setText(mModuleData.get(arg0).getTitle());
			}
			// 小圆点
			if (mPoitLayout != null && mPoitLayout.getChildCount() > 0) {
				int childCount = mPoitLayout.getChildCount();
				// 讲所有小圆点设置为正常状态
				for (int i = 0; i < childCount; i++) {
					TextView poitView = (TextView) mPoitLayout.getChildAt(i);
					poitView.setBackground(mActivity.getResources().getDrawable(
							R.drawable.banner_white));
					poitView.setTextColor(mActivity.getResources().getColor(
							R.color.black));
					poitView.setPadding(0, -2, 0, 0);

				}
				TextView poitView = (TextView) mPoitLayout.getChildAt(arg0);
				poitView.setBackground(mActivity.getResources().getDrawable(
						R.drawable.banner_orange));
				poitView.setTextColor(mActivity.getResources().getColor(
						R.color.white));
				poitView.setPadding(0, -2, 0, 0);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * Only ends the footer refresh state. No further page is requested here.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		pullView.onFooterRefreshComplete();
	}

	/**
	 * Resets paging to the first page before reloading, so a refresh always shows the top three
	 * activities.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getAllListData(false);
	}
}
