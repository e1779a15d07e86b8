/*
 * Tests the profile screen reached from the me tab: the fields filled at login, saving an address,
 * uploading a picked picture, and activating an inactive member card with a texted code.
 * openProfile starts the stub with a per-test folder ahead of this test's folder and the shared
 * MeRun folder. It passes extra strings, in key and value pairs such as isActive and 0, to
 * MeRun.login, so a test can log in as an inactive member with no phone bound. Each test checks
 * recorded request fields and the preference values the screens write.
 */
package com.ixtatra.gonghui.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile: its fields, the address saved, a new picture uploaded, the member card activated. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {


    private static final String DATA = "src/test/resources/MeProfileTest";
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * data comes first. Two tests pass DATA itself, so that folder is listed twice; the activation
     * test puts its inactive subfolder first.
     */
    private UserInfoActivity openProfile(String data, String... login) throws Exception {
        backend = AppRun.backend(data, "src/test/resources/MeProfileTest", "src/test/resources/MeRun");
        MeRun.login(login);
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.userinfo_layout).performClick();
        return AppRun.follow(main, UserInfoActivity.class);
    }

    @Test
    public void addressIsChosenEditedAndSaved() throws Exception {
        UserInfoActivity info = openProfile(DATA);
        AppRun.settle(500);
        assertEquals("张伟|8800123456|南京机床厂工会", text(info, R.id.user_photo_name, R.id.activity, R.id.user_gonghui));

        info.findViewById(R.id.user_home_address).performClick();
        // Confirming the area dialog without scrolling takes its initial province, city and
        // district.
        ShadowDialog.getLatestDialog().findViewById(R.id.address_confirm).performClick();
        assertEquals("江苏省-南京市-玄武区", text(info, R.id.user_home_addressText));
        ((EditText) info.findViewById(R.id.user_address)).setText("北京东路9号");
        info.findViewById(R.id.user_save).performClick();
        AppRun.settle(1000);

        // The save sends the area as codes 32, 3201 and 320102 with the typed street and id
        // number. The area text and street are also kept in preferences.
        Map<String, String> sent = backend.last("/logintwo/saveMember").fields;
        assertEquals("32/3201/320102/北京东路9号/320102198001011234", sent.get("provience") + "/" + sent.get("city")
                + "/" + sent.get("district") + "/" + sent.get("detailedAddress") + "/" + sent.get("idNumber"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("江苏省-南京市-玄武区", SharedPreferenceUtil.getString(info, "currentPlace"));
        assertEquals("北京东路9号", SharedPreferenceUtil.getString(info, "contactAddress"));
    }

    @Test
    public void aPickedPictureIsUploaded() throws Exception {
        UserInfoActivity info = openProfile(DATA);
        // A 24 by 24 bitmap encoded as PNG is registered under a content uri, so reading the
        // picked uri returns real image bytes.
        Bitmap picture = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(info.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        info.findViewById(R.id.user_img).performClick();
        // The image button starts a chooser whose wrapped intent is ACTION_GET_CONTENT; the result
        // is fed back with the registered uri.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // A longer settle leaves room for reading the image and posting it before the upload call
        // is inspected.
        AppRun.settle(3000);

        Backend.Call upload = backend.last("/simplefileupload/upload");
        // The upload is a POST carrying the member's uid and a file named user_img.jpg; the logo
        // url from the reply is stored as userLogo.
        assertEquals("POST m1001 user_img.jpg", upload.method + " " + upload.fields.get("uid") + " " + upload.fields.get("file"));
        assertEquals("http://app.union.example/upload/m1001.jpg", SharedPreferenceUtil.getString(info, "userLogo"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInactiveCardIsActivatedWithTheTextedCode() throws Exception {
        // Logs in with the card inactive and no phone, and takes replies from the inactive
        // subfolder first.
        UserInfoActivity info = openProfile(DATA + "/inactive", "isActive", "0", "bindPhone", "", "phone", "");
        assertEquals("未激活", text(info, R.id.activity));
        info.findViewById(R.id.clickActivity).performClick();
        ActiviteElectronVipActivity_2 activate = AppRun.follow(info, ActiviteElectronVipActivity_2.class);
        assertEquals("320102198001011234", text(activate, R.id.activite_idnumber));

        // Asking for a code with an empty phone is refused by toast. With a phone, the code
        // request goes out and the button shows a resend countdown.
        activate.findViewById(R.id.sendyzm).performClick();
        assertEquals("手机号不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.activite_phonenumber_et)).setText("13800001111");
        activate.findViewById(R.id.sendyzm).performClick();
        AppRun.settle(1000);
        assertEquals("13800001111", backend.last("/shortmess/sendMessage").fields.get("phone"));
        assertTrue(text(activate, R.id.sendyzm).endsWith("秒后可重发"));

        // Confirm first checks that a code was typed, then that it matches. In this data 1111 is
        // rejected and 4321 accepted.
        activate.findViewById(R.id.activite_true).performClick();
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.yzm_et)).setText("1111");
        activate.findViewById(R.id.activite_true).performClick();
        assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.yzm_et)).setText("4321");
        activate.findViewById(R.id.activite_true).performClick();
        AppRun.settle(1000);

        // Activation sends the card, phone and code, then stores the active flag, the bound phone
        // and the returned card id before the screen finishes.
        Map<String, String> sent = backend.last("/member/sys/active").fields;
        assertEquals("8800123456/13800001111/4321", sent.get("cardNumber") + "/" + sent.get("phone") + "/" + sent.get("code"));
        assertEquals("1", SharedPreferenceUtil.getString(activate, "isActive"));
        assertEquals("13800001111", SharedPreferenceUtil.getString(activate, "bindPhone"));
        assertEquals("c99", SharedPreferenceUtil.getString(activate, "cardId"));
        assertTrue(activate.isFinishing());
        AppRun.next(activate, UserInfoActivity.class);
    }
}
