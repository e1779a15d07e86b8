package com.ixtatra.gonghui.Listener;

import android.content.Intent;
import android.os.Process;
import android.widget.Button;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import backend.Backend;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crash screen as MyApplication installs it on a device. The library ends the process after a
 * crash (System.exit): here that exit is caught, so that the test JVM lives on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCrashScreenTest {

    /**
     * The handler in place before the test; the app's setup replaces it, and restore puts it back
     * for later tests.
     */
    private Thread.UncaughtExceptionHandler hostHandler;
    private Backend backend;

    @Before
    public void keepHostHandler() {
        hostHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(hostHandler);
        backend.stop();
    }

    @Test
    public void aCrashShowsTheErrorScreenWhoseButtonStartsTheAppAgain() throws Exception {
        backend = AppRun.backend("stubs/backend/data");
        ShadowBuild.setFingerprint("ixtatra/gonghui/device:release-keys");
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity main = AppRun.startApp();

        int exit = exitOf(new Runnable() {
            @Override
            public void run() {
                // Calling the handler directly runs the crash path synchronously on this thread,
                // inside exitOf.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                        new IllegalStateException("工会测试崩溃"));
            }
        });
        // exitOf returns -1 when nothing tried to exit, so 10 also proves an exit was attempted.
        assertEquals(10, exit);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
        assertTrue(logged("onLaunchErrorActivity()"));
        // The error screen is started from the application, not from the main activity.
        Intent error = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DefaultErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue(CustomActivityOnCrash.getStackTraceFromIntent(error).contains("工会测试崩溃"));
        assertEquals(SplashActivity.class, CustomActivityOnCrash.getRestartActivityClassFromIntent(error));

        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, error).setup().get();
        final Button restart = (Button) screen.findViewById(
                cat.ereza.customactivityoncrash.R.id.customactivityoncrash_error_activity_restart_button);
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("An unexpected error occurred."));
        // The restart click also ends the process; only that it was stopped matters here, not its
        // status.
        exitOf(new Runnable() {
            @Override
            public void run() {
                restart.performClick();
            }
        });
        assertTrue(logged("onRestartAppFromErrorActivity()"));
        // next fails unless the screen's started intent names SplashActivity.
        AppRun.next(screen, SplashActivity.class);
        assertTrue(screen.isFinishing());
    }

    /** Runs the step and returns the status it tried to end the process with (-1: none). */
    @SuppressWarnings("removal")
    private static int exitOf(Runnable step) {
        // An array so the anonymous manager can write the status back out.
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops Runtime.exit before the process ends; the exception unwinds out
                // of step.run.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            step.run();
        } catch (SecurityException e) {
            // the exit, stopped
        } finally {
            // Removed even if the step throws something else, so later code runs without it.
            System.setSecurityManager(null);
        }
        return status[0];
    }

    private static boolean logged(String message) {
        // Only entries under the LogUtil tag are searched, and the message must match exactly.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("--LogUtil--")) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
