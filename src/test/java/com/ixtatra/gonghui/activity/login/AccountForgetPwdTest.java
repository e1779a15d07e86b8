/*
 * Walks ForgetPwdActivity's three steps, starting from the login screen. Step one checks its
 * fields in a fixed order (id number, phone, code), each with its own message and no request sent,
 * then sends and submits the SMS code. Step two shows the name that the first check returned,
 * rejects a confirmation that differs from the password, and sends the new password. Step three's
 * login button closes the screen, and the resumed login screen shows the id.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Intent;
import android.view.View;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.awaitMessage;
import static com.ixtatra.gonghui.activity.login.AccountRun.message;
import static com.ixtatra.gonghui.activity.login.AccountRun.settleUntil;
import static com.ixtatra.gonghui.activity.login.AccountRun.tap;
import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forgotten password, from the login screen: the checks, the SMS code, the new password. */
@RunWith(RobolectricTestRunner.class)
public class AccountForgetPwdTest {

    private static final String ID = "320105199203036622";

    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void verifyWithAnSmsCodeThenSetANewPassword() throws Exception {
        backend = AppRun.backend("src/test/resources/AccountForgetPwdTest");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("isMain", "isMain");
        // The controller is kept so the login screen can be paused and resumed after the reset.
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = loginController.get();
        tap(login, R.id.forget_pwd);
        ForgetPwdActivity forget = AppRun.follow(login, ForgetPwdActivity.class);

        // With every field empty, the id number is checked first; once it is filled, the phone is
        // next.
        tap(forget, R.id.first_next);
        assertEquals("请填写证件号码！", message());
        type(forget, R.id.first_card_number, ID);
        tap(forget, R.id.first_next);
        assertEquals("请填写绑定的手机号码！", message());
        // The code button checks only the phone, with its own message.
        tap(forget, R.id.take_code);
        assertEquals("手机号不能为空！", message());
        type(forget, R.id.first_phone_num, "13605150000");
        tap(forget, R.id.first_next);
        assertEquals("请填写发送的验证码！", message());
        // The settle leaves time for any stray request; none was sent, so all of these checks stay
        // local.
        AppRun.settle(300);
        assertTrue(backend.calls().isEmpty());

        tap(forget, R.id.take_code);
        assertEquals("验证码发送成功！", awaitMessage("验证码发送成功！"));
        Backend.Call sms = backend.last("/forget/sendMessage");
        assertEquals(ID, sms.fields.get("idNumber"));
        assertEquals("13605150000", sms.fields.get("phone"));
        // The code button is disabled after a successful send, so it cannot be pressed again at
        // once.
        assertFalse(forget.findViewById(R.id.take_code).isEnabled());

        type(forget, R.id.first_identify_code, "2468");
        tap(forget, R.id.first_next);
        // The code check is asynchronous; step two appears only after its answer.
        settleUntil(() -> forget.findViewById(R.id.second_layout).getVisibility() == View.VISIBLE);
        assertEquals("2468", backend.last("/forget/first").fields.get("code"));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.second_layout).getVisibility());
        assertEquals(View.GONE, forget.findViewById(R.id.first_layout).getVisibility());
        // The name comes from the answer to the code check.
        assertEquals("赵敏", text(forget, R.id.second_username));

        type(forget, R.id.second_pwd, "zm0303");
        type(forget, R.id.second_pwd_sure, "zm0304");
        tap(forget, R.id.second_sure);
        // The differing confirmation is rejected before any second request is sent.
        assertEquals("请检查确认密码与登录密码是否一致！", message());
        type(forget, R.id.second_pwd_sure, "zm0303");
        tap(forget, R.id.second_sure);
        settleUntil(() -> forget.findViewById(R.id.third_layout).getVisibility() == View.VISIBLE);
        // The second request joins the name from step one with the id and phone typed there and
        // the new password.
        Backend.Call second = backend.last("/forget/second");
        assertEquals("赵敏", second.fields.get("name"));
        assertEquals(ID, second.fields.get("idNumber"));
        assertEquals("13605150000", second.fields.get("phone"));
        assertEquals("zm0303", second.fields.get("password"));
        assertEquals(View.VISIBLE, forget.findViewById(R.id.third_layout).getVisibility());

        tap(forget, R.id.third_login);
        assertTrue(forget.isFinishing());
        // Pausing and resuming runs the login screen's resume, and that is when the id appears in
        // its username field.
        loginController.pause().resume();
        assertEquals(ID, text(login, R.id.username));
    }
}
