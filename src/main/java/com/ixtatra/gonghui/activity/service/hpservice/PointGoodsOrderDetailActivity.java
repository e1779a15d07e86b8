/*
 * Shows one order of goods bought with points. The order id from the launching Intent is posted to
 * the detail endpoint, and the asynchronous reply fills in the number, times, status, recipient
 * and goods list. A per-order SharedPreferences flag, written by confirmGetGoods and read in
 * initDatas, decides which button bar is visible. Tapping confirm-receipt opens a two-button
 * dialog that leads to confirmGetGoods, and a successful reply switches the page to the received
 * state. The comment button opens ServicePJActivity.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.PointGoodsOrderInDetailAdapter;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.service.GoodsOrderInfoBean;
import com.ixtatra.gonghui.bean.service.OrderDetailBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 生活服务积分兑换商品订单详情页面
 */
public class PointGoodsOrderDetailActivity extends AbstractActivity implements View.OnClickListener {

    private TextView mTvOrderNumber, mTvOrderStauts, mTvPayTime, mTvSendTime, mTvRecivceTime, mTvRecvierName, mTvRecvierPhone, mTvRecvierAddress, mTvGoComment,
            mTvCouponMoney, mTvApplyBackMoney, mTvAffirmReceiveGoods;
    private ListView mListGoodsOrder;
    /**
     * Whenever the code changes these, it makes exactly one of them visible: mrlOneBtnPj for the
     * received state and mrlTwoBtn otherwise.
     */
    private RelativeLayout mrlTwoBtn, mrlOneBtnPj;
    /**
     * Set only in initDatas from the Intent extra. confirmGetGoods sends it, and it is the suffix
     * of the confirm_get_goods preference key.
     */
    private String orderId;
    private OrderDetailBean mOrderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("订单详情");
        setContentView(R.layout.activity_point_goods_orderdetail);
    }

    @Override
    public void initViews() {
        mTvOrderStauts = ViewUtils.findViewById(mActivity, R.id.tv_orderstauts_pointgoods_orderdetail_activity);
        mTvAffirmReceiveGoods = ViewUtils.findViewById(mActivity, R.id.tv_recvice_pointgoods_orderdeatil_activity);
        mTvOrderNumber = ViewUtils.findViewById(mActivity, R.id.tv_ordernumber_pointgoods_orderdetail_activity);
        mTvPayTime = ViewUtils.findViewById(mActivity, R.id.tv_paytime_pointgoods_orderdetail_activity);
        mTvSendTime = ViewUtils.findViewById(mActivity, R.id.tv_sendtime_pointgoods_orderdetail_activity);
        mTvRecivceTime = ViewUtils.findViewById(mActivity, R.id.tv_recvicetime_pointgoods_orderdetail_activity);
        mTvRecvierName = ViewUtils.findViewById(mActivity, R.id.tv_recviername_pointgoods_orderdetail_activity);
        mTvRecvierPhone = ViewUtils.findViewById(mActivity, R.id.tv_recvierphone_pointgoods_orderdetail_activity);
        mTvRecvierAddress = ViewUtils.findViewById(mActivity, R.id.tv_recvierAddress_pointgoods_orderdetail_activity);
        mrlOneBtnPj = ViewUtils.findViewById(mActivity, R.id.rl_onebtn_pointgoods_orderdetail_activity);
        mrlTwoBtn = ViewUtils.findViewById(mActivity, R.id.rl_twobtn_pointgoods_orderdetail_activity);
        mTvGoComment = ViewUtils.findViewById(mActivity, R.id.tv_pj_pointgoods_orderdeatil_activity);
        mListGoodsOrder = ViewUtils.findViewById(mActivity, R.id.list_pointgoods_orderdetail_activity);

    }


    @Override
    public void initDatas() {
        // Needs initViews to have bound the views first, because both the response callback and
        // the flag check below write to them. The request is asynchronous, so the flag check runs
        // before the detail arrives. When the reply comes, it overwrites mTvOrderStauts with the
        // pay status, while the bar visibility set from the flag stays.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("orderId"))) {
            orderId = getIntent().getStringExtra("orderId");
            requestOrderData(orderId);
        }
        // The stored flag is kept per order: "0" from an earlier confirmation of this order shows
        // it as received here, and any other non-empty value shows the two-button bar.
        if (!"".equals(SharedPreferenceUtil.getString(mContext, "confirm_get_goods" + orderId)) && SharedPreferenceUtil.getString(mContext, "confirm_get_goods" + orderId) != null) {
            if ("0".equals(SharedPreferenceUtil.getString(mContext, "confirm_get_goods" + orderId))) {
                mTvOrderStauts.setText("已确认收货");
                mrlOneBtnPj.setVisibility(View.VISIBLE);
                mrlTwoBtn.setVisibility(View.GONE);
            } else {
                mrlOneBtnPj.setVisibility(View.GONE);
                mrlTwoBtn.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void registEvent() {
        mTvAffirmReceiveGoods.setOnClickListener(this);
        mTvGoComment.setOnClickListener(this);
    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recvice_pointgoods_orderdeatil_activity://确认收货（提交）
                Dialog.showDialogWithTwoBtn(mActivity, "请确认已经收到货品再点击！", "确认", "取消", new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String content) {
                        // The order is confirmed only when the dialog's confirm callback hands
                        // back a non-null, non-empty content string; otherwise nothing is sent.
                        if (content != null && !content.equals("")) {
                            confirmGetGoods();
                        }
                    }
                });
                break;
            case R.id.tv_pj_pointgoods_orderdeatil_activity://评价
                // Starts the comment page without extras, so no order id travels with it.
                startActivity(new Intent(mContext, ServicePJActivity.class));
                break;
        }
    }

    /**
     * 确认收货
     */
    public void confirmGetGoods() {
        // Sends the receipt confirmation for the current orderId. On success the status text and
        // buttons switch to the received state, and the order's flag is set for later visits.
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("id", orderId);

        OkHttpClientManager.postAsyn("http://gateway.example/vun-member/sys/consume/confirmIntegral", map, new MyResultCallback<BaseBean>(true, mContext) {
            @Override
            public void onResponse(BaseBean bean) {
                if (bean != null) {
                    // Only a status string equal to "true" counts as success. Any other status
                    // shows the server message and stores "1", so the next visit shows the
                    // two-button bar again.
                    if ("true".equals(bean.getStatus())) {
                        mTvOrderStauts.setText("已确认收货");
                        mrlOneBtnPj.setVisibility(View.VISIBLE);
                        mrlTwoBtn.setVisibility(View.GONE);
                        // Storing "0" lets initDatas restore the received state when this order is
                        // reopened, even before the detail reply arrives.
                        SharedPreferenceUtil.saveString(mContext, "confirm_get_goods" + orderId, "0");
                    } else {
                        ToastUtil.showShortToastMessage(mContext, bean.getMsg());
                        SharedPreferenceUtil.saveString(mContext, "confirm_get_goods" + orderId, "1");
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }

    /**
     * 请求订单详情信息
     *
     * @param orderId 订单id
     */

    public void requestOrderData(String orderId) {
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("id", orderId);
        // The callback fills every text field from the reply; a null bean leaves the views as the
        // layout defines them.
        OkHttpClientManager.postAsyn("http://gateway.example/vun-member/sys/consumption/detail", map, new MyResultCallback<OrderDetailBean>(true, mContext) {
            @Override
            public void onResponse(OrderDetailBean bean) {
                if (bean != null) {
                    mOrderDetailBean = bean;
                    mTvOrderNumber.setText(bean.getOrderNumber());
                    mTvPayTime.setText(bean.getConsumpTime());
                    //发货、配送
                    if (!"".equals(bean.getDispatchTime()) && bean.getDispatchTime() != null) {
                        mTvSendTime.setText(bean.getDispatchTime());
                    } else {
                        mTvSendTime.setText("暂未发货");
                    }
                    if (!"".equals(bean.getDeliveryTime()) && bean.getDeliveryTime() != null) {
                        mTvRecivceTime.setText(bean.getDeliveryTime());
                    } else {
                        mTvRecivceTime.setText("暂无");
                    }
                    //订单状态
                    if (bean.getPayStatus() != null) {
                        mTvOrderStauts.setText(bean.getPayStatus());
                    } else {
                        mTvOrderStauts.setText("暂无");

                    }
                    //收货人信息
                    mTvRecvierName.setText(bean.getAddressee());
                    mTvRecvierPhone.setText(bean.getAddressphone());
                    mTvRecvierAddress.setText(bean.getAddress());
                    //商品列表
                    String mGoodsList = bean.getCommoditylist();
                    List<GoodsOrderInfoBean> mlist = new ArrayList<>();
                    // commoditylist is itself a JSON array string nested in the reply, so Gson
                    // parses it a second time. The anonymous TypeToken keeps the
                    // ArrayList<GoodsOrderInfoBean> element type that erasure would otherwise
                    // drop.
                    mlist = new Gson().fromJson(mGoodsList, new TypeToken<ArrayList<GoodsOrderInfoBean>>() {
                    }.getType());
                    // A new adapter is set on every reply, replacing any earlier list.
                    PointGoodsOrderInDetailAdapter mAdapter = new PointGoodsOrderInDetailAdapter(mContext, mlist);
                    mListGoodsOrder.setAdapter(mAdapter);

                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
