/*
 * Shows one goods order whose id comes from the "orderId" intent extra, and lets the user ask for
 * a refund by phone, confirm receipt or go on to comment. initDatas needs the views found in
 * initViews, and it starts requestOrderData, which fills every text field and parses the commodity
 * list into the ListView when the reply arrives. Confirming receipt goes through confirmGetGoods.
 * The result of that call is cached in SharedPreferences under "confirm_get_goods" + orderId, so a
 * later visit picks the button layout before any server reply.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.net.Uri;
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
import com.ixtatra.gonghui.adapter.service.GoodsOrderInDetailAdapter;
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

public class GoodsOrderDetailActivity extends AbstractActivity implements View.OnClickListener {
    private TextView mTvApplyBackMoney; // 申请退款
    private TextView mTvAffirmReceiveGoods; // 确认收货
    /**
     * Set only by a non-null detail reply, so the refund dialog dials nothing until the order has
     * loaded.
     */
    private OrderDetailBean mOrderDetailBean; // 订单详情
    private TextView mTvOrderNumber; // 订单号
    private TextView mTvPayTime;  // 支付时间
    private TextView mTvSendTime;  //配送时间
    private TextView mTvRecivceTime; // 收货时间
    private TextView mTvKuaidiMoney; // 快递费
    private TextView mTvCouponMoney; // 优惠金额
    private TextView mTvRealMoney; // 实际支付金额
    private TextView mTvRecvierName; // 收货人
    private TextView mTvRecvierPhone; // 收货人手机号
    private TextView mTvRecvierAddress; // 收货人地址
    private RelativeLayout mrlOneBtnPj; // 立即评价布局
    private RelativeLayout mrlTwoBtn; // 两个按钮布局
    private ListView mListGoodsOrder;
    private TextView mTvGoComment;
    /**
     * Stays null when the extra is empty, and the preference key then becomes "confirm_get_goods"
     * + "null".
     */
    private String orderId; // 订单id
    private TextView mTvOrderStauts; // 订单状态
    /**
     * When this is "close", the comment layout is hidden both on load and after a successful
     * confirmation.
     */
    private String orderWay; // 订单处理方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("订单详情");
        // The layout must be set before initViews looks up the views by id.
        setContentView(R.layout.activity_goods_order_detail);

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void initViews() {
        mTvApplyBackMoney = ViewUtils.findViewById(mActivity, R.id.tv_backmoney_goods_orderdeatil_activity);
        mTvAffirmReceiveGoods = ViewUtils.findViewById(mActivity, R.id.tv_recvice_goods_orderdeatil_activity);

        mTvOrderNumber = ViewUtils.findViewById(mActivity, R.id.tv_ordernumber_goods_orderdetail_activity);
        mTvPayTime = ViewUtils.findViewById(mActivity, R.id.tv_paytime_goods_orderdetail_activity);
        mTvSendTime = ViewUtils.findViewById(mActivity, R.id.tv_sendtime_goods_orderdetail_activity);
        mTvRecivceTime = ViewUtils.findViewById(mActivity, R.id.tv_recvicetime_goods_orderdetail_activity);
        mTvKuaidiMoney = ViewUtils.findViewById(mActivity, R.id.tv_kuaidifei_goods_orderdetail_activity);
        mTvCouponMoney = ViewUtils.findViewById(mActivity, R.id.tv_couponmoney_goods_orderdetail_activity);
        mTvRealMoney = ViewUtils.findViewById(mActivity, R.id.tv_realmoney_goods_orderdetail_activity);
        mTvOrderStauts = ViewUtils.findViewById(mActivity, R.id.tv_orderstauts_goods_orderdetail_activity);
        mTvRecvierName = ViewUtils.findViewById(mActivity, R.id.tv_recviername_goods_orderdetail_activity);
        mTvRecvierPhone = ViewUtils.findViewById(mActivity, R.id.tv_recvierphone_goods_orderdetail_activity);
        mTvRecvierAddress = ViewUtils.findViewById(mActivity, R.id.tv_recvierAddress_goods_orderdetail_activity);
        mrlOneBtnPj = ViewUtils.findViewById(mActivity, R.id.rl_onebtn_goods_orderdetail_activity);
        mrlTwoBtn = ViewUtils.findViewById(mActivity, R.id.rl_twobtn_goods_orderdetail_activity);
        mTvGoComment = ViewUtils.findViewById(mActivity, R.id.tv_pj_goods_orderdeatil_activity);
        mListGoodsOrder = ViewUtils.findViewById(mActivity, R.id.list_goods_orderdetail_activity);


    }


    @Override
    public void initDatas() {
        // No request is sent when the extra is missing or empty, so the fields keep their layout
        // defaults.
        if(StringUtils.isNotEmpty(getIntent().getStringExtra("orderId"))){
            orderId = getIntent().getStringExtra("orderId");
            orderWay = getIntent().getStringExtra("order_way");
               if("close".equals(orderWay)){
                   mrlOneBtnPj.setVisibility(View.GONE);
               }
            requestOrderData(orderId);
        }
        // For an orderId of "123", the key is "confirm_get_goods123", the same key confirmGetGoods
        // writes.
        String confirmKey = "confirm_get_goods" + orderId;
        // This runs after the "close" check, so a cached "0" makes the comment layout visible
        // again. Any other non-empty cached value shows the refund and confirm buttons. The detail
        // request is asynchronous, so its payStatus later replaces the status text set here.
        if(!"".equals(SharedPreferenceUtil.getString(mContext,confirmKey))&&SharedPreferenceUtil.getString(mContext,confirmKey)!=null){
          if("0".equals(SharedPreferenceUtil.getString(mContext,confirmKey))){
              mTvOrderStauts.setText("已确认收货");
              mrlOneBtnPj.setVisibility(View.VISIBLE);
              mrlTwoBtn.setVisibility(View.GONE);
          }else {
              mrlOneBtnPj.setVisibility(View.GONE);
              mrlTwoBtn.setVisibility(View.VISIBLE);
          }
        }
    }

    @Override
    public void registEvent() {
        mTvApplyBackMoney.setOnClickListener(this);
        mTvAffirmReceiveGoods.setOnClickListener(this);
        mTvGoComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_backmoney_goods_orderdeatil_activity: // 申请退款去拨打电话

                // The dialog hands a non-empty content string to confirm for the dial button.
                // ACTION_DIAL only opens the dialer with the agency number filled in; it does not
                // place the call.
                Dialog.showDialogWithTwoBtn(mActivity, "您好！请直接拨打普惠机构联系电话申请退款！", "一键拨打", "取消", new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String content) {
                        if(content != null && !content.equals("") && mOrderDetailBean != null) {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mOrderDetailBean.getPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });

                break;
            case R.id.tv_recvice_goods_orderdeatil_activity: // 确认收货
                // confirmGetGoods is sent only when the dialog reports a non-empty content string
                // for the confirm button.
                Dialog.showDialogWithTwoBtn(mActivity, "请确认已经收到货品再点击！", "确认", "取消", new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String content) {
                        if (content != null && !content.equals("")) {
                            confirmGetGoods();
                        }
                    }
                });
                break;
            case R.id.tv_pj_goods_orderdeatil_activity: // 去评价
                // Starts the comment screen with no extras, so it is not told which order this is.
                startActivity(new Intent(mContext,ServicePJActivity.class));
                break;
        }
    }

    /**
     * Posts the order id to the detail endpoint. Errors are ignored, and on success every text
     * field and the item list are filled from the one OrderDetailBean.
     */
    public void requestOrderData(final String orderId) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("id", orderId);
        OkHttpClientManager.postAsyn("http://card.service.example/vun-member/sys/consumption/detail", params, new MyResultCallback<OrderDetailBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(OrderDetailBean response) {
                if (response != null) {
                    mOrderDetailBean = response;
                    mTvOrderNumber.setText(response.getOrderNumber());
                    mTvPayTime.setText(response.getConsumpTime());
                    // An empty or null dispatch time shows the "not shipped yet" text instead of a
                    // blank.
                    if("".equals(response.getDispatchTime()) || response.getDispatchTime() == null){
                        mTvSendTime.setText("暂未发货");
                    }else{
                        mTvSendTime.setText(response.getDispatchTime());
                    }
                    if("".equals(response.getDeliveryTime()) || response.getDeliveryTime() == null){
                        mTvRecivceTime.setText("暂无");
                    }else{
                        mTvRecivceTime.setText(response.getDeliveryTime());
                    }
                    if(response.getPayStatus() != null){
                        mTvOrderStauts.setText(response.getPayStatus());
                    }else{
                        mTvOrderStauts.setText("暂无");
                    }
                    // A discount of "5" is shown as "-￥5", and a null one shows the "none" text.
                    if (response.getUseMoney() != null){
                        mTvCouponMoney.setText("-￥" + response.getUseMoney());
                    }else {
                        mTvCouponMoney.setText("无");
                    }
                    // The express price is joined to the yuan sign as it comes, so 10 shows as
                    // "￥10".
                    mTvKuaidiMoney.setText("￥" +response.getExpressprice());
                    mTvRealMoney.setText(response.getUserPay());
                    mTvRecvierName.setText(response.getAddressee());
                    mTvRecvierPhone.setText(response.getAddressphone());
                    mTvRecvierAddress.setText(response.getAddress());
                    // 商品列表
                    String commodityList = response.getCommoditylist();
                    List<GoodsOrderInfoBean> list = new ArrayList<GoodsOrderInfoBean>();
                    Gson gson = new Gson();
                    // commoditylist arrives as a JSON array string, and Gson turns it into
                    // GoodsOrderInfoBean items. The list built above is replaced by this result.
                    list = gson.fromJson(commodityList, new TypeToken<ArrayList<GoodsOrderInfoBean>>(){}.getType());
                    // A new adapter is built on each reply, replacing whatever list was shown
                    // before.
                    GoodsOrderInDetailAdapter adapter = new GoodsOrderInDetailAdapter(mContext, list);
                    mListGoodsOrder.setAdapter(adapter);

                }
            }
        });

    }

    /**
     * Posts the order id to the confirm endpoint. A status of "true" switches the screen to the
     * confirmed state and caches "0". Any other status shows the server message and caches "1". A
     * network error caches nothing, so the next visit falls back to the layout defaults.
     */
    public void confirmGetGoods(){
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("id", orderId);//订单id
        OkHttpClientManager.postAsyn("http://card.service.example/vun-member/sys/consume/confirmOrder", params, new MyResultCallback<BaseBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseBean response) {
                if (response != null) {
                    if("true".equals(response.getStatus())) {
                        mTvOrderStauts.setText("已确认收货");
                        // Closed orders never show the comment layout, even after a successful
                        // confirmation.
                        if("close".equals(orderWay)){
                            mrlOneBtnPj.setVisibility(View.GONE);
                        }else {
                            mrlOneBtnPj.setVisibility(View.VISIBLE);
                        }
                        mrlTwoBtn.setVisibility(View.GONE);
                        // 确认收货状态：0为成功，1为失败
                        SharedPreferenceUtil.saveString(mContext, "confirm_get_goods" + orderId, "0");
                    } else {
                        ToastUtil.showShortToastMessage(mContext,response.getMsg());
                        // 确认收货状态：0为成功，1为失败
                        SharedPreferenceUtil.saveString(mContext, "confirm_get_goods" + orderId, "1");
                    }

                }
            }
        });
    }

    }
