/*
 * Handles callbacks from the WeChat client through the ShareSDK handler activity, either bringing
 * this app's launch activity forward or toasting extension info carried by a message.
 */
package com.ixtatra.gonghui.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity {


    /**
     * 收到微信消息时启动本应用。
     * @param req 消息实例
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage req){
        // A null request is ignored; otherwise the package's own launch intent is started, so
        // WeChat hands control back to this app.
        if (null != req){
            startActivity(getPackageManager().getLaunchIntentForPackage(
                getPackageName()));
        }
    }

    /**
     * 展示微信消息时提示其中的扩展信息。
     * @param req 消息实例
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage req){

        // Only app-extend media shows a toast; other media types or a null media object do
        // nothing.
        if (null != req && req.mediaObject != null
                && (req.mediaObject instanceof WXAppExtendObject)){

            WXAppExtendObject obj = (WXAppExtendObject) req.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }

    }

}
