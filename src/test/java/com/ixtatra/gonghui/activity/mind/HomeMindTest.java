/*
 * Reaches the mental-health lectures as a signed-in member does: home tab, the 创业就业 module, then
 * the web page's call into the app. The page's JavaScript interface is fetched from the WebView
 * and its mento method is called with "mind", which opens the lecture list. The list requests page
 * 1 and shows the backend's two lectures. Tapping one opens its page in a WebView.
 */
package com.ixtatra.gonghui.activity.mind;

import android.webkit.WebView;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.home.CYJYMainActivity;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mental-health lectures, as a signed-in member reaches them: home, 创业就业, the page's mento call.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMindTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend("src/test/resources/HomeMindTest");
        // Stored before the app starts so that it treats the member as signed in.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "isLogin", "yes");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void lecturesListFromTheBackendAndOpenTheirPage() throws Exception {
        MainActivity main = AppRun.startApp();
        AppRun.tapHomeModule(main, "创业就业");
        CYJYMainActivity jobs = AppRun.follow(main, CYJYMainActivity.class);
        // The JavaScript interface registered under "AppInters" is fetched from the shadow WebView
        // and called the way the page's script would call it.
        WebView page = (WebView) jobs.findViewById(R.id.mWebContentDetail);
        ((CYJYMainActivity.Js) shadowOf(page).getJavascriptInterface("AppInters")).mento("mind");

        Mind mind = AppRun.follow(jobs, Mind.class);
        // Gives the list request time to be answered before the rows are counted.
        AppRun.settle(1000);
        assertEquals("1", backend.last("/sys/mental/list").fields.get("page"));
        ListView list = (ListView) mind.findViewById(R.id.mind_list);
        assertEquals(2, list.getAdapter().getCount());
        String texts = AppRun.texts(mind.getWindow().getDecorView());
        // Checks the header text and a lecture row with its figure in the window's flattened
        // texts.
        assertTrue(texts, texts.contains("心理讲座 |") && texts.contains("职场压力如何疏导 | 128 |"));

        // Position 1 is the second lecture; its page opens with the lecture's URL loaded in
        // mind_webView.
        list.performItemClick(null, 1, 1);
        MindInformationActivity lecture = AppRun.follow(mind, MindInformationActivity.class);
        assertTrue(AppRun.texts(lecture.getWindow().getDecorView()).contains("睡眠与情绪"));
        assertEquals("http://app.union-portal.example/mental/m2.html",
                shadowOf((WebView) lecture.findViewById(R.id.mind_webView)).getLastLoadedUrl());
    }
}
