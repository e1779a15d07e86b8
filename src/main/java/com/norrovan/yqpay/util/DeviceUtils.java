/*
 * Gathers device, app and network facts as strings for callers, each read on its own from Build,
 * PackageManager or a system service. Reads that need permissions or services the device may lack
 * catch every exception and return null; the network type is the one method that never returns
 * null.
 */
package com.norrovan.yqpay.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息，取不到的项返回null
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /** 系统API级别 */
    public static String getSDKVersion(Context context) {
        // Read from the running system; the context is not consulted.
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** 应用版本名 */
    public static String getAPPVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // Null when the package's own info cannot be found.
        return info == null ? null : info.versionName;
    }

    public static String getPkgVersionName(Context context) {
        return getAPPVersion(context);
    }

    public static String getPkgVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // The integer versionCode rendered in decimal, e.g. "42".
        return info == null ? null : String.valueOf(info.versionCode);
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            // A missing permission or a null telephony service both end in the catch below and
            // give null.
            return telephony(context).getSubscriberId();
        } catch (Exception e) { // 无权限或系统不再开放
            return null;
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings({"deprecation", "HardwareIds"})
    public static String getWifiMac(Context context) {
        try {
            // Taken from the application context so the service is not bound to an activity.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getAndroidVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** 屏幕分辨率，宽x高 */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the current display metrics, e.g. "1080x1920" in portrait.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** 总内存，单位MB */
    public static String getRam(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // Bytes to whole megabytes with truncation: 3,000,000,000 bytes gives "2861".
        return String.valueOf(memoryInfo.totalMem / (1024 * 1024));
    }

    /**
     * 当前网络：WIFI、2G、3G、4G，其他移动网络为MOBILE，无网络为NONE（不返回null）
     */
    @SuppressWarnings("deprecation")
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network and one present but not connected are both reported as NONE.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            // Active types other than Wi-Fi and mobile are reported as OTHER.
            return "OTHER";
        }
        // The mobile subtype picks the generation; any subtype not listed, unknown included, falls
        // to MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "MOBILE";
        }
    }

    /** 终端类型 */
    public static String getTerminalType() {
        return "ANDROID";
    }

    private static TelephonyManager telephony(Context context) {
        // May be null; callers rely on their catch blocks for that case.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 request only basic package info; the app's own package is expected to be
            // found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
