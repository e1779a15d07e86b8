/*
 * Robolectric tests of the member card flow against a Backend stub built from this test's resource
 * folders and the shared MeRun folder, with a logged-in user. One test scans a shop's code through
 * the real capture page by feeding it a made-up camera frame. It then checks the discount request,
 * the computed amounts, the consume reminder and the order handed to the payment page. Another
 * test drives the same discount page directly to show how the part not discounted and a pending
 * discount change the amounts. The last two cover activating the card and showing its QR code, and
 * a paid order's details with its comment and back actions.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.myself.UserInfoActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.scan.MipcaActivityCapture;
import com.ixtatra.gonghui.activity.service.hpservice.ServicePJActivity;
import com.ixtatra.gonghui.bean.myself.qrcode.ConsumeBean;
import com.ixtatra.gonghui.engine.ActivityManager;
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
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member card: scanning a shop's code into the discount and payment page, the card's activation and QR code, a payment's details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberCardTest {
    /**
     * Answer folder for the stub; the activation test puts its inactive subfolder ahead of it.
     */
    private static final String DATA = "src/test/resources/MemberCardTest";
    /**
     * Created in each test and closed by stop afterwards.
     */
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Types an amount; the page works the money out 800 ms after the last key. */
    private static void type(Activity activity, int id, String amount) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(amount);
        // Idles 900 ms, 100 ms past the page's delay, so the recalculation has run before the
        // amounts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    private static String money(Activity scan) {
        // Amount to pay and discount joined as pay/discount, e.g. 85.0/-15.0 for 100 at 8.5折.
        return text(scan, R.id.scan_realMoney) + "/" + text(scan, R.id.scan_disMoney);
    }

    private static void confirmDialog() {
        // Presses the sure button on the latest dialog, the confirmation the payment asks for.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
    }

    /** The camera shows a shop's QR code: one NV21 preview frame of it. */
    private static void showCode(MipcaActivityCapture capture, String code) throws Exception {
        // The capture page keeps its Camera in the private field mCamera, read by reflection so
        // the test can feed that camera's preview callback.
        Field field = MipcaActivityCapture.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        // The frame takes the preview size the shadow camera reports.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn as a square as tall as the frame, filling its left part.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.height, size.height);
        // NV21 is a full luminance plane followed by a half-size interleaved chroma plane,
        // width*height*3/2 bytes; 640x480 gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling with 128 leaves the chroma bytes neutral, so the picture is plain grey.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Columns past the matrix width are white, and the width test comes first so
                // matrix.get stays in range; rows need no test since the matrix is size.height
                // tall.
                boolean dark = x < matrix.getWidth() && matrix.get(x, y);
                // Only luminance is written: 0 for dark modules, 255 for the rest.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Hands the frame to the preview callback the capture page registered, as if the camera
        // had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void aShopsCodeScannedFromTheMeTabLeadsToTheDiscountAndPayment() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        // The camera permission is granted beforehand so the capture page can open its camera
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.my_qrcode).performClick();
        MipcaActivityCapture capture = AppRun.follow(main, MipcaActivityCapture.class);
        // The code carries shop id s9, which the discount request must repeat.
        showCode(capture, "http://card.example/shop?shopID=s9");
        AppRun.settle(1500);
        ScanAfterActivity scan = AppRun.follow(capture, ScanAfterActivity.class);
        // The capture page closes once it has handed over to the discount page.
        assertTrue(capture.isFinishing());
        AppRun.settle(1000);

        Map<String, String> sent = backend.last("/member/sys/discount").fields;
        // The discount request pairs the scanned shop id with the user's ID number.
        assertEquals("s9/320102198001011234", sent.get("shopid") + "/" + sent.get("idCard"));
        assertEquals("川味馆", text(scan, R.id.title_centertextview));
        // The discount figure and its label, read together.
        assertEquals("8.5折", text(scan, R.id.scan_discount) + text(scan, R.id.tv_wenzi_discount));
        type(scan, R.id.scan_totalMoney, "100");
        // 100 at 8.5折: 100 * 0.85 = 85.0 to pay, and 85 - 100 = -15.0 shown as the discount.
        assertEquals("85.0/-15.0", money(scan));
        AppRun.screenshot(scan, "member_card_scan");

        // The title's right text requests the shop's consume tip with sid s9 and opens the
        // reminder.
        scan.findViewById(R.id.title_righttextview).performClick();
        AppRun.settle(1000);
        assertEquals("s9", backend.last("/consumption/consumpeTip").fields.get("sid"));
        ConsumeRemindActivity remind = AppRun.follow(scan, ConsumeRemindActivity.class);
        assertEquals("8.5折优惠/周一至周五酒水不参与优惠", text(remind, R.id.zhekou) + "/" + text(remind, R.id.content));

        // The order request is sent only after the confirmation.
        scan.findViewById(R.id.scan_confirm_payment).performClick();
        confirmDialog();
        AppRun.settle(1000);
        assertEquals("s9", backend.last("/discount/orderTrue").fields.get("shopid"));
        // follow already took the reminder page, so the next started intent must be the payment
        // type page.
        Intent pay = shadowOf(scan).getNextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // MemberOrderTest.extras joins the named extras with a / after each; noDiscountMoney is
        // empty because its box was never checked.
        assertEquals("s9/q77/川味馆/N2001/100/85.0//-15.0/", MemberOrderTest.extras(pay, "shopId", "orderId", "orderTitle",
                "orderNumber", "totalMoney", "realMoney", "noDiscountMoney", "scanDisMoney"));
    }

    @Test
    public void theDiscountLeavesOutThePartNotDiscountedAndAPendingDiscountChargesInFull() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        // Starts the discount page directly with only the shopID extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanAfterActivity.class).putExtra("shopID", "s9");
        ScanAfterActivity scan = Robolectric.buildActivity(ScanAfterActivity.class, intent).setup().get();
        AppRun.settle(1000);
        // The field for the part not discounted shows only while its box is checked.
        assertEquals(View.GONE, scan.findViewById(R.id.scan_noDiscountLayout).getVisibility());
        ((CheckBox) scan.findViewById(R.id.scan_noDiscountCheck)).setChecked(true);
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_noDiscountLayout).getVisibility());
        type(scan, R.id.scan_totalMoney, "100");
        type(scan, R.id.scan_noDiscountMoney, "20");
        // (100 - 20) * 0.85 + 20
        assertEquals("88.0/-12.0", money(scan));
        // A lone dot is no number, so nothing is left out and the result is 85.0 again.
        type(scan, R.id.scan_noDiscountMoney, ".");
        assertEquals("85.0/-15.0", money(scan));
        // 120 is more than the 100 spent, so the page warns, empties the field and then computes
        // as if nothing were left out.
        type(scan, R.id.scan_noDiscountMoney, "120");
        assertEquals("不参与优惠金额不能大于消费金额！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(scan, R.id.scan_noDiscountMoney));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals("85.0/-15.0", money(scan));
        ((CheckBox) scan.findViewById(R.id.scan_noDiscountCheck)).setChecked(false);
        assertEquals(View.GONE, scan.findViewById(R.id.scan_noDiscountLayout).getVisibility());

        // The pending folder changes the discount and order answers for the second page.
        backend.addData(new File(DATA, "pending"));
        scan = Robolectric.buildActivity(ScanAfterActivity.class, intent).setup().get();
        AppRun.settle(1000);
        // Without a discount figure the label hides, the full 66.5 is charged and the discount
        // shows as -0.0.
        assertEquals("折扣待定", text(scan, R.id.scan_discount));
        assertEquals(View.GONE, scan.findViewById(R.id.tv_wenzi_discount).getVisibility());
        type(scan, R.id.scan_totalMoney, "66.5");
        assertEquals("66.5/-0.0", money(scan));
        scan.findViewById(R.id.scan_confirm_payment).performClick();
        confirmDialog();
        AppRun.settle(1000);
        // The order is refused with the backend's message, and no payment page follows.
        assertEquals("商家暂停收款", MeRun.dialogText());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void theCardIsActivatedFromTheMeTabAndShowsItsQrCode() throws Exception {
        // The inactive folder is added ahead of the usual ones.
        backend = AppRun.backend(DATA + "/inactive", DATA, "src/test/resources/MeRun");
        // Logs in with isActive 0, so the consume entry first asks to activate.
        MeRun.login("isActive", "0");
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.my_consume).performClick();
        assertEquals("您还未激活电子卡号，现在去激活吧", MeRun.dialogText());
        confirmDialog();
        ActiviteElectronVipActivity activate = AppRun.follow(main, ActiviteElectronVipActivity.class);
        // The form is filled from the logged-in user's name, card number, ID number and phone.
        assertEquals("张伟/8800123456/320102198001011234/13912345678", text(activate, R.id.activite_user_name) + "/"
                + text(activate, R.id.activite_electronvipnumber) + "/" + text(activate, R.id.activite_idnumber) + "/"
                + text(activate, R.id.activite_phonenumber));
        AppRun.screenshot(activate, "member_card_activate");
        activate.findViewById(R.id.activite_true).performClick();
        AppRun.settle(1000);
        // The activation request sends the same four values.
        Map<String, String> sent = backend.last("/member/sys/active").fields;
        assertEquals("320102198001011234/13912345678/张伟/8800123456", sent.get("idCard") + "/" + sent.get("phone") + "/"
                + sent.get("name") + "/" + sent.get("cardNumber"));
        // Activation stores isActive 1 and the card id from the answer, then the page finishes.
        assertEquals("1/c88", SharedPreferenceUtil.getString(activate, "isActive") + "/" + SharedPreferenceUtil.getString(activate, "cardId"));
        assertTrue(activate.isFinishing());

        main.findViewById(R.id.userinfo_layout).performClick();
        UserInfoActivity info = AppRun.follow(main, UserInfoActivity.class);
        info.findViewById(R.id.img_ewm).performClick();
        MyEwmActivity ewm = AppRun.follow(info, MyEwmActivity.class);
        AppRun.settle(1500);
        // The user's name and the fixed caption.
        assertEquals("张伟/我的二维码", text(ewm, R.id.ewm_name) + "/" + text(ewm, R.id.ewm_text));
        Drawable code = ((ImageView) ewm.findViewById(R.id.ewm_img)).getDrawable();
        assertTrue(code instanceof BitmapDrawable);
        assertEquals(37, ((BitmapDrawable) code).getBitmap().getWidth());
        AppRun.screenshot(ewm, "member_card_qrcode");
        // Tapping the page's layout closes it.
        ewm.findViewById(R.id.ewm_ll).performClick();
        assertTrue(ewm.isFinishing());
    }

    @Test
    public void aPaymentsDetailsLeadToCommentingOrBackHome() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        // The paid order is built by hand and handed over in the data extra.
        ConsumeBean paid = new ConsumeBean();
        paid.setItem("q77");
        paid.setConsumpProjectId("s9");
        paid.setShopName("川味馆");
        paid.setPayStatus("支付成功");
        paid.setOrderNumber("N2001");
        paid.setPhone("13912345678");
        paid.setConsumpMoney("100");
        paid.setUserPay("85");
        // Merchant income is left empty.
        paid.setMerchantIncome("");
        paid.setPayment("微信支付");
        paid.setConsumpTime("2024-05-01 12:30");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsumeDetialActivity.class).putExtra("data", paid);
        ConsumeDetialActivity detail = Robolectric.buildActivity(ConsumeDetialActivity.class, intent).setup().get();
        // The two amounts gain a 元 suffix, while the empty merchant income stays empty.
        assertEquals("支付成功/N2001/川味馆/13912345678/100元/85元//微信支付/2024-05-01 12:30",
                text(detail, R.id.paystate) + "/" + text(detail, R.id.orderNumber_et) + "/" + text(detail, R.id.detialshopName)
                        + "/" + text(detail, R.id.userphone) + "/" + text(detail, R.id.consumpMoney) + "/" + text(detail, R.id.userPay)
                        + "/" + text(detail, R.id.merchantIncome) + "/" + text(detail, R.id.payment) + "/" + text(detail, R.id.consumpTime));
        AppRun.screenshot(detail, "member_card_paid");
        // The comment button starts the rating page with the order id q77 and the shop id s9.
        detail.findViewById(R.id.nowpj).performClick();
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(ServicePJActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("q77/s9", comment.getStringExtra("orderId") + "/" + comment.getStringExtra("order_shop_id"));
        detail.findViewById(R.id.title_leftimageview).performClick();
        // The back arrow starts the first activity ActivityManager holds, saves payok as ok and
        // finishes.
        assertEquals(ActivityManager.getInstance().firstElement().getClass().getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ok", SharedPreferenceUtil.getString(detail, "payok"));
        assertTrue(detail.isFinishing());

        // paid in cash: nothing to comment on here
        paid.setPayment("现金支付");
        // The same intent with the changed bean replaces the data extra.
        detail = Robolectric.buildActivity(ConsumeDetialActivity.class, intent.putExtra("data", paid)).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.nowpj).getVisibility());
    }
}
