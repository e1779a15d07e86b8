/*
 * Tests the phone binding of a member account from both ends. The first test logs in an account
 * whose login leads to BindingPhoneActivity, then sends and submits an SMS code. It hands the bind
 * result back to the login screen by hand, then runs the ActivateService that this started and
 * checks the activation request and the stored card. The second test opens BindingPhoneActivity
 * over a stored login and checks that the bound number is shown and that the rebind button brings
 * back the entry form.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.awaitMessage;
import static com.ixtatra.gonghui.activity.login.AccountRun.settleUntil;
import static com.ixtatra.gonghui.activity.login.AccountRun.tap;
import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member without a phone logs in: the phone is bound, and the member card gets activated. */
@RunWith(RobolectricTestRunner.class)
public class AccountBindPhoneTest {

    /**
     * Both the login name and the id the SMS and activation requests must carry.
     */
    private static final String ID = "320111199505054488";

    /**
     * Built inside each test and stopped after it.
     */
    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void loginWithoutPhoneBindsOneThenActivatesTheCard() throws Exception {
        backend = AppRun.backend("src/test/resources/AccountBindPhoneTest");
        final Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, LoginActivity.class);
        intent.putExtra("isMain", "isMain");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.username, ID);
        type(login, R.id.password, "cj0505");
        tap(login, R.id.login);
        // Login answers asynchronously, so this waits until the login screen has started another
        // activity.
        settleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        BindingPhoneActivity bind = AppRun.follow(login, BindingPhoneActivity.class);
        // The LoginToBind flag marks the bind screen as reached from login.
        assertTrue(bind.getIntent().getBooleanExtra("LoginToBind", false));

        type(bind, R.id.phone_number, "15952001234");
        tap(bind, R.id.take_code);
        assertEquals("发送成功！", awaitMessage("发送成功！"));
        // The code request carries the id of the account logging in, not only the phone.
        assertEquals(ID, backend.last("/shortmess/sendMessage").fields.get("idNumber"));
        type(bind, R.id.code, "8642");
        tap(bind, R.id.commit);
        // The bind screen finishes once its bind request has been answered.
        settleUntil(bind::isFinishing);
        assertEquals("8642", backend.last("/shortmess/bind").fields.get("code"));
        assertEquals("15952001234", SharedPreferenceUtil.getString(app, "bindPhone"));
        assertEquals("succ", shadowOf(bind).getResultIntent().getStringExtra("bindResult"));

        // Robolectric does not deliver results between activities by itself. receiveResult hands
        // the bind result to the login screen under request code 123, which makes login store
        // isLogin and finish.
        shadowOf(login).receiveResult(bind.getIntent(), 123, shadowOf(bind).getResultIntent());
        assertEquals("yes", SharedPreferenceUtil.getString(app, "isLogin"));
        assertTrue(login.isFinishing());

        // Handling that result also started ActivateService. Robolectric only records started
        // services, so the test builds the service and sends its start command by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ActivateService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ActivateService.class, service).create().startCommand(0, 1);
        // Activation runs asynchronously; the wait ends once isActive is stored as "1".
        settleUntil(() -> "1".equals(SharedPreferenceUtil.getString(app, "isActive")));
        Backend.Call active = backend.last("/member/sys/active");
        assertEquals(ID, active.fields.get("idCard"));
        // The activation request combines the id from login, the phone just bound, and a card
        // number.
        assertEquals("15952001234", active.fields.get("phone"));
        assertEquals("8800400400", active.fields.get("cardNumber"));
        assertEquals("1", SharedPreferenceUtil.getString(app, "isActive"));
        // The cardId is the one the activation stored, read after the wait above.
        assertEquals("c4007", SharedPreferenceUtil.getString(app, "cardId"));
    }

    @Test
    public void aBoundPhoneIsShownAndCanBeReplaced() throws Exception {
        backend = AppRun.backend("src/test/resources/AccountBindPhoneTest");
        // With AccountRun's stored login in place, the screen opens in its bound state.
        AccountRun.storeLogin();
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        assertEquals(View.VISIBLE, bind.findViewById(R.id.bind_layout).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.no_bind_layout).getVisibility());
        assertEquals("13851234567", ((TextView) bind.findViewById(R.id.iPhone_number)).getText().toString());
        tap(bind, R.id.reBindPhone);
        // The rebind button reveals the entry layout.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.no_bind_layout).getVisibility());
    }
}
