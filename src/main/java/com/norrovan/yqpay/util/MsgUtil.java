/*
 * Thin wrappers that send a message to logcat at debug level, to a toast, or to standard output or
 * error; each Debug variant does exactly what its plain counterpart does, with no debug check.
 */
package com.norrovan.yqpay.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MsgUtil {
    /**
     * LOG输出
     */
    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * toast输出，时间较长
     */
    public static void showToastLong(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, so call these toast methods from the main
        // thread or another Looper thread; a plain worker thread throws.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * toast输出，时间较短
     */
    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 标准错误输出
     */
    public static void showSEP(String msg) {
        System.err.println(msg);
    }

    /**
     * 标准输出
     */
    public static void showSOP(String msg) {
        System.out.println(msg);
    }

    /**
     * 调试用LOG输出
     */
    public static void showDebugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 调试用toast输出，时间较长
     */
    public static void showDebugToastLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 调试用toast输出，时间较短
     */
    public static void showDebugToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 调试用标准错误输出
     */
    public static void showDebugSEP(String msg) {
        System.err.println(msg);
    }

    /**
     * 调试用标准输出
     */
    public static void showDebugSOP(String msg) {
        System.out.println(msg);
    }
}
