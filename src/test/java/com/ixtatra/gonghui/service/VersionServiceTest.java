package com.ixtatra.gonghui.service;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;

import com.ixtatra.gonghui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update download as MainActivity starts it: the new version's file comes from the backend
 * stand-in, lands at the path MainActivity checks, and the LOADAPK broadcast carries that path.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionServiceTest {

    private static final File DATA = new File("src/test/resources/VersionServiceTest");

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend(DATA).start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void downloadEndsInLoadApkBroadcastWithThePath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> paths = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paths.add(intent.getStringExtra("filepath"));
            }
        }, new IntentFilter(MainActivity.LOADAPK), Context.RECEIVER_NOT_EXPORTED);

        File apk = new File(DATA, "download/gonghui_2.1.apk");
        VersionService.url = "http://app.union.example/download/gonghui_2.1.apk";
        VersionService.apkSize = String.valueOf(apk.length());
        VersionService.version = "2.1";
        ServiceController<VersionService> controller =
                Robolectric.buildService(VersionService.class).create().startCommand(0, 1);

        long end = System.currentTimeMillis() + 10000;
        while (paths.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull("request reached the backend", backend.last("/download/gonghui_2.1.apk"));
        assertEquals(1, paths.size());
        File expected = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/2.1_gonghui.apk");
        assertEquals(expected.getAbsolutePath(), paths.get(0));
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(expected.toPath()));
        assertTrue("service stops itself", shadowOf(controller.get()).isStoppedBySelf());
    }
}
