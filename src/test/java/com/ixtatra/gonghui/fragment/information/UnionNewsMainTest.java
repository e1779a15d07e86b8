/*
 * Robolectric tests that host InformationMainFragment in a bare FragmentActivity. They check its
 * tab strip, each tab's banner and list, pull-to-refresh, load-more and tab switching against
 * backend answers. start loads the data set main; tests add empty to change later answers. show()
 * builds a new host and screen each time, so calling it again acts as a new start that reads the
 * tabs saved under newsTab. Tab i is radio button 1000 + i and pager page i, and turned lets a
 * page turn finish before checks.
 */
package com.ixtatra.gonghui.fragment.information;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AddFlagActivity;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.activity.information.SecondTitleActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.NoPreloadViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The news screen: its tab strip from the backend, and each tab's page with its banner and list,
 * pull-to-refresh and load-more. Nothing in the app hosts InformationMainFragment, so a bare
 * activity holds it as MainActivity holds its tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UnionNewsMainTest {

    /**
     * The trailing slash lets the subdirectory names main and empty be appended.
     */
    private static final String DATA = "src/test/resources/UnionNewsMainTest/";

    private Backend backend;
    private FragmentActivity host;
    private View screen;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend(DATA + "main");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * The frame gets the id R.id.mainfragment so the transaction has a container. commitNow
     * attaches the fragment before the 1.5 s wait for the first answers. screen is reassigned, so
     * lookups after a second show() read the new views.
     */
    private void show() throws InterruptedException {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(R.id.mainfragment);
        host.setContentView(frame);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.mainfragment, new InformationMainFragment()).commitNow();
        AppRun.settle(1500);
        screen = frame;
    }

    /**
     * Looks the pager up on each call so it follows the latest show().
     */
    private NoPreloadViewPager pager() {
        return (NoPreloadViewPager) screen.findViewById(R.id.information_tab_viewpager);
    }

    private ListView list() {
        return (ListView) screen.findViewById(R.id.information_list);
    }

    @Test
    public void tabsBannerAndListComeFromTheBackend() throws Exception {
        show();
        assertEquals("要闻 | 图集 | 视频 | ", AppRun.texts(screen.findViewById(R.id.lay)));
        assertEquals("t1", backend.last("/info/banner").fields.get("id"));
        assertEquals("劳模座谈会召开 | 1 | 2 | ", AppRun.texts(screen.findViewById(R.id.banner_layout)));
        assertEquals("春季职工运动会开幕 | 2024-03-12 | 女职工风采图集 | 2024-03-11 | 法律援助专栏 | ",
                AppRun.texts(list()));
        // the picture set shows each of its pictures
        assertEquals(2, ((LinearLayout) list().getChildAt(1).findViewById(R.id.img_layout)).getChildCount());

        PullToRefreshView pull = (PullToRefreshView) screen.findViewById(R.id.information_pull);
        // After clearing, last("/info/newlist") refers only to the refresh's request.
        backend.clearCalls();
        // A downward drag from y 50 to 800 pulls to refresh. Page 1 is asked for again and the
        // list still has three rows, so the answer replaces the rows rather than adding to them.
        PointShopRun.drag(pull, 50, 800);
        AppRun.settle(1500);
        assertEquals("1", backend.last("/info/newlist").fields.get("page"));
        assertEquals(3, list().getAdapter().getCount());

        ((ScrollView) pull.getChildAt(1)).scrollTo(0, 100000);
        // With the inner ScrollView at its end, an upward drag loads more: page 2 adds three rows,
        // 3 + 3 = 6.
        PointShopRun.drag(pull, 800, 50);
        AppRun.settle(1500);
        assertEquals("2", backend.last("/info/newlist").fields.get("page"));
        assertEquals(6, list().getAdapter().getCount());

        // past the last page
        backend.addData(new File(DATA + "empty"));
        ((ScrollView) pull.getChildAt(1)).scrollTo(0, 100000);
        // Page 3 gets the empty answer, so the count stays at 6 and a dialog says there is no more
        // data.
        PointShopRun.drag(pull, 800, 50);
        AppRun.settle(1500);
        assertEquals("3", backend.last("/info/newlist").fields.get("page"));
        assertEquals(6, list().getAdapter().getCount());
        assertEquals("没有更多数据了！", MeRun.dialogText());
    }

    /**
     * Taps the row at position and returns the intent it started, or null. getChildAt needs that
     * row to be laid out.
     */
    private Intent tapRow(int position) {
        ListView list = list();
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirDetailOrSecondLevelList() throws Exception {
        show();
        // Row 0 opens InfoDetailActivity with the item's id, address, title and date. Row 2 is a
        // second-level column and opens SecondTitleActivity with its id as newpid and type 10.
        Intent detail = tapRow(0);
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("n1", detail.getStringExtra("contentId"));
        assertEquals("http://app.union.example/info/n1.html", detail.getStringExtra("loadUrl"));
        assertEquals("春季职工运动会开幕", detail.getStringExtra("title"));
        assertEquals("2024-03-12", detail.getStringExtra("date"));

        Intent second = tapRow(2);
        assertEquals(SecondTitleActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("s1", second.getStringExtra("newpid"));
        assertEquals("法律援助专栏", second.getStringExtra("title"));
        assertEquals("10", second.getStringExtra("type"));

        // a banner picture opens its item too
        ViewPager banner = (ViewPager) screen.findViewById(R.id.information_pager);
        // The first child of the banner pager is a banner picture; tapping it starts
        // InfoDetailActivity with that banner's address.
        banner.getChildAt(0).performClick();
        Intent fromBanner = AppRun.next(host, InfoDetailActivity.class);
        assertEquals("http://app.union.example/info/b1.html", fromBanner.getStringExtra("loadUrl"));
    }

    @Test
    public void anEmptyPageHidesTheBannerAndListsNothing() throws Exception {
        // The empty answers are added before show, so the first load already gets no banner and no
        // rows, while the tab strip still shows the three tabs.
        backend.addData(new File(DATA + "empty"));
        show();
        assertEquals(View.GONE, screen.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(0, list().getAdapter().getCount());
        assertEquals("要闻 | 图集 | 视频 | ", AppRun.texts(screen.findViewById(R.id.lay)));
    }

    @Test
    public void theAnswersFirstPageReplacesTheSavedOne() throws Exception {
        // Even with a saved column t9, the list request goes out for t1, the first tab in the
        // answer.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "newsTab", "[{\"id\":\"t9\",\"name\":\"旧栏目\",\"flag\":\"1\"}]");
        show();
        assertEquals("t1", backend.last("/info/newlist").fields.get("id"));
        assertEquals("春季职工运动会开幕 | 2024-03-12 | 女职工风采图集 | 2024-03-11 | 法律援助专栏 | ",
                AppRun.texts(list()));
    }

    /** Tabs saved as "null" from an empty answer are skipped and the backend's tabs shown. */
    @Test
    public void savedNullTabsGiveWayToTheBackendsTabs() throws Exception {
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "newsTab", "null");
        show();
        assertEquals("要闻 | 图集 | 视频 | ", AppRun.texts(screen.findViewById(R.id.lay)));
        assertEquals(3, pager().getAdapter().getCount());
    }

    /** Lets the pager finish its page turn, then the page's answers arrive. */
    private static void turned() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle(1500);
    }

    /** Tab i is the button with id 1000 + i and page i, whichever way it is chosen. */
    @Test
    public void tabIIsButton1000PlusIAndPageI() throws Exception {
        show();
        RadioGroup strip = (RadioGroup) screen.findViewById(R.id.lay);
        // Button 1002 moves the pager to page 2, which asks for column t3. Turning the pager to
        // page 1 without animation checks button 1001 and asks for t2.
        screen.findViewById(1002).performClick();
        turned();
        assertEquals(2, pager().getCurrentItem());
        assertEquals("t3", backend.last("/info/newlist").fields.get("id"));

        pager().setCurrentItem(1, false);
        turned();
        assertEquals(1001, strip.getCheckedRadioButtonId());
        assertEquals("t2", backend.last("/info/newlist").fields.get("id"));

        // the tab picked on the tab list screen
        screen.findViewById(R.id.moreImg).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AddFlagActivity.class.getName(), pick.getComponent().getClassName());
        AddFlagActivity tabList = Robolectric.buildActivity(AddFlagActivity.class, pick).setup().get();
        GridView grid = (GridView) tabList.findViewById(R.id.tab_grid);
        assertEquals("要闻 | 图集 | 视频 | ", AppRun.texts(grid));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(tabList.isFinishing());
        // receiveResult passes the result code and intent to host, which turns to page 2 and
        // checks button 1002.
        shadowOf(host).receiveResult(pick, shadowOf(tabList).getResultCode(), shadowOf(tabList).getResultIntent());
        turned();
        assertEquals(2, pager().getCurrentItem());
        assertEquals(1002, strip.getCheckedRadioButtonId());

        // the next start builds the strip from the saved tabs, then from the answer: each tab once
        show();
        // After a new start the strip and the adapter each hold three tabs, not saved tabs plus
        // answered ones.
        strip = (RadioGroup) screen.findViewById(R.id.lay);
        assertEquals(3, strip.getChildCount());
        assertEquals(3, pager().getAdapter().getCount());
        screen.findViewById(1001).performClick();
        turned();
        assertEquals(1, pager().getCurrentItem());

        // tabs saved from an older answer give way to the new answer's
        SharedPreferenceUtil.saveString(host, "newsTab", "[{\"id\":\"t9\",\"name\":\"旧栏目\",\"flag\":\"1\"}]");
        show();
        assertEquals("要闻 | 图集 | 视频 | ", AppRun.texts(screen.findViewById(R.id.lay)));
        assertEquals(3, pager().getAdapter().getCount());
        // After the old saved tabs are replaced, button 1002 still leads to page 2.
        screen.findViewById(1002).performClick();
        turned();
        assertEquals(2, pager().getCurrentItem());
    }
}
