/*
 * Checks the login that SplashActivity makes by itself from a stored identity number and password,
 * with the backend answering from one folder under DATA for each test. Each test stores a login
 * through AccountRun.storeLogin and direct preference saves, then starts the app. It waits on a
 * preference that the login path changes before reading the recorded requests. The good case
 * expects a login call followed by a member lookup whose id fills Constants.UID, along with the
 * stored union name and user name. The refused case expects the stored name and password to be
 * emptied.
 */
package com.ixtatra.gonghui.activity;

import android.content.Context;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/** SplashActivity's own login from the stored name and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSplashTest {

    private static final String DATA = "src/test/resources/AccountSplashTest/";

    private Backend backend;

    /**
     * Each test sets backend as its first step, so this stop runs on the backend that test
     * started.
     */
    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void storedLoginIsRenewedAtTheStart() throws Exception {
        backend = AppRun.backend(DATA + "good");
        AccountRun.storeLogin();
        // UID is a static field shared by every test, so it is cleared here. The assertion below
        // then proves that the splash's member lookup set it, not a value left from an earlier
        // test.
        Constants.UID = "";
        AppRun.startApp();
        final Context app = RuntimeEnvironment.getApplication();
        // The wait ends once isActive reads 0. Reading the requests or preferences before that
        // could see the login half handled.
        AccountRun.settleUntil(() -> "0".equals(SharedPreferenceUtil.getString(app, "isActive")));

        Backend.Call call = backend.last("/vp-member/sys/logintwo");
        assertEquals("320106199002023344", call.fields.get("idNumber"));
        assertEquals("pw2016", call.fields.get("password"));
        assertEquals("m2001", backend.last("/getmember/thismember").fields.get("id"));
        assertEquals("m2001", Constants.UID);
        assertEquals("南京电子厂工会新", SharedPreferenceUtil.getString(app, "unionName"));
        assertEquals("320106199002023344", SharedPreferenceUtil.getString(app, "userName"));
        assertEquals("0", SharedPreferenceUtil.getString(app, "isActive"));
    }

    @Test
    public void refusedStoredLoginForgetsTheNameAndPassword() throws Exception {
        backend = AppRun.backend(DATA + "refused");
        AccountRun.storeLogin();
        final Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.saveString(app, "userName", "320106199002023344");
        SharedPreferenceUtil.saveString(app, "userPwd", "pw2016");
        AppRun.startApp();
        // The refused login is taken as handled once the stored userName reads empty.
        AccountRun.settleUntil(() -> SharedPreferenceUtil.getString(app, "userName").isEmpty());

        assertEquals("320106199002023344", backend.last("/vp-member/sys/logintwo").fields.get("idNumber"));
        assertEquals("", SharedPreferenceUtil.getString(app, "userName"));
        assertEquals("", SharedPreferenceUtil.getString(app, "userPwd"));
    }
}
