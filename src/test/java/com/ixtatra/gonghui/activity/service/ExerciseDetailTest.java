/*
 * Robolectric tests of the activity detail page against a Backend stub from this test's folder and
 * the shared MeRun folder. The stub is started with a login before each test and stopped after it.
 * One test opens the page from the home tab's list and checks the detail request, the loaded page,
 * the JavaScript bridge that opens pictures and the local favourites store. The other builds the
 * intent by hand to check signing up for each kind of activity, an activity already signed up for,
 * and a logged-out user. openFromHome and fromList are static, and fromList is public.
 */
package com.ixtatra.gonghui.activity.service;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An activity's page, opened from the home tab's list, with src/test/resources/ExerciseDetailTest. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailTest {

    private static final String DATA = "src/test/resources/ExerciseDetailTest";
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub and a login before any screen starts.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The page as the home tab's list opens it for its first row. */
    static ExerciseDetailActivity openFromHome() throws Exception {
        // AppRun.startApp opens the home screen; a null view is passed for item 0, and only
        // position and id are given.
        MainActivity main = AppRun.startApp();
        ((ListView) main.findViewById(R.id.service_list)).performItemClick(null, 0, 0);
        return AppRun.follow(main, ExerciseDetailActivity.class);
    }

    private static int barColor(ExerciseDetailActivity detail) {
        return ((ColorDrawable) detail.findViewById(R.id.exerciseDetail_signUp).getBackground()).getColor();
    }

    @Test
    public void thePageShowsTheActivityOpensItsPicturesAndKeepsItLocally() throws Exception {
        ExerciseDetailActivity detail = openFromHome();
        Backend.Call asked = backend.last("/sys/activity/getById");
        // The detail request sends the row's mark a1 and the user's ID number.
        assertEquals("a1/320102198001011234", asked.fields.get("mark") + "/" + asked.fields.get("idNumber"));
        // the ID number goes to the activity host over https, which that host serves
        assertTrue(asked.url, asked.url.startsWith("https://app.unionapp.example/"));
        WebView web = (WebView) detail.findViewById(R.id.exerciseDetailWeb);
        // The WebView loads the detail address built from the mark.
        assertEquals("http://app.union.example/vp-member/sys/activity/detail?mark=a1", shadowOf(web).getLastLoadedUrl());
        // An open activity shows an orange sign-up bar.
        assertEquals(detail.getResources().getColor(R.color.orange_text), barColor(detail));

        // The page registers a JavaScript object under AppInters; the test calls its method
        // directly, as a page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("AppInters");
        Method goPicDetail = bridge.getClass().getMethod("goPicDetail", String.class);
        // setAccessible lets the call go through even when the bridge's class is not public.
        goPicDetail.setAccessible(true);
        goPicDetail.invoke(bridge, "http://img.union.example/upload/a1-1.png");
        Intent picture = shadowOf(detail).getNextStartedActivity();
        assertEquals(PictureDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://img.union.example/upload/a1-1.png", picture.getStringExtra("picUrl"));

        // The first tap stores the activity in the local database, and the second removes it.
        detail.findViewById(R.id.exerciseDetail_collect).performClick();
        assertEquals("收藏成功！", MeRun.dialogText());
        List<Exercise> kept = DBHelperExercise.getInstance(detail).query();
        assertEquals(1, kept.size());
        // Stored fields joined with |, including isEnlists no.
        assertEquals("a1|职工羽毛球赛|2024-06-01|市总工会|025-84000001|no", kept.get(0).getExId() + "|" + kept.get(0).getTitle()
                + "|" + kept.get(0).getStartTime() + "|" + kept.get(0).getTravelAgency() + "|" + kept.get(0).getPhone()
                + "|" + kept.get(0).getIsEnlists());
        detail.findViewById(R.id.exerciseDetail_collect).performClick();
        assertEquals("您已取消收藏！", MeRun.dialogText());
        assertTrue(DBHelperExercise.getInstance(detail).query().isEmpty());
    }

    /** The intent of the home tab's list for its row of the given mark, not signed up. */
    public static Intent fromList(String mark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseDetailActivity.class);
        intent.putExtra("markId", mark);
        intent.putExtra("myExer", "service");
        // loadUrl is built from the same mark, matching the address the page opened from home
        // loads.
        intent.putExtra("loadUrl", "http://app.union.example/vp-member/sys/activity/detail?mark=" + mark);
        intent.putExtra("isEnlists", "no");
        return intent;
    }

    private ExerciseDetailActivity tapSignUp() throws Exception {
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, fromList("a1")).setup().get();
        AppRun.settle(500);
        // Clearing after the page's own requests leaves only what the sign-up tap sends.
        backend.clearCalls();
        detail.findViewById(R.id.exerciseDetail_signUp).performClick();
        AppRun.settle(500);
        return detail;
    }

    @Test
    public void signingUpNeedsALoginAndAnOpenPlaceAndLeadsToTheFormOfItsKind() throws Exception {
        ExerciseDetailActivity detail = tapSignUp();
        assertEquals("a1", backend.last("/sys/activity/getActById").fields.get("mark"));
        // The default answer leads to the general sign-up form, checked by class name.
        assertEquals("com.ixtatra.gonghui.activity.myself.MyExerciseSignUp",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The train folder changes the activity's kind, so the training form opens with the same
        // mark and address.
        backend.addData(new File(DATA + "/train"));
        Intent train = shadowOf(tapSignUp()).getNextStartedActivity();
        assertEquals(MyExerciseTrainSignUp.class.getName() + " a1 http://app.union.example/vp-member/sys/activity/detail?mark=a1",
                train.getComponent().getClassName() + " " + train.getStringExtra("markId") + " " + train.getStringExtra("loadUrl"));

        // The signed folder marks the activity as signed up: the bar turns grey and the tap sends
        // no sign-up request.
        backend.addData(new File(DATA + "/signed"));
        detail = tapSignUp();
        assertEquals(detail.getResources().getColor(R.color.gray_light_text), barColor(detail));
        assertNull(backend.last("/sys/activity/getActById"));

        // Removing isLogin logs out, after which both buttons only show the login prompt and
        // nothing is stored.
        SharedPreferenceUtil.removeString(detail, "isLogin");
        detail.findViewById(R.id.exerciseDetail_signUp).performClick();
        assertEquals("您还未登录，请先登录！", MeRun.dialogText());
        detail.findViewById(R.id.exerciseDetail_collect).performClick();
        assertEquals("您还未登录，请先登录！", MeRun.dialogText());
        assertTrue(DBHelperExercise.getInstance(detail).query().isEmpty());
    }
}
