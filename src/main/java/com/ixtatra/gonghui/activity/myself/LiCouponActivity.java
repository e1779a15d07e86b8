/*
 * Shows the gift-coupon screen as three tabs. A RadioGroup on top, a ViewPager fed by
 * LiCouponPageAdapter and a sliding underline image are kept in step. A swipe (onPageSelected) and
 * a tap (onCheckedChanged) both end in moveImgAnimation. That method selects the pager page,
 * animates the underline to the tab's third of the screen, and checks the matching button when the
 * animation starts.
 */
package com.ixtatra.gonghui.activity.myself;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.LiCouponPageAdapter;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

public class LiCouponActivity extends AbstractActivity {

	private ImageView mImgBottom;
	private RadioButton mRbNoUse, mRbUsed, mRbOutDate;
	private ViewPager mVpLiCoupon;
	private RadioGroup mRgLayout;
	private LiCouponPageAdapter mPageAdapter;

	/**
	 * Tab index to radio id; index order must agree with the pager pages and the switch cases
	 * below.
	 */
	private int currentID[] = { R.id.rb_wait_licoupon_activity,
			R.id.rb_had_licoupon_activity, R.id.rb_past_licoupon_activity };
	/**
	 * Last tab index from a radio tap; an unexpected checked id reuses the old value.
	 */
	private int postion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_li_coupon);
		setTitleVisible(true);
		setTitleCenterTextView("礼品劵");
		setTitleLeftImageView(R.drawable.back_yellow);
	}

	@Override
	public void initViews() {
		mImgBottom = ViewUtils.findViewById(mActivity, R.id.img_bottom_licoupon_activity);
		mRbNoUse = ViewUtils.findViewById(mActivity, R.id.rb_wait_licoupon_activity);
		mRbUsed = ViewUtils.findViewById(mActivity, R.id.rb_had_licoupon_activity);
		mRbOutDate = ViewUtils.findViewById(mActivity, R.id.rb_past_licoupon_activity);
		mVpLiCoupon = ViewUtils.findViewById(mActivity, R.id.vp_li_coupon_activity);
		mRgLayout = ViewUtils.findViewById(mActivity, R.id.rg_layout_licoupon_activity);
		mPageAdapter = new LiCouponPageAdapter(getSupportFragmentManager());
		mVpLiCoupon.setAdapter(mPageAdapter);
		// Limit 2 with three pages keeps all of them in memory, so each tab's fragment survives
		// switching.
		mVpLiCoupon.setOffscreenPageLimit(2);
		// Runs after the view is attached, when getLayoutParams returns the LinearLayout params
		// the cast expects. The underline is then set to exactly the rendered width of the first
		// tab's text.
		mImgBottom.post(new Runnable() {
			@Override
			public void run() {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImgBottom
						.getLayoutParams();
				layoutParams.width = (int) mRbNoUse.getPaint().measureText(
						mRbNoUse.getText().toString());
				mImgBottom.setLayoutParams(layoutParams);
			}
		});
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void registEvent() {
		mVpLiCoupon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				moveImgAnimation(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		mRgLayout
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_wait_licoupon_activity:
							postion = 0;
							break;
						case R.id.rb_had_licoupon_activity:
							postion = 1;
							break;
						case R.id.rb_past_licoupon_activity:
							postion = 2;
							break;
						}
						// A tap follows the same path as a swipe, so the pager page changes too.
						moveImgAnimation(postion);
					}
				});
	}

	@Override
	public void releaseResource() {
		
	}

	/**
	 * Moves the pager and the underline to tab pos, then checks its button. The page and radio
	 * listeners call back into this method, and the loop stops only because selecting the current
	 * page or checked id again triggers nothing.
	 */
	public void moveImgAnimation(final int pos) {
		mVpLiCoupon.setCurrentItem(pos);
		ObjectAnimator animator = ObjectAnimator.ofFloat(mImgBottom,
				"translationX", mImgBottom.getX(),
				ScreenUtils.getWindowWidth(mActivity) / 3 * pos);
		animator.setDuration(100);
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				// Syncs the radio group after a swipe; pos outside 0 to 2 would overflow
				// currentID.
				mRgLayout.check(currentID[pos]);
			}
		});
		animator.start();
	}
}
