/*
 * Checks the version check started from the settings page once the check at app start has been
 * dismissed. The start's check and the settings check both show the same update message.
 * Confirming the second one starts VersionService, with the download URL, size and version from
 * the answer stored in its static fields.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.VersionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The settings page's own version check, after the one of the start was put off. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateSettingTest {

    /**
     * Text of the update dialog shown by both checks.
     */
    private static final String UPDATE = "有新版本，请及时更新！";

    private Backend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theSettingsCheckHandsTheNewVersionToTheDownload() throws Exception {
        backend = AppRun.backend("src/test/resources/AppUpdateSettingTest", "stubs/backend/data");
        AccountRun.storeLogin();
        // These fields are static, so they are cleared first; the values asserted at the end then
        // come from this test's check.
        VersionService.url = null;
        VersionService.apkSize = null;
        VersionService.version = null;
        // Makes MainActivity run its start-up version check, whose update dialog appears right
        // away.
        Constants.FIRSTIN_MAIN = true;
        MainActivity main = AppRun.startApp();
        assertEquals(UPDATE, AccountRun.awaitMessage(UPDATE));
        // The start's dialog is cancelled and the shown dialogs are forgotten, so awaitMessage
        // later can only match the settings page's dialog.
        ShadowDialog.getLatestDialog().cancel();
        ShadowDialog.reset();

        tap(main, R.id.mainfragment_myself);
        AppRun.settle(1000);
        tap(main, R.id.moreText);
        UserCenterSetting setting = AppRun.follow(main, UserCenterSetting.class);
        tap(setting, R.id.version_checking);
        assertEquals(UPDATE, AccountRun.awaitMessage(UPDATE));
        AccountRun.confirmMessage();

        // Confirming the dialog starts VersionService from the settings page.
        Intent service = shadowOf(setting).getNextStartedService();
        assertEquals(VersionService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://app.union.example/download/gonghui_2.0.apk", VersionService.url);
        assertEquals("3072", VersionService.apkSize);
        assertEquals("2.0", VersionService.version);
    }
}
