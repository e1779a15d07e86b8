/*
 * Robolectric tests of the points shop and service goods pages against a Backend stub from this
 * test's folder over the shared PointShopTest folder. The stub is started before and stopped after
 * each test. The first test follows a points good from the shop tab through the cart, the
 * exchange, confirmation with delivery, the success page and the order details. The second builds
 * the confirm page from saved answer data to exchange without delivery, then checks the refusals
 * for a logged-out user and for too few points. The third opens a service good's page both with
 * the good in the intent and with ids alone, covering the cart, buying now and a good without
 * comments.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.bean.myself.PointGoodsGwcBean;
import com.ixtatra.gonghui.bean.service.GoodsInfoFromOderBean;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A points good's page and its exchange, and a service good's page: details, cart, buying now. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointShopGoodsTest {
    /**
     * Answer folder, given ahead of the shared points shop folder.
     */
    private static final String DATA = "src/test/resources/PointShopGoodsTest";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/PointShopTest");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pointGoodIsAddedToTheCartAndExchangedForDelivery() throws Exception {
        PointShopRun.signIn();
        MainActivity main = PointShopRun.openPointShop();
        ((GridView) main.findViewById(R.id.gridview_pointshop_frag)).getChildAt(0).performClick();
        PointGoodsDetailActivity detail = AppRun.follow(main, PointGoodsDetailActivity.class);
        AppRun.settle(500);
        assertEquals("1200", text(detail, R.id.tv_jfnum_pointgoods_detail_activity));
        assertEquals("仅剩15", text(detail, R.id.tv_salenum_pointgoods_detail_activity));
        AppRun.screenshot(detail, "pointgoods_detail");

        detail.findViewById(R.id.tv_addGWC_pointgoods_detail_activity).performClick();
        AppRun.settle(300);
        Map<String, String> cart = backend.last("/Integral/integralInsertcart").fields;
        assertEquals("g1", cart.get("commodityId"));
        assertEquals("1", cart.get("flag"));
        // AppRun.texts separates texts with " | "; removing it leaves the dialog's message.
        assertEquals("商品已成功放入购物车", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).replace(" | ", ""));

        detail.findViewById(R.id.tv_ljgm_pointgoods_detail_activity).performClick();
        AppRun.settle(300);
        // Buying now first sends the exchange request with the good's points as a decimal string.
        assertEquals("1200.0", backend.last("/Integral/conversionIntegral").fields.get("points"));
        PointGoodsOrderConfirmActivity1 confirm = AppRun.follow(detail, PointGoodsOrderConfirmActivity1.class);
        AppRun.settle(300);
        // 2 x 1200 + 1 x 300 points
        assertEquals("2700.0", text(confirm, R.id.tv_totalmoney_pointgoods_order_activity));
        // The address shown is the default one from the answer.
        assertEquals("玄武区北京东路8号", text(confirm, R.id.tv_address_pointgoodsorder_activity));
        AppRun.screenshot(confirm, "pointgoods_confirm");

        // tv_ziqu is chosen before submitting; the order then carries express 2 together with the
        // address.
        confirm.findViewById(R.id.tv_ziqu_pointgoods_order_activity).performClick();
        confirm.findViewById(R.id.tv_submit_pointgoodsorder_activity).performClick();
        AppRun.settle(300);
        Map<String, String> order = backend.last("/Integral/orderPoints").fields;
        assertEquals("2700.0", order.get("points"));
        assertEquals("2", order.get("express"));
        assertEquals("玄武区北京东路8号", order.get("address"));
        // commoditylist is JSON, so the first good's fields and its count 2 are matched as a
        // substring.
        assertTrue(order.get("commoditylist").contains("\"id\":\"g1\",\"name\":\"保温杯\",\"sellerId\":\"s1\",\"sellerName\":\"好物店\",\"count\":\"2\""));

        // The success page's check-order button opens the details, which ask for order po1.
        PointGoodsOrderSuccessActivity success = AppRun.follow(confirm, PointGoodsOrderSuccessActivity.class);
        success.findViewById(R.id.tv_checkorder_ordersuccess).performClick();
        PointGoodsOrderDetailActivity orderDetail = AppRun.follow(success, PointGoodsOrderDetailActivity.class);
        AppRun.settle(300);
        assertEquals("po1", backend.last("/consumption/detail").fields.get("id"));
        String shown = AppRun.texts(orderDetail.getWindow().getDecorView());
        // Both the order number and the good's line with points and count must appear.
        assertTrue(shown, shown.contains("N20240001") && shown.contains("保温杯 | 1200积分 | x2"));
    }

    @Test
    public void exchangeWithoutDeliveryAndTheRefusals() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PointGoodsOrderConfirmActivity2.class);
        // The exchange answer is read straight from the resource file and cast to Serializable for
        // putExtra.
        intent.putExtra("point_gwc", (Serializable) PointShopRun.read(DATA + "/vun-member/Integral/conversionIntegral.json", PointGoodsGwcBean.class).getData());
        PointGoodsOrderConfirmActivity2 confirm = Robolectric.buildActivity(PointGoodsOrderConfirmActivity2.class, intent).setup().get();
        assertEquals("2700.0", text(confirm, R.id.tv_totalpoint_pointgoods_orderconfirm));
        confirm.findViewById(R.id.tv_submit_pointgoods_orderconfirm).performClick();
        AppRun.settle(300);
        Map<String, String> order = backend.last("/Integral/orderPoints").fields;
        // Without delivery, both address and express go as empty strings.
        assertEquals("", order.get("address"));
        assertEquals("", order.get("express"));
        // The next page receives order id po1.
        assertEquals("po1", shadowOf(confirm).getNextStartedActivity().getStringExtra("orderId"));

        // not signed in: the page sends to the login screen
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PointGoodsDetailActivity.class);
        open.putExtra("pointgoods_id", "g1");
        // No sign-in has happened in this test, so buying now shows a toast and starts the login
        // page.
        PointGoodsDetailActivity detail = Robolectric.buildActivity(PointGoodsDetailActivity.class, open).setup().get();
        AppRun.settle(300);
        detail.findViewById(R.id.tv_ljgm_pointgoods_detail_activity).performClick();
        assertEquals("您还未登陆！~", ShadowToast.getTextOfLatestToast());
        AppRun.next(detail, LoginActivity.class);

        // too few points: the backend's refusal is shown, nothing is started
        backend.stop();
        // In the new stub the refused folder comes first; the detail page already open is reused
        // after signing in.
        backend = AppRun.backend(DATA + "/refused", DATA);
        PointShopRun.signIn();
        detail.findViewById(R.id.tv_ljgm_pointgoods_detail_activity).performClick();
        AppRun.settle(300);
        assertEquals("您的积分不足", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).replace(" | ", ""));
        // The refusal shows in a dialog and no page starts.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void serviceGoodIsAddedToTheCartAndBoughtNow() throws Exception {
        PointShopRun.signIn();
        // as the shop's page starts it, with the good itself
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        // The good read from the resource JSON goes in as GoodsDetailData.
        intent.putExtra("GoodsDetailData", PointShopRun.read(DATA + "/vun-member/sys/commodity/getcommodity.json", GoodsInfoFromOderBean.class).getCommodity());
        GoodsDetailActivity page = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppRun.settle(300);
        // Prices show with one decimal place, and the score is followed by 分.
        assertEquals("49.0", text(page, R.id.tv_current_price_goods_detail));
        assertEquals("59.0", text(page, R.id.tv_past_price_goods_detail));
        assertEquals("4.5分", text(page, R.id.tv_total_score_goods_detail));
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_banner_goods_detail)).getAdapter().getCount());
        AppRun.screenshot(page, "goods_detail");
        page.findViewById(R.id.tv_addGWC_goodsdetail_activity).performClick();
        AppRun.settle(300);
        // Adding to the cart sends g1 and shows a success toast.
        assertEquals("g1", backend.last("/consumecart/insertcart").fields.get("commodityId"));
        assertEquals("添加购物车成功！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.tv_ljgm_goodsdetail_activity).performClick();
        AppRun.settle(300);
        // Buying now sends the cart request with the seller id, then opens the order confirmation.
        assertEquals("s1", backend.last("/consumecart/gwccart").fields.get("sellerId"));
        AppRun.next(page, ConfirmOrderActivity.class);

        // as the order lists start it, with the ids only: the page asks for the good, then buys it
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "shop_sellerId", "");
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        byId.putExtra("goodsId", "g1");
        byId.putExtra("shopId", "s1");
        page = Robolectric.buildActivity(GoodsDetailActivity.class, byId).setup().get();
        AppRun.settle(300);
        assertEquals("保温杯", text(page, R.id.tv_goodsname_goods_detail));
        assertEquals("49.0", text(page, R.id.tv_current_price_goods_detail));
        page.findViewById(R.id.tv_ljgm_goodsdetail_activity).performClick();
        AppRun.settle(300);
        // Buying from the id-only page sends the fetched good's id and stores its seller id.
        assertEquals("g1", backend.last("/consumecart/gwccart").fields.get("commodityId"));
        assertEquals("s1", SharedPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "shop_sellerId"));
        assertFalse(shadowOf(page).getNextStartedActivity() == null);

        // a good that nobody has commented on yet: the comments answer is empty
        backend.addData(new File(DATA, "uncommented"));
        page = Robolectric.buildActivity(GoodsDetailActivity.class, byId).setup().get();
        AppRun.settle(300);
        assertEquals("保温杯", text(page, R.id.tv_goodsname_goods_detail));
    }
}
