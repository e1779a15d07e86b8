/*
 * Exercises the complaint screens against a local Backend stub, with the member logged in through
 * MeRun before any screen is built. Each test opens MyAdviceActivity directly, drives its views by
 * id, and checks both what is shown and the fields of the last request the stub recorded for a
 * path. Backend.addData is called partway through the tests to change what later requests receive,
 * so the order of clicks and addData calls matters. The stub started by openAdvice is stopped
 * after each test.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member's complaints: the waiting and the handled ones, and a new complaint against a shop. */
@RunWith(RobolectricTestRunner.class)
public class MeAdviceTest {

    /**
     * Test-specific resource folder: openAdvice lists it ahead of the shared MeRun folder, and the
     * tests append subfolders such as "/empty" to it.
     */
    private static final String DATA = "src/test/resources/MeAdviceTest";
    /**
     * Assigned only in openAdvice, so stop relies on every test having opened the screen first.
     */
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Nothing in the app starts MyAdviceActivity; it is started as MyComplainActivity's caller would be. */
    private MyAdviceActivity openAdvice() throws Exception {
        // The stub must be running before login and before setup, because the first list request
        // is read from it as soon as openAdvice returns.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        MyAdviceActivity advice = Robolectric.buildActivity(MyAdviceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAdviceActivity.class)).setup().get();
        // Gives the opening list request time to finish, since callers read list rows and recorded
        // calls right away.
        AppRun.settle(1000);
        return advice;
    }

    @Test
    public void waitingAndHandledComplaintsAreListed() throws Exception {
        MyAdviceActivity advice = openAdvice();
        // The opening request is for the waiting list: compState 0 and the member card from the
        // login data.
        Backend.Call call = backend.last("/complain/selIsDispose");
        assertEquals("8800123456/0", call.fields.get("memCard") + "/" + call.fields.get("compState"));
        ListView waiting = (ListView) advice.findViewById(R.id.list_over_myadvice_activity);
        assertEquals("结账时未按会员折扣计算", text(waiting.getChildAt(0), R.id.tv_content_wait_advice_adapter));

        // Switching to the handled tab sends a new request with compState 1 and hides the waiting
        // list.
        advice.findViewById(R.id.rb_had_myadvice_activity).performClick();
        AppRun.settle(1000);
        assertEquals("1", backend.last("/complain/selIsDispose").fields.get("compState"));
        ListView handled = (ListView) advice.findViewById(R.id.list_under_myadvice_activity);
        assertEquals(View.GONE, waiting.getVisibility());
        View row = handled.getChildAt(0);
        assertEquals("李主任", text(row, R.id.tv_handleperson_hadadvice_adapter));
        // Tapping the check-info area of a handled row expands that row's detail layout.
        row.findViewById(R.id.layout_checkinfo_hadadvice_adapter).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_had_advice_adapter).getVisibility());

        // From here on, replies come from the empty subfolder, so reloading the waiting tab yields
        // no rows and the no-data layout is shown.
        backend.addData(new File(DATA + "/empty"));
        advice.findViewById(R.id.rb_wait_myadvice_activity).performClick();
        AppRun.settle(1000);
        assertEquals(View.VISIBLE, advice.findViewById(R.id.layout_no_data_myadvice_activity).getVisibility());
    }

    @Test
    public void aComplaintAgainstAShopIsCheckedAndPosted() throws Exception {
        MyAdviceActivity advice = openAdvice();
        advice.findViewById(R.id.tv_complain_myadvice_activity).performClick();
        MyComplainActivity complain = AppRun.follow(advice, MyComplainActivity.class);
        EditText content = (EditText) complain.findViewById(R.id.edt_complain_content_activity);

        // Submitting before a shop is chosen is refused by toast. The shop check comes before the
        // content check, as the next two submits show.
        complain.findViewById(R.id.bt_submit_complain_activity).performClick();
        assertEquals("请选择您要投诉的机构！", ShadowToast.getTextOfLatestToast());
        // Choosing a shop loads institutions for the logged-in member's cid and shows them in a
        // dialog. Confirming without scrolling puts the shown entry on the button.
        complain.findViewById(R.id.bt_choose_complian_shop_activity).performClick();
        AppRun.settle(1000);
        assertEquals("m1001", backend.last("/complain/getInstitution").fields.get("cid"));
        ShadowDialog.getLatestDialog().findViewById(R.id.address_confirm_nocover).performClick();
        assertEquals("江南书店", text(complain, R.id.bt_choose_complian_shop_activity));
        complain.findViewById(R.id.bt_submit_complain_activity).performClick();
        assertEquals("投诉内容不能为空！", ShadowToast.getTextOfLatestToast());

        // Builds exactly 200 characters, the limit, then inserts one more at the end. The text
        // stays at 200, a toast is shown, and the counter reads 200/200.
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            words.append('字');
        }
        content.setText(words);
        content.setSelection(200);
        content.getText().insert(200, "多");
        assertEquals(200, content.length());
        assertEquals("输入字数不能超过200字！", ShadowToast.getTextOfLatestToast());
        assertEquals("200/200", text(complain, R.id.tv_num_complain_activity));

        // A valid submit posts the login name and card with the chosen shop and content, stores
        // the complainOk flag, and finishes the screen.
        content.setText("结账时未按会员折扣计算");
        complain.findViewById(R.id.bt_submit_complain_activity).performClick();
        AppRun.settle(1000);
        Map<String, String> sent = backend.last("/complain/addComplain").fields;
        assertEquals("张伟/8800123456/江南书店/结账时未按会员折扣计算", sent.get("compName") + "/" + sent.get("memCard")
                + "/" + sent.get("compCompany") + "/" + sent.get("compContent"));
        assertEquals("投诉成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("complainOk", SharedPreferenceUtil.getString(complain, "complainOk"));
        assertTrue(complain.isFinishing());

        // A fresh complain screen served from the empty data gets no institutions, which the app
        // reports as the member not having made a purchase yet.
        backend.addData(new File(DATA + "/empty"));
        MyComplainActivity again = Robolectric.buildActivity(MyComplainActivity.class).setup().get();
        again.findViewById(R.id.bt_choose_complian_shop_activity).performClick();
        AppRun.settle(1000);
        assertEquals("您还未进行消费！", ShadowToast.getTextOfLatestToast());
    }
}
