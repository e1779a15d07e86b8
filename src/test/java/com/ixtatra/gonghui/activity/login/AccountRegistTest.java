/*
 * Walks a new member through registration against a canned Backend, starting from the login screen
 * as the me tab opens it. The new registration form checks its fields locally, then submits
 * through /register/checktwo and /register/step2 and finishes. Its result, handed back to the
 * login screen, opens the phone-binding screen. That screen logs in with the new password, sends
 * an SMS code and binds the phone. Its result then ends the login screen as a successful login.
 * Each test builds its own backend, and stopBackend shuts it down afterwards.
 */
package com.ixtatra.gonghui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.confirmMessage;
import static com.ixtatra.gonghui.activity.login.AccountRun.awaitMessage;
import static com.ixtatra.gonghui.activity.login.AccountRun.message;
import static com.ixtatra.gonghui.activity.login.AccountRun.settleUntil;
import static com.ixtatra.gonghui.activity.login.AccountRun.tap;
import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen: the form, the submit, then the phone with its SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegistTest {

    /**
     * Directory of canned backend answers; the already-registered test passes its /registered
     * subdirectory ahead of it.
     */
    private static final String DATA = "src/test/resources/AccountRegistTest";
    /**
     * Card number typed into the form; later assertions expect it back in checktwo, step2, the SMS
     * request, Constants.FORGET_CARDID and Constants.CODE.
     */
    private static final String ID = "320104198807075511";

    /**
     * Assigned inside each test so each can pick its own data directories; stopBackend relies on
     * every test having set it.
     */
    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Carries the "isMain" extra that the me tab puts on its LoginActivity intent, as
     * AccountSettingTest checks.
     */
    private static LoginActivity loginScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("isMain", "isMain");
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void registerThenBindThePhoneWithAnSmsCodeEndsLoggedIn() throws Exception {
        backend = AppRun.backend(DATA);
        // Cleared so that the wait further down sees the change to ID made by the
        // post-registration login.
        Constants.CODE = "";
        LoginActivity login = loginScreen();
        tap(login, R.id.regist);
        RegistActivity_New regist = AppRun.follow(login, RegistActivity_New.class);

        // The form validates in order: name, card number, password, then whether the two passwords
        // match; each failure shows the message dialog that message() reads.
        tap(regist, R.id.second_sure);
        assertEquals("请填写真实姓名！", message());
        type(regist, R.id.second_username, "王强");
        tap(regist, R.id.second_sure);
        assertEquals("请填写证件号码！", message());
        type(regist, R.id.second_card_number, ID);
        tap(regist, R.id.second_sure);
        assertEquals("请填写登录密码！", message());
        type(regist, R.id.second_pwd, "wq8807");
        type(regist, R.id.second_pwd_sure, "wq8808");
        tap(regist, R.id.second_sure);
        assertEquals("请检查确认密码与登录密码是否一致！", message());
        // After the four refused submits, no request may have reached the backend.
        AppRun.settle(300);
        assertTrue(backend.calls().isEmpty());

        type(regist, R.id.second_pwd_sure, "wq8807");
        tap(regist, R.id.second_sure);
        // Answers arrive asynchronously, so the main looper is run until the form finishes, for 10
        // s at most.
        settleUntil(regist::isFinishing);
        Backend.Call check = backend.last("/register/checktwo");
        assertEquals("王强", check.fields.get("name"));
        assertEquals(ID, check.fields.get("number"));
        Backend.Call step2 = backend.last("/register/step2");
        assertEquals(ID, step2.fields.get("idNumber"));
        assertEquals("wq8807", step2.fields.get("passagain"));
        assertTrue(regist.isFinishing());
        // The card number is kept in Constants.FORGET_CARDID for later screens.
        assertEquals(ID, Constants.FORGET_CARDID);

        // Robolectric does not carry a finished activity's result back on its own, so the
        // registration result is handed to the login screen here, and that opens the binding
        // screen.
        shadowOf(login).receiveResult(regist.getIntent(), Activity.RESULT_OK, shadowOf(regist).getResultIntent());
        BindingPhoneActivity bind = AppRun.follow(login, BindingPhoneActivity.class);
        // The login with the new account sets Constants.CODE to the card number; its logintwo
        // request must carry the new password.
        settleUntil(() -> Constants.CODE.equals(ID));
        assertEquals("wq8807", backend.last("/vp-member/sys/logintwo").fields.get("password"));
        // The unbound layout shows because no phone is bound yet.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.no_bind_layout).getVisibility());

        type(bind, R.id.phone_number, "13770001122");
        tap(bind, R.id.take_code);
        // The dialog may not be up yet, so awaitMessage waits for this text.
        assertEquals("发送成功！", awaitMessage("发送成功！"));
        Backend.Call sms = backend.last("/shortmess/sendMessage");
        assertEquals(ID, sms.fields.get("idNumber"));
        assertEquals("13770001122", sms.fields.get("phone"));

        // Binding sends the typed code, stores the phone as bindPhone, starts ActivateService and
        // closes the screen.
        type(bind, R.id.code, "4321");
        tap(bind, R.id.commit);
        settleUntil(bind::isFinishing);
        assertEquals("4321", backend.last("/shortmess/bind").fields.get("code"));
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("13770001122", SharedPreferenceUtil.getString(app, "bindPhone"));
        assertEquals(ActivateService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertTrue(bind.isFinishing());

        // A null result intent is enough: the login screen then stores isLogin "yes" and finishes
        // with loginResult "succ".
        shadowOf(login).receiveResult(bind.getIntent(), Activity.RESULT_OK, null);
        assertEquals("yes", SharedPreferenceUtil.getString(app, "isLogin"));
        assertEquals("succ", shadowOf(login).getResultIntent().getStringExtra("loginResult"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anAlreadyRegisteredMemberIsToldAndSentBack() throws Exception {
        // The /registered directory comes first, and with it the backend answers that the card
        // number already exists.
        backend = AppRun.backend(DATA + "/registered", DATA);
        LoginActivity login = loginScreen();
        tap(login, R.id.regist);
        RegistActivity_New regist = AppRun.follow(login, RegistActivity_New.class);
        type(regist, R.id.second_username, "王强");
        type(regist, R.id.second_card_number, ID);
        type(regist, R.id.second_pwd, "wq8807");
        type(regist, R.id.second_pwd_sure, "wq8807");
        tap(regist, R.id.second_sure);

        assertEquals("该身份证号已经存在，请直接登录", awaitMessage("该身份证号已经存在，请直接登录"));
        // The duplicate is caught at checktwo, so step2 is never requested.
        assertNull(backend.last("/register/step2"));
        confirmMessage();
        assertTrue(regist.isFinishing());
    }

    @Test
    public void theOlderRegisterScreenChecksThenRegistersInTwoSteps() throws Exception {
        backend = AppRun.backend(DATA);
        // The older three-step screen is opened on its own, without the login screen.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        tap(regist, R.id.first_valid_info);
        assertEquals("请填写真实姓名！", message());
        type(regist, R.id.first_username, "王强");
        type(regist, R.id.first_card_number, ID);
        tap(regist, R.id.first_valid_info);
        // A checktwo answer replaces the first step with second_layout, which already shows the
        // checked card number.
        settleUntil(() -> regist.findViewById(R.id.second_layout).getVisibility() == View.VISIBLE);
        assertEquals(ID, backend.last("/register/checktwo").fields.get("number"));
        assertEquals(View.VISIBLE, regist.findViewById(R.id.second_layout).getVisibility());
        assertEquals(ID, ((android.widget.TextView) regist.findViewById(R.id.second_card_number)).getText().toString());

        type(regist, R.id.second_pwd, "wq8807");
        type(regist, R.id.second_pwd_sure, "wq8807");
        tap(regist, R.id.second_sure);
        // After step2, third_layout replaces the second; its login button only closes the screen.
        settleUntil(() -> regist.findViewById(R.id.third_layout).getVisibility() == View.VISIBLE);
        assertEquals("王强", backend.last("/register/step2").fields.get("name"));
        assertEquals(View.VISIBLE, regist.findViewById(R.id.third_layout).getVisibility());
        assertEquals(View.GONE, regist.findViewById(R.id.second_layout).getVisibility());
        tap(regist, R.id.third_login);
        assertTrue(regist.isFinishing());
    }
}
