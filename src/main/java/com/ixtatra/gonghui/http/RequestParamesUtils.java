/*
 * Returns a new, empty HashMap keyed by String for callers to fill with request parameters.
 */
package com.ixtatra.gonghui.http;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数封装类
 */
public class RequestParamesUtils {


    public static <V> Map<String, V> getRequestParames() {

        Map<String, V> spaeParames = new HashMap<>();

        return spaeParames;
    }
}
