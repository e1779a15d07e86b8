/*
 * Checks the whole start against the backend answering from the StartTest folder: the splash leads
 * to MainActivity after a saved login is stored. Each of the five bottom tabs is clicked in turn.
 * After a one-second settle, that tab's fragment type must be visible and the home fragment hidden
 * under every other tab. The decor's texts must also contain one line taken from that tab's
 * backend data. The arrays tabs, screens and shown are indexed together, so a new tab needs an
 * entry in each.
 */
package com.ixtatra.gonghui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.fragment.ghtab.GHTabMainFragment;
import com.ixtatra.gonghui.fragment.home.HomeMainFragment;
import com.ixtatra.gonghui.fragment.job.JobMainFragment;
import com.ixtatra.gonghui.fragment.myself.MyselfMainFragment;
import com.ixtatra.gonghui.fragment.service.ServiceMainFragment;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertTrue;

/** The start: the splash opens MainActivity, and each of the five tabs shows its first screen, alone. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own backend, started before and stopped after it.
        backend = AppRun.backend("src/test/resources/StartTest");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashOpensMainWhoseFiveTabsShowTheirScreensFromTheBackend() throws Exception {
        // a saved login, as the login screen leaves it: the splash signs in again with it
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.saveString(app, "isLogin", "yes");
        SharedPreferenceUtil.saveString(app, "username", "330102198805061234");
        SharedPreferenceUtil.saveString(app, "password", "gh123456");

        MainActivity main = AppRun.startApp();

        int[] tabs = {R.id.mainfragment_home, R.id.mainfragment_recommend, R.id.mainfragment_findgoods,
                R.id.mainfragment_proxy, R.id.mainfragment_myself};
        Class<?>[] screens = {HomeMainFragment.class, GHTabMainFragment.class, JobMainFragment.class,
                ServiceMainFragment.class, MyselfMainFragment.class};
        String[] shown = {"市总工会召开第十五届委员会第三次全体会议", "困难职工帮扶资金发放工作全面完成",
                "基层工会名录", "劳动争议免费法律援助申请", "王建国"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // One second lets the tab's fragment switch and its backend answers be handled before
            // visibility and texts are read.
            AppRun.settle(1000);
            assertTrue(screens[i].getSimpleName() + " shown", visible(main, screens[i]));
            // For i == 0 the check is skipped, since on the home tab HomeMainFragment is the one
            // expected visible.
            assertTrue("home hidden under tab " + (i + 1), i == 0 || !visible(main, HomeMainFragment.class));
            String texts = AppRun.texts(main.getWindow().getDecorView());
            // The message carries the full texts, so a failure shows what the tab displayed
            // instead.
            assertTrue("tab " + (i + 1) + " shows " + shown[i] + ": " + texts, texts.contains(shown[i]));
        }
    }

    /**
     * Answers for the first fragment of the given type in MainActivity's fragment manager. A type
     * never added reads as not visible, so a missing fragment fails the same way a hidden one
     * does.
     */
    private static boolean visible(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isVisible();
            }
        }
        return false;
    }
}
