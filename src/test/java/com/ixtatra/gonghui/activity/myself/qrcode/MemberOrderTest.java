/*
 * Tests the member's order list (ConsumeActivity) against a local Backend that answers from
 * src/test/resources/MemberOrderTest and MeRun, after a MeRun login. The activity holds a
 * ViewPager whose pages the tests reach by index: 0 all orders, 1 not consumed, 2 not paid, 3 not
 * commented, 4 refunds. The "order" extra, or the me tab's entry, picks the first page. Each test
 * reads rows through AppRun.texts, taps their pay, comment or delete controls, and compares the
 * started intent's extras through extras(). Every test must start a backend, since the @After
 * method stops it.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ServicePJActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by state (ConsumeActivity's pages and their adapters): paying, commenting, deleting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberOrderTest {
    /**
     * Base answer folder; a test can layer a subfolder over it with addData to change later
     * answers.
     */
    private static final String DATA = "src/test/resources/MemberOrderTest";
    /**
     * Assigned at the start of each test, either in orders() or directly, because stop() uses it
     * unconditionally.
     */
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Lets the tab indicator's animation end (it checks the tab's radio button when it does). */
    private static void animate() throws InterruptedException {
        // Advances the main looper's clock 500 ms so the indicator animation can finish, then
        // settles pending work for another 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppRun.settle(300);
    }

    /** ConsumeActivity as the me tab starts it, with the given "order" extra. */
    private ConsumeActivity orders(String order) throws Exception {
        // The MeRun folder supplies the login's answers; this test's folder supplies the order
        // lists.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        // Logs in before the activity exists, because the list requests carry the logged-in
        // idNumber.
        MeRun.login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeActivity.class).putExtra("order", order);
        ConsumeActivity consume = Robolectric.buildActivity(ConsumeActivity.class, intent).setup().get();
        // Waits for the list requests of every page to be answered, then for the tab indicator to
        // land on the chosen page.
        AppRun.settle(1500);
        animate();
        return consume;
    }

    /**
     * Returns the index-th child view of the given list, or null when it has fewer children.
     */
    private static View row(ConsumeActivity consume, int listId, int index) {
        return ((ViewGroup) consume.findViewById(listId)).getChildAt(index);
    }

    /**
     * Joins each key's string extra, followed by '/', in the order given; a missing extra shows as
     * "null". For example, shopId s3 and orderId go7 give "s3/go7/".
     */
    static String extras(Intent intent, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            out.append(intent.getStringExtra(key)).append('/');
        }
        return out.toString();
    }

    @Test
    public void unpaidOrdersFromTheMeTabArePaidAndCommented() throws Exception {
        // Same setup as orders(), but enters through the me tab's unpaid entry, so the page comes
        // from that entry rather than an extra.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.layout_waitpay).performClick();
        ConsumeActivity consume = AppRun.follow(main, ConsumeActivity.class);
        AppRun.settle(1500);
        animate();

        ViewPager pager = (ViewPager) consume.findViewById(R.id.consume_vp);
        // The unpaid entry opens page 2.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) consume.findViewById(R.id.consume_rb_waitpay)).isChecked());
        Map<String, String> sent = backend.last("/member/sys/consume/list").fields;
        assertEquals("320102198001011234", sent.get("idNumber"));
        // A TreeSet sorts and drops duplicates. String.valueOf turns a request with no "way" field
        // into "null", and the all-orders page's empty way sorts first.
        Set<String> ways = new TreeSet<String>();
        for (Backend.Call call : backend.calls()) {
            if (call.path.endsWith("/consume/list")) {
                ways.add(String.valueOf(call.fields.get("way")));
            }
        }
        // all, not consumed, not paid, not commented, and the refunds page (which names no state)
        assertEquals("[, notcomment, notconsume, notpay, null]", ways.toString());
        String unpaid = AppRun.texts(row(consume, R.id.list_not_pay_frag, 0));
        // AppRun.texts joins the row's texts with " | ", including a trailing one; the 付款 button
        // is part of the row.
        assertEquals("川味馆 | 待付款 | 2024-05-01 12:00 | 消费金额： | 100 | 实付： | 85 | 付款 | ", unpaid);
        AppRun.screenshot(consume, "member_orders_notpay");

        row(consume, R.id.list_not_pay_frag, 0).findViewById(R.id.tv_pay_notpay_adapter).performClick();
        Intent pay = AppRun.next(consume, PayTypeActivity.class);
        // The title sent is the shop's full name, while the row shows the short one. The
        // scanDisMoney -15 equals realMoney 85 minus totalMoney 100.
        assertEquals("s9/o1/N1001/川味馆(西湖店)/100/85/0/-15/", extras(pay, "shopId", "orderId", "orderNumber",
                "orderTitle", "totalMoney", "realMoney", "noDiscountMoney", "scanDisMoney"));

        consume.findViewById(R.id.consume_rb_waitdiscuss).performClick();
        animate();
        // Tapping the radio button moves the pager to page 3 once the animation has ended.
        assertEquals(3, pager.getCurrentItem());
        row(consume, R.id.list_not_comment_frag, 1).findViewById(R.id.tv_pj_notcomment_adapter).performClick();
        Intent comment = AppRun.next(consume, ServicePJActivity.class);
        assertEquals("o3/s3/g7/", extras(comment, "orderId", "order_shop_id", "order_goodsId"));
        // AppRun.next only returns the intent, so the comment page is built from it here.
        ServicePJActivity pj = Robolectric.buildActivity(ServicePJActivity.class, comment).setup().get();
        RatingBar rating = (RatingBar) pj.findViewById(R.id.rating_service_pj);
        // A zero rating is refused first; only with a rating set is the empty content refused.
        rating.setRating(0);
        pj.findViewById(R.id.btn_service_pj_submit).performClick();
        assertEquals("请为商家评分！", ShadowToast.getTextOfLatestToast());
        rating.setRating(4);
        pj.findViewById(R.id.btn_service_pj_submit).performClick();
        assertEquals("请填写评价内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) pj.findViewById(R.id.edt_service_pj_content)).setText("杯子很好用");
        pj.findViewById(R.id.btn_service_pj_submit).performClick();
        AppRun.settle(1000);
        // The comment post carries the order, seller and goods ids from the intent, the rating as
        // poscore, and the login's idNumber.
        sent = backend.last("/comment/sendcomm").fields;
        assertEquals("o3/s3/g7/4/杯子很好用/320102198001011234", sent.get("orderId") + "/" + sent.get("selid") + "/"
                + sent.get("commodityId") + "/" + sent.get("poscore") + "/" + sent.get("content") + "/" + sent.get("idNumber"));
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        // A successful comment closes the comment page.
        assertTrue(pj.isFinishing());

        consume.findViewById(R.id.consume_rb_back).performClick();
        animate();
        // The refunds page is index 4; its list is checked only by its first row's shop and state.
        assertEquals(4, pager.getCurrentItem());
        assertTrue(AppRun.texts(consume.findViewById(R.id.list_backm_afters_frag)).startsWith("川味馆 | 待评价 | "));
    }

    @Test
    public void eachOrderStateShowsItsActions() throws Exception {
        // Saves the last opened shop as s3, the same seller as the goods orders here;
        // goodsOrdersArePaidAtTheirOwnSeller saves a different one.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "shop_sellerId", "s3");
        ConsumeActivity consume = orders("");
        // An empty "order" extra opens the all-orders page.
        assertEquals(0, ((ViewPager) consume.findViewById(R.id.consume_vp)).getCurrentItem());
        String[] expected = {
                "川味馆 | 待付款 | 2024-05-01 12:00 | 消费金额： | 100 | 实付： | 85 | 付款 | ",
                "面包房 | 未消费 | 2024-05-02 08:30 | 消费金额： | 40 | 实付： | 36 | 付款 | ",
                "保温杯 | 支付成功 | 2024-05-03 10:00 | 消费金额： | 59 | 实付： | 59 | 评价 | ",
                "茶室 | 待确认 | 2024-05-04 15:00 | 消费金额： | 20 | 实付： | 20 | ",
                "书店 | 已完成 | 2024-05-05 16:00 | 消费金额： | 35 | 实付： | 35 | ",
                "花店 | 已关闭 | 2024-05-06 17:00 | 消费金额： | 88 | 实付： | 88 | ",
                "台灯 | 待付款 | 2024-05-07 18:00 | 消费金额： | 120 | 实付： | 110 | 付款 | "};
        // Only unpaid and not consumed orders show 付款, only the paid one shows 评价, and the other
        // three states show no button.
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], AppRun.texts(row(consume, R.id.list_all_order_frag, i)));
        }
        AppRun.screenshot(consume, "member_orders_all");

        // a goods order pays for its first good, at its seller, without discounts
        row(consume, R.id.list_all_order_frag, 6).findViewById(R.id.tv_btnPay_allorder_adapter).performClick();
        // For this goods order, noDiscountMoney and scanDisMoney are sent as 0, although realMoney
        // 110 is below totalMoney 120.
        assertEquals("s3/go7/N1007/台灯/120/110/0/0/", extras(AppRun.next(consume, PayTypeActivity.class), "shopId", "orderId",
                "orderNumber", "orderTitle", "totalMoney", "realMoney", "noDiscountMoney", "scanDisMoney"));
        row(consume, R.id.list_all_order_frag, 2).findViewById(R.id.tv_btnPj_allorder_adapter).performClick();
        assertEquals("o3/s3/g7/", extras(AppRun.next(consume, ServicePJActivity.class), "orderId", "order_shop_id", "order_goodsId"));
    }

    @Test
    public void goodsOrdersArePaidAtTheirOwnSeller() throws Exception {
        // the shop opened last is another one
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "shop_sellerId", "s1");
        // Even with s1 saved as the last shop, both the all-orders adapter and the unpaid adapter
        // send s3 as shopId for goods orders.
        ConsumeActivity consume = orders("");
        row(consume, R.id.list_all_order_frag, 6).findViewById(R.id.tv_btnPay_allorder_adapter).performClick();
        assertEquals("s3/go7/", extras(AppRun.next(consume, PayTypeActivity.class), "shopId", "orderId"));
        consume.findViewById(R.id.consume_rb_waitpay).performClick();
        animate();
        // Row 1 of the unpaid page is the goods order go3.
        row(consume, R.id.list_not_pay_frag, 1).findViewById(R.id.tv_pay_notpay_adapter).performClick();
        assertEquals("s3/go3/", extras(AppRun.next(consume, PayTypeActivity.class), "shopId", "orderId"));
    }

    @Test
    public void aDeletedOrderLeavesTheListReloaded() throws Exception {
        // The "notconsume" extra opens page 1 and checks its radio button.
        ConsumeActivity consume = orders("notconsume");
        assertEquals(1, ((ViewPager) consume.findViewById(R.id.consume_vp)).getCurrentItem());
        assertTrue(((RadioButton) consume.findViewById(R.id.consume_rb_nobuy)).isChecked());
        ViewGroup list = (ViewGroup) consume.findViewById(R.id.list_not_consume_frag);
        assertEquals(2, list.getChildCount());

        // the backend refuses: the list stays as it was
        backend.clearCalls();
        // A long press on a row asks for confirmation before anything is sent.
        list.getChildAt(0).findViewById(R.id.rl_notconsume_adapter).performLongClick();
        assertEquals("是否删除？", MeRun.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        AppRun.settle(1000);
        // The delete request carries the first row's id. With no reload request after a refusal,
        // the rows stay as they were.
        assertEquals("o1", backend.last("/consume/delorder").fields.get("id"));
        assertNull(backend.last("/consume/list"));
        assertEquals(2, list.getChildCount());

        // Layers answers in which deleting succeeds and the not-consumed list holds one order.
        backend.addData(new File(DATA, "deleted"));
        list.getChildAt(0).findViewById(R.id.rl_notconsume_adapter).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        AppRun.settle(1500);
        // After a successful delete, the page reloads its own list with its own way value.
        assertEquals("notconsume", backend.last("/consume/list").fields.get("way"));
        assertEquals(1, list.getChildCount());
        assertTrue(AppRun.texts(list).startsWith("保温杯 | 待消费 | "));
    }
}
