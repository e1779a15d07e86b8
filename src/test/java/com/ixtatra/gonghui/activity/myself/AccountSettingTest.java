/*
 * Covers the me tab's settings page. Signing out asks for confirmation, sends a GET to
 * /vp-member/sys/logout and clears the stored login. It then opens LoginActivity with isExit, and
 * the me tab afterwards asks for a login again. Changing the password runs two dialogs: the old
 * password goes to step1, and only then are the new one and its repeat sent to step2. Both tests
 * begin from the login that AccountRun.storeLogin writes.
 */
package com.ixtatra.gonghui.activity.myself;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.awaitMessage;
import static com.ixtatra.gonghui.activity.login.AccountRun.settleUntil;
import static com.ixtatra.gonghui.activity.login.AccountRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page of the me tab: signing out, and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    private static final String DATA = "src/test/resources/AccountSettingTest";

    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void signingOutClearsTheStoredUserAndTheMeTabAsksForALoginAgain() throws Exception {
        backend = AppRun.backend(DATA);
        // Writes an earlier login's keys so the me tab opens in its signed-in state.
        AccountRun.storeLogin();
        MainActivity main = AppRun.startApp();
        tap(main, R.id.mainfragment_myself);
        // Lets the me tab finish loading before its settings link is tapped.
        AppRun.settle(1000);
        tap(main, R.id.moreText);
        UserCenterSetting setting = AppRun.follow(main, UserCenterSetting.class);
        tap(setting, R.id.login_out);
        assertEquals("确定退出当前用户吗？", AccountRun.message());
        AccountRun.confirmMessage();
        // The logout answer arrives asynchronously; the settings page finishes once it is handled.
        settleUntil(setting::isFinishing);

        assertEquals("GET", backend.last("/vp-member/sys/logout").method);
        Context app = RuntimeEnvironment.getApplication();
        // Signing out leaves isLogin unset, empties bindPhone and sets isBack to "yes".
        assertFalse(LoginUtil.isLogin(app));
        assertEquals("", SharedPreferenceUtil.getString(app, "bindPhone"));
        assertEquals("yes", SharedPreferenceUtil.getString(app, "isBack"));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isExit", false));

        // Switching tabs and coming back to the me tab now opens LoginActivity with the "isMain"
        // extra.
        tap(main, R.id.mainfragment_home);
        tap(main, R.id.mainfragment_myself);
        Intent asked = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("isMain", asked.getStringExtra("isMain"));
    }

    @Test
    public void changingThePasswordChecksTheOldOneFirst() throws Exception {
        backend = AppRun.backend(DATA);
        AccountRun.storeLogin();
        // Opened directly, with the "userCenter" extra, rather than from the me tab.
        UserCenterSetting setting = Robolectric.buildActivity(UserCenterSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), UserCenterSetting.class).putExtra("userCenter", "yes"))
                .setup().get();
        tap(setting, R.id.change_password);
        // The first dialog asks only for the old password.
        Dialog old = ShadowDialog.getLatestDialog();
        ((EditText) old.findViewById(R.id.dialog_edit1)).setText("pw2016");
        old.findViewById(R.id.dialog_one_btn).performClick();
        // The dialog with a second field replaces the first only after step1 succeeds, so this
        // wait also waits for that answer.
        settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit2).isShown());
        Backend.Call step1 = backend.last("/vp-member/sys/mine/step1");
        // step1 sends the stored card number from storeLogin together with the old password.
        assertEquals("320106199002023344", step1.fields.get("idNumber"));
        assertEquals("pw2016", step1.fields.get("oldpass"));

        Dialog fresh = ShadowDialog.getLatestDialog();
        ((EditText) fresh.findViewById(R.id.dialog_edit1)).setText("pw2024");
        ((EditText) fresh.findViewById(R.id.dialog_edit2)).setText("pw2024");
        fresh.findViewById(R.id.dialog_one_btn).performClick();
        assertEquals("密码修改成功！", awaitMessage("密码修改成功！"));
        Backend.Call step2 = backend.last("/vp-member/sys/mine/step2");
        assertEquals("pw2024", step2.fields.get("newpass"));
        assertEquals("pw2024", step2.fields.get("passagain"));
    }
}
