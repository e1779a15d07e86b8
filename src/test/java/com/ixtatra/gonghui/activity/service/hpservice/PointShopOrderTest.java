/*
 * Drives the service shop's order pages in Robolectric against a Backend that replays the JSON
 * under src/test/resources/PointShopGoodsTest, checking both what each page shows and the fields
 * of the last request it sent. setUp starts that backend, signs in and stores seller s1, which
 * later comes back as the coupon list's sellerId and the pay page's shopId; tearDown stops the
 * backend after every test. The tests follow one order's path: the cart and its totals, the coupon
 * chooser and its result, the submitted order and the hand-on to PayTypeActivity, then the detail
 * and status pages of orders o1 and o2.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.AddAddressActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.PayTypeActivity;
import com.ixtatra.gonghui.bean.myself.PointGoodsGwcBean;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service goods' cart and order confirmation, the coupon, the hand-on to paying, and orders' pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointShopOrderTest {
    /**
     * Root of the recorded replies; the no-address test also reads a points good's JSON from under
     * this root.
     */
    private static final String DATA = "src/test/resources/PointShopGoodsTest";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Started before sign-in and before any page is built, and stopped in tearDown, so data
        // one test adds with addData does not reach the next.
        backend = AppRun.backend(DATA);
        PointShopRun.signIn();
        // The chooser's /usercoupon/list request and the pay intent's shopId both carry this s1.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "shop_sellerId", "s1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** ConfirmOrderActivity as the good's page starts it after "buy now". */
    private ConfirmOrderActivity confirmOrder() throws InterruptedException {
        // No extras are put on the intent, so everything the page shows comes from the replay
        // data; the 500 ms settle runs before the page is returned, so callers can read the cart
        // and totals at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        AppRun.settle(500);
        return confirm;
    }

    @Test
    public void cartCountsAndTotalsWithDeliveryAndCoupon() throws Exception {
        ConfirmOrderActivity confirm = confirmOrder();
        ListView cart = (ListView) confirm.findViewById(R.id.list_gwc_confirmorder_activity);
        String rows = AppRun.texts(cart);
        // One row read in order: name, unit price, the minus and plus buttons around the count,
        // the piece count and the subtotal, 9.5 x 2 = 19.0.
        assertTrue(rows, rows.contains("保温杯 | ￥9.5 | - | 2 | + | 共2件 | 小计： | ￥19.0 |"));
        // consumption 39 + delivery 6 - the first coupon 5
        assertEquals("￥40.0", text(confirm, R.id.tv_totalmoney_confirmorder_activity));
        assertEquals("-5.0", text(confirm, R.id.tv_couponmoney_confirm_order_activity));
        AppRun.screenshot(confirm, "cart_confirm");

        ((ViewGroup) cart.getChildAt(0)).findViewById(R.id.tv_add_gwc_adapter).performClick();
        AppRun.settle(300);
        Map<String, String> count = backend.last("/consumecart/cartcount").fields;
        assertEquals("g1", count.get("commodityId"));
        assertEquals("1", count.get("way"));
        ((ViewGroup) cart.getChildAt(0)).findViewById(R.id.tv_sub_gwc_adapter).performClick();
        AppRun.settle(300);
        assertEquals("0", backend.last("/consumecart/cartcount").fields.get("way"));
        // the last piece of a good: it leaves the cart
        ((ViewGroup) cart.getChildAt(1)).findViewById(R.id.tv_sub_gwc_adapter).performClick();
        AppRun.settle(300);
        // Removing a good's last piece goes to /consumecart/deletecart rather than cartcount, and
        // shows a success toast.
        assertEquals("g2", backend.last("/consumecart/deletecart").fields.get("commodityId"));
        assertEquals("商品删除成功！", ShadowToast.getTextOfLatestToast());

        // Self-pickup drops the 6 delivery fee, 40 - 6 = 34; switching back to post adds it again,
        // 34 + 6 = 40.
        confirm.findViewById(R.id.rb_ziqu_confirmorder_activity).performClick();
        assertEquals("￥34.0", text(confirm, R.id.tv_totalmoney_confirmorder_activity));
        confirm.findViewById(R.id.rb_kuaidi_confirmorder_activity).performClick();
        assertEquals("￥40.0", text(confirm, R.id.tv_totalmoney_confirmorder_activity));

        // The coupon row opens ChooseCouponActivity with consumeSum 39.0, the consumption before
        // delivery and coupon; the chooser then asks /usercoupon/list for seller s1.
        confirm.findViewById(R.id.ll_yhmoney_confirmorder_activity).performClick();
        ChooseCouponActivity coupons = AppRun.follow(confirm, ChooseCouponActivity.class);
        assertEquals("39.0", coupons.getIntent().getStringExtra("consumeSum"));
        assertEquals("s1", backend.last("/usercoupon/list").fields.get("sellerId"));
        ListView list = (ListView) coupons.findViewById(R.id.list_choose_coupon_activity);
        String shown = AppRun.texts(list);
        assertTrue(shown, shown.contains("满30减5 | 满30可用 | 长期有效 | 5.0 | 满20减2 | 满20可用 | 有效期2024-01-01至2024-12-31 | 2.0 |"));
        // Position 1 is the second coupon, 满20减2 worth 2.0, whose id c2 later appears in the
        // order; picking it finishes the chooser with a result.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ShadowActivity chosen = shadowOf(coupons);
        assertTrue(coupons.isFinishing());
        // Robolectric does not carry a result from one activity to another, so it is handed to the
        // order page here, with the chooser's own intent as the request intent.
        shadowOf(confirm).receiveResult(coupons.getIntent(), chosen.getResultCode(), chosen.getResultIntent());
        // With the 2.0 coupon in place of the 5.0 one: 39 + 6 - 2 = 43.
        assertEquals("-2.0", text(confirm, R.id.tv_couponmoney_confirm_order_activity));
        assertEquals("￥43.0", text(confirm, R.id.tv_totalmoney_confirmorder_activity));

        confirm.findViewById(R.id.tv_submit_confirmorder_activity).performClick();
        AppRun.settle(300);
        // The order request carries the chosen coupon, the post fee and the stored address, and
        // lists each good in commoditylist as JSON with its count.
        Map<String, String> order = backend.last("/commodity/newcommodityconsum").fields;
        assertEquals("c2", order.get("coupon_id"));
        assertEquals("6.0", order.get("expressprice"));
        assertEquals("玄武区北京东路8号", order.get("address"));
        assertTrue(order.get("commoditylist"), order.get("commoditylist").contains("{\"id\":\"g1\",\"name\":\"保温杯\",\"sellerId\":\"s1\",\"actualprice\":\"9.5\",\"count\":\"2\"}"));
        // Once the order is sent, the page starts PayTypeActivity with the order's id and number,
        // a fixed title, seller s1, and 43.0 as both total and real amount; scanDisMoney is 0.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("o1", pay.getStringExtra("orderId"));
        assertEquals("N20240001", pay.getStringExtra("orderNumber"));
        assertEquals("好物店订单", pay.getStringExtra("orderTitle"));
        assertEquals("s1", pay.getStringExtra("shopId"));
        assertEquals("43.0", pay.getStringExtra("totalMoney"));
        assertEquals("43.0", pay.getStringExtra("realMoney"));
        assertEquals("0", pay.getStringExtra("scanDisMoney"));
    }

    @Test
    public void aChosenCouponStaysAfterReturningToTheOrder() throws Exception {
        // Built with a controller so the test can step the order page through stop, restart and
        // resume around the chooser.
        ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)).setup();
        AppRun.settle(500);
        ConfirmOrderActivity confirm = controller.get();
        confirm.findViewById(R.id.ll_yhmoney_confirmorder_activity).performClick();
        // Stopped as it is when the chooser covers it; the chooser is then followed from the
        // intent the click already started.
        controller.pause().stop();
        ChooseCouponActivity coupons = AppRun.follow(confirm, ChooseCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.list_choose_coupon_activity);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // back on the order: the result arrives, then onResume asks for the cart and coupons again
        controller.restart();
        // Android delivers a result after onRestart and before onResume; this order is kept so the
        // reload in onResume runs after the coupon is chosen and must leave it in place.
        shadowOf(confirm).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        controller.resume();
        AppRun.settle(500);
        // Same figures as without the stop, 39 + 6 - 2 = 43, and the sent order still carries c2.
        assertEquals("-2.0", text(confirm, R.id.tv_couponmoney_confirm_order_activity));
        assertEquals("￥43.0", text(confirm, R.id.tv_totalmoney_confirmorder_activity));
        confirm.findViewById(R.id.tv_submit_confirmorder_activity).performClick();
        AppRun.settle(300);
        assertEquals("c2", backend.last("/commodity/newcommodityconsum").fields.get("coupon_id"));
    }

    @Test
    public void withoutAnAddressTheOrderIsNotSent() throws Exception {
        // Layered over the shared data before the page is built, so the page loads with no address
        // and shows its add-address row.
        backend.addData(new File("src/test/resources/PointShopOrderTest/noaddress"));
        ConfirmOrderActivity confirm = confirmOrder();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.rl_add_address_confirmorder_activity).getVisibility());
        // Submitting is refused on the page: the toast names the missing recipient fields and no
        // /commodity/newcommodityconsum request is recorded.
        confirm.findViewById(R.id.tv_submit_confirmorder_activity).performClick();
        AppRun.settle(300);
        assertEquals("收件人的姓名、电话、地址不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.last("/commodity/newcommodityconsum"));
        // The add-address row is the way on, and it opens AddAddressActivity.
        confirm.findViewById(R.id.rl_add_address_confirmorder_activity).performClick();
        AppRun.next(confirm, AddAddressActivity.class);

        // a points good sent by post, as its page hands it on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointGoodsOrderConfirmActivity1.class);
        // The points page gets its goods from the point_gwc extra, here the data of the recorded
        // conversionIntegral reply.
        intent.putExtra("point_gwc", (Serializable) PointShopRun.read(DATA + "/vun-member/Integral/conversionIntegral.json", PointGoodsGwcBean.class).getData());
        PointGoodsOrderConfirmActivity1 points = Robolectric.buildActivity(PointGoodsOrderConfirmActivity1.class, intent).setup().get();
        AppRun.settle(300);
        // With no address the add row shows and the address row is hidden; no settle comes before
        // the toast below is read, so this check runs within the click.
        assertEquals(View.VISIBLE, points.findViewById(R.id.rl_add_address_pointgoodsorder_activity).getVisibility());
        assertEquals(View.GONE, points.findViewById(R.id.rl_show_address_pointgoodsorder_activity).getVisibility());
        points.findViewById(R.id.tv_submit_pointgoodsorder_activity).performClick();
        assertEquals("收件人的姓名、电话、地址不能为空！", ShadowToast.getTextOfLatestToast());
        // Nor does the points page send /Integral/orderPoints.
        assertEquals(null, backend.last("/Integral/orderPoints"));
        points.findViewById(R.id.rl_add_address_pointgoodsorder_activity).performClick();
        AppRun.next(points, AddAddressActivity.class);
    }

    @Test
    public void orderPagesShowTheStatusAndConfirmReceipt() throws Exception {
        // as the order lists start them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        // With order_way notcomment the page shows 待评价 and its review button.
        intent.putExtra("order_id", "o1");
        intent.putExtra("order_way", "notcomment");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        AppRun.settle(300);
        assertEquals("待评价", text(detail, R.id.order_status_orderdetail_activity));
        // Cost 45.0 against 40.0 paid; the 5.0 gap matches the coupon the goods page below shows
        // as -￥5.0.
        assertEquals("￥45.0", text(detail, R.id.tv_cost_orderdetail_activity));
        assertEquals("￥40.0", text(detail, R.id.tv_realMoney_orderdetail_activity));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_notComment_order_deatil_activity).getVisibility());
        AppRun.screenshot(detail, "order_detail");
        detail.findViewById(R.id.tv_orderstutas_order_detail_activity).performClick();
        OrderStatusActivity status = AppRun.follow(detail, OrderStatusActivity.class);
        // The status page asks /consume/consumetime for o1 and lists only the steps reached:
        // submitted, paid, shipped, but not completed.
        assertEquals("o1", backend.last("/consume/consumetime").fields.get("id"));
        String steps = AppRun.texts(status.findViewById(R.id.order_status_list));
        assertTrue(steps, steps.contains("订单已提交 | 2024-05-01 10:00 |") && steps.contains("支付成功 |")
                && steps.contains("已发货 | 请等待收货并确认电话畅通 | 2024-05-02 09:00 |") && !steps.contains("订单完成"));
        // Calls are cleared so the request found after the pull can only come from the refresh
        // itself.
        backend.clearCalls();
        PullToRefreshView pull = (PullToRefreshView) status.findViewById(R.id.order_status_pull);
        PointShopRun.drag(pull, 50, 1000);
        AppRun.settle(800);
        assertEquals("o1", backend.last("/consume/consumetime").fields.get("id"));
        // A negative top margin on the header shows it folded back once the refresh ended.
        assertTrue("the header folds back", ((LinearLayout.LayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin < 0);

        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsOrderDetailActivity.class);
        goods.putExtra("orderId", "o1");
        goods.putExtra("order_way", "notcomment");
        GoodsOrderDetailActivity page = Robolectric.buildActivity(GoodsOrderDetailActivity.class, goods).setup().get();
        AppRun.settle(300);
        // No receive time yet, so the page shows 暂无.
        assertEquals("暂无", text(page, R.id.tv_recvicetime_goods_orderdetail_activity));
        assertEquals("-￥5.0", text(page, R.id.tv_couponmoney_goods_orderdetail_activity));
        String shown = AppRun.texts(page.findViewById(R.id.list_goods_orderdetail_activity));
        assertTrue(shown, shown.contains("保温杯 | ￥9.5 | x2"));
        // Confirming receipt asks in a dialog first; only its sure button sends
        // /consume/confirmOrder.
        page.findViewById(R.id.tv_recvice_goods_orderdeatil_activity).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        AppRun.settle(300);
        assertEquals("o1", backend.last("/consume/confirmOrder").fields.get("id"));
        assertEquals("已确认收货", text(page, R.id.tv_orderstauts_goods_orderdetail_activity));
        assertEquals(View.GONE, page.findViewById(R.id.rl_twobtn_goods_orderdetail_activity).getVisibility());
        // The page also records the confirmation in shared preferences under confirm_get_goods
        // plus the order id, here 0 for o1.
        assertEquals("0", SharedPreferenceUtil.getString(page, "confirm_get_goodso1"));

        // another order still waits for its receipt
        goods.putExtra("orderId", "o2");
        // The same intent with only orderId changed: o2 is loaded with /consumption/detail and
        // keeps its buttons, so the receipt of o1 does not carry over to o2.
        GoodsOrderDetailActivity other = Robolectric.buildActivity(GoodsOrderDetailActivity.class, goods).setup().get();
        AppRun.settle(300);
        assertEquals("o2", backend.last("/consumption/detail").fields.get("id"));
        assertEquals("已发货", text(other, R.id.tv_orderstauts_goods_orderdetail_activity));
        assertEquals(View.VISIBLE, other.findViewById(R.id.rl_twobtn_goods_orderdetail_activity).getVisibility());
    }
}
