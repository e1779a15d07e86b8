/*
 * Drives the points page from the me tab: the totals, the month-by-month list, the month picker
 * and the sign-in button, all checked through the last recorded /point requests. pickMonth
 * simulates a tap on the month wheel with raw touch events placed from a 36dp row height. It then
 * idles the looper, confirms, and returns the month sent by the resulting query. The test ends by
 * showing a ReminderPointDialog directly and closing it with a tap.
 */
package com.ixtatra.gonghui.activity.myself;

import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.ReminderPointDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's points, month by month, and the sign-in on the points page. */
@RunWith(RobolectricTestRunner.class)
public class MePointsTest {

    /**
     * Assigned at the start of the only test, before anything that reads it.
     */
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /** Opens the month dialog, taps the row `rows` below the shown one, and confirms. */
    private String pickMonth(MyPointActivity points, int rows) throws Exception {
        points.findViewById(R.id.rl_date_mypoint_activity).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View wheel = dialog.findViewById(R.id.month_date_picker);
        // Aims at the wheel's centre plus rows times 36dp. At density 1, a 200px-high wheel and
        // rows 2 give y = 100 + 72 = 172.
        float y = wheel.getHeight() / 2f + rows * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                points.getResources().getDisplayMetrics());
        long now = SystemClock.uptimeMillis();
        // A down and an up 50ms apart at the same point form a tap rather than a fling.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, y, 0));
        // Idling the main looper for a second lets the wheel settle before confirm reads its
        // value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.address_confirm_month_select).performClick();
        AppRun.settle(800);
        return backend.last("/point/querybymonth").fields.get("month");
    }

    @Test
    public void pointsShowByMonthAndTheSignInAddsToThem() throws Exception {
        backend = AppRun.backend("src/test/resources/MePointsTest", "src/test/resources/MeRun");
        MeRun.login();
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.user_mypoint).performClick();
        MyPointActivity points = AppRun.follow(main, MyPointActivity.class);
        AppRun.settle(1000);
        View screen = points.getWindow().getDecorView();
        assertEquals("35|20|15", text(screen, R.id.tv_residuejf_point_activity, R.id.tv_signjf_point_activity,
                R.id.tv_consumejf_point_activity));
        Backend.Call query = backend.last("/point/querybymonth");
        // The first query carries the id number, an empty month and page 1.
        assertEquals("320102198001011234//1", query.fields.get("idNumber") + "/" + query.fields.get("month") + "/" + query.fields.get("page"));
        ListView list = (ListView) points.findViewById(R.id.list_mypoint_activity);
        assertEquals("2020-03-05|签到|+5", text(list.getChildAt(0), R.id.tv_date_pointbymonth_white,
                R.id.tv_way_pointbymonth_white, R.id.tv_point_pointbymonth_white));
        assertEquals("2020-03-02", text(list.getChildAt(1), R.id.tv_date_pointbymonth_gray));

        // Tapping the centre row keeps the initial selection, which is sent as an empty month; two
        // rows down is sent as 2.
        assertEquals("", pickMonth(points, 0));
        assertEquals("2", pickMonth(points, 2));

        assertEquals("签到", text(screen, R.id.tv_sign_point_activity));
        // Recorded calls are cleared so the queries checked below must come from the sign-in
        // itself.
        backend.clearCalls();
        points.findViewById(R.id.tv_sign_point_activity).performClick();
        AppRun.settle(1000);
        // Sign-in posts the member's uid, relabels the button, and stores the status in
        // preferences. It then reloads the list with an empty month and requests the point totals.
        assertEquals("m1001", backend.last("/point/sign").fields.get("uid"));
        assertEquals("已签到", text(screen, R.id.tv_sign_point_activity));
        assertEquals("已签到", SharedPreferenceUtil.getString(points, "sign_stutas"));
        assertEquals("", backend.last("/point/querybymonth").fields.get("month"));
        assertTrue(backend.last("/point/accupointsnum") != null);

        // The dialog shows the given message and closes on a tap on its outer layout.
        ReminderPointDialog reminder = new ReminderPointDialog(points, "积分不足，无法兑换");
        reminder.show();
        assertEquals("积分不足，无法兑换", text(reminder.getWindow().getDecorView(), R.id.tv_jf_reminder_point_dialog));
        reminder.findViewById(R.id.rl_reminder_point_dialog).performClick();
        assertFalse(reminder.isShowing());
    }
}
