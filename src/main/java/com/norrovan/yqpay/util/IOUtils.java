/*
 * Closes a stream quietly: null is skipped and IOException only printed.
 */
package com.norrovan.yqpay.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO工具类
 */
public class IOUtils {

    private IOUtils() {
    }

    /**
     * 关闭流，null时忽略，关闭时的异常只打印
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // Only IOException is swallowed; runtime exceptions from close still propagate.
            e.printStackTrace();
        }
    }
}
