/*
 * Robolectric tests that start MainActivity on its home tab and check its banners, module grid,
 * notices and activity list. They also follow taps into the pages those open: search, a notice's
 * detail with its attachment download, the knowledge column page and the employment web page.
 * setUp starts the backend before the app and empties the queue of started activities, so each
 * later check through next() sees only what the test's own taps started. Login-gated modules are
 * tested with no login, so they must show a dialog or toast and start nothing.
 */
package com.ixtatra.gonghui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.activity.information.SecondTitleActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.activity.union.StartUnionActivity;
import com.ixtatra.gonghui.activity.vote.VoteMainActivity;
import com.ixtatra.gonghui.fragment.home.component.SYTZScorllView;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab inside MainActivity and the pages it opens, with the backend stand-in answering
 * from src/test/resources/HomeMainFragmentTest.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMainFragmentTest {

    /**
     * The backend answers from this directory; the notice test also reads the expected attachment
     * text from files/guide.txt under it.
     */
    private static final String DATA = "src/test/resources/HomeMainFragmentTest";
    private Backend backend;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend(DATA);
        main = AppRun.startApp();
        // getNextStartedActivity returns null once the queue is empty, which ends the loop.
        while (next() != null) {
            // what the start left (its permission request) is not the home's doing
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Pops the next intent main started, or null when none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void homeShowsBannersModulesNoticesAndTheFirstThreeActivities() throws Exception {
        assertEquals("t1", backend.last("/info/banner").fields.get("id"));
        String texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts, texts.contains("劳模表彰大会召开"));
        // Two dots, one per banner page.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.dian)).getChildCount());
        GridView grid = (GridView) main.findViewById(R.id.gv_channel);
        StringBuilder modules = new StringBuilder();
        // Each cell is built straight from the adapter with a null convertView, so every module is
        // read even if the grid has not laid all of them out.
        for (int i = 0; i < grid.getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            modules.append(((TextView) cell.findViewById(R.id.tv_name_home_module)).getText()).append(' ');
        }
        assertEquals("我的工会 我的普惠 预约挂号 电子书屋 劳模先进 困难帮扶 法律援助 创业就业 公益课堂 建会入会 工会地图 ",
                modules.toString());
        assertTrue(texts, texts.contains("关于春节放假的通知 |"));
        ListView activities = (ListView) main.findViewById(R.id.service_list);
        // The data holds more activities, such as the one named 第四个活动, but the list shows only the
        // first three.
        assertEquals(3, activities.getAdapter().getCount());
        assertTrue(texts, texts.contains("篮球赛") && !texts.contains("第四个活动"));

        // Tapping position 0 with a null view is enough; the detail page gets the activity's id as
        // markId.
        activities.performItemClick(null, 0, 0);
        Intent act = AppRun.next(main, ExerciseDetailActivity.class);
        assertEquals("a1", act.getStringExtra("markId"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.information_pager);
        // Turning the banner pager to page 1 changes the caption to that banner's title.
        pager.setCurrentItem(1);
        assertEquals("职工书屋开放", ((TextView) main.findViewById(R.id.banner_title)).getText().toString());
    }

    @Test
    public void modulesOpenTheirPagesAndAskForLoginWhereTheCodeDoes() throws Exception {
        // This module opens its page with the service's address in the single extra and needs no
        // login.
        AppRun.tapHomeModule(main, "创业就业");
        Intent cyjy = AppRun.next(main, CYJYMainActivity.class);
        assertEquals("http://app.union.example/vp-member/sys/service/detailService?id=ee423356f16944c5a6f57bab4b63c0b1",
                cyjy.getStringExtra("single"));
        // each tap opened its page and nothing more (the next tap drops what is left)
        assertNull(next());
        AppRun.tapHomeModule(main, "建会入会");
        AppRun.next(main, StartUnionActivity.class);
        assertNull(next());
        AppRun.tapHomeModule(main, "公益课堂");
        Intent course = AppRun.next(main, SecondTitleActivity.class);
        assertEquals("10", course.getStringExtra("type"));

        // The queue is empty before the gated tap, so the null that follows proves the 法律援助 tap
        // started nothing and only showed the login dialog.
        assertNull(next());
        AppRun.tapHomeModule(main, "法律援助");
        assertNull(next());
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还未登录，请先登录！"));

        // With no login, the code button answers with a toast instead of a dialog.
        main.findViewById(R.id.home_code).performClick();
        assertEquals("暂未登录，请先登录！", ShadowToast.getTextOfLatestToast());

        // 我的工会 starts no activity; after a short wait MainActivity's recommend tab is checked.
        AppRun.tapHomeModule(main, "我的工会");
        AppRun.settle(500);
        assertTrue(((RadioButton) main.findViewById(R.id.mainfragment_recommend)).isChecked());
    }

    @Test
    public void searchListsWhatTheBackendFindsAndRefusesAnEmptyKeyword() throws Exception {
        AutoCompleteTextView input = (AutoCompleteTextView) main.findViewById(R.id.home_input);
        // Submitting with the search action clears the home box and opens HomeSearchActivity,
        // which sends the keyword as gjz.
        input.setText("劳模");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("", input.getText().toString());
        HomeSearchActivity search = AppRun.follow(main, HomeSearchActivity.class);
        AppRun.settle(1000);
        assertEquals("劳模", backend.last("/info/search").fields.get("gjz"));
        ListView list = (ListView) search.findViewById(R.id.position_search_list);
        assertEquals(2, list.getAdapter().getCount());
        String texts = AppRun.texts(list);
        assertTrue(texts, texts.contains("劳模风采 |") && texts.contains("全国劳模名录"));

        // Row 0 opens a detail page with its title and address; row 1 opens a second-level list
        // instead, so results of different kinds go to different pages.
        list.performItemClick(null, 0, 0);
        Intent detail = AppRun.next(search, InfoDetailActivity.class);
        assertEquals("劳模风采", detail.getStringExtra("title"));
        assertEquals("http://app.tradeunion.example/vp-member/sys/info/detailInfo?id=s1", detail.getStringExtra("loadUrl"));
        list.performItemClick(null, 1, 1);
        AppRun.next(search, SecondTitleActivity.class);

        // The call count is taken before the blank search, so an equal count afterward proves no
        // request went out.
        int calls = backend.calls().size();
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.search_tv);
        // A single space counts as empty: the page toasts 请输入搜索内容！ and skips the request.
        box.setText(" ");
        box.requestFocus();
        // Focus is set both on the view and on the activity's shadow, so getCurrentFocus returns
        // the box.
        shadowOf(search).setCurrentFocus(box);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(300);
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, backend.calls().size());
    }

    @Test
    public void noticeOpensItsDetailWhoseAttachmentDownloadsAndOpens() throws Exception {
        SYTZScorllView notices = (SYTZScorllView) main.findViewById(R.id.tzscrollview);
        // The last child of the notice scroller is tapped; it opens TZGGDetailActivity, whose
        // WebView loads the notice's detail address.
        notices.getChildAt(notices.getChildCount() - 1).performClick();
        TZGGDetailActivity detail = AppRun.follow(main, TZGGDetailActivity.class);
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).contains("关于春节放假的通知"));
        WebView web = (WebView) detail.findViewById(R.id.mWebContentDetail);
        assertEquals("http://app.tradeunion.example/vp-member/sys/info/detailInfo?id=n1", shadowOf(web).getLastLoadedUrl());

        // Calls the WebView's download listener directly, as a link to a 45-byte text file would.
        // The app saves the file under zghfiles/home and opens it with ACTION_VIEW.
        shadowOf(web).getDownloadListener().onDownloadStart("http://app.tradeunion.example/files/guide.txt",
                "", "", "text/plain", 45);
        AppRun.settle(1500);
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString(), open.getData().getPath().endsWith("/zghfiles/home/guide.txt"));
        // The saved file is read back through the content resolver from the URI given to the
        // viewer. One read of up to 100 bytes covers this file, and its text must equal the
        // resource file.
        InputStream saved = detail.getContentResolver().openInputStream(open.getData());
        byte[] bytes = new byte[100];
        String text = new String(bytes, 0, saved.read(bytes), StandardCharsets.UTF_8);
        assertEquals(new String(Files.readAllBytes(Paths.get(DATA, "files/guide.txt")), StandardCharsets.UTF_8), text);

        // 3.6 s of main-looper time lets the scroller rotate; the visible child is then tapped,
        // and the vote page is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        for (int i = 0; i < notices.getChildCount(); i++) {
            if (notices.getChildAt(i).getVisibility() == View.VISIBLE) {
                notices.getChildAt(i).performClick();
            }
        }
        AppRun.next(main, VoteMainActivity.class);
    }

    @Test
    public void knowledgePageListsItsColumnAndOpensItems() throws Exception {
        // The knowledge page is built directly with the extras it needs; tabId is sent as the list
        // request's id.
        Intent start = new Intent(main, GHZSMainActivity.class);
        start.putExtra("tabId", "col1");
        start.putExtra("type", "1");
        start.putExtra("title", "工会知识");
        GHZSMainActivity page = Robolectric.buildActivity(GHZSMainActivity.class, start).setup().get();
        AppRun.settle(1000);
        assertEquals("col1", backend.last("/info/newlist").fields.get("id"));
        String texts = AppRun.texts(page.getWindow().getDecorView());
        assertTrue(texts, texts.startsWith("工会知识 |") && texts.contains("劳模表彰大会召开") && texts.contains("工会会费怎么交"));
        ListView list = (ListView) page.findViewById(R.id.information_list);
        list.performItemClick(null, 0, 0);
        Intent item = AppRun.next(page, InfoDetailActivity.class);
        assertEquals("http://app.tradeunion.example/vp-member/sys/info/detailInfo?id=k1", item.getStringExtra("loadUrl"));
        list.performItemClick(null, 1, 1);
        // The second row starts a page that carries its id as newpid; the test does not check the
        // page's class.
        assertEquals("k2", shadowOf(page).getNextStartedActivity().getStringExtra("newpid"));
    }

    @Test
    public void employmentPageLoadsItsSinglePageForTheApp() throws Exception {
        // The page loads the module's address with isapp=1 appended, and a link followed inside it
        // gets the same parameter.
        AppRun.tapHomeModule(main, "创业就业");
        CYJYMainActivity page = AppRun.follow(main, CYJYMainActivity.class);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).startsWith("创业就业 |"));
        WebView web = (WebView) page.findViewById(R.id.mWebContentDetail);
        assertEquals("http://app.union.example/vp-member/sys/service/detailService?id=ee423356f16944c5a6f57bab4b63c0b1&isapp=1",
                shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.union.example/job/list");
        assertEquals("http://app.union.example/job/list?isapp=1", shadowOf(web).getLastLoadedUrl());

        ((CYJYMainActivity.Js) shadowOf(web).getJavascriptInterface("AppInters")).mento("mind");
        // The bridge call mento, made on the AppInters interface as the page script would, opens
        // login with its argument as the mind extra and saves that argument under TARGETADDR.
        Intent login = AppRun.next(page, LoginActivity.class);
        assertEquals("mind", login.getStringExtra("mind"));
        assertEquals("mind", SharedPreferenceUtil.getString(page, "TARGETADDR"));
    }
}
