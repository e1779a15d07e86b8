/*
 * Tests logging in through LoginActivity and LoginActivity_New against a backend built from this
 * class's resources. The first test signs in from the me tab, checks what gets stored, hands the
 * result back to MainActivity to see the profile, and checks that a fresh start logs in again by
 * itself. The other tests cover the newer login screen, field checks and a refusal answered from a
 * separate subfolder, and a remembered password that fills the fields.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Context;
import android.content.Intent;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.awaitMessage;
import static com.ixtatra.gonghui.activity.login.AccountRun.message;
import static com.ixtatra.gonghui.activity.login.AccountRun.settleUntil;
import static com.ixtatra.gonghui.activity.login.AccountRun.tap;
import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Signing in from the me tab, and the stored login that the next start uses. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * The refusal test passes a subfolder ahead of this folder.
     */
    private static final String DATA = "src/test/resources/AccountLoginTest";
    private static final String ID = "320106199002023344";

    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void loginFromTheMeTabStoresTheUserAndTheNextStartLogsInAgain() throws Exception {
        backend = AppRun.backend(DATA);
        MainActivity main = AppRun.startApp();
        // With no stored user, starting the app sends no login request.
        assertNull("nobody stored yet: no login at the start", backend.last("/vp-member/sys/logintwo"));
        tap(main, R.id.mainfragment_myself);
        LoginActivity login = AppRun.follow(main, LoginActivity.class);
        type(login, R.id.username, ID);
        type(login, R.id.password, "pw2016");
        tap(login, R.id.login);
        // Login answers asynchronously; the screen finishes after storing the user.
        settleUntil(login::isFinishing);

        Backend.Call call = backend.last("/vp-member/sys/logintwo");
        assertEquals(ID, call.fields.get("idNumber"));
        assertEquals("pw2016", call.fields.get("password"));
        // The member lookup uses the id m2001 that the login answer supplied.
        assertEquals("m2001", backend.last("/getmember/thismember").fields.get("id"));
        Context app = RuntimeEnvironment.getApplication();
        // The member id is also kept in the static Constants.UID, besides the preferences.
        assertEquals("m2001", Constants.UID);
        assertEquals("李娜", SharedPreferenceUtil.getString(app, "memberName"));
        assertEquals("13851234567", SharedPreferenceUtil.getString(app, "bindPhone"));
        assertEquals("1", SharedPreferenceUtil.getString(app, "isActive"));
        assertEquals("yes", SharedPreferenceUtil.getString(app, "isLogin"));
        assertTrue(login.isFinishing());
        // Result code 123 is what MainActivity receives below.
        assertEquals(123, shadowOf(login).getResultCode());

        // Robolectric does not pass the result on by itself, so it is handed to main. The me tab
        // then shows the name and the stored phone masked as first three digits, four stars, last
        // four: 13851234567 becomes 138****4567.
        shadowOf(main).receiveResult(login.getIntent(), 123, shadowOf(login).getResultIntent());
        settleUntil(() -> AppRun.texts(main.getWindow().getDecorView()).contains("138****4567"));
        String shown = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("李娜"));
        assertTrue(shown, shown.contains("138****4567"));

        // The calls are cleared so the lookup below only sees the new start, which logs in again
        // by itself with the stored id and password.
        backend.clearCalls();
        AppRun.startApp();
        settleUntil(() -> backend.last("/vp-member/sys/logintwo") != null);
        Backend.Call again = backend.last("/vp-member/sys/logintwo");
        assertEquals(ID, again.fields.get("idNumber"));
        assertEquals("pw2016", again.fields.get("password"));
    }

    @Test
    public void loginActivityNewStoresTheUserAndReportsSuccess() throws Exception {
        backend = AppRun.backend(DATA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity_New.class);
        intent.putExtra("isMain", "isMain");
        // Set to 4 beforehand, so the 3 read later shows the newer login screen changed it on
        // success.
        Constants.CURRENT_FRAGMENT = 4;
        LoginActivity_New login = Robolectric.buildActivity(LoginActivity_New.class, intent).setup().get();
        type(login, R.id.username, ID);
        type(login, R.id.password, "pw2016");
        tap(login, R.id.login);
        settleUntil(login::isFinishing);

        assertEquals(ID, backend.last("/vp-member/sys/logintwo").fields.get("idNumber"));
        Context app = RuntimeEnvironment.getApplication();
        // The newer screen stores the username and member card, and reports success through the
        // loginResult extra.
        assertEquals(ID, SharedPreferenceUtil.getString(app, "username"));
        assertEquals("8800200200", SharedPreferenceUtil.getString(app, "memberCard"));
        assertEquals("yes", SharedPreferenceUtil.getString(app, "isLogin"));
        assertEquals(3, Constants.CURRENT_FRAGMENT);
        assertEquals("succ", shadowOf(login).getResultIntent().getStringExtra("loginResult"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsStopBeforeAnyRequestAndARefusalShowsTheServersMessage() throws Exception {
        backend = AppRun.backend(DATA + "/refused", DATA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("isMain", "isMain");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Empty fields stop the login in order, username first and then password, each with its
        // own message and no request.
        tap(login, R.id.login);
        assertEquals("用户名不能为空！", message());
        type(login, R.id.username, ID);
        tap(login, R.id.login);
        assertEquals("密码不能为空！", message());
        AppRun.settle(300);
        assertNull(backend.last("/vp-member/sys/logintwo"));

        type(login, R.id.password, "wrong");
        tap(login, R.id.login);
        // The refusal message comes from the answer in the refused subfolder; the screen stays
        // open.
        assertEquals("身份证号或密码错误", awaitMessage("身份证号或密码错误"));
        assertFalse(login.isFinishing());
        // A refused login leaves isLogin unset.
        assertEquals("", SharedPreferenceUtil.getString(RuntimeEnvironment.getApplication(), "isLogin"));
    }

    @Test
    public void aRememberedPasswordLogsInWithoutTyping() throws Exception {
        backend = AppRun.backend(DATA);
        Context app = RuntimeEnvironment.getApplication();
        // These three preferences make the login screen fill both fields, so a single tap logs in.
        SharedPreferenceUtil.saveBoolean(app, "remberPwd", true);
        SharedPreferenceUtil.saveString(app, "userName", ID);
        SharedPreferenceUtil.saveString(app, "userPwd", "pw2016");
        Intent intent = new Intent(app, LoginActivity.class);
        intent.putExtra("isMain", "isMain");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        tap(login, R.id.login);
        settleUntil(login::isFinishing);

        assertEquals(ID, backend.last("/vp-member/sys/logintwo").fields.get("idNumber"));
        assertEquals("pw2016", backend.last("/vp-member/sys/logintwo").fields.get("password"));
        // The remember flag stays set after the login.
        assertTrue(SharedPreferenceUtil.getBoolean(app, "remberPwd"));
    }
}
