/*
 * Shows a short toast with the given message; it must be called on a thread with a looper.
 */
package com.ixtatra.gonghui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtil {

    public static void showShortToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
