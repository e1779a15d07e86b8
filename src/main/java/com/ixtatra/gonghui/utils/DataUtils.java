/*
 * Formats epoch-millisecond times as date strings in the device's default time zone. Most methods
 * build a new SimpleDateFormat on every call, while formatLong2Str takes a shared format such as
 * yyyyMMddHHmm.
 */
package com.ixtatra.gonghui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class DataUtils {

    public static final SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /** 例：2024-05-01 08:30:00 */
    public static String getTimeDeatil(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** 例：05-01 */
    public static String getTimeMonthAndDay(long time) {
        return new SimpleDateFormat("MM-dd").format(new Date(time));
    }

    /** 当天日期，例：2024年05月01日 */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    public static String formatLong2Str(long time, SimpleDateFormat format) {
        // SimpleDateFormat keeps mutable state while formatting, so locking the instance lets
        // several threads share one format.
        synchronized (format) {
            return format.format(new Date(time));
        }
    }
}
