/*
 * Sends requests through OkHttpClientManager.postAsyn and getAsyn to a backend started once for
 * the class, and records what each MyResultCallback receives in an Outcome. The await helper waits
 * for the outcome's done flag and then drains the main looper, so assertions run only after the
 * callback and any queued main-thread work have finished. One test covers a successful call: the
 * form fields the backend saw, a parsed VersionBean and the loading dialog hidden afterwards. The
 * other checks that a 404 and an unparsable body both reach onError on the main thread.
 */
package com.ixtatra.gonghui.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.bean.VersionBean;
import com.ixtatra.gonghui.utils.LoadingDialog;
import com.squareup.okhttp.Request;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A screen's request through OkHttpClientManager and MyResultCallback: the backend stand-in sees
 * the form, and its answer comes back on the main thread, parsed into the callback's bean, or as
 * an error when the answer is missing or not JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class OkHttpClientManagerTest {

    /**
     * Shared by both tests, so calls from both accumulate and last() picks the newest call for a
     * path.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Answers are read from files under this folder.
        backend = AppRun.backend("src/test/resources/OkHttpClientManagerTest");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** What a callback received, and whether it ran on the main thread. */
    private static class Outcome<T> {
        T answer;
        Exception error;
        boolean onMainThread;
        /**
         * Set last in each callback method, so once await sees it, the other fields are already
         * filled.
         */
        boolean done;
    }

    /**
     * Callback whose answer is parsed into a VersionBean. It uses the one-argument constructor,
     * unlike textCallback.
     */
    private static MyResultCallback<VersionBean> beanCallback(Context context, final Outcome<VersionBean> out) {
        return new MyResultCallback<VersionBean>(context) {
            @Override
            public void onResponse(VersionBean response) {
                out.answer = response;
                // Comparing with the main looper shows whether the answer was delivered on the UI
                // thread or on the thread that did the network call.
                out.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                out.done = true;
            }

            @Override
            public void onError(Request request, Exception e) {
                out.error = e;
                out.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                out.done = true;
            }
        };
    }

    private static MyResultCallback<String> textCallback(Context context, final Outcome<String> out) {
        // The extra true argument picks the constructor used by screens that take the raw text.
        // The test still expects a 404 to reach onError through it.
        return new MyResultCallback<String>(true, context) {
            @Override
            public void onResponse(String response) {
                out.answer = response;
                out.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                out.done = true;
            }

            @Override
            public void onError(Request request, Exception e) {
                out.error = e;
                out.onMainThread = Looper.myLooper() == Looper.getMainLooper();
                out.done = true;
            }
        };
    }

    private static void await(final Outcome<?> out) throws InterruptedException {
        // The assertion below reports the case where done is still false after settleUntil
        // returns.
        AccountRun.settleUntil(() -> out.done);
        // Runs main-thread work still queued after the callback, such as hiding the loading
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer reached the callback", out.done);
    }

    @Test
    public void postedFormReachesBackendAndAnswerReachesScreenAsBean() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts from the common request parameters and adds the two fields the backend is later
        // checked for.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", "110101199001011234");
        params.put("statu", "A_v.1.0_os.9");
        Outcome<VersionBean> out = new Outcome<VersionBean>();

        OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/app/version/getversion",
                params, beanCallback(activity, out), activity);
        await(out);

        assertNull(out.error);
        assertTrue(out.onMainThread);
        assertEquals("2.1.0", out.answer.getVnum());
        assertEquals("5242880", out.answer.getPasize());
        assertEquals("http://app.union.example/download/gonghui_2.1.0.apk", out.answer.getResourse());

        // last() gives the latest recorded call for the path. url is the full address and fields
        // is the posted form.
        Backend.Call call = backend.last("/vp-member/sys/app/version/getversion");
        assertEquals("POST", call.method);
        assertEquals("http://app.union.example/vp-member/sys/app/version/getversion", call.url);
        assertEquals("110101199001011234", call.fields.get("idNumber"));
        assertEquals("A_v.1.0_os.9", call.fields.get("statu"));

        // the loading box shown for the request is gone once the answer is handled
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoadingDialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void missingAnswerAndUnparsableBodyReachOnError() throws Exception {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();

        // a 404 is an error even where the screen takes the raw text (the vote screens)
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("userid", "42");
        // The raw-text callback gets a null answer and an error for the missing page as well.
        Outcome<String> notFound = new Outcome<String>();
        OkHttpClientManager.postAsyn("http://www.vote.example/vp-front/sys/questionnaire/appvalidateAnswer",
                params, textCallback(context, notFound), context);
        await(notFound);
        assertNull(notFound.answer);
        assertNotNull(notFound.error);
        assertTrue(notFound.onMainThread);
        // The form did reach the backend, so the error comes from the answer, not from a failed
        // send.
        assertEquals("42", backend.last("/questionnaire/appvalidateAnswer").fields.get("userid"));

        Outcome<VersionBean> broken = new Outcome<VersionBean>();
        // getAsyn takes no parameter map. The answer for this path cannot become a VersionBean, so
        // onError runs instead of onResponse.
        OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/app/version/history",
                beanCallback(context, broken), context);
        await(broken);
        assertNull(broken.answer);
        assertNotNull(broken.error);
        assertTrue(broken.onMainThread);
        // Confirms that getAsyn sends a GET, unlike the postAsyn calls above.
        assertEquals("GET", backend.last("/vp-member/sys/app/version/history").method);
    }
}
