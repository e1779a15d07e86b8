/*
 * Starts WeChat payments through the Tencent open SDK and forwards the payment result to a
 * registered callback. One shared instance, created on the first getInstance call, owns the IWXAPI
 * built from the application context. Each pay entry point builds a PayReq, either from a
 * PayResponse data map or from a decoded signed string, then registers the request's app id and
 * sends it. The outcome does not come back from sendReq; it reaches the callback only when
 * something calls setResp.
 */
package com.norrovan.yqpay.wxpay;

import android.content.Context;

import com.norrovan.yqpay.model.PayResponse;
import com.norrovan.yqpay.model.WxPayRequest;
import com.norrovan.yqpay.util.SystemUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.util.HashMap;

public class WXPay
{

    private static WXPay          instance;

    private IWXAPI                api;
    private Context               context;

    private WXPayCallback         callback;

    private WXPay(Context context)
    {
        this.context = context;

        this.api = WXAPIFactory.createWXAPI(this.context.getApplicationContext(), null);
    }

    private void sendPayReq(PayResponse result)
    {
        // A null response or a null data map sends nothing and reports no error.
        if (result != null && result.getData() != null)
        {
            // 调起微信支付
            PayReq req = new PayReq();
            HashMap<String, String> data = result.getData();
            req.appId = data.get("req_appid");
            req.partnerId = data.get("req_partnerid");
            req.prepayId = data.get("req_prepayid");
            req.packageValue = data.get("req_package");
            req.nonceStr = data.get("req_noncestr");
            req.timeStamp = data.get("req_timestamp");
            req.sign = data.get("req_sign");

            // The app id from the response is registered immediately before each send, so the
            // handle is not registered at construction.
            this.api.registerApp(data.get("req_appid"));
            this.api.sendReq(req);
        }
    }

    private void payFromSignedString(String content)
    {
        SystemUtils.clearSystem(this.context);
        WxPayRequest request = new WxPayRequest(content);

        // 调起微信支付
        PayReq req = new PayReq();

        req.appId = request.getAppId();
        req.partnerId = request.getPartnerId();
        req.prepayId = request.getPrepayId();
        // The package value is fixed here rather than read from the signed string.
        req.packageValue = "Sign=Wxpay";
        req.nonceStr = request.getNonceStr();
        req.timeStamp = request.getTimestamp();
        req.sign = request.getSign();
        this.api.registerApp(request.getAppId());
        this.api.sendReq(req);
    }

    private void sendWxsPayReq(PayResponse result)
    {
        if (result != null && result.getData() != null)
        {
            // 调起微信支付
            PayReq req = new PayReq();
            HashMap<String, String> data = result.getData();
            req.appId = data.get("req_appid");
            req.partnerId = data.get("req_partnerid");
            req.prepayId = data.get("req_prepayid");
            req.packageValue = data.get("req_package");
            req.nonceStr = data.get("req_noncestr");
            req.timeStamp = data.get("req_timestamp");
            req.sign = data.get("req_sign");

            this.api.registerApp(data.get("req_appid"));
            this.api.sendReq(req);
        }
    }

    /**
     * Only the first call's context is kept; contexts passed on later calls are ignored.
     */
    public static WXPay getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new WXPay(context);
        }

        return instance;
    }

    public boolean isSupportWXPay()
    {
        // Compares the installed app's supported API level against a fixed minimum.
        return this.api.getWXAppSupportAPI() >= 570425345;
    }

    public boolean isWXAppInstalled()
    {
        return this.api.isWXAppInstalled();
    }

    public void setCallback(WXPayCallback callback)
    {
        this.callback = callback;
    }

    /**
     * If no callback has been set, the response is dropped.
     */
    public void setResp(BaseResp resp)
    {
        if (this.callback != null)
        {
            this.callback.wxPayCallback(resp);
        }
    }

    public void wxpay(PayResponse result)
    {
        this.sendPayReq(result);
    }

    public void wxpay(String signedString)
    {
        // The signed string arrives URL-encoded and is decoded with the platform default charset
        // before parsing.
        this.payFromSignedString(URLDecoder.decode(signedString));
    }

    public void wxsapay(PayResponse result)
    {
        this.sendWxsPayReq(result);
    }
}
