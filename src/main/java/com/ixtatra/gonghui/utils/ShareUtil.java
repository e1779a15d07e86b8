/*
 * Builds two popup menus over one activity and keeps whichever is open in mPopupWindow, so each
 * click handler can dismiss it before acting. The share menu sends the content from
 * setShareContent to a WeChat platform through ShareSDK or to the SMS app, and forwards 收藏 and SMS
 * clicks to the CollectCallBack. The photo menu forwards its two choices to a
 * PopItemClickListener. setShareContent and setCollectCallBack must be called before the menu is
 * clicked; otherwise sharing and SMS silently do nothing, and the 收藏 item is hidden.
 */
package com.ixtatra.gonghui.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.ShareInfoBean;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Information;

import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享工具: the share menu under the title bar's share button (微信好友, 微信朋友圈, 短信, 收藏),
 * which shares the content set by setShareContent through ShareSDK; and the photo menu (拍照,
 * 从相册选择) at the bottom of the screen.
 */
public class ShareUtil {
    /**
     * Used for inflating, finding anchors, starting the SMS activity, database lookups and toasts.
     */
    private Activity mActivity;
    private ShareInfoBean mShareInfo;
    private CollectCallBack mCollectCallBack;
    /**
     * Holds the most recently shown menu of either kind; opening a new one replaces the reference.
     */
    private PopupWindow mPopupWindow;
    /**
     * Bound to the main looper so ShareSDK results arriving on other threads can show toasts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The screen's own actions in the share menu. Without one the menu has no 收藏 item.
     */
    public interface CollectCallBack {
        void clickCollect();

        void clickSms();
    }

    public interface PopItemClickListener {
        void photo();

        void choose();
    }

    public ShareUtil(Activity activity) {
        this.mActivity = activity;
    }

    public void setShareContent(ShareInfoBean shareInfo) {
        this.mShareInfo = shareInfo;
    }

    public void setCollectCallBack(CollectCallBack collectCallBack) {
        this.mCollectCallBack = collectCallBack;
    }

    /**
     * 分享窗口, shown under the view anchorId.
     */
    public void sharePop(int anchorId) {
        sharePop(anchorId, null);
    }

    /**
     * 分享窗口 for an information item: the 收藏 item reads 取消收藏 when contentId is already
     * among the collected information.
     */
    public void sharePop(int anchorId, String contentId) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.share_util_pop, null);
        TextView collect = (TextView) contentView.findViewById(R.id.share_collect);
        // Without a callback the 收藏 item is removed, which also keeps its click handler, which
        // calls the callback unguarded, from being reached.
        if (mCollectCallBack == null) {
            collect.setVisibility(View.GONE);
        } else if (contentId != null && isCollected(contentId)) {
            collect.setText("取消收藏");
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is dismissed first on every item, so the menu closes even when the
                // action does nothing.
                mPopupWindow.dismiss();
                int id = v.getId();
                if (id == R.id.share_wechat) {
                    share(Wechat.NAME);
                } else if (id == R.id.share_wechat_moments) {
                    share(WechatMoments.NAME);
                } else if (id == R.id.share_sms) {
                    sendSms();
                    // The SMS intent is sent before the screen is told, and the callback runs even
                    // if no share content was set.
                    if (mCollectCallBack != null) {
                        mCollectCallBack.clickSms();
                    }
                } else if (id == R.id.share_collect) {
                    mCollectCallBack.clickCollect();
                }
            }
        };
        contentView.findViewById(R.id.share_wechat).setOnClickListener(listener);
        contentView.findViewById(R.id.share_wechat_moments).setOnClickListener(listener);
        contentView.findViewById(R.id.share_sms).setOnClickListener(listener);
        collect.setOnClickListener(listener);
        mPopupWindow = newPopupWindow(contentView, LayoutParams.WRAP_CONTENT);
        mPopupWindow.showAsDropDown(findAnchor(anchorId));
    }

    /**
     * 拍照/从相册选择 window at the bottom of the screen.
     */
    public void sharePop2(int anchorId, final PopItemClickListener popItemClickListener) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.share_util_photo_pop, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                if (v.getId() == R.id.photo_take) {
                    popItemClickListener.photo();
                } else if (v.getId() == R.id.photo_choose) {
                    popItemClickListener.choose();
                }
            }
        };
        contentView.findViewById(R.id.photo_take).setOnClickListener(listener);
        contentView.findViewById(R.id.photo_choose).setOnClickListener(listener);
        // Cancel shares the listener; its id matches neither branch, so clicking it only dismisses
        // the window.
        contentView.findViewById(R.id.photo_cancel).setOnClickListener(listener);
        mPopupWindow = newPopupWindow(contentView, LayoutParams.MATCH_PARENT);
        mPopupWindow.showAtLocation(findAnchor(anchorId), Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow newPopupWindow(View contentView, int width) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, so a touch outside or the back
        // key closes the window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }

    private View findAnchor(int anchorId) {
        View anchor = mActivity.findViewById(anchorId);
        // An unknown anchor id falls back to the window's decor view, so the popup can still be
        // shown.
        return anchor != null ? anchor : mActivity.getWindow().getDecorView();
    }

    private boolean isCollected(String contentId) {
        // Loads every collected information record and compares ids one by one; a null list counts
        // as not collected.
        List<Information> informations = DBHelperInformation.getInstance(mActivity).query();
        if (informations != null) {
            for (Information information : informations) {
                if (contentId.equals(information.getInId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shares the content as a web page to the ShareSDK platform of that name.
     */
    private void share(String platformName) {
        // With no content set, the click does nothing and no toast appears.
        if (mShareInfo == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        // Shared as a web page: title, text, image URL and site URL are taken from the content
        // bean.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(mShareInfo.getTitle());
        params.setText(mShareInfo.getText());
        params.setImageUrl(mShareInfo.getImageUrl());
        params.setUrl(mShareInfo.getSiteUrl());
        // The listener reports the outcome as a toast: success, failure or cancel.
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                showToast("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                showToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                showToast("取消分享");
            }
        });
        platform.share(params);
    }

    /**
     * Opens the SMS app with the title and link as the message.
     */
    private void sendSms() {
        if (mShareInfo == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // The message body is the title and the link joined by one space.
        intent.putExtra("sms_body", mShareInfo.getTitle() + " " + mShareInfo.getSiteUrl());
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("无法发送短信");
        }
    }

    /**
     * ShareSDK may answer on another thread, so the toast is posted to the main thread.
     */
    private void showToast(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
