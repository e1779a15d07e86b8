/*
 * Robolectric tests of the remaining services-tab pages, each reached with ServiceRun.servicePage
 * by its index. A @Before starts the backend first and then the app, so the pages' first requests
 * are answered. Web pages are driven through their ShadowWebView: the tests read the last loaded
 * URL and headers, and call the registered "AppInters" script objects directly, as the page's
 * script would. Pages that need a member are first tapped while signed out, which shows
 * LoginActivity, and then again after signIn.
 */
package com.ixtatra.gonghui.fragment.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.scan.MipcaActivityCapture;
import com.ixtatra.gonghui.activity.service.ServiceOneActivity;
import com.ixtatra.gonghui.activity.service.hpservice.EBWebActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GrabCouponActivity;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other pages of the services tab, each opened by its tab: the coupon centre and grabbing a
 * coupon from its page's script, the education web page's coupon link, the e-business list
 * opening a merchant's page with the member's token (and its scanner's result), the union
 * activities with their type filter, and the article list (also as the "me" tab opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePagesTest {

    private Backend backend;
    /**
     * Created in start() and shared by every step of one test.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend("src/test/resources/ServicePagesTest");
        main = AppRun.startApp();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * PointShopRun.signIn writes only preferences. Constants.UID is set here as well, and requests
     * then carry "u1" as member_id or uid.
     */
    private static void signIn() {
        PointShopRun.signIn();
        Constants.UID = "u1";
    }

    private static ShadowWebView web(Activity activity, int id) {
        // The shadow of the WebView with the given id, which exposes its loaded URLs, headers and
        // script interfaces.
        return shadowOf((WebView) activity.findViewById(id));
    }

    @Test
    public void couponsAreGrabbedFromTheirPages() throws Exception {
        // Page index 0 is the coupon centre.
        View coupons = ServiceRun.servicePage(main, 0).getView();
        ListView list = (ListView) coupons.findViewById(R.id.list_service_coupon_frag);
        assertEquals("满100减20 | 还剩余40... | 名额：100 | ", AppRun.texts(list));
        // The coupon list asks for category giftshow, page 1.
        assertEquals("giftshow/1", backend.last("/coupons/list").fields.get("category") + "/"
                + backend.last("/coupons/list").fields.get("page"));
        ServiceRun.tapRow(list, 0);
        GrabCouponActivity grab = AppRun.follow(main, GrabCouponActivity.class);
        ShadowWebView page = web(grab, R.id.web_grab_coupon_activity);
        // The coupon's detail address is loaded with id=c1 and &isapp=2 appended.
        assertEquals("http://card.service.example/vun-member/sys/coupons/godetail?id=c1&isapp=2", page.getLastLoadedUrl());

        GrabCouponActivity.JsInterface script = (GrabCouponActivity.JsInterface) page.getJavascriptInterface("AppInters");
        // Signed out, the script's call opens LoginActivity and keeps the back address under
        // TARGETADDR.
        script.couponId("c1", "http://card.service.example/back");
        AppRun.follow(grab, LoginActivity.class);
        assertEquals("http://card.service.example/back", SharedPreferenceUtil.getString(grab, "TARGETADDR"));
        signIn();
        // The request's coupon_id is "c1", so the spaces around " c1 " are trimmed before sending.
        script.couponId(" c1 ", "");
        AppRun.settle(800);
        Map<String, String> grabbed = backend.last("/coupon/grabticket").fields;
        assertEquals("u1/c1", grabbed.get("member_id") + "/" + grabbed.get("coupon_id"));
        // The dialog's message reports a successful grab.
        assertEquals("抢券成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msg)).getText().toString());

        // the education tab's web page, shown after signing in, goes on to the page kept before
        ServiceRun.servicePage(main, 4);
        // Page index 4, opened after signing in, loads the address kept under TARGETADDR and then
        // clears it to "".
        ShadowWebView teach = web(main, R.id.mWebContentDetail);
        assertEquals("http://card.service.example/back", teach.getLastLoadedUrl());
        assertEquals("", SharedPreferenceUtil.getString(main, "TARGETADDR"));
        // its script links to a coupon
        ((ServiceWebFragment.Js) teach.getJavascriptInterface("AppInters")).goGrabCoupon("/vun-member/sys/coupons/godetail?id=c2");
        // A relative path from the script gets the host prefixed and &isapp=2 appended, just like
        // a list row.
        GrabCouponActivity second = AppRun.follow(main, GrabCouponActivity.class);
        assertEquals("http://card.service.example/vun-member/sys/coupons/godetail?id=c2&isapp=2",
                web(second, R.id.web_grab_coupon_activity).getLastLoadedUrl());
    }

    @Test
    public void merchantPageOpensWithTheTokenAndGetsTheScan() throws Exception {
        // Page index 1 is the e-business list, with one merchant row.
        ListView list = (ListView) ServiceRun.servicePage(main, 1).getView().findViewById(R.id.lv_ebweb_list_frag);
        assertEquals("工会商城 | ", AppRun.texts(list));
        ServiceRun.tapRow(list, 0);
        // Signed out, the row leads to LoginActivity.
        AppRun.follow(main, LoginActivity.class);

        signIn();
        ServiceRun.tapRow(list, 0);
        // The settle lets the /sso/identified request be answered before the merchant page opens.
        AppRun.settle(800);
        assertEquals("u1", backend.last("/sso/identified").fields.get("uid"));
        EBWebActivity merchant = AppRun.follow(main, EBWebActivity.class);
        ShadowWebView page = web(merchant, R.id.web_eb_activity);
        assertEquals("http://eb.union.example/shop/index", page.getLastLoadedUrl());
        // The token goes with the loaded page as the "vuntoken" header.
        assertEquals("tok123", page.getLastAdditionalHttpHeaders().get("vuntoken"));
        // The page title is the row's name.
        assertEquals("工会商城", ((TextView) merchant.findViewById(R.id.title_centertextview)).getText().toString());

        ((EBWebActivity.Js) page.getJavascriptInterface("AppInters")).vunscancode();
        // The scan call starts MipcaActivityCapture for a result, marked with the "h5saoma" extra.
        Intent scan = shadowOf(merchant).getNextStartedActivityForResult().intent;
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        assertTrue(scan.hasExtra("h5saoma"));
        // The scanned message is handed back inside javascript:retureCode("..."), with its own
        // quotes escaped: shop:"7" becomes shop:\"7\".
        shadowOf(merchant).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("h5message", "shop:\"7\""));
        assertEquals("javascript:retureCode(\"shop:\\\"7\\\"\")", page.getLastLoadedUrl());
    }

    @Test
    public void activitiesFilterByTypeAndArticlesOpen() throws Exception {
        // Page index 2 holds the union activities.
        View activities = ServiceRun.servicePage(main, 2).getView();
        activities.findViewById(R.id.types).performClick();
        AppRun.settle(800);
        // The type chooser is a popup, so it is found through the application's latest popup
        // window.
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_types_pop);
        // Only the first word of row 0's texts is compared.
        assertEquals("全部", AppRun.texts(types.getAdapter().getView(0, null, types)).split(" ")[0]);
        // Row 1 sends actType 体育 and also becomes the chooser's label.
        ServiceRun.tapRow(types, 1);
        AppRun.settle(300);
        assertEquals("体育", backend.last("/sys/activity/queryByFilter").fields.get("actType"));
        assertEquals("体育", ((TextView) activities.findViewById(R.id.types)).getText().toString());

        // Page index 3 is the article list; its request carries id t1.
        ListView articles = (ListView) ServiceRun.servicePage(main, 3).getView().findViewById(R.id.service_list);
        // The regex strips each text that starts with four digits up to its separator, leaving
        // only the title.
        assertEquals("法律咨询 | ", AppRun.texts(articles).replaceAll("\\d{4}.*? \\| ", ""));
        assertEquals("t1", backend.last("/sys/service/list").fields.get("id"));
        ServiceRun.tapRow(articles, 0);
        // next returns the intent for ContentDetailActivity without running it.
        Intent detail = AppRun.next(main, ContentDetailActivity.class);
        assertEquals("n1|http://app.union-service.example/vp-member/page/n1", detail.getStringExtra("contentId") + "|"
                + detail.getStringExtra("loadUrl"));

        // the same list as the "me" tab's common questions open it
        Intent questions = new Intent(RuntimeEnvironment.getApplication(), ServiceOneActivity.class);
        questions.putExtra("tabId", "41dc5352b7b54f4a8b5d9c4bf0c40583");
        questions.putExtra("type", "1");
        questions.putExtra("title", "常见问题");
        // setup() runs the activity through its start-up lifecycle, which sends the list request.
        ServiceOneActivity faq = Robolectric.buildActivity(ServiceOneActivity.class, questions).setup().get();
        AppRun.settle(800);
        assertEquals("41dc5352b7b54f4a8b5d9c4bf0c40583", backend.last("/sys/service/list").fields.get("id"));
        // The window shows the title extra first, then the first article.
        assertTrue(AppRun.texts(faq.getWindow().getDecorView()).startsWith("常见问题 | 法律咨询"));
    }
}
