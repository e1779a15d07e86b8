/*
 * Drives the messages screen's PullToRefreshView with simulated drags and reads the header's top
 * margin to tell whether the box is pulled open or folded. A backend started once for the class
 * answers the list requests. The helpers wait until the list shows a given row count, or until the
 * margin returns to minus the header height. The test waits for the first two rows, pulls down and
 * checks for a page 1 request, then scrolls to the end, pulls up and checks for a page 2 request
 * that adds two rows.
 */
package com.ixtatra.gonghui.others;

import android.os.Looper;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.activity.myself.MyMessage;
import com.ixtatra.gonghui.fragment.service.PointShopRun;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages screen's pull-to-refresh box: pulling down past the header asks for page 1 again,
 * pulling up past the footer asks for the next page, and each completion folds the box back.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppRun.backend("src/test/resources/PullToRefreshViewTest");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static void awaitRows(final ListView list, final int rows) throws InterruptedException {
        // Waits on the adapter count because rows arrive from a background answer. The idle call
        // then runs any remaining main-thread work.
        AccountRun.settleUntil(() -> list.getAdapter().getCount() == rows);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, list.getAdapter().getCount());
    }

    /** Waits until the screen's answer handling has folded the box back. */
    private static void awaitFolded(final PullToRefreshView pull, final int headerHeight) throws InterruptedException {
        // Folded means the header sits exactly its own height above the top, that is, topMargin
        // equals -headerHeight.
        AccountRun.settleUntil(() -> headerTopMargin(pull) == -headerHeight);
        assertEquals(-headerHeight, headerTopMargin(pull));
    }

    private static int headerTopMargin(PullToRefreshView pull) {
        // Child 0 of the box is the header, and its LinearLayout top margin is what the drags
        // change.
        return ((LinearLayout.LayoutParams) pull.getChildAt(0).getLayoutParams()).topMargin;
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsTheNextPage() throws Exception {
        MyMessage activity = Robolectric.buildActivity(MyMessage.class).setup().get();
        PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.message_pull);
        ListView list = (ListView) activity.findViewById(R.id.message_list);
        awaitRows(list, 2);
        // 60dp converted to pixels for the test display. The folded margin is the negative of this
        // value.
        int headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                activity.getResources().getDisplayMetrics());
        assertEquals(-headerHeight, headerTopMargin(pull));

        // Clears earlier calls so only those caused by the drags below are counted.
        backend.clearCalls();
        // Drags from y 50 down by four header heights, well past the header. The box opens fully
        // and the margin becomes 0 while refreshing.
        PointShopRun.drag(pull, 50, 50 + 4 * headerHeight);
        assertEquals(0, headerTopMargin(pull));
        awaitFolded(pull, headerHeight);
        assertEquals(1, backend.calls().size());
        // Pulling down asks for page 1 again, not for the next page.
        assertEquals("1", backend.last("/msgsend/list").fields.get("page"));

        // the user scrolls to the end of the list, then pulls up
        ScrollView content = (ScrollView) pull.getChildAt(1);
        // Scrolls the content child far beyond its height so it rests at the bottom, which pulling
        // up requires.
        content.scrollTo(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // An upward drag of four header heights. The margin goes below -headerHeight as the footer
        // is pulled into view.
        PointShopRun.drag(pull, 4 * headerHeight, 0);
        assertTrue(headerTopMargin(pull) < -headerHeight);
        // Page 2 adds two rows to the two already shown, giving 4.
        awaitRows(list, 4);
        awaitFolded(pull, headerHeight);
        assertEquals(2, backend.calls().size());
        assertEquals("2", backend.last("/msgsend/list").fields.get("page"));
    }
}
