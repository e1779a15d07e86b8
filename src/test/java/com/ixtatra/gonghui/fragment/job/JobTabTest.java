/*
 * Robolectric tests with native graphics that start the app, switch to the jobs tab and check its
 * strip and pager against backend answers. They cover which fragment class each tab gets, the list
 * page's banner, the grid pages' highlighted last item, the single page's rotating banner and
 * paging, and the notice shown when no tabs come. Each test starts its backend through openJobsTab
 * with the data directories it needs, and tearDown stops it. page turns the pager and returns the
 * view of the fragment at that index.
 */
package com.ixtatra.gonghui.fragment.job;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.job.JobIconTitleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs tab from the start: its tab strip and pager, and the kind of page each tab gets. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobTabTest {
    private static final String DATA = "src/test/resources/JobTabTest";
    private Backend backend;
    private MainActivity main;
    private ViewPager pager;

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Starts a backend over the given directories before the app, so the tab's first requests find
     * it. It then taps the findgoods button and checks up to 50 times, 200 ms apart (10 s at
     * most), until the pager has an adapter or the busy notice is up, then waits 1 s more.
     */
    private void openJobsTab(String... data) throws Exception {
        backend = AppRun.backend(data);
        main = AppRun.startApp();
        ((RadioButton) main.findViewById(R.id.mainfragment_findgoods)).performClick();
        AppRun.settle(300);
        pager = (ViewPager) main.findViewById(R.id.job_tab_viewpager);
        // the first run in a JVM is slow: wait for the tabs (or the notice) to arrive
        for (int i = 0; i < 50 && pager.getAdapter() == null && !busyNoticeShown(); i++) {
            AppRun.settle(200);
        }
        AppRun.settle(1000);
    }

    /**
     * Turns the pager to index, waits 1 s for its answers, and returns the view of the adapter's
     * item at that index.
     */
    private View page(int index) throws Exception {
        pager.setCurrentItem(index);
        AppRun.settle(1000);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    @Test
    public void tabsAndPagesKeepInStepEachTabGettingItsKindOfPage() throws Exception {
        openJobsTab(DATA);
        RadioGroup tabs = (RadioGroup) ((View) pager.getParent()).findViewById(R.id.lay);
        assertEquals(5, tabs.getChildCount());
        assertEquals("组织概况", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        // Expected class for each position 0 to 4; position 3 is the single page JobOne.
        Class<?>[] kinds = {JobListFragment.class, JobGridFragment.class, JobGridFragment.class, JobOne.class,
                JobListFragment.class};
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(kinds.length, adapter.getCount());
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], adapter.getItem(i).getClass());
        }
        // a tab chosen on the strip turns the pager; a page turned shows its tab as chosen
        tabs.getChildAt(3).performClick();
        AppRun.settle(1000);
        assertEquals(3, pager.getCurrentItem());
        // Tab 3 asks for its list with id tab1.
        assertEquals("tab1", backend.last("/sys/work/list").fields.get("id"));
        pager.setCurrentItem(1);
        AppRun.settle(500);
        // Page 1 checks button 1001, so the buttons are numbered 1000 plus the page index.
        assertEquals(1001, tabs.getCheckedRadioButtonId());
        AppRun.screenshot(main, "job_tab");
    }

    @Test
    public void listPageHasTheServerBannerOnlyForFlag6() throws Exception {
        openJobsTab(DATA);
        String texts = AppRun.texts(page(0));
        // Page 0 is a list whose banner request uses column tab6 and whose image is then fetched.
        // Page 4 shows a local drawable instead, and getbanner is called once for both pages
        // together.
        assertTrue(texts, texts.startsWith("市总简介 | 工会新闻 | 机关部门 | 直属单位 |"));
        assertEquals("tab6", backend.last("/sys/getbanner").fields.get("columnId"));
        assertNotNull(backend.last("/vp-standweb/upload/banner6.png"));
        ImageView top = (ImageView) page(4).findViewById(R.id.item_img);
        assertEquals(R.drawable.blue_topline_job, shadowOf(top.getDrawable()).getCreatedFromResId());
        assertEquals(1, ServiceRun.count(backend, "/sys/getbanner"));
    }

    @Test
    public void gridPageHighlightsTheLastItemForFlag7AndEvensFlag8() throws Exception {
        openJobsTab(DATA);
        // Page 1 puts four items in its grid and shows the last column apart; tapping it opens
        // JobIconTitleActivity with tag c4 and its title. Page 2 has six grid items and hides that
        // separate item.
        View grid7 = page(1);
        assertEquals(4, ((GridView) grid7.findViewById(R.id.item_gv)).getAdapter().getCount());
        assertEquals("直属单位", ((TextView) grid7.findViewById(R.id.last_title)).getText().toString());
        AppRun.screenshot(main, "job_grid7");
        grid7.findViewById(R.id.last_img_layout).performClick();
        Intent opened = AppRun.next(main, JobIconTitleActivity.class);
        assertEquals("c4", opened.getStringExtra("tagId"));
        assertEquals("直属单位", opened.getStringExtra("title"));
        View grid8 = page(2);
        assertEquals(6, ((GridView) grid8.findViewById(R.id.item_gv)).getAdapter().getCount());
        assertEquals(View.GONE, grid8.findViewById(R.id.last_img_layout).getVisibility());
    }

    @Test
    public void singlePageRotatesItsBannersAndOpensItsItems() throws Exception {
        openJobsTab(DATA);
        View one = page(3);
        TextView caption = (TextView) one.findViewById(R.id.banner_title);
        assertEquals("劳动竞赛启动", caption.getText().toString());
        // After four seconds of main-looper time the banner pager is on page 1 and the caption has
        // changed to match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, ((ViewPager) one.findViewById(R.id.job_pager)).getCurrentItem());
        assertEquals("职工书屋开放", caption.getText().toString());
        AppRun.screenshot(main, "job_one");
        ListView list = (ListView) one.findViewById(R.id.job_list);
        ServiceRun.tapRow(list, 0);
        AppRun.follow(main, ContentDetailActivity.class);
        // pulled up: the next page is asked for and added under the first
        ((JobOne) ((FragmentPagerAdapter) pager.getAdapter()).getItem(3)).onFooterRefresh(null);
        AppRun.settle(1000);
        // The footer refresh asks for page 2, and the list grows from one row to two.
        assertEquals("2", backend.last("/sys/work/list").fields.get("page"));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void noTabsFromTheServerShowsTheBusyNotice() throws Exception {
        // The empty answers are passed first, so no tabs arrive: the strip has no buttons and the
        // notice is shown.
        openJobsTab(DATA + "/empty", DATA);
        assertEquals(0, ((RadioGroup) ((View) pager.getParent()).findViewById(R.id.lay)).getChildCount());
        assertTrue(busyNoticeShown());
    }

    /**
     * True when the latest dialog's texts contain the busy message; false when no dialog has been
     * shown.
     */
    private boolean busyNoticeShown() {
        return ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("服务器压力有点大");
    }
}
