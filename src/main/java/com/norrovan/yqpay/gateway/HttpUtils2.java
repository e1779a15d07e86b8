/*
 * Static GET and POST helpers that all pass through executeWithRetry. That method checks
 * connectivity, builds a client through HttpClientFactory, and repeats the request until a 200
 * arrives or the client's retry handler says stop. A returned HttpResult keeps the client and
 * request, so callers must close it when done. get and fetch build the same HttpGet.
 */
package com.norrovan.yqpay.gateway;

import android.content.Context;

import com.norrovan.yqpay.util.NetworkUtils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class HttpUtils2 {

    public static HttpResult get(Context context, String uri) {
        HttpRequestBase requester = new HttpGet(uri);
        return executeWithRetry(context, uri, requester);
    }

    /**
     * Throws NetworkUnavailableException, undeclared, when there is no network. Only a status of
     * 200 produces a result. A non-200 response is consumed and raised as an IOException, so it is
     * counted like any other failure. Only exceptions consult the retry handler. Returns null once the
     * handler declines to retry.
     */
    private static HttpResult executeWithRetry(Context content, String url, HttpRequestBase request) {
        if (!NetworkUtils.isNetworkAvaialble(content))
            throw sneakyThrow(new NetworkUnavailableException());
        boolean isHttps = url.startsWith("https://");
        AbstractHttpClient client = HttpClientFactory.createHttpClient(isHttps);
        // Every attempt shares one context, so the retry handler sees the attributes left by the
        // most recent execute call.
        SyncBasicHttpContext httpContext = new SyncBasicHttpContext(
                new BasicHttpContext());
        HttpRequestRetryHandler retryHandler = client.getHttpRequestRetryHandler();
        boolean retry = true;
        // Incremented before each handler call, so the first failure is reported as count 1.
        int retryCount = 0;
        while (retry) {
            try {
                HttpResponse response = client.execute(request, httpContext);
                if ((response != null) && (response.getStatusLine().getStatusCode() == 200))
                    return new HttpResult(response, client, request);
                // Consuming the entity of a rejected response frees its connection before the next
                // attempt on the same client.
                if ((response != null) && (response.getEntity() != null))
                    response.getEntity().consumeContent();
                throw new IOException("HTTP status "
                        + (response != null ? response.getStatusLine().getStatusCode() : 0));
            } catch (Exception ex) {
                // The handler API takes an IOException, so every failure, including the status
                // error thrown just above, is rewrapped with only its message.
                IOException ioEx = new IOException(ex.getMessage());
                retryCount++;
                retry = retryHandler.retryRequest(ioEx, retryCount, httpContext);
                ex.printStackTrace();
            }
        }
        return null;

    }

    public static HttpResult post(Context context, String uri, byte[] content) {
        HttpPost request = new HttpPost(uri);
        // No content type or encoding is set on the posted bytes.
        request.setEntity(new ByteArrayEntity(content));
        return executeWithRetry(context, uri, request);
    }

    public static HttpResult fetch(Context content, String url) {
        HttpGet request = new HttpGet(url);
        return executeWithRetry(content, url, request);
    }

    // 原样抛出受检异常，无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
