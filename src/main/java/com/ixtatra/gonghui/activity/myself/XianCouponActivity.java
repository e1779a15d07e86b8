/*
 * Shows cash coupons on three tabs, unused, used and expired, each a page of a ViewPager fed by
 * XianCouponPageAdapter, with an image under the tab row that slides to the selected tab. Swiping
 * a page and tapping a radio button both go through moveImgAnimation, which sets the page,
 * animates the indicator and checks the matching button, keeping pager, buttons and indicator in
 * step.
 */
package com.ixtatra.gonghui.activity.myself;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.XianCouponPageAdapter;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 现金劵
 *
 */
public class XianCouponActivity extends AbstractActivity {
    private RadioButton mRbNoUse, mRbUsed, mRbOutDate;
    private ViewPager mVpXianCoupon;
    private RadioGroup mRgLayout;
    private ImageView mImgBottom;//标题下面的图片
    /**
     * Last tab index chosen from the radio group; it keeps its old value if an unmatched id
     * arrives.
     */
    private int postion;//切换到的页面。
    private XianCouponPageAdapter mPageAdapter;
    /**
     * Button ids by page index; the order must match the adapter's pages because moveImgAnimation
     * checks currentID[pos] for page pos.
     */
    private int[] currentID = new int[]{R.id.rb_wait_xiancoupon_activity, R.id.rb_had_xiancoupon_activity,
            R.id.rb_past_xiancoupon_activity};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_coupon);
        setTitleVisible(true);
        setTitleCenterTextView("现金劵");
        setTitleLeftImageView(R.drawable.back_yellow);
    }

    @Override
    public void initViews() {

        mImgBottom = ViewUtils.findViewById(mActivity, R.id.img_bottom_xiancoupon_activity);
        mRbNoUse = ViewUtils.findViewById(mActivity, R.id.rb_wait_xiancoupon_activity);
        mRbUsed = ViewUtils.findViewById(mActivity, R.id.rb_had_xiancoupon_activity);
        mRbOutDate = ViewUtils.findViewById(mActivity, R.id.rb_past_xiancoupon_activity);
        mVpXianCoupon = ViewUtils.findViewById(mActivity, R.id.vp_xian_coupon_activity);
        mRgLayout=ViewUtils.findViewById(mActivity,R.id.rg_layout_xiancoupon_activity);
        mPageAdapter = new XianCouponPageAdapter(getSupportFragmentManager());
        mVpXianCoupon.setAdapter(mPageAdapter);
        // A limit of 2 keeps all three coupon pages alive, so switching tabs does not rebuild
        // them.
        mVpXianCoupon.setOffscreenPageLimit(2);
        // Posted to the view's queue so it runs once the view is attached; the indicator is made
        // as wide as the first tab's label, measured with that button's paint.
        mImgBottom.post(new Runnable() {
            @Override
            public void run() {
                Paint paint = mRbNoUse.getPaint();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImgBottom.getLayoutParams();
                layoutParams.width = (int) paint.measureText(mRbNoUse.getText().toString());
                mImgBottom.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void registEvent() {
        mVpXianCoupon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The button checked at animation start fires onCheckedChanged, which calls
                // moveImgAnimation again with the same index, so the page and button are already
                // set on that pass.
                moveImgAnimation(arg0);
            }
        });
        mRgLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wait_xiancoupon_activity:
                        postion = 0;
                        break;
                    case R.id.rb_had_xiancoupon_activity:
                        postion = 1;
                        break;

                    case R.id.rb_past_xiancoupon_activity:
                        postion = 2;
                        break;
                }
                moveImgAnimation(postion);
            }
        });
    }

    /**切换底部移动的图片
     * @param pos
     */
    public void moveImgAnimation(final int pos){
        mVpXianCoupon.setCurrentItem(pos);
        // Each tab takes a third of the window width, using integer division: on a 1080-px window
        // pos 2 targets 1080 / 3 * 2 = 720 px, starting from the image's current x.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mImgBottom, "translationX", mImgBottom.getX(), ScreenUtils.getWindowWidth(mActivity) / 3 * pos);
        objectAnimator.setDuration(100);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Checking the button here keeps the radio row in step when the move came from a
                // swipe.
                mRgLayout.check(currentID[pos]);
            }
        });
        objectAnimator.start();
    }


    @Override
    public void releaseResource() {

    }
}
