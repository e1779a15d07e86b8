/*
 * Builds the personal-centre home page: a title bar with settings, message and QR-code buttons
 * above a pager holding one user-centre page. initFragmentView finds the views, creates the page
 * list and fills the horizontal tab strip from a fixed one-entry title list. registFragmentEvent
 * then adds the page, builds the pager adapter and attaches the click handlers, so it depends on
 * the list created in initFragmentView. The QR-code button reads the stored bindPhone and isActive
 * values to choose between phone binding, card activation and the scanner.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.myself.MyMessage;
import com.ixtatra.gonghui.activity.myself.UserCenterSetting;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.activity.myself.qrcode.scan.MipcaActivityCapture;
import com.ixtatra.gonghui.adapter.information.FragmentViewPagerAdapter;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.MyHsview;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心主页fragment
 */
public class MyselfMainFragment extends BaseFragment {
	private View mView;
	private ImageView setting, qrcode, myMessage;
	private LinearLayout hScroll;
	private List<Fragment> list;
	private LinearLayout llTitleBar;
	private FragmentViewPagerAdapter adapter;

	private int clickPosition = 0;
	private MyHsview hsview;
	private NoPreloadViewPager viewPager;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.myself_main_fragment, null);
		// Hides the title view inherited from BaseFragment. This layout supplies its own title bar
		// with the three buttons.
		titleView.setVisibility(View.GONE);
		return mView;
	}

	/**
	 * 获取组件
	 */
	@Override
	public void initFragmentView() {
		hsview = ViewUtils.findViewById(mView, R.id.hsview);
		myMessage = ViewUtils.findViewById(mView, R.id.my_message);
		viewPager = ViewUtils.findViewById(mView, R.id.myselfViewPager);
		setting = ViewUtils.findViewById(mView, R.id.moreText);
		qrcode = ViewUtils.findViewById(mView, R.id.my_qrcode);

		llTitleBar = ViewUtils.findViewById(mView, R.id.ll_myself_main_fragment);

		list = new ArrayList<Fragment>();
		getTypes();
	}

	private void getTypes() {

		List<InformationTabTitleBean> typesBeans = new ArrayList<InformationTabTitleBean>();
		// Only one tab is defined, so the tab strip and the pager each hold a single item at index
		// 0.
		typesBeans.add(new InformationTabTitleBean("1", "会员中心", ""));
		setHSrollViewClick(typesBeans);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 进行事件注册
	 */
	@Override
	public void registFragmentEvent() {
		// Pages must be added in tab order, because onPageSelected maps pager position i to tab
		// child i.
		list.add(new UserCenterFragment());

		LogUtil.e("======list.size()======" + list.size());
		adapter = new FragmentViewPagerAdapter(getFragmentManager(), viewPager, list);
		viewPager.setOnPageChangeListener(new NoPreloadViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab strip in step with swipes by clicking the tab at the same index.
				// This needs a tab child for every page position, which holds while both have one
				// entry.
				hScroll.getChildAt(position).performClick();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), UserCenterSetting.class);
				intent.putExtra("userCenter", "yes");
				// Started for a result with request code 10; the extra userCenter=yes marks that
				// it was opened from this page.
				startActivityForResult(intent, 10);
			}
		});
		myMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, MyMessage.class));
			}
		});
		qrcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String activeState = SharedPreferenceUtil.getString(mActivity, "isActive");

				// Phone binding is checked first. With no stored bindPhone the user goes to the
				// binding screen with UserFragToBind=1, and the activation state is never
				// consulted.
				if (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
					ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
					Intent bindIntent = new Intent(mActivity, BindingPhoneActivity.class);
					bindIntent.putExtra("UserFragToBind", "1");
					startActivity(bindIntent);
				} else {
					// Only an isActive value of exactly "1" opens the scanner. Any other stored
					// value leads to the activation prompt.
					if (activeState.equals("1")) {
						startActivity(new Intent(mActivity, MipcaActivityCapture.class));
					} else {
						Dialog.showDialogWithTwobgBtn(mActivity, "您还未激活电子会员卡号，现在去激活吧", "去激活", "取消",
								new Dialog.DialogItemClickListener() {

									@Override
									public void confirm(String text) {
										if (text != null && !text.equals("")) {
											// bindPhone is read again when the dialog is
											// confirmed. ActiviteElectronVipActivity_2 is chosen
											// when it is null or empty, and
											// ActiviteElectronVipActivity otherwise; both get
											// flag=1.
											if (SharedPreferenceUtil.getString(mContext, "bindPhone") == null
													|| "".equals(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
												Intent bindIntent = new Intent(getActivity(),
														ActiviteElectronVipActivity_2.class);
												bindIntent.putExtra("flag", 1);
												startActivity(bindIntent);
											} else {
												Intent bindIntent = new Intent(getActivity(),
														ActiviteElectronVipActivity.class);
												bindIntent.putExtra("flag", 1);
												startActivity(bindIntent);
											}
										}
									}
								});
					}
				}
			}
		});
	}

	private void setHSrollViewClick(List<InformationTabTitleBean> types) {
		hScroll = ViewUtils.findViewById(mView, R.id.hscroll_layout);
		// Removes earlier tabs so that calling this again rebuilds the strip instead of adding
		// duplicates.
		hScroll.removeAllViews();

		for (int i = 0; i < types.size(); i++) {
			View view = View.inflate(mContext, R.layout.hsveiw_item, null);
			TextView tv = ViewUtils.findViewById(view, R.id.hsview_item_tv);
			TextView line = ViewUtils.findViewById(view, R.id.hsview_item_line);
			tv.setTextSize(20);
			tv.setText(types.get(i).getName());
			if (i == 0) {
				leftPadding = tv.getLeft();
			}
			tv.setTextColor(Color.WHITE);

			line.setVisibility(View.INVISIBLE);
			view.setClickable(true);
			// The tag holds the tab's index, the same number as its page position in the pager.
			view.setTag(i);
			hScroll.addView(view);
		}
	}

	private int itemWidth = 0;
	private int leftPadding = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
	}

	@Override
	public void releaseFragmentResource() {
	}
}
