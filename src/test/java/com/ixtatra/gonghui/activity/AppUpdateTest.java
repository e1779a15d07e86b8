/*
 * Drives the version check that MainActivity runs when Constants.FIRSTIN_MAIN is true, against a
 * backend serving this test's folder together with the common stub data. In the newer case,
 * confirming the update message starts VersionService. The test builds that service itself from
 * the started intent and listens for its LOADAPK broadcast. It then follows MainActivity through
 * the unknown-sources dialog and settings result to the install intent, and compares the stored
 * file with the served one. The same-version case checks that the version request went out and
 * that neither a message nor a service followed.
 */
package com.ixtatra.gonghui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.provider.Settings;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.VersionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check of the first start: a newer version is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private static final String DATA = "src/test/resources/AppUpdateTest/";
    /**
     * The exact text of the update message, awaited and matched in full.
     */
    private static final String UPDATE = "有新版本，请及时更新！";

    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalledThroughTheFileProvider() throws Exception {
        backend = AppRun.backend(DATA + "newer", "stubs/backend/data");
        // The class comment ties the check to the first start, so FIRSTIN_MAIN is raised before
        // startApp.
        Constants.FIRSTIN_MAIN = true;
        MainActivity main = AppRun.startApp();
        assertEquals(UPDATE, AccountRun.awaitMessage(UPDATE));
        AccountRun.confirmMessage();

        // Robolectric only records a started service, so the intent is taken here and run by hand
        // below. Nothing downloads until startCommand.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(VersionService.class.getName(), service.getComponent().getClassName());
        final List<String> paths = new ArrayList<String>();
        // The receiver is registered before the service runs, so the one LOADAPK broadcast it
        // sends is caught. paths collects the filepath extra of every broadcast received.
        main.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paths.add(intent.getStringExtra("filepath"));
            }
        }, new IntentFilter(MainActivity.LOADAPK), Context.RECEIVER_NOT_EXPORTED);
        // startCommand(0, 1) passes no flags and start id 1. The wait below keeps settling until
        // MainActivity has shown its permission dialog.
        ServiceController<VersionService> download =
                Robolectric.buildService(VersionService.class, service).create().startCommand(0, 1);
        // downloaded, broadcast to MainActivity, which has no leave to install unknown apps yet
        AccountRun.settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(backend.last("/download/gonghui_2.0.apk"));
        // one LOADAPK broadcast, carrying the stored file's path; then the service stops itself
        assertEquals(1, paths.size());
        // The file is stored under external storage as 2.0_gonghui.apk, with the version first,
        // while the request path names it gonghui_2.0.apk.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "2.0_gonghui.apk").getAbsolutePath(),
                paths.get(0));
        assertTrue("service stops itself", shadowOf(download.get()).isStoppedBySelf());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("更新应用版本需要打开允许来自此来源的应用"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(100);
        // The start also asks for permissions through startActivityForResult, so recorded intents
        // are skipped until the unknown-sources settings one. If none matches,
        // getNextStartedActivityForResult yields null and the loop ends in a NullPointerException.
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        while (!Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivityForResult().intent; // the start's permission asks
        }
        assertEquals("package:com.ixtatra.gonghui", settings.getDataString());

        // the user allows it and comes back: the installer gets the file through GHFileProvider
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri apk = install.getData();
        // The installer gets a content URI under the fileprovider authority. The grant flag
        // checked above lets it read that URI.
        assertEquals("content://com.ixtatra.gonghui.demo.fileprovider/external/2.0_gonghui.apk", apk.toString());
        Cursor file = main.getContentResolver().query(apk, null, null, null, null);
        assertTrue(file.moveToFirst());
        assertEquals("2.0_gonghui.apk", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        // 3072 is the byte size of the apk served from the test data. The byte comparison below
        // checks that the stored copy matches it exactly.
        assertEquals(3072, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        file.close();
        byte[] sent = Files.readAllBytes(new File(DATA + "newer/download/gonghui_2.0.apk").toPath());
        File saved = new File(Environment.getExternalStorageDirectory(), "2.0_gonghui.apk");
        assertArrayEquals(sent, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        backend = AppRun.backend(DATA + "same", "stubs/backend/data");
        Constants.FIRSTIN_MAIN = true;
        MainActivity main = AppRun.startApp();
        // There is no condition to wait on, so a fixed 500 ms settle gives the version answer time
        // to be handled before the absence of a message and service is checked.
        AppRun.settle(500);

        assertNotNull(backend.last("/vp-member/sys/app/version/getversion"));
        assertNull(AccountRun.message());
        assertNull(shadowOf(main).getNextStartedService());
    }
}
