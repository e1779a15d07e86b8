/*
 * Opens InfoDetailActivity with the extras a news list row carries, and checks the page load, link
 * handling, the picture bridge, favourites and sharing. start clears every row of the local
 * information table so each test begins with no favourite. The backend answers the share and
 * picture requests. shareMenu runs before each menu action, so every action is checked on a fresh
 * menu that followed a share request for item n1. The favourite test also walks the login gate:
 * without the isLogin preference a collect tap only shows the login message.
 */
package com.ixtatra.gonghui.activity.information;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A news item's detail as a news list starts it: the page in the web view, its pictures, the
 * favourite kept in the local table and the share menu over ShareSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionNewsDetailTest {

    private static final String PAGE = "http://app.union.example/info/n1.html";

    private final Context context = RuntimeEnvironment.getApplication();
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend("src/test/resources/UnionNewsDetailTest");
        // Every stored row is deleted by its id, so the favourite checks below start from an empty
        // table.
        DBHelperInformation db = DBHelperInformation.getInstance(context);
        for (Information information : db.query()) {
            db.delById(information.getInId());
        }
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The intent that InformationItemFragment puts for a list row. */
    private InfoDetailActivity open() throws InterruptedException {
        Intent intent = new Intent(context, InfoDetailActivity.class);
        intent.putExtra("contentId", "n1");
        intent.putExtra("loadUrl", PAGE);
        intent.putExtra("title", "春季职工运动会开幕");
        intent.putExtra("thumbnail", "http://img.union.example/upload/n1.png");
        intent.putExtra("date", "2024-03-12");
        // setup takes the activity through create, start and resume, and the settle lets its first
        // work finish.
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, intent).setup().get();
        AppRun.settle(200);
        return detail;
    }

    /** Taps the title bar's share button and waits for the menu that the share answer opens. */
    private View shareMenu(InfoDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.title_rightimageview).performClick();
        // 1500 ms lets the share request be answered. The latest popup of the application is read,
        // so each call asserts that a menu is showing.
        AppRun.settle(1500);
        assertEquals("n1", backend.last("/info/share").fields.get("id"));
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return menu.getContentView();
    }

    @Test
    public void showsThePageAndOpensItsPictures() throws Exception {
        InfoDetailActivity detail = open();
        WebView web = (WebView) detail.findViewById(R.id.mWebContentDetail);
        assertEquals("春季职工运动会开幕", ((TextView) detail.findViewById(R.id.title_centertextview)).getText().toString());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        // a link in the page stays in the app's view, marked as opened from the app
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.union.example/info/n2.html");
        assertEquals("http://app.union.example/info/n2.html?isapp=1", shadowOf(web).getLastLoadedUrl());

        // the page's script hands a tapped picture to the app
        InfoDetailActivity.Js js = (InfoDetailActivity.Js) shadowOf(web).getJavascriptInterface("AppInters");
        js.goPicDetail("http://img.union.example/upload/p1.png");
        PictureDetailActivity picture = AppRun.follow(detail, PictureDetailActivity.class);
        AppRun.settle(1500);
        assertNotNull(backend.last("/upload/p1.png"));
        // With a single picture URL handed over, the index label stays hidden.
        assertEquals(View.GONE, picture.findViewById(R.id.tv_picture_detail_index).getVisibility());
    }

    @Test
    public void favouriteIsKeptThenRemoved() throws Exception {
        InfoDetailActivity detail = open();
        shareMenu(detail).findViewById(R.id.share_collect).performClick();
        AppRun.settle(200);
        // Without the isLogin preference the collect tap only shows the login message, and nothing
        // is written to the table.
        assertEquals("您还未登录，请先登录！", MeRun.dialogText());
        assertTrue(DBHelperInformation.getInstance(context).query().isEmpty());

        // isLogin set to yes lets the next collect tap store the item with its id, title and page
        // URL.
        SharedPreferenceUtil.saveString(context, "isLogin", "yes");
        shareMenu(detail).findViewById(R.id.share_collect).performClick();
        AppRun.settle(200);
        assertEquals("收藏成功！", MeRun.dialogText());
        List<Information> kept = DBHelperInformation.getInstance(context).query();
        assertEquals(1, kept.size());
        assertEquals("n1", kept.get(0).getInId());
        assertEquals("春季职工运动会开幕", kept.get(0).getTitle());
        assertEquals(PAGE, kept.get(0).getLoadUrl());

        // A fresh menu after the favourite is kept labels the item 取消收藏, and a tap removes the row
        // again.
        TextView collect = (TextView) shareMenu(detail).findViewById(R.id.share_collect);
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        AppRun.settle(200);
        assertEquals("您已取消收藏！", MeRun.dialogText());
        assertTrue(DBHelperInformation.getInstance(context).query().isEmpty());
    }

    @Test
    public void sharesThePageToWechat() throws Exception {
        InfoDetailActivity detail = open();
        shareMenu(detail).findViewById(R.id.share_wechat).performClick();
        AppRun.settle(200);
        // The platform keeps the parameters it was handed, so they can be checked even though the
        // share then fails.
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals(Platform.SHARE_WEBPAGE, shared.getShareType());
        assertEquals("春季职工运动会开幕", shared.getTitle());
        assertEquals("全市职工运动会今日开幕", shared.getText());
        assertEquals(PAGE, shared.getUrl());
        // the stand-in has no WeChat client, so the share fails as it would without one
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        // Each share goes through a new menu, since the earlier tap consumed the previous one.
        shareMenu(detail).findViewById(R.id.share_wechat_moments).performClick();
        AppRun.settle(200);
        assertEquals(PAGE, ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().getUrl());

        // The SMS item starts an ACTION_SENDTO activity whose body is the title, a space and the
        // page URL.
        shareMenu(detail).findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("春季职工运动会开幕 " + PAGE, sms.getStringExtra("sms_body"));
    }
}
