/*
 * Checks and requests Android runtime permissions through a builder that holds the activity, an
 * optional rationale text, a request code and the permission names. Outcomes go to the activity,
 * but only when it implements PermissionCallback. request() splits the names into held and
 * missing, reports the held ones at once, and either asks the system directly or first shows a
 * rationale dialog. The system's answer arrives in the activity, which passes it to the static
 * onRequestPermissionsResult to be split into granted and denied lists. After a denial,
 * checkDeniedPermissionsNeverAskAgain can offer a jump to the app's settings page, and every
 * dialog goes through showDialog, which records the latest one for isAlertDialogShowing.
 */
package com.ixtatra.gonghui.activity.union.Permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 运行时权限申请：EasyPermission.with(activity).rationale(..).addRequestCode(..).permissions(..).request()，
 * 结果经 Activity 的 onRequestPermissionsResult 转给 onRequestPermissionsResult，再回调 PermissionCallback。
 */
public class EasyPermission {

    /**
     * The requestCode given to addRequestCode comes back in both methods, so one callback can tell
     * several requests apart.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode, List<String> perms);

        void onPermissionDenied(int requestCode, List<String> perms);
    }

    /** 最近一次弹出的说明/去设置对话框 */
    private static AlertDialog sAlertDialog;

    /**
     * Used both for the permission checks and as the callback receiver; no callback is made unless
     * this activity implements PermissionCallback.
     */
    private final Activity mActivity;
    private String mRationale;
    /**
     * Stays 0 when addRequestCode is never called; it is passed unchanged to the system and echoed
     * in every callback.
     */
    private int mRequestCode;
    /**
     * Starts empty, so request() without permissions() finds nothing missing and reports an empty
     * granted list straight away.
     */
    private String[] mPermissions = new String[0];

    private EasyPermission(Activity activity) {
        this.mActivity = activity;
    }

    public static EasyPermission with(Activity activity) {
        return new EasyPermission(activity);
    }

    /**
     * 用户拒绝过一次后，再次申请前先显示的说明
     */
    public EasyPermission rationale(String rationale) {
        this.mRationale = rationale;
        return this;
    }

    public EasyPermission addRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
        return this;
    }

    /**
     * Keeps the varargs array itself; duplicates are not removed, so a name given twice is checked
     * twice and asked for twice.
     */
    public EasyPermission permissions(String... permissions) {
        this.mPermissions = permissions;
        return this;
    }

    /**
     * Permissions already held are reported granted at once; the rest are asked for, after the
     * rationale when the system says the user should see one. Declining the rationale reports
     * them denied.
     */
    public void request() {
        final List<String> notGranted = new ArrayList<String>();
        final List<String> granted = new ArrayList<String>();
        // Becomes true as soon as any one missing permission warrants a rationale, so a single
        // explanation covers the whole batch.
        boolean showRationale = false;
        for (String perm : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, perm) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(perm);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(mActivity, perm);
            } else {
                granted.add(perm);
            }
        }
        // Nothing is missing, so the full requested list is reported as granted and no system
        // request is made.
        if (notGranted.isEmpty()) {
            if (mActivity instanceof PermissionCallback) {
                ((PermissionCallback) mActivity).onPermissionGranted(mRequestCode, Arrays.asList(mPermissions));
            }
            return;
        }
        // In the partial case the held permissions are reported now and the missing ones later
        // through onRequestPermissionsResult, so one requestCode can reach onPermissionGranted
        // twice: with CAMERA held and STORAGE missing, once with [CAMERA] here and once with
        // [STORAGE] if the user then allows it.
        if (!granted.isEmpty() && mActivity instanceof PermissionCallback) {
            ((PermissionCallback) mActivity).onPermissionGranted(mRequestCode, granted);
        }
        // Only the missing names go to the system, so the result arrays contain just those.
        final String[] toAsk = notGranted.toArray(new String[notGranted.size()]);
        // The dialog appears only when the system advises a rationale and a text was supplied;
        // setCancelable(false) means back or an outside touch cannot close it, so the user has to
        // press one of its two buttons.
        if (showRationale && !TextUtils.isEmpty(mRationale)) {
            showDialog(new AlertDialog.Builder(mActivity)
                    .setMessage(mRationale)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The system request is deferred until the user confirms; toAsk and
                            // mActivity are captured by this listener.
                            ActivityCompat.requestPermissions(mActivity, toAsk, mRequestCode);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling reports every missing permission as denied without asking
                            // the system, so no result for this request comes back through
                            // onRequestPermissionsResult.
                            if (mActivity instanceof PermissionCallback) {
                                ((PermissionCallback) mActivity).onPermissionDenied(mRequestCode, notGranted);
                            }
                        }
                    }));
        } else {
            ActivityCompat.requestPermissions(mActivity, toAsk, mRequestCode);
        }
    }

    /**
     * Splits the result into granted and denied permissions and reports each non-empty part to
     * receiver, when it implements PermissionCallback. An empty result (a request made while
     * another was still open) reports nothing.
     */
    public static void onRequestPermissionsResult(Object receiver, int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        // Walks only as far as the shorter array, so a permission with no matching result entry is
        // skipped instead of causing an index error.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!(receiver instanceof PermissionCallback)) {
            return;
        }
        PermissionCallback callback = (PermissionCallback) receiver;
        // Granted is reported before denied; a result containing both produces two callbacks in
        // that order.
        if (!granted.isEmpty()) {
            callback.onPermissionGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callback.onPermissionDenied(requestCode, denied);
        }
    }

    /**
     * When one of the denied permissions can no longer be asked for (the user chose "don't ask
     * again"), shows rationale with a button that opens this app's settings page.
     *
     * @return whether the dialog was shown
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale,
            int positiveButton, int negativeButton, DialogInterface.OnClickListener negativeListener,
            List<String> deniedPerms) {
        // Only one dialog is shown, for the first permission that matches; an empty list returns
        // false.
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                showDialog(new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setCancelable(false)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system's app-details screen for this package, where
                                // the user can grant the permission by hand; what the user does
                                // there is not reported back to this code.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, negativeListener));
                return true;
            }
        }
        return false;
    }

    public static boolean isAlertDialogShowing() {
        // Turns false once the last dialog is dismissed, because the dismiss listener set in
        // showDialog clears the field.
        return sAlertDialog != null && sAlertDialog.isShowing();
    }

    private static void showDialog(AlertDialog.Builder builder) {
        // A newer dialog replaces an older one in sAlertDialog without dismissing it.
        final AlertDialog dialog = builder.create();
        // Dropped when closed, so the static field does not keep the activity alive.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check stops the dismissal of an older dialog from clearing the
                // reference to a newer one that is still showing.
                if (sAlertDialog == dialog) {
                    sAlertDialog = null;
                }
            }
        });
        sAlertDialog = dialog;
        dialog.show();
    }
}
