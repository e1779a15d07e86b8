/*
 * Calls the two WeChat entry activities directly with SDK objects built in the test. The pay test
 * opens PayTypeActivity for an order and registers a WXPay callback that records each result code.
 * It then hands codes -2, -1, -3 and 0 to new WXPayEntryActivity instances and checks the toast,
 * the dialog, the order-detail call and which screens finish. The message test hands app-extend
 * messages to WXEntryActivity and checks its toast and the activity it starts.
 */
package com.ixtatra.gonghui.wxapi;

import android.content.Intent;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.activity.SplashActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.PayTypeActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.norrovan.yqpay.wxpay.WXPay;
import com.norrovan.yqpay.wxpay.WXPayCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The WeChat callbacks: the pay result (WXPayEntryActivity) and messages from WeChat (WXEntryActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayWeChatCallbackTest {

    /**
     * The pay result screen as WeChat starts it, handed WeChat's response (the open SDK hands over
     * only intents from an installed, signed WeChat, and WeChat is absent here).
     */
    private static WXPayEntryActivity payResult(int errCode) {
        // Each call builds a new result screen, so isFinishing reflects this one response only.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx2024";
        // onResp is called directly with the PayResp, the same method a reply from WeChat would
        // reach.
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void thePayResultReachesTheScreenThatPays() throws Exception {
        Backend backend = AppRun.backend();
        Intent order = new Intent(RuntimeEnvironment.getApplication(), PayTypeActivity.class)
                .putExtra("shopId", "s9").putExtra("orderId", "o1").putExtra("realMoney", "85");
        ActivityController<PayTypeActivity> controller = Robolectric.buildActivity(PayTypeActivity.class, order).setup();
        final List<Integer> codes = new ArrayList<Integer>();
        // The callback is held by the WXPay singleton, which is why it is cleared in the finally
        // block.
        WXPay.getInstance(RuntimeEnvironment.getApplication()).setCallback(new WXPayCallback() {
            @Override
            public void wxPayCallback(BaseResp resp) {
                codes.add(resp.errCode);
            }
        });
        try {
            // Code -2 finishes the result screen and shows a toast.
            assertTrue(payResult(-2).isFinishing());
            assertEquals("您已取消支付", ShadowToast.getTextOfLatestToast());

            assertTrue(payResult(-1).isFinishing());
            // Code -1 finishes it and leaves a dialog that offers another try.
            assertEquals("支付失败，是否重新支付？", MeRun.dialogText());

            // a code it does not map: the result screen stays, the paying screen hears nothing
            backend.clearCalls();
            assertFalse(payResult(-3).isFinishing());
            AppRun.settle(300);
            // Checked after letting 300 ms settle, so a late call would already have been
            // recorded.
            assertNull(backend.last("/consumption/detail"));

            assertTrue(payResult(0).isFinishing());
            // A success code makes the paying screen request the order detail, sending the order
            // id from its intent as id, and then finish.
            AppRun.settle(1000);
            assertEquals("o1", backend.last("/sys/consumption/detail").fields.get("id"));
            assertTrue(controller.get().isFinishing());
            // The callback heard every code in order, -3 included, even though the paying screen
            // did not act on it.
            assertEquals("[-2, -1, -3, 0]", codes.toString());
        } finally {
            // Runs even when an assertion fails, so the singleton callback, the activity and the
            // backend are released.
            WXPay.getInstance(RuntimeEnvironment.getApplication()).setCallback(null);
            controller.destroy();
            backend.stop();
        }
    }

    @Test
    public void messagesFromWeChatOpenTheAppOrShowTheirInfo() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXMediaMessage message = new WXMediaMessage();
        WXAppExtendObject info = new WXAppExtendObject();
        // The text the message carries, which is shown as a toast.
        info.extInfo = "act=3001";
        message.mediaObject = info;
        entry.onShowMessageFromWXReq(message);
        assertEquals("act=3001", ShadowToast.getTextOfLatestToast());
        // A message with no media object shows no toast, so the count stays at 1.
        entry.onShowMessageFromWXReq(new WXMediaMessage());
        assertEquals(1, ShadowToast.shownToastCount());

        // A null message starts no activity.
        entry.onGetMessageFromWXReq(null);
        assertNull(shadowOf(entry).getNextStartedActivity());
        entry.onGetMessageFromWXReq(message);
        // A message with content starts the app from SplashActivity.
        AppRun.next(entry, SplashActivity.class);
    }
}
