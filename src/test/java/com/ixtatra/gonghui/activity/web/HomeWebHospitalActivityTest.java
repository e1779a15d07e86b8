/*
 * Opens the hospital booking page from the home tab after storing a logged-in member. It then
 * decrypts the params part of the URL the page was loaded with and checks the member fields
 * inside. Next it works the page's "Android" JavaScript bridge: a camera request is answered by
 * writing a JPEG where the capture intent asked, and a gallery request by returning a PNG file.
 * Each result must come back to the page as a data URL passed to onPictureSelected. Native
 * graphics mode makes the bitmaps really encoded and decoded.
 */
package com.ixtatra.gonghui.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 预约挂号 from the home tab: the hospital page gets the member's data AES-encrypted in its URL,
 * and a photo that the page asks for comes back to it through the TakePhoto replacement, decoded
 * under the start's graphics mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWebHospitalActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend("src/test/resources/HomeMainFragmentTest");
        Context app = RuntimeEnvironment.getApplication();
        // These stored values are what the page URL must carry, encrypted, in the assertions
        // below.
        SharedPreferenceUtil.saveString(app, "isLogin", "yes");
        SharedPreferenceUtil.saveString(app, "idNumber", "440101199001011234");
        SharedPreferenceUtil.saveString(app, "memberName", "张三");
        SharedPreferenceUtil.saveString(app, "phone", "13800000000");
        SharedPreferenceUtil.saveString(app, "userPwd", "pw123");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void hospitalPageGetsTheEncryptedMemberAndThePhotoItAsksFor() throws Exception {
        MainActivity main = AppRun.startApp();
        AppRun.tapHomeModule(main, "预约挂号");
        WebHospitalActivity hospital = AppRun.follow(main, WebHospitalActivity.class);
        // The page sits in an SDK WebView. Its getView returns the platform WebView underneath,
        // whose shadow records the loaded URLs and the bridge objects.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView)
                hospital.findViewById(R.id.web_hospital)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "http://hospital.example:10003/app/?params=";
        assertTrue(url, url.startsWith(prefix));
        String hex = url.substring(prefix.length());
        // The parameter is uppercase hex in whole 32-character groups, each group being one
        // 16-byte AES block.
        assertTrue(hex, hex.matches("([0-9A-F]{32})+"));
        byte[] sealed = new byte[hex.length() / 2];
        for (int i = 0; i < sealed.length; i++) {
            // Each byte is two hex digits, read in base 16.
            sealed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                Arrays.copyOf("AES_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16), "AES"));
        String params = new String(cipher.doFinal(sealed), StandardCharsets.UTF_8);
        // deviceId must be 15 digits beginning with 35; the other fields repeat the stored
        // preferences, in this order.
        assertTrue(params, params.matches(
                "deviceId=35\\d{13}&IdNum=440101199001011234&name=张三&phone=13800000000&pwd=pw123"));

        JavascriptInterface bridge = (JavascriptInterface) shadowOf(web).getJavascriptInterface("Android");
        // A take request starts the camera for a result, telling it in EXTRA_OUTPUT which file to
        // write.
        bridge.selectPicture(CustomHelper.SELECT_TYPE_TAKE);
        ShadowActivity.IntentForResult camera = shadowOf(hospital).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test does the camera's part by writing the JPEG into the ghimages folder under the
        // target's file name; the result then carries no data intent.
        OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                "ghimages/" + target.getLastPathSegment()));
        out.write(photo.toByteArray());
        out.close();
        shadowOf(hospital).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppRun.settle(1000);
        // A camera photo goes back byte for byte: Base64 without line breaks, JSON-quoted as the
        // call's argument.
        assertEquals("javascript:onPictureSelected(" + JSONObject.quote("data:image/jpeg;base64,"
                + Base64.encodeToString(photo.toByteArray(), Base64.NO_WRAP)) + ")", shadowOf(web).getLastLoadedUrl());

        // a gallery photo is decoded and compressed before it goes back to the page
        bridge.selectPicture(CustomHelper.SELECT_TYPE_ALBUM);
        ShadowActivity.IntentForResult gallery = shadowOf(hospital).getNextStartedActivityForResult();
        File picked = new File(hospital.getCacheDir(), "picked.png");
        out = new FileOutputStream(picked);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(hospital).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppRun.settle(1000);
        String sent = shadowOf(web).getLastLoadedUrl();
        // JSONObject.quote escapes each slash as a backslash and a slash, hence the escaped slash
        // in the expected prefix.
        String head = "javascript:onPictureSelected(\"data:image\\/jpeg;base64,";
        assertTrue(sent, sent.startsWith(head));
        // Drops the closing quote and parenthesis, undoes the slash escaping and decodes the
        // Base64. A width of 40 shows that the 40 by 30 PNG came back as a JPEG of the same width.
        byte[] jpeg = Base64.decode(sent.substring(head.length(), sent.length() - 2).replace("\\/", "/"), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }
}
