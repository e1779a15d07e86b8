/*
 * Returns today's date in the default time zone as a dashed year-month-day string.
 */
package com.ixtatra.gonghui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

    /** 当天日期，例：2024-05-01 */
    public static String getCurrentNowTime_Today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
