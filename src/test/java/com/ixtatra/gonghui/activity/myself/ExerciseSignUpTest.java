/*
 * Signs up for an activity from its page: the page's sign-up bar opens a count screen, then a
 * confirmation that posts to /sys/activityApply/save. A successful save opens the submit screen
 * and keeps the activity in the DBHelperExercise store. The count can be raised and lowered but
 * does not go below 0. With no bound phone the save is refused locally, and a refusal from the
 * backend is shown as a toast with nothing kept.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.view.View;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.activity.service.ExerciseDetailTest;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for an activity from its page, with src/test/resources/ExerciseSignUpTest. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseSignUpTest {

    private static final String DATA = "src/test/resources/ExerciseSignUpTest";
    /**
     * The activity's page URL; it is expected in the kept record and again when the page is
     * reopened.
     */
    private static final String PAGE = "http://app.union.example/vp-member/sys/activity/detail?mark=a1";
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The activity's page as the home tab's list opens it; its sign-up bar tapped. */
    private MyExerciseSignUp openSignUp(String... login) throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login(login);
        // ExerciseDetailTest.fromList gives the intent the home tab's list builds for activity a1.
        Intent intent = ExerciseDetailTest.fromList("a1");
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.exerciseDetail_signUp).performClick();
        AppRun.settle(500);
        return AppRun.follow(detail, MyExerciseSignUp.class);
    }

    @Test
    public void aMemberSignsUpForSomePeopleAndTheActivityIsKept() throws Exception {
        MyExerciseSignUp signUp = openSignUp();
        // The count starts at 1; two increases and one decrease leave 2.
        assertEquals("职工羽毛球赛|2024-06-02|1", MeRun.text(signUp, R.id.sign_title, R.id.sign_time, R.id.signup_num));
        signUp.findViewById(R.id.signup_jia).performClick();
        signUp.findViewById(R.id.signup_jia).performClick();
        signUp.findViewById(R.id.signup_jian).performClick();
        signUp.findViewById(R.id.sign_up_next).performClick();
        MyExerciseSignUpConfirm confirm = AppRun.follow(signUp, MyExerciseSignUpConfirm.class);
        assertEquals("张伟|13912345678|职工羽毛球赛|2024-06-02|2",
                MeRun.text(confirm, R.id.confirm_name, R.id.confirm_phone, R.id.confirm_title, R.id.confirm_time, R.id.confirm_num));

        confirm.findViewById(R.id.confirm).performClick();
        AppRun.settle(800);
        Map<String, String> sent = backend.last("/sys/activityApply/save").fields;
        // The save carries the member, the contact, the activity id, the count as sqNum, the date
        // as endTime and the activity name.
        assertEquals("m1001|张伟|13912345678|a1|2|2024-06-02|职工羽毛球赛", sent.get("memberId") + "|" + sent.get("name")
                + "|" + sent.get("phone") + "|" + sent.get("actId") + "|" + sent.get("sqNum") + "|" + sent.get("endTime")
                + "|" + sent.get("actName"));
        MyExerciseSignUpSubmit done = AppRun.follow(confirm, MyExerciseSignUpSubmit.class);
        assertEquals("职工羽毛球赛|2024-06-02", MeRun.text(done, R.id.submit_title, R.id.submit_time));
        // The kept record holds the id, image path, start time, isEnlists "yes" and the page URL.
        Exercise kept = DBHelperExercise.getInstance(done).query().get(0);
        assertEquals("a1|/upload/a1.png|2024-06-01|yes|" + PAGE, kept.getExId() + "|" + kept.getIma() + "|"
                + kept.getStartTime() + "|" + kept.getIsEnlists() + "|" + kept.getLoadUrl());

        done.findViewById(R.id.submit_look_exercise).performClick();
        AppRun.next(done, MyExerciseActivity.class);
        // Calls are cleared so the getById below can only come from the reopened page.
        backend.clearCalls();
        done.findViewById(R.id.submit_back_exercise).performClick();
        ExerciseDetailActivity again = AppRun.follow(done, ExerciseDetailActivity.class);
        assertEquals("a1", backend.last("/sys/activity/getById").fields.get("mark"));
        assertEquals(PAGE, shadowOf((android.webkit.WebView) again.findViewById(R.id.exerciseDetailWeb)).getLastLoadedUrl());
    }

    @Test
    public void theCountStopsAtNoneAPhoneIsNeededAndARefusalIsShown() throws Exception {
        // An empty bindPhone gives a member without a phone.
        MyExerciseSignUp signUp = openSignUp("bindPhone", "");
        View less = signUp.findViewById(R.id.signup_jian);
        // From 1, the first decrease gives 0 and the second leaves it there.
        less.performClick();
        less.performClick();
        assertEquals("0", MeRun.text(signUp, R.id.signup_num));
        signUp.findViewById(R.id.sign_up_next).performClick();
        MyExerciseSignUpConfirm confirm = AppRun.follow(signUp, MyExerciseSignUpConfirm.class);
        confirm.findViewById(R.id.confirm).performClick();
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        // The empty phone stops the sign-up before any request is made.
        assertNull(backend.last("/sys/activityApply/save"));

        SharedPreferenceUtil.saveString(confirm, "bindPhone", "13912345678");
        // A fresh confirmation screen is built from the same intent once the phone is stored.
        confirm = Robolectric.buildActivity(MyExerciseSignUpConfirm.class, confirm.getIntent()).setup().get();
        // Its answer refuses the sign-up as full.
        backend.addData(new File(DATA + "/full"));
        confirm.findViewById(R.id.confirm).performClick();
        AppRun.settle(800);
        assertEquals("报名人数已满", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // After the refusal no screen opens and nothing is kept.
        assertTrue(DBHelperExercise.getInstance(confirm).query().isEmpty());
    }
}
