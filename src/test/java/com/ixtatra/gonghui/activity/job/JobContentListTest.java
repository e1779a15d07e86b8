/*
 * Drives the app from MainActivity to the jobs tab and checks which screen each item of its first
 * list page opens. openListPage must run first in every test, because it sets backend, main and
 * listPage, and both the helpers and tearDown depend on them. open taps a row, follows the
 * activity that tap started and waits for that screen's requests. loaded reads the URL a detail's
 * web view last loaded. assertNothingOpened drains the started intents and fails on any that names
 * a component. The tests cover the list page's targets, paging and the download notice in the
 * image-text list, and the icon-title grid with its single-image list.
 */
package com.ixtatra.gonghui.activity.job;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.adapter.job.JobNewAdapter;
import com.ixtatra.gonghui.adapter.job.OnlyImgAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The content lists that the jobs tab's list page opens, and the detail pages they open. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobContentListTest {
    /**
     * Assigned in openListPage; tearDown stops it, so every test has to call openListPage.
     */
    private Backend backend;
    private MainActivity main;
    private AbsListView listPage;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The app from the start, on the jobs tab; its list page (flag 6) with its items. */
    private void openListPage() throws Exception {
        backend = AppRun.backend("src/test/resources/JobContentListTest");
        main = AppRun.startApp();
        ((RadioButton) main.findViewById(R.id.mainfragment_findgoods)).performClick();
        AppRun.settle(300);
        ViewPager pager = (ViewPager) main.findViewById(R.id.job_tab_viewpager);
        // Polls in 200 ms steps, at most 50 times (about 10 s), until the pager has an adapter and
        // the first /organization/list request has gone out. If the limit runs out, the loop just
        // ends and the lines after it fail.
        for (int i = 0; i < 50 && (pager.getAdapter() == null || backend.last("/organization/list") == null); i++) {
            AppRun.settle(200);
        }
        // The extra second lets that request's answer fill the list page.
        AppRun.settle(1000);
        // Reads the list from the view of the fragment that the adapter returns for position 0,
        // the list page.
        listPage = (AbsListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(R.id.job_zuzhi_list);
    }

    private <T extends Activity> T open(Activity from, AbsListView list, int position, Class<T> type) throws Exception {
        // After the tap, the opened screen's own requests get 1000 ms, so backend.last afterwards
        // sees the request it sent.
        ServiceRun.tapRow(list, position);
        T opened = AppRun.follow(from, type);
        AppRun.settle(1000);
        return opened;
    }

    private static String loaded(Activity detail) {
        return shadowOf((WebView) detail.findViewById(R.id.web_content_detail)).getLastLoadedUrl();
    }

    /** Only screens of the app count (the host's permission requests don't). */
    private static void assertNothingOpened(Activity activity) {
        Intent next;
        // Drains every started intent; one without a component passes, and any explicit one fails
        // with its text as the message.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            assertNull(next.toString(), next.getComponent());
        }
    }

    private static AbsListView list(Activity activity) {
        return (AbsListView) activity.findViewById(R.id.information_list);
    }

    @Test
    public void listPageItemsOpenTheirScreens() throws Exception {
        openListPage();
        // The list page has seven items: 0 and 4 open ContentDetailActivity, 1, 2 and 6 open job
        // lists, and 3 and 5 open nothing.
        assertEquals(7, listPage.getAdapter().getCount());
        ContentDetailActivity page = open(main, listPage, 0, ContentDetailActivity.class);
        assertEquals("http://app.union-portal.example/page/c1.html", loaded(page));
        assertEquals("市总简介", ((TextView) page.findViewById(R.id.title_centertextview)).getText().toString());
        // Item 4 opens the same detail screen, but its URL is built from its id, c6, instead of a
        // page address.
        page = open(main, listPage, 4, ContentDetailActivity.class);
        assertEquals("http://app.union-portal.example/vp-member/sys/info/detailInfo?id=c6", loaded(page));
        JobImgTextActivity imgText = open(main, listPage, 1, JobImgTextActivity.class);
        // Each opened list sends the tapped item's id: item 1 gives c2, item 2 gives c3, item 6
        // gives c4.
        assertEquals("c2", backend.last("/organization/list").fields.get("id"));
        assertTrue(list(imgText).getAdapter() instanceof OnlyImgAdapter);
        assertEquals(7, list(imgText).getAdapter().getCount());
        JobBlueLineActivity blueLine = open(main, listPage, 2, JobBlueLineActivity.class);
        assertEquals("c3", backend.last("/organization/list").fields.get("id"));
        assertEquals("机关部门", ((TextView) blueLine.findViewById(R.id.title_centertextview)).getText().toString());
        JobIconTitleActivity iconTitle = open(main, listPage, 6, JobIconTitleActivity.class);
        assertEquals("c4", backend.last("/organization/list").fields.get("id"));
        // Under native graphics mode the opened screen can be rendered to an image.
        AppRun.screenshot(iconTitle, "job_icon_title");
        ServiceRun.tapRow(listPage, 3);
        ServiceRun.tapRow(listPage, 5);
        // Items 3 and 5 were tapped above, and neither started an app screen.
        assertNothingOpened(main);
    }

    @Test
    public void imgTextListPagesOnPullAndSendsDownloadsToThePc() throws Exception {
        openListPage();
        JobImgTextActivity imgText = open(main, listPage, 1, JobImgTextActivity.class);
        // The refresh callbacks are called directly with a null view. The footer asks for page 2
        // and appends its 7 rows, so 7 + 7 give 14.
        imgText.onFooterRefresh(null);
        AppRun.settle(1000);
        assertEquals("2", backend.last("/organization/list").fields.get("page"));
        assertEquals(14, list(imgText).getAdapter().getCount());
        // The header refresh asks for page 1 again and replaces the rows, back to 7.
        imgText.onHeaderRefresh(null);
        AppRun.settle(1000);
        assertEquals("1", backend.last("/organization/list").fields.get("page"));
        assertEquals(7, list(imgText).getAdapter().getCount());
        ServiceRun.tapRow(list(imgText), 3);
        // Row 3 shows a dialog that sends the user to the PC to download, instead of opening a
        // screen.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请到PC端下载！"));
        ServiceRun.tapRow(list(imgText), 4);
        // Row 4 starts no app screen.
        assertNothingOpened(imgText);
        // a flag-1 item opens the same list for itself, now with titles and picture rows
        JobImgTextActivity child = open(imgText, list(imgText), 1, JobImgTextActivity.class);
        assertTrue(list(child).getAdapter() instanceof JobNewAdapter);
        // getView builds row 5 straight from the adapter without scrolling; its picture layout
        // holds two images.
        View pictures = list(child).getAdapter().getView(5, null, list(child));
        assertEquals(2, ((LinearLayout) pictures.findViewById(R.id.img_layout)).getChildCount());
    }

    @Test
    public void iconTitleGridOpensTheSingleImageListAndItsBlankCell() throws Exception {
        openListPage();
        JobIconTitleActivity iconTitle = open(main, listPage, 6, JobIconTitleActivity.class);
        AbsListView grid = (AbsListView) iconTitle.findViewById(R.id.item_gv);
        // The grid holds 8 cells; cell 3 opens a single-image list for c5.
        assertEquals(8, grid.getAdapter().getCount());
        JobImgSingleActivity single = open(iconTitle, grid, 3, JobImgSingleActivity.class);
        assertEquals("c5", backend.last("/organization/list").fields.get("id"));
        assertEquals(7, list(single).getAdapter().getCount());
        ContentDetailActivity page = open(single, list(single), 0, ContentDetailActivity.class);
        assertEquals("http://app.union-portal.example/page/c1.html", loaded(page));
        // Row 1 of the single-image list opens another single-image list, this time for c2.
        open(single, list(single), 1, JobImgSingleActivity.class);
        assertEquals("c2", backend.last("/organization/list").fields.get("id"));
        // the blank cell that evens the grid opens an untitled grid
        open(iconTitle, grid, 7, JobIconTitleActivity.class);
    }
}
