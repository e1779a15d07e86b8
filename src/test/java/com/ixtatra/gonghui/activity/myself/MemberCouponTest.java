/*
 * Robolectric tests of the member coupon screens. Each runs against a Backend stub loaded from
 * this test's resource folder plus the shared MeRun folder, with the user logged in through MeRun.
 * The stub records every request, so tests read back what was sent through last, calls and asked,
 * and clearCalls or addData change what is recorded or answered between steps. The stub is created
 * in each test or in start and stopped by stop after the test, so a test that starts a second
 * screen stops the first stub itself.
 */
package com.ixtatra.gonghui.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons: the summary by kind, each kind's three pages, a coupon's page, deleting; the two-list screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCouponTest {
    /**
     * Answer folder, passed ahead of the shared MeRun folder.
     */
    private static final String DATA = "src/test/resources/MemberCouponTest";
    /**
     * One coupon row as AppRun.texts joins it, each text followed by " | "; a list holding both
     * rows reads DATED + LASTING.
     */
    private static final String DATED = "满100减20 | 有效期2024-01-01至2024-12-31 | 全场通用 | ";
    private static final String LASTING = "九折券 | 长期有效 | 餐饮可用 | ";
    /**
     * Created by each test or by start; stop closes it after every test.
     */
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Makes a fresh stub, logs in and launches the activity directly, then waits with
     * AppRun.settle(1500) so the answers can arrive before the test checks the screen.
     */
    private <T extends Activity> T start(Class<T> type) throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        T activity = Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        AppRun.settle(1500);
        return activity;
    }

    /** The "way/category" of the coupon lists asked for, sorted. */
    private Set<String> asked() {
        // A TreeSet sorts and drops duplicates, so three lists asked for once or twice each still
        // read as three entries in a fixed order, e.g. [notuse/discount, outofdate/discount,
        // used/discount].
        Set<String> out = new TreeSet<String>();
        for (Backend.Call call : backend.calls()) {
            if (call.path.endsWith("/usercoupon/couponlist")) {
                out.add(call.fields.get("way") + "/" + call.fields.get("category"));
            }
        }
        return out;
    }

    private static View row(Activity activity, int listId, int index) {
        // The row is the list's child view at that index, so only rows already laid out can be
        // reached.
        return ((ViewGroup) activity.findViewById(listId)).getChildAt(index);
    }

    private static String opened(Activity from, Class<?> type) {
        // Returns the "weburl" extra of the intent AppRun.next yields for that type.
        return AppRun.next(from, type).getStringExtra("weburl");
    }

    @Test
    public void discountCouponsFromTheMeTabAreShownOpenedAndDeleted() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.my_coupon).performClick();
        MyCouponActivity2 summary = AppRun.follow(main, MyCouponActivity2.class);
        AppRun.settle(800);
        // The summary asks for its counts with the user's idNumber field.
        assertEquals("320102198001011234", backend.last("/usercoupon/getcouponNum").fields.get("idNumber"));
        // The three counts, read from the di, xian and li views in that order.
        assertEquals("2/1/3", text(summary, R.id.tv_dinum_coupon_activity) + "/" + text(summary, R.id.tv_xiannum_coupon_activity)
                + "/" + text(summary, R.id.tv_linum_coupon_activity));
        AppRun.screenshot(summary, "member_coupon_kinds");
        summary.findViewById(R.id.layout_xian_coupon_activity).performClick();
        // The cash and gift tiles are only checked for the page they start.
        AppRun.next(summary, XianCouponActivity.class);
        summary.findViewById(R.id.layout_li_coupon_activity).performClick();
        AppRun.next(summary, LiCouponActivity.class);

        // Clearing the log first leaves asked() with only the discount page's requests.
        backend.clearCalls();
        summary.findViewById(R.id.layout_di_coupon_activity).performClick();
        DiCouponActivity di = AppRun.follow(summary, DiCouponActivity.class);
        AppRun.settle(1500);
        // One request per tab, unused, expired and used, each with category discount.
        assertEquals("[notuse/discount, outofdate/discount, used/discount]", asked().toString());
        for (Backend.Call call : backend.calls()) {
            // the ID number goes to the coupon host over https
            assertTrue(call.url, !call.path.endsWith("/usercoupon/couponlist") || call.url.startsWith("https://card.service.example/"));
        }
        // Only the unused tab is checked: both coupons, the dated one first.
        assertEquals(DATED + LASTING, AppRun.texts(di.findViewById(R.id.list_dicoupon_nouse_frag)));
        AppRun.screenshot(di, "member_coupon_discount");

        row(di, R.id.list_dicoupon_nouse_frag, 0).findViewById(R.id.rl_di_nouse_adapter).performClick();
        // peek leaves the intent queued, so opened() can still take it and the same intent then
        // starts the detail page.
        Intent page = shadowOf(di).peekNextStartedActivity();
        assertEquals("http://card.example/coupon/c1.html", opened(di, MyCouponDetialActivity.class));
        MyCouponDetialActivity detail = Robolectric.buildActivity(MyCouponDetialActivity.class, page).setup().get();
        assertEquals("http://card.example/coupon/c1.html", shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());

        // From here the stub also answers from the deleted folder, so the list reloaded after the
        // delete lacks the first coupon.
        backend.addData(new File(DATA, "deleted"));
        // A long press opens a confirmation dialog; its sure button sends the delete for coupon
        // c1.
        row(di, R.id.list_dicoupon_nouse_frag, 0).findViewById(R.id.rl_di_nouse_adapter).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        AppRun.settle(1500);
        assertEquals("c1", backend.last("/usercoupon/delusercoupon").fields.get("id"));
        // After the reload only the lasting coupon is left.
        assertEquals(LASTING, AppRun.texts(di.findViewById(R.id.list_dicoupon_nouse_frag)));
    }

    @Test
    public void giftAndCashCouponsAskForTheirKindAndShowAnEmptyPage() throws Exception {
        LiCouponActivity li = start(LiCouponActivity.class);
        // Gift coupons ask for the same three lists with category gift.
        assertEquals("[notuse/gift, outofdate/gift, used/gift]", asked().toString());
        assertEquals(DATED + LASTING, AppRun.texts(li.findViewById(R.id.list_licoupon_nouse_frag)));
        li.findViewById(R.id.rb_past_licoupon_activity).performClick();
        // Runs the main looper 300 ms so the pager's move to the expired page completes before its
        // current item is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The past button moves to page 2, whose outdate list is clicked next.
        assertEquals(2, ((ViewPager) li.findViewById(R.id.vp_li_coupon_activity)).getCurrentItem());
        row(li, R.id.list_licoupon_outdate_frag, 1).findViewById(R.id.rl_li_outdate_adapter).performClick();
        assertEquals("http://card.example/coupon/c2.html", opened(li, MyCouponDetialActivity.class));
        // Stopped here because start makes a new stub and stop after the test closes only the last
        // one.
        backend.stop();

        XianCouponActivity xian = start(XianCouponActivity.class);
        assertEquals("[notuse/money, outofdate/money, used/money]", asked().toString());
        // the unused and expired cash coupons come back empty: those pages say so
        assertEquals(View.VISIBLE, xian.findViewById(R.id.rl_xiancoupon_nouse_frag).getVisibility());
        assertEquals(0, ((ListView) xian.findViewById(R.id.list_xiancoupon_nouse_frag)).getCount());
        assertEquals(View.VISIBLE, xian.findViewById(R.id.rl_xiancoupon_outdate_frag).getVisibility());
        // The used page has rows, so its empty view stays hidden.
        assertEquals(View.GONE, xian.findViewById(R.id.rl_xiancoupon_used_frag).getVisibility());
        assertEquals(DATED + LASTING, AppRun.texts(xian.findViewById(R.id.list_xiancoupon_used_frag)));
        AppRun.screenshot(xian, "member_coupon_cash_empty");
    }

    @Test
    public void theTwoListScreenSwitchesBetweenUnusedAndUsed() throws Exception {
        MyCouponActivity coupons = start(MyCouponActivity.class);
        // The first load asks with is_conver 0, the member id from the login and page 1.
        assertEquals("0/m1001/1", backend.last("/mycoupon/list").fields.get("is_conver") + "/"
                + backend.last("/mycoupon/list").fields.get("member_id") + "/" + backend.last("/mycoupon/list").fields.get("page"));
        assertEquals("电影票立减10元 | 周末可用 | 超市满50减5 | 限工会会员 | ", AppRun.texts(coupons.findViewById(R.id.under_list)));
        // Only the unused side shows at first.
        assertEquals(View.GONE, coupons.findViewById(R.id.over_pull).getVisibility());

        // Switching tabs asks again with is_conver 1 and hides the unused side.
        coupons.findViewById(R.id.coupon_over).performClick();
        AppRun.settle(1000);
        assertEquals("1", backend.last("/mycoupon/list").fields.get("is_conver"));
        assertEquals(View.GONE, coupons.findViewById(R.id.under_pull).getVisibility());
        ListView used = (ListView) coupons.findViewById(R.id.over_list);
        assertEquals(2, used.getCount());
        // Position 1, the second used coupon, opens its page, and the list screen finishes.
        used.performItemClick(used.getChildAt(1), 1, 1);
        assertEquals("http://card.example/mycoupon/m2.html", opened(coupons, MyCouponDetialActivity.class));
        assertTrue(coupons.isFinishing());
    }
}
