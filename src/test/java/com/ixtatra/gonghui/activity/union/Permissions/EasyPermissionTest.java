/*
 * Checks that the permission requests MainActivity makes through EasyPermission when it resumes
 * come back to its granted and denied callbacks. A subclass records each callback before passing
 * it on, so the tests can compare the exact sequence of calls. Answers are fed in by calling
 * onRequestPermissionsResult directly, with the code and permissions Robolectric recorded for the
 * last request. The denied case goes on to the dialog that points to the app's settings, and
 * follows its positive button to the settings intent.
 */
package com.ixtatra.gonghui.activity.union.Permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MainActivity asks for its permissions through EasyPermission in onResume and forwards the
 * system's answer from onRequestPermissionsResult; the answer must come back to the callbacks
 * MainActivity implements.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyPermissionTest {

    /**
     * Fine location, the permission that both the request checks and the expected callback entries
     * use.
     */
    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /** MainActivity itself, with its two callbacks recorded on the way through. */
    public static class RecordingMainActivity extends MainActivity {
        /**
         * Each entry holds "granted" or "denied", the request code and the permission list, in
         * call order.
         */
        final List<String> events = new ArrayList<String>();

        @Override
        public void onPermissionGranted(int requestCode, List<String> perms) {
            events.add("granted " + requestCode + " " + perms);
            // The call is passed on so that MainActivity's own handling still runs.
            super.onPermissionGranted(requestCode, perms);
        }

        @Override
        public void onPermissionDenied(int requestCode, List<String> perms) {
            events.add("denied " + requestCode + " " + perms);
            super.onPermissionDenied(requestCode, perms);
        }
    }

    private RecordingMainActivity start() {
        // setup() runs create, start and resume, and resume is where the requests are made.
        return Robolectric.buildActivity(RecordingMainActivity.class).setup().get();
    }

    /** The last of onResume's three requests is the location one, code 126. */
    private ShadowActivity.PermissionsRequest locationRequest(RecordingMainActivity activity) {
        // Robolectric reports only the latest request, which must be the location one, asked on
        // its own.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(126, asked.requestCode);
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(asked.requestedPermissions));
        return asked;
    }

    @Test
    public void grantedAnswerReachesOnPermissionGranted() {
        RecordingMainActivity activity = start();
        ShadowActivity.PermissionsRequest asked = locationRequest(activity);

        // One result is given for each requested permission, in the same order.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Arrays.asList("granted 126 [" + LOCATION + "]"), activity.events);
        // A granted answer leaves no dialog showing.
        assertFalse(EasyPermission.isAlertDialogShowing());
    }

    @Test
    public void heldPermissionsAreReportedGrantedWithoutAsking() {
        // Granting all three beforehand means nothing is asked, and each is reported granted
        // straight away in request order: 123, 125, 126.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, LOCATION);
        RecordingMainActivity activity = start();

        // No request was made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("granted 123 [" + Manifest.permission.WRITE_EXTERNAL_STORAGE + "]",
                "granted 125 [" + Manifest.permission.CAMERA + "]",
                "granted 126 [" + LOCATION + "]"), activity.events);
    }

    @Test
    public void deniedAnswerReachesOnPermissionDeniedAndOffersTheSettings() {
        RecordingMainActivity activity = start();
        ShadowActivity.PermissionsRequest asked = locationRequest(activity);

        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("denied 126 [" + LOCATION + "]"), activity.events);

        // The system offers no more rationale, so MainActivity's settings dialog is up.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.rationale_ask_again), shadowOf(dialog).getMessage().toString());
        assertTrue(EasyPermission.isAlertDialogShowing());

        // The positive button leads to the settings; idling the main looper lets any posted work
        // finish before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is aimed at this package through a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Closing the dialog clears the showing flag.
        assertFalse(EasyPermission.isAlertDialogShowing());
    }
}
