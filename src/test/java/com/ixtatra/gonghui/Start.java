package com.ixtatra.gonghui;

import android.app.Activity;
import android.widget.RadioButton;

import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.utils.LoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * The launcher of a run (not a test: surefire's pattern doesn't match it): the host's part only.
 * Starts the backend stand-in on stubs/backend/data, launches SplashActivity, follows it to
 * MainActivity, then shows each of the five tabs: prints the texts on screen and saves a PNG of
 * each under target/screens/. With no saved login the me tab opens the login screen, shown instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Backend backend = AppRun.backend("stubs/backend/data");
        MainActivity main = AppRun.startApp();
        // The order fixes the numbering: the second entry prints as tab 2 and is saved as tab2.
        int[] tabs = {R.id.mainfragment_home, R.id.mainfragment_recommend, R.id.mainfragment_findgoods,
                R.id.mainfragment_proxy, R.id.mainfragment_myself};
        for (int i = 0; i < tabs.length; i++) {
            RadioButton tab = (RadioButton) main.findViewById(tabs[i]);
            tab.performClick();
            AppRun.settle(1500);
            Activity shown = main;
            // Only the me tab, and only without a saved login, moves to LoginActivity. The other
            // tabs stay on main.
            if (tabs[i] == R.id.mainfragment_myself && !LoginUtil.isLogin(main)) {
                shown = AppRun.follow(main, LoginActivity.class);
                AppRun.settle(1500);
            }
            System.out.println("== tab " + (i + 1) + " " + tab.getText() + ": " + AppRun.texts(shown.getWindow().getDecorView()));
            System.out.println("   screenshot: " + AppRun.screenshot(shown, "tab" + (i + 1)));
        }
        // Printed after all five tabs, so this lists every request of the run.
        for (Backend.Call call : backend.calls()) {
            System.out.println("   request: " + call);
        }
        backend.stop();
    }
}
