// Plain stand-in for ShareSDK's WeChat message (no WeChat client here): lets the project's code
// run.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
