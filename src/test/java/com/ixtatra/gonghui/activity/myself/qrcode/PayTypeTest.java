/*
 * Drives PayTypeActivity with the extras an unpaid order's pay button sends, against a Backend
 * answering from src/test/resources/PayTypeTest. On start the activity asks for the shop's pay
 * settings. Confirming posts the consumption update and then sends the trade to the payment
 * gateway. The gateway's answer decides the outcome: unpaid leads to WeChat, which is absent here,
 * while paid fetches the bill and opens ConsumeDetialActivity. An answer without pay info offers a
 * retry. Every test must call start(), since stop() destroys the controller and stops the backend.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.content.Intent;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.qrcode.ConsumeBean;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order (PayTypeActivity): the trade from the backend, the gateway through yqpay, the outcome. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeTest {
    private static final String DATA = "src/test/resources/PayTypeTest";
    private Backend backend;
    /**
     * Kept so that stop() can destroy the activity after each test.
     */
    private ActivityController<PayTypeActivity> controller;

    @After
    public void stop() {
        controller.destroy();
        backend.stop();
    }

    /** PayTypeActivity with the extras that an unpaid order's 付款 puts (NotPayOrderAdapter). */
    private PayTypeActivity start() throws Exception {
        backend = AppRun.backend(DATA);
        // The saved idNumber is what the update request later sends as idCard.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "idNumber", "320102198001011234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra("shopId", "s9").putExtra("orderId", "o1").putExtra("orderNumber", "N1001")
                .putExtra("orderTitle", "川味馆(西湖店)").putExtra("totalMoney", "100").putExtra("realMoney", "85")
                .putExtra("noDiscountMoney", "0").putExtra("scanDisMoney", "-15");
        controller = Robolectric.buildActivity(PayTypeActivity.class, intent).setup();
        // Lets the pay-settings request, made on start, be answered.
        AppRun.settle(800);
        return controller.get();
    }

    @Test
    public void anOrderSentToTheGatewayStaysUnpaidWithoutWeChat() throws Exception {
        PayTypeActivity pay = start();
        assertEquals("s9", backend.last("/paysetting/getpaysetting").fields.get("shopid"));
        // 优惠金额 shows scanDisMoney, and 实付金额 shows realMoney.
        assertEquals("支付方式 | 川味馆(西湖店) | 订单号：N1001 | 消费金额：100元 | 优惠金额：-15元 | 实付金额：85元 | 选择支付方式 | 微信支付 | 确认支付 | ",
                AppRun.texts(pay.getWindow().getDecorView()));

        pay.findViewById(R.id.btn_pay_type_confirm).performClick();
        AppRun.settle(2000);
        // The update sends realMoney 85, not totalMoney 100, with WXPAY as the pay type.
        Map<String, String> order = backend.last("/sys/consumption/update").fields;
        assertEquals("o1/N1001/s9/85/WXPAY/320102198001011234", order.get("orderId") + "/" + order.get("orderNumber")
                + "/" + order.get("shopid") + "/" + order.get("money") + "/" + order.get("payType") + "/" + order.get("idCard"));
        // Only the gateway URL's start is checked; the rest of the URL is not compared.
        Backend.Call gateway = backend.last("/mag-unify/gateway/receiveOrder.do");
        assertTrue(gateway.url, gateway.url.startsWith("http://pay.gateway.example/mag-unify/gateway/receiveOrder.do"));
        assertEquals("M100/T20240501/川味馆/85/mag_wx_app_pay/RSA", gateway.fields.get("MerId") + "/" + gateway.fields.get("TradeNo")
                + "/" + gateway.fields.get("Subject") + "/" + gateway.fields.get("TotalFee") + "/"
                + gateway.fields.get("Service") + "/" + gateway.fields.get("SignType"));
        // the gateway answered unpaid: WeChat would take the payment, and it is not installed here
        assertEquals("您还没有安装微信，请先安装微信客户端！", dialogText());
        // An unpaid trade does not fetch the bill, and the page stays open.
        assertNull(backend.last("/consumption/detail"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aTradeTheGatewayCallsPaidShowsItsBill() throws Exception {
        PayTypeActivity pay = start();
        // Makes the test gateway answer that the trade is paid.
        backend.gateway.setPaid(true);
        pay.findViewById(R.id.btn_pay_type_confirm).performClick();
        AppRun.settle(2000);
        assertEquals("o1", backend.last("/sys/consumption/detail").fields.get("id"));
        Intent bill = shadowOf(pay).getNextStartedActivity();
        assertEquals(ConsumeDetialActivity.class.getName(), bill.getComponent().getClassName());
        // The bill passed on carries the order title as shop name and realMoney as the user's
        // payment.
        assertEquals("川味馆(西湖店)/85", ((ConsumeBean) bill.getSerializableExtra("data")).getShopName() + "/"
                + ((ConsumeBean) bill.getSerializableExtra("data")).getUserPay());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aTradeWithoutPayInfoIsNotSentAndCanBeRetried() throws Exception {
        PayTypeActivity pay = start();
        // Layers answers in which the update returns no pay info.
        backend.addData(new File(DATA, "noinfo"));
        pay.findViewById(R.id.btn_pay_type_confirm).performClick();
        AppRun.settle(1000);
        assertEquals("未获取到订单的支付信息，是否重新支付？", dialogText());
        // No trade is sent to the gateway when pay info is missing.
        assertNull(backend.last("/receiveOrder.do"));

        // Clears the recorded calls so that the update checked below can only come from the retry.
        backend.clearCalls();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        AppRun.settle(1000);
        assertEquals("o1", backend.last("/sys/consumption/update").fields.get("orderId"));
    }
}
