/*
 * Logs error-level messages under one fixed tag, but only while the static debug switch is on.
 */
package com.ixtatra.gonghui.autolayout.utils;

import android.util.Log;

public class L
{
    private static final String TAG = "AUTO_LAYOUT";

    public static boolean debug = false;

    public static void e(String msg)
    {
        if (debug)
        {
            Log.e(TAG, msg);
        }
    }
}
