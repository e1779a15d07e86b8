/*
 * "My consumption" screen with five order tabs, shown as a RadioGroup over a ViewPager with a
 * sliding indicator image. The starting tab comes from the Intent "order" extra. Tab clicks, page
 * swipes and the starting value all go through moveImgAnimation, which changes the page, slides
 * the indicator and then checks the matching radio button. This keeps the three views in step,
 * whichever one the user touched.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.OrderPageAdapter;
import com.ixtatra.gonghui.adapter.myself.qrcode.NotCommentOrderAdapter;
import com.ixtatra.gonghui.bean.myself.qrcode.ConsumeBean;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.List;

/**
 * 我的消费界面
 */
public class ConsumeActivity extends AbstractActivity{
	private RadioGroup mRgLayout;
	private RadioButton mRbAll,mRbNobuy,mRbWaitpay,mRbWaitPJ,mRbBack;
	private ImageView mImgBottom;
	private ViewPager mVpConsume;
	private OrderPageAdapter mOrderPageAdapter;
	private NotCommentOrderAdapter mConsumeServicePJAdapter;
	/**
	 * The tab index, from 0 to 4, in the same order as the radio buttons and pager pages.
	 */
	private int currentID;
    private List<ConsumeBean> consumeList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("我的消费");
		setContentView(R.layout.activity_consume1);
	}
	
	@Override
	public void releaseResource() {
		
	}

	@Override
	public void initViews() {
		mRgLayout=ViewUtils.findViewById(mActivity, R.id.consume_rb_layout);
		mRbAll=ViewUtils.findViewById(mActivity, R.id.consume_rb_all);
		mRbNobuy=ViewUtils.findViewById(mActivity, R.id.consume_rb_nobuy);
		mRbWaitpay=ViewUtils.findViewById(mActivity, R.id.consume_rb_waitpay);
		mRbWaitPJ=ViewUtils.findViewById(mActivity, R.id.consume_rb_waitdiscuss);
		mRbBack=ViewUtils.findViewById(mActivity, R.id.consume_rb_back);
		mImgBottom=ViewUtils.findViewById(mActivity, R.id.consume_bottom_img);
		
		mVpConsume=ViewUtils.findViewById(mActivity, R.id.consume_vp);
		mOrderPageAdapter=new OrderPageAdapter(getSupportFragmentManager());
		mVpConsume.setAdapter(mOrderPageAdapter);
		// Two pages are kept on each side of the current one, so at most five pages stay alive,
		// which covers all five tabs from the middle tab.
		mVpConsume.setOffscreenPageLimit(2);

	}

	@Override
	public void initDatas() {
		String key=getIntent().getStringExtra("order");
		// A key that matches no case leaves currentID at its default of 0, the "all" tab.
		switch (key) {
			case "": //所有
				currentID=0;
				break;
			case "notconsume"://待消费
				currentID=1;
				break;
			case "notpay"://待支付
				currentID=2;
				break;
			case "notcomment"://评价
				currentID=3;
				break;
			case "backfix"://退款/售后
				currentID=4;
				break;
		}
		// Called even for tab 0 so the pager, indicator and radio button all start out matching.
		moveImgAnimation(currentID);
	}

	@Override
	public void registEvent() {
		
		mVpConsume.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// A swipe reports the new page index, which moves the indicator and checks the
				// radio button.
				moveImgAnimation(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		
		mRgLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio button id to the index used by the pager.
				switch(checkedId){
					case R.id.consume_rb_all:
						currentID=0;
						break;
					case R.id.consume_rb_nobuy:
						currentID=1;
						break;
					case R.id.consume_rb_waitpay:
						currentID=2;
						break;
					case R.id.consume_rb_waitdiscuss:
						currentID=3;
						break;
					case R.id.consume_rb_back:
						currentID=4;
						break;
				}
				moveImgAnimation(currentID);

			}
		});
		
		
	}
	public void moveImgAnimation(final int index){
		mVpConsume.setCurrentItem(index);
		int windowsWidth= ScreenUtils.getWindowWidth(mActivity);
		// The screen width is split into fifths with integer division. For example, a width of
		// 1080 gives 216 per tab, so index 3 moves the indicator to 648. The animation starts from
		// the indicator's current x position.
		ObjectAnimator animator= ObjectAnimator.ofFloat(mImgBottom, "translationX",mImgBottom.getX(), windowsWidth/5*index);
		animator.setDuration(100);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				//动画结束后选中
				mRgLayout.check(mRgLayout.getChildAt(index).getId());
			}
		});
		animator.start();
	}

}
