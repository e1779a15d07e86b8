/*
 * Receives WeChat Pay results and forwards them to the app. onCreate and onNewIntent each pass the
 * incoming intent to an IWXAPI created for Constants.APP_ID, which calls back onResp on this
 * activity. The response is stored on the WXPay instance, and for codes 0, -1 and -2 the code is
 * posted on the EventBus before the activity closes.
 */
package com.ixtatra.gonghui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norrovan.yqpay.wxpay.WXPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.others.Constants;

import org.simple.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private WXPay wxPay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        wxPay = WXPay.getInstance(this);
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest intent when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
        System.out.println("---------code:" + resp.errCode);
        // The response is stored before the switch, so WXPay receives it even for codes that are
        // not forwarded.
        wxPay.setResp(resp);
        switch (resp.errCode) {
            case 0:
                showToPay(resp.errCode);
                break;
            case -1:
                showToPay(resp.errCode);
                break;
            case -2:
                showToPay(resp.errCode);
                break;
            // Any other code posts nothing and leaves this activity open.
            default:
                break;
        }
    }

    private void showToPay(int errCode) {
        // Subscribers registered on the "payToWx" tag receive the bare integer code, such as -2.
        EventBus.getDefault().post(errCode, "payToWx");
        this.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
