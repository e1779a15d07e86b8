/*
 * Robolectric tests that start the whole app, tap the bottom button R.id.mainfragment_recommend,
 * and read the view of the GHTabMainFragment found among the activity's fragments. Each test
 * checks what that view shows and asks for against a backend that answers from the test resources.
 * Each test gets a new backend in start and loses it in stop, so backend.last only sees the
 * requests of the test that is running. Tabs on the strip are reached as buttons with ids from
 * 1000 onward. turned lets a page turn finish before the tests wait for that page's answers.
 */
package com.ixtatra.gonghui.fragment.ghtab;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.video.VideoHActivity;
import com.ixtatra.gonghui.adapter.information.FragmentViewPagerAdapter;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The union tab of MainActivity: its category strip, its news pages and its video tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UnionNewsTabTest {

    /**
     * Column id that the list request carries when the video page, index 3, loads; tests compare
     * it with the last /info/newlist request.
     */
    private static final String VIDEO_TAB = "82c639660cae4825bdfb13155a3a8c3e";

    private Backend backend;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The backend must be running before unionTab starts the app, because the tab asks for its
        // data as soon as it is built.
        backend = AppRun.backend("src/test/resources/UnionNewsTabTest");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Starts the app, switches to the union tab and waits 1.5 s for answers. Returns the view of
     * the first GHTabMainFragment the support fragment manager holds, or throws AssertionError if
     * there is none. It also sets main, which later steps use to read started activities.
     */
    private View unionTab() throws InterruptedException {
        main = AppRun.startApp();
        ((RadioButton) main.findViewById(R.id.mainfragment_recommend)).performClick();
        AppRun.settle(1500);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GHTabMainFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no union tab");
    }

    private static void turned() throws InterruptedException {
        // Advancing the main looper by one second runs the pager's scroll and its posted callbacks
        // before the wait for network answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle(1500);
    }

    @Test
    public void stripAndFirstPageComeUp() throws Exception {
        View tab = unionTab();
        // The strip has eight buttons; their order is the pager's page order, 0 to 7.
        assertEquals("首页 | 工会 | 图集 | 视频 | 资料下载 | 职工文化 | 组织概况 | 品牌活动 | ",
                AppRun.texts(tab.findViewById(R.id.lay)));
        // On the first page, the banner request and the list request carry the same column id.
        assertEquals("123456infopage", backend.last("/info/banner").fields.get("id"));
        assertEquals("123456infopage", backend.last("/info/newlist").fields.get("id"));
        assertEquals("劳模座谈会召开 | 1 | 2 | ", AppRun.texts(tab.findViewById(R.id.banner_layout)));
        assertEquals("春季职工运动会开幕 | 2024-03-12 | 工匠风采短片 | 2024-03-10 | ",
                AppRun.texts(tab.findViewById(R.id.information_list)));
    }

    @Test
    public void theVideoTabPlaysARowInThePlayerApp() throws Exception {
        View tab = unionTab();
        // Button 1003 is the fourth tab, so the pager is expected at index 3.
        tab.findViewById(1003).performClick();
        turned();
        NoPreloadViewPager pager = (NoPreloadViewPager) tab.findViewById(R.id.information_tab_viewpager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(VIDEO_TAB, backend.last("/info/newlist").fields.get("id"));
        Fragment page = ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(3);
        ListView list = (ListView) page.getView().findViewById(R.id.information_list);
        // Tapping row 1 hands its video to another app with ACTION_VIEW, the mp4 address and the
        // video/mp4 type; the app does not show the video itself.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://video.union.example/v1.mp4", play.getData().toString());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void aPictureSetRowShowsItsPicturesSideBySide() throws Exception {
        View tab = unionTab();
        // Adds the answers from another test's data set so that page 2, the picture page, gets a
        // row with several pictures.
        backend.addData(new File("src/test/resources/UnionNewsMainTest/main"));
        tab.findViewById(1002).performClick();
        turned();
        NoPreloadViewPager pager = (NoPreloadViewPager) tab.findViewById(R.id.information_tab_viewpager);
        ListView list = (ListView) ((FragmentViewPagerAdapter) pager.getAdapter()).getItem(2).getView()
                .findViewById(R.id.information_list);
        ViewGroup pictures = (ViewGroup) list.getChildAt(1).findViewById(R.id.img_layout);
        // The same top, with the second picture's left edge past the first's right edge, means the
        // pictures sit in one row rather than stacked.
        assertEquals(pictures.getChildAt(0).getTop(), pictures.getChildAt(1).getTop());
        assertTrue(pictures.getChildAt(1).getLeft() > pictures.getChildAt(0).getRight());
    }

    /** A marker saved under VideoHActivity's name brings the tab back to the video page. */
    @Test
    public void theVideoMarkerReopensTheVideoPageUntilAnotherIsChosen() throws Exception {
        // The marker is saved before unionTab starts the app, so the tab reads it when it is first
        // built.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), VideoHActivity.class.getName(), "1");
        View tab = unionTab();
        NoPreloadViewPager pager = (NoPreloadViewPager) tab.findViewById(R.id.information_tab_viewpager);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(VIDEO_TAB, backend.last("/info/newlist").fields.get("id"));
        // Choosing page 0 must clear the marker; the stored string then reads back empty.
        tab.findViewById(1000).performClick();
        turned();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("", SharedPreferenceUtil.getString(main, VideoHActivity.class.getName()));
    }
}
