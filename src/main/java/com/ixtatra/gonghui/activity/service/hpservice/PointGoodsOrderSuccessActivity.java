/*
 * Confirms a finished points exchange and offers two ways on: back to the class of the first
 * activity ActivityManager holds, or to PointGoodsOrderDetailActivity for the order id received in
 * the launching Intent.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 积分兑换商品订单兑换成功页面
 */
public class PointGoodsOrderSuccessActivity extends AbstractActivity implements View.OnClickListener {
    private TextView mTvBack, mTvCheckOrder;
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("兑换订单");
        setContentView(R.layout.activity_pointgoods_order_success);
    }

    @Override
    public void initViews() {
        mTvBack = ViewUtils.findViewById(mActivity, R.id.tv_backfirst_ordersuccess);
        mTvCheckOrder = ViewUtils.findViewById(mActivity, R.id.tv_checkorder_ordersuccess);

    }

    @Override
    public void initDatas() {
        // orderId stays null when the extra is absent, and that null is then passed on as the
        // detail page's extra.
        if (getIntent().getStringExtra("orderId") != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
    }

    @Override
    public void registEvent() {
        mTvBack.setOnClickListener(this);
        mTvCheckOrder.setOnClickListener(this);
    }

    @Override
    public void releaseResource() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_backfirst_ordersuccess:
                // Starts a new instance of the first tracked activity's class, then stores "pjOk"
                // as both key and value.
                startActivity(new Intent(mActivity, ActivityManager.getInstance().firstElement().getClass()));
                SharedPreferenceUtil.saveString(mContext, "pjOk", "pjOk");
                break;
            case R.id.tv_checkorder_ordersuccess:
                // The detail page reads this extra under the same "orderId" key in its initDatas.
                Intent mIntent = new Intent(mActivity, PointGoodsOrderDetailActivity.class);
                mIntent.putExtra("orderId", orderId);
                startActivity(mIntent);
                break;
        }
    }
}
