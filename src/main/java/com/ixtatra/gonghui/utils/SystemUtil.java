/*
 * Returns the device brand and Android release string from Build.
 */
package com.ixtatra.gonghui.utils;

import android.os.Build;

/**
 * 系统信息
 */
public class SystemUtil {

    /** 手机厂商，例：Meizu */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** 系统版本号，例：9 */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
