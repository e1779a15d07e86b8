/*
 * Takes one order from the choice of payment method to its receipt. initDatas shows the order
 * extras and asks the backend whether the shop accepts WeChat, which enables the confirm button.
 * Confirm calls pay, which fetches trade info from the backend; requestGateway then sends it to
 * the PaymentGateway on a worker thread and posts the answer back to the main thread.
 * onGatewayAnswer either treats the order as paid or hands the answer to WXPay, whose result comes
 * back through the payToWx event. Every failure opens showPayError, whose retry starts again at
 * pay; success loads the consume detail and closes this screen.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrovan.yqpay.gateway.PaymentGateway;
import com.norrovan.yqpay.model.PayResponse;
import com.norrovan.yqpay.model.TradeInfo;
import com.norrovan.yqpay.model.WxPayRequest;
import com.norrovan.yqpay.wxpay.WXPay;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.qrcode.ConsumeBean;
import com.ixtatra.gonghui.bean.myself.qrcode.PayWayBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.LoadingDialog;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 选择支付方式并付款：后台给出订单的交易信息（商户、金额、支付密钥等），经支付网关（yqpay）
 * 下微信APP支付单；网关答已支付即显示账单，未支付则调起微信（须装有支持支付的微信）；
 * 微信的结果由WXPayEntryActivity以"payToWx"事件送回。
 * extras：shopId、orderId、orderNumber、orderTitle、totalMoney、realMoney、noDiscountMoney、scanDisMoney
 */
public class PayTypeActivity extends AbstractActivity {
    private static final String TAG = "PayTypeActivity";

