// Plain stand-in for ShareSDK's WeChat moments platform (not available here): lets the project's
// code run. Only its name is used, with ShareSDK.getPlatform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
