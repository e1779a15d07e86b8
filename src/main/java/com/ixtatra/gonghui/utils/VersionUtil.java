/*
 * Reads this app's installed version name, giving an empty string when it is unavailable, and
 * reports whether external storage is mounted.
 */
package com.ixtatra.gonghui.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * 版本号与存储卡
 */
public class VersionUtil {

    /** 当前应用版本名，取不到时返回"" */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 存储卡是否可用 */
    public static boolean ExistSDCard() {
        // Only the read-write mounted state counts, so read-only or removed media give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