    private TextView mTvTitle, mTvNumber, mTvTotal, mTvDiscount, mTvReal, mTvNone;
    private LinearLayout mLayoutWx;
    private CheckBox mCbWx;
    private Button mBtnConfirm;
    private LoadingDialog mLoadingDialog;
    /**
     * Main-thread handler that carries the gateway answer back from the worker thread;
     * releaseResource clears it, so no posted answer runs after destroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Order extras read once in initDatas and reused by every request.
     */
    private String shopId, orderId, orderNumber, orderTitle, totalMoney, realMoney, scanDisMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any payment can start, so a payToWx event is not missed;
        // releaseResource unregisters it.
        EventBus.getDefault().register(this);
        setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("支付方式");
        // Runs initViews, registEvent and initDatas through AbstractActivity, which starts the
        // pay-way request.
        setContentView(R.layout.activity_pay_type_choose);
    }

    @Override
    public void initViews() {
        mTvTitle = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_pay_type_title);
        mTvNumber = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_pay_type_number);
        mTvTotal = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_pay_type_total);
        mTvDiscount = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_pay_type_discount);
        mTvReal = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_pay_type_real);
        mTvNone = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_pay_type_none);
        mLayoutWx = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.layout_pay_type_wx);
        mCbWx = (CheckBox) ViewUtils.findViewById(mActivity, R.id.cb_pay_type_wx);
        mBtnConfirm = (Button) ViewUtils.findViewById(mActivity, R.id.btn_pay_type_confirm);
    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        orderId = intent.getStringExtra("orderId");
        orderNumber = intent.getStringExtra("orderNumber");
        orderTitle = intent.getStringExtra("orderTitle");
        totalMoney = intent.getStringExtra("totalMoney");
        realMoney = intent.getStringExtra("realMoney");
        scanDisMoney = intent.getStringExtra("scanDisMoney");

        // A null extra shows as empty text rather than the word null.
        mTvTitle.setText(orderTitle == null ? "" : orderTitle);
        mTvNumber.setText("订单号：" + (orderNumber == null ? "" : orderNumber));
        mTvTotal.setText("消费金额：" + (totalMoney == null ? "" : totalMoney) + "元");
        // The discount line shows only for a non-empty amount that is not exactly the string "0";
        // a value such as "0.00" still shows.
        if (StringUtils.isNotEmpty(scanDisMoney) && !"0".equals(scanDisMoney)) {
            mTvDiscount.setText("优惠金额：" + scanDisMoney + "元");
        } else {
            mTvDiscount.setVisibility(View.GONE);
        }
        mTvReal.setText("实付金额：" + (realMoney == null ? "" : realMoney) + "元");
        getPayWay();
    }

    /**
     * 商家开通的支付方式
     */
    private void getPayWay() {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("shopid", shopId);
        OkHttpClientManager.postAsyn(NetUrlConstants.PAY_WAY_ISSTART, params,
                new MyResultCallback<PayWayBean>(false, mContext) {
                    @Override
                    public void onResponse(PayWayBean response) {
                        if (response != null) {
                            // Only the value "1" from getPayByWeixin counts as WeChat being open;
                            // a null reply or an error leaves the views unchanged.
                            showPayWay("1".equals(response.getPayByWeixin()));
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.e(TAG, "获取支付方式失败: " + e);
                    }
                });
    }

    private void showPayWay(boolean weixin) {
        // WeChat is the only method on this screen, so without it the empty-state text shows and
        // confirm is disabled.
        mLayoutWx.setVisibility(weixin ? View.VISIBLE : View.GONE);
        mTvNone.setVisibility(weixin ? View.GONE : View.VISIBLE);
        mBtnConfirm.setEnabled(weixin);
    }

    @Override
    public void registEvent() {
        mLayoutWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row checks the box; this listener never unchecks it.
                mCbWx.setChecked(true);
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a confirm tap before WeChat is picked.
                if (!mCbWx.isChecked()) {
                    ToastUtil.showShortToastMessage(mContext, "请选择支付方式！");
                    return;
                }
                pay();
            }
        });
    }

    /**
     * 微信支付：向后台取这笔订单的交易信息
     */
    private void pay() {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("orderId", orderId);
        params.put("orderNumber", orderNumber);
        params.put("shopid", shopId);
        params.put("idCard", SharedPreferenceUtil.getString(mContext, "idNumber"));
        params.put("money", realMoney);
        // payType fixes the method to WeChat; money is the real amount shown, and idCard comes
        // from the stored idNumber.
        params.put("payType", "WXPAY");
        OkHttpClientManager.postAsyn(NetUrlConstants.SCAN_PAY_ORDER, params,
                new MyResultCallback<String>(true, mContext) {
                    @Override
                    public void onResponse(String response) {
                        // The backend reply is parsed by TradeInfo; the merchant id and pay key
                        // must both be present, because the gateway request needs the id and is
                        // signed with the key.
                        TradeInfo trade = new TradeInfo(response);
                        if (StringUtils.isEmpty(trade.getMerId()) || StringUtils.isEmpty(trade.getPayKey())) {
                            showPayError("未获取到订单的支付信息，是否重新支付？");
                        } else {
                            requestGateway(trade);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        showPayError("支付请求失败，是否重新支付？");
                    }
                });
    }

    /**
     * 在后台线程经PaymentGateway.wxAppPay向支付网关下微信APP支付单（RSA签名，密钥为交易信息的paykey）
     */
    private void requestGateway(final TradeInfo trade) {
        // The dialog cannot be cancelled, so the user waits until the answer is posted back and
        // the dialog is dismissed.
        showLoading();
        final Map<String, String> params = new HashMap<String, String>();
        // One Date feeds both fields, so date and time describe the same moment; at 14:05:09, for
        // example, TradeTime is 140509.
        Date now = new Date();
        params.put("MerId", trade.getMerId());
        params.put("StoreCode", trade.getStoreCode());
        params.put("TradeNo", trade.getTradeNo());
        params.put("Subject", trade.getSubject());
        params.put("Body", trade.getBody());
        params.put("TotalFee", trade.getTotalFee());
        params.put("NotifyUrl", trade.getNotifyUrl());
        params.put("UserId", trade.getUserId());
        params.put("TradeDate", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now));
        params.put("TradeTime", new SimpleDateFormat("HHmmss", Locale.CHINA).format(now));
        params.put("InputCharset", "UTF-8");
        final PaymentGateway gateway = PaymentGateway.getInstance(mContext);
        // The gateway call runs on a new thread and its answer is posted to mHandler, because
        // onGatewayAnswer touches views and dialogs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String answer = gateway.wxAppPay(params, trade.getPayKey(), "RSA");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The answer is dropped once the screen is finishing, so no dialog opens
                        // over a closing activity.
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoading();
                        onGatewayAnswer(answer);
                    }
                });
            }
        }).start();
    }

    /**
     * 网关的应答（key=value&...）：TradeStatus为S时已支付；未支付时由微信付款，应答带调起微信用的预支付单
     */
    private void onGatewayAnswer(String answer) {
        // A null or empty answer counts as a failed request.
        if (StringUtils.isEmpty(answer)) {
            showPayError("支付请求失败，是否重新支付？");
            return;
        }
        // A status equal to PayResponse.STATUS_SUCCESS means the gateway already reports the order
        // paid, so WeChat is not opened.
        if (PayResponse.STATUS_SUCCESS.equals(tradeStatus(answer))) {
            paySuccess();
            return;
        }
        WXPay wxPay = WXPay.getInstance(getApplicationContext());
        // The install and version checks come before the prepay check, and these two dialogs offer
        // no retry.
        if (!wxPay.isWXAppInstalled()) {
            Dialog.showDialogContentSingle(mActivity, "您还没有安装微信，请先安装微信客户端！", "", null);
            return;
        }
        if (!wxPay.isSupportWXPay()) {
            Dialog.showDialogContentSingle(mActivity, "当前微信版本不支持支付，请升级微信！", "", null);
            return;
        }
        // WxPayRequest reads the prepay id from the same answer; without one WeChat cannot be
        // opened, so the retry dialog shows instead.
        if (StringUtils.isEmpty(new WxPayRequest(answer).getPrepayId())) {
            showPayError("支付下单失败，是否重新支付？");
            return;
        }
        // The whole answer goes to WXPay; the result arrives later as the payToWx event, not as a
        // return value.
        wxPay.wxpay(answer);
    }

    /**
     * Returns the text after TradeStatus= in the first pair that has it, or null when no pair
     * does. Example: a=1&TradeStatus=S&b=2 gives S. Values are not URL-decoded.
     */
    private static String tradeStatus(String answer) {
        for (String pair : answer.split("&")) {
            if (pair.startsWith("TradeStatus=")) {
                return pair.substring("TradeStatus=".length());
            }
        }
        return null;
    }

    /**
     * 微信支付结果（WXPayEntryActivity发出）：0成功，-1失败，-2取消
     */
    @Subscriber(tag = "payToWx")
    private void payToWx(int errCode) {
        if (errCode == 0) {
            paySuccess();
        } else if (errCode == -2) {
            ToastUtil.showShortToastMessage(mContext, "您已取消支付");
        } else {
            showPayError("支付失败，是否重新支付？");
        }
    }

    /**
     * 支付成功：显示这笔消费的详情
     */
    private void paySuccess() {
        // Looks up the consume detail by orderId. The screen closes either way; when the lookup
        // fails, a toast still reports success, since the payment itself went through.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("id", orderId);
        OkHttpClientManager.postAsyn(NetUrlConstants.ELECTRON_VIPCARD_CONSUME_DETIAL, params,
                new MyResultCallback<ConsumeBean>(true, mContext) {
                    @Override
                    public void onResponse(ConsumeBean response) {
                        Intent intent = new Intent(mActivity, ConsumeDetialActivity.class);
                        intent.putExtra("data", response);
                        // The detail screen opens before finish, so the user lands on the receipt.
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtil.showShortToastMessage(mContext, "支付成功！");
                        finish();
                    }
                });
    }

    private void showPayError(String message) {
        Dialog.showDialogWithTwoBtnpayerror(mActivity, message, "重新支付", "取消",
                new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String s) {
                        // Retry starts again from pay, so fresh trade info is fetched instead of
                        // reusing the last answer.
                        pay();
                    }
                });
    }

    private void showLoading() {
        // Created once and reused for every payment attempt.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mContext, "正在支付...");
            mLoadingDialog.setCancelable(false);
        }
        // If the dialog cannot be shown, the error is logged rather than thrown.
        try {
            mLoadingDialog.show();
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void releaseResource() {
        // Unregistering and dropping pending posts stop a late gateway answer or WeChat result
        // from reaching this screen after it is destroyed.
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        dismissLoading();
    }
}
