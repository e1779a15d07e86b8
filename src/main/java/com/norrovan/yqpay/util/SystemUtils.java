/*
 * Asks the JVM to run garbage collection and pending finalizers before payment starts.
 */
package com.norrovan.yqpay.util;

import android.content.Context;

/**
 * 系统工具类
 */
public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * 调起支付前清理本进程内存：回收已无引用的对象，让出内存给即将打开的支付应用
     */
    public static void clearSystem(Context context) {
        System.gc();
        // Both calls are requests; the JVM decides how much is actually collected.
        System.runFinalization();
    }
}
