// Plain stand-in for ShareSDK's WeChat friends platform (not available here): lets the project's
// code run. Only its name is used, with ShareSDK.getPlatform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
