/*
 * Stores strings and booleans in one private preferences file. Writes use apply, so they are
 * visible to later reads at once and reach disk in the background.
 */
package com.ixtatra.gonghui.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存用户信息和各种标记
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "gonghui_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** 没有保存过时返回"" */
    public static String getString(Context context, String key) {
        // A key that was never saved returns "", and the null check below makes sure callers never
        // get null.
        String value = sp(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void removeString(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never saved reads as false.
        return sp(context).getBoolean(key, false);
    }
}
