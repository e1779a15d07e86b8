/*
 * Tests the me tab's "my activities" list, its cancel and delete actions, and check-in by QR code,
 * for the member that MeRun.login stores. The list asks /sys/activity/getMyActivity for one status
 * at a time, and its rows offer cancel while under way and delete once past. Cancel and delete
 * each confirm first, then call the backend and drop the row unless the answer refuses. Further
 * data directories are added to the backend in the middle of a test, so the answers that follow
 * come from them. One test returns from an activity's page to the list through its lifecycle, and
 * the last reads a scanned code through the capture screen's private handler.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.activity.myself.qrcode.scan.MipcaActivityCapture;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My activities (under way and past) and checking in, from the me tab, with src/test/resources/ExerciseMineTest. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseMineTest {

    private static final String DATA = "src/test/resources/ExerciseMineTest";
    private Backend backend;
    /**
     * The me tab opened in setUp; each test starts from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The test's own answers come with the shared MeRun data for the login and the me tab.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        main = MeRun.openMeTab();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The me tab's "my activities" entry tapped: the list as it opens. */
    private ActivityController<MyExerciseActivity> openMine() throws Exception {
        main.findViewById(R.id.my_activity).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The controller is returned, not just the activity, so a test can pause, stop and restart
        // the list.
        ActivityController<MyExerciseActivity> mine = Robolectric.buildActivity(MyExerciseActivity.class, intent).setup();
        // Lets the first getMyActivity answer fill the list.
        AppRun.settle(800);
        return mine;
    }

    private static ListView list(MyExerciseActivity mine, int id) {
        return (ListView) mine.findViewById(id);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row view from the adapter's current data, since a null convertView is
        // passed.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row's shown texts and which of cancel (C) and delete (D) it offers. */
    private static String shown(View row) {
        // MeRun.text joins the texts with "|"; " C" and " D" mark a visible cancel or delete
        // button, as in "…|通过 C".
        return MeRun.text(row, R.id.under_title, R.id.under_startTime, R.id.under_travel_agency, R.id.under_status)
                + (row.findViewById(R.id.under_cancel).getVisibility() == View.VISIBLE ? " C" : "")
                + (row.findViewById(R.id.under_delete).getVisibility() == View.VISIBLE ? " D" : "");
    }

    @Test
    public void activitiesUnderWayCanBeCancelledAndPastOnesDeleted() throws Exception {
        MyExerciseActivity mine = openMine().get();
        Map<String, String> asked = backend.last("/sys/activity/getMyActivity").fields;
        // The first page asked for is page 1 of the under-way status (进行中) for member m1001.
        assertEquals("m1001 进行中 1", asked.get("memberId") + " " + asked.get("statu") + " " + asked.get("pageNumber"));
        ListView under = list(mine, R.id.under_list);
        assertEquals(2, under.getAdapter().getCount());
        assertEquals("职工羽毛球赛|2024-06-01|市总工会|通过 C", shown(row(under, 0)));
        assertEquals("职工书法展|2024-06-10|市职工文化宫|待审核 C", shown(row(under, 1)));
        // The status colour depends on its value: 通过 shows in blue_dark_text and 待审核 in
        // red_dark_text.
        assertEquals(mine.getResources().getColor(R.color.blue_dark_text),
                ((TextView) row(under, 0).findViewById(R.id.under_status)).getCurrentTextColor());
        assertEquals(mine.getResources().getColor(R.color.red_dark_text),
                ((TextView) row(under, 1).findViewById(R.id.under_status)).getCurrentTextColor());

        row(under, 0).findViewById(R.id.under_cancel).performClick();
        assertEquals("确定取消报名吗？", MeRun.dialogText());
        AccountRun.confirmMessage();
        AppRun.settle(800);
        Map<String, String> cancel = backend.last("/sys/activity/cacelActById").fields;
        // Cancelling sends the apply mark ap1 and the activity a1; a getById for a1 with the
        // member's card number follows.
        assertEquals("m1001 ap1 a1", cancel.get("memberId") + " " + cancel.get("mark") + " " + cancel.get("actId"));
        assertEquals("a1 320102198001011234", backend.last("/sys/activity/getById").fields.get("mark") + " "
                + backend.last("/sys/activity/getById").fields.get("idNumber"));
        // The cancelled row is removed locally, leaving the second row at position 0.
        assertEquals(1, under.getAdapter().getCount());
        assertEquals("职工书法展|2024-06-10|市职工文化宫|待审核 C", shown(row(under, 0)));

        // Added before the tab switch so the past list gets the answers from /over.
        backend.addData(new File(DATA + "/over"));
        mine.findViewById(R.id.exercise_over).performClick();
        AppRun.settle(800);
        // The past tab asks for status 已关闭 and hides the under-way list's pull view.
        assertEquals("已关闭", backend.last("/sys/activity/getMyActivity").fields.get("statu"));
        assertEquals(View.GONE, mine.findViewById(R.id.under_pull).getVisibility());
        ListView over = list(mine, R.id.over_list);
        assertEquals("春季健步走|2024-03-23|市总工会女职工部|通过 D", shown(row(over, 0)));
        row(over, 0).findViewById(R.id.under_delete).performClick();
        assertEquals("确定删除该活动吗？", MeRun.dialogText());
        AccountRun.confirmMessage();
        AppRun.settle(800);
        Map<String, String> delete = backend.last("/sys/activity/delActById").fields;
        assertEquals("m1001 ap0", delete.get("memberId") + " " + delete.get("mark"));
        // Deleting with mark ap0 empties the one-row past list.
        assertEquals(0, over.getAdapter().getCount());
    }

    @Test
    public void aRefusedCancelOrDeleteKeepsTheRow() throws Exception {
        MyExerciseActivity mine = openMine().get();
        // Added after the list has loaded, so only the cancel and delete that follow get refused
        // answers.
        backend.addData(new File(DATA + "/refused"));
        ListView under = list(mine, R.id.under_list);
        row(under, 0).findViewById(R.id.under_cancel).performClick();
        AccountRun.confirmMessage();
        AppRun.settle(800);
        assertEquals("ap1", backend.last("/sys/activity/cacelActById").fields.get("mark"));
        // A refused cancel leaves both rows.
        assertEquals(2, under.getAdapter().getCount());

        backend.addData(new File(DATA + "/over"));
        // /over serves the past list and /refused is added after it, so the delete is refused.
        backend.addData(new File(DATA + "/refused"));
        mine.findViewById(R.id.exercise_over).performClick();
        AppRun.settle(800);
        ListView over = list(mine, R.id.over_list);
        row(over, 0).findViewById(R.id.under_delete).performClick();
        AccountRun.confirmMessage();
        AppRun.settle(800);
        assertEquals("ap0", backend.last("/sys/activity/delActById").fields.get("mark"));
        // A refused delete leaves the one past row.
        assertEquals(1, over.getAdapter().getCount());
    }

    @Test
    public void anActivityUnderWayIsCancelledFromItsPageAndAPastOneOffersNothing() throws Exception {
        ActivityController<MyExerciseActivity> controller = openMine();
        MyExerciseActivity mine = controller.get();
        ListView under = list(mine, R.id.under_list);
        ServiceRun.tapRow(under, 1);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        // Tapping a row under way opens its page with the activity and apply ids, myExer "under"
        // and isEnlists "yes".
        assertEquals("a2 ap2 under yes", intent.getStringExtra("actId") + " " + intent.getStringExtra("markId") + " "
                + intent.getStringExtra("myExer") + " " + intent.getStringExtra("isEnlists"));
        // Pausing and stopping the list, as when the page covers it, makes the restart below run
        // its return path.
        controller.pause().stop();
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        AppRun.settle(500);
        assertEquals("a2", backend.last("/sys/activity/getById").fields.get("mark"));
        // On this page the sign-up bar cancels the sign-up, after the same confirmation as the
        // list.
        detail.findViewById(R.id.exerciseDetail_signUp).performClick();
        assertEquals("确定取消报名吗？", MeRun.dialogText());
        AccountRun.confirmMessage();
        AppRun.settle(800);
        Map<String, String> cancel = backend.last("/sys/activity/cacelActById").fields;
        assertEquals("a2 ap2", cancel.get("actId") + " " + cancel.get("mark"));
        assertEquals("取消报名成功！", ShadowToast.getTextOfLatestToast());

        // Back on the list, the cancelled second row is gone and the stored canclePosition is
        // empty.
        controller.restart().resume();
        assertEquals(1, under.getAdapter().getCount());
        assertEquals("职工羽毛球赛|2024-06-01|市总工会|通过 C", shown(row(under, 0)));
        assertEquals("", SharedPreferenceUtil.getString(mine, "canclePosition"));
        AppRun.settle(800);

        backend.addData(new File(DATA + "/over"));
        mine.findViewById(R.id.exercise_over).performClick();
        AppRun.settle(800);
        ListView over = list(mine, R.id.over_list);
        ServiceRun.tapRow(over, 0);
        ExerciseDetailActivity past = AppRun.follow(mine, ExerciseDetailActivity.class);
        // Calls and the last dialog are taken now so the tap on the past activity's page can be
        // shown to do nothing.
        backend.clearCalls();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        past.findViewById(R.id.exerciseDetail_signUp).performClick();
        AppRun.settle(300);
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(backend.calls().isEmpty());
    }

    @Test
    public void aCheckInCodeScannedFromTheMeTabOpensTheCheckInPage() throws Exception {
        main.findViewById(R.id.my_qrcode).performClick();
        MipcaActivityCapture capture = AppRun.follow(main, MipcaActivityCapture.class);
        // handleResult is private, so the scanned text is passed to it by reflection.
        Method read = MipcaActivityCapture.class.getDeclaredMethod("handleResult", String.class);
        read.setAccessible(true);
        read.invoke(capture, "http://app.union.example/vun-member/sys/activity/login?aid=a1");
        HDSignActivity sign = AppRun.follow(capture, HDSignActivity.class);
        assertTrue(capture.isFinishing());
        // The check-in page loads the scanned URL with the member's uid appended, and the capture
        // screen finishes.
        assertEquals("http://app.union.example/vun-member/sys/activity/login?aid=a1&uid=m1001",
                shadowOf((WebView) sign.findViewById(R.id.webview_hdSign_activity)).getLastLoadedUrl());
        assertEquals("活动签到", MeRun.text(sign, R.id.title_centertextview));

        // The back arrow finishes the page, starts the class at the bottom of ActivityManager's
        // stack and stores "signOk".
        sign.findViewById(R.id.title_leftimageview).performClick();
        assertTrue(sign.isFinishing());
        assertEquals(ActivityManager.getInstance().firstElement().getClass().getName(),
                shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
        assertEquals("signOk", SharedPreferenceUtil.getString(sign, "signOk"));
    }
}
