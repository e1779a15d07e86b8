/*
 * Decides whether a failed HTTP request may be retried. It checks a retry budget, two lists of
 * exception classes and the request method in turn, and before an approved retry it pauses the
 * calling thread for one second.
 */
package com.norrovan.yqpay.gateway;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

/**
 * Http重试处理器
 */
public class RetryHandler implements HttpRequestRetryHandler {

    /**
     * Pause before each approved retry, in milliseconds.
     */
    private final static int RETRY_INTERVAL_MS = 1000;

    /**
     * Lookups use the exact exception class, so subclasses are not matched, and a class found in
     * neither set keeps the default decision to retry.
     */
    private static HashSet<Class<?>> retriableExceptions = new HashSet<Class<?>>();
    private static HashSet<Class<?>> nonRetriableExceptions = new HashSet<Class<?>>();

    static {
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);

        nonRetriableExceptions.add(InterruptedIOException.class);
        nonRetriableExceptions.add(SSLHandshakeException.class);
    }

    private final int maxRetries;

    /**
     * 初始化重试处理器
     *
     * @param retries 最大重试次数
     */
    public RetryHandler(int retries) {
        this.maxRetries = retries;
    }

    /**
     * 尝试重试请求
     *
     * @param exception    异常
     * @param executionCount 重试次数
     * @param context      请求内容
     * @return boolean 是否重试
     */
    @Override
    public boolean retryRequest(IOException exception,
                                int executionCount, HttpContext context) {
        boolean retryRequest = true;
        Boolean b = (Boolean) context.getAttribute(
                ExecutionContext.HTTP_REQ_SENT);
        boolean sent = ((b != null) && b);
        if (!sent) {
            retryRequest = true;
        }
        // The count limit is checked first: with maxRetries 3, counts 1 to 3 may retry and count 4
        // stops.
        if (executionCount > maxRetries) {
            retryRequest = false;
        } else if (nonRetriableExceptions.contains(exception.getClass())) {
            retryRequest = false;
        } else if (retriableExceptions.contains(exception.getClass())) {
            retryRequest = true;
        }
        if (retryRequest) {
            // Even an approved retry is refused for POST, or when the context holds no request, so
            // this handler never resends a POST.
            HttpUriRequest request = (HttpUriRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
            if (request != null) {
                String requestType = request.getMethod();
                retryRequest = !"POST".equals(requestType);
            } else {
                retryRequest = false;
            }
        }
        if (retryRequest) {
            // SystemClock.sleep blocks the calling thread and ignores interrupts, so this must not
            // run on the main thread.
            SystemClock.sleep(RETRY_INTERVAL_MS);
        } else {
            exception.printStackTrace();
        }
        return retryRequest;
    }

}
