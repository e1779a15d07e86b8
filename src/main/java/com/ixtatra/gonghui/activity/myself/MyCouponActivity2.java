/*
 * Shows how many discount, cash and gift coupons the user holds, and opens a separate screen for
 * each kind. The counts are fetched once in initDatas by posting the idNumber stored in shared
 * preferences. The response fills the three count labels. Taps on the three rows all go to one
 * onClick, which picks the target activity by view id.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.CouponNumBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.Map;

/**
 * The activity itself is the click listener shared by all three coupon rows.
 */
public class MyCouponActivity2 extends AbstractActivity implements View.OnClickListener {
    private RelativeLayout mDiCoupon;
    private RelativeLayout mXianCoupon;
    private RelativeLayout mLiCoupon;
    private TextView mTvDiNum;
    private TextView mTvXianNum;
    private TextView mTvLiNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon1);
        setTitleVisible(true);
        setTitleCenterTextView("我的优惠券");
        setTitleLeftImageView(R.drawable.back_yellow);
    }

    @Override
    public void initViews() {
        mDiCoupon = ViewUtils.findViewById(mActivity,R.id.layout_di_coupon_activity);
        mXianCoupon = ViewUtils.findViewById(mActivity,R.id.layout_xian_coupon_activity);
        mLiCoupon = ViewUtils.findViewById(mActivity,R.id.layout_li_coupon_activity);
        mTvDiNum = ViewUtils.findViewById(mActivity,R.id.tv_dinum_coupon_activity);
        mTvXianNum = ViewUtils.findViewById(mActivity,R.id.tv_xiannum_coupon_activity);
        mTvLiNum = ViewUtils.findViewById(mActivity,R.id.tv_linum_coupon_activity);
    }

    @Override
    public void initDatas() {
        // The counts load once per creation of this screen; nothing refreshes them on return from
        // a detail screen.
        getCouponNum();
    }

    @Override
    public void registEvent() {
        mDiCoupon.setOnClickListener(this);
        mXianCoupon.setOnClickListener(this);
        mLiCoupon.setOnClickListener(this);
    }

    @Override
    public void releaseResource() {

    }

    /**
     * The view id selects the screen to open; ids other than the three rows do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_di_coupon_activity:
                startActivity(new Intent(mContext,DiCouponActivity.class));
                break;
            case R.id.layout_li_coupon_activity:
                startActivity(new Intent(mContext,LiCouponActivity.class));
                break;
            case R.id.layout_xian_coupon_activity:
                startActivity(new Intent(mContext,XianCouponActivity.class));
                break;
        }
    }

    private void getCouponNum(){
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        // The request identifies the user by the value saved under the "idNumber" preference key.
        params.put("idNumber", SharedPreferenceUtil.getString(mContext,"idNumber"));
        OkHttpClientManager.postAsyn("http://card.example/vun-member/sys/usercoupon/getcouponNum", params,
                new MyResultCallback<CouponNumBean>(true, mContext){

                    @Override
                    public void onResponse(CouponNumBean response) {
                        // A null response, like any error (onError is empty), leaves the labels
                        // with whatever the layout shows.
                        if (response != null) {
                            mTvDiNum.setText(response.getDiscountNum());
                            mTvXianNum.setText(response.getMoneyNum());
                            mTvLiNum.setText(response.getGiftNum());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                }, mContext);
    }




}
