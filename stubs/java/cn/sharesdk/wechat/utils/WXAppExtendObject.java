// Plain stand-in for ShareSDK's WeChat app-extend message object (no WeChat client here): lets the
// project's code run.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
