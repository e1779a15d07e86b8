/*
 * Builds a deprecated Apache HttpClient for HttpUtils2 with fixed timeouts, HTTP/1.1, UTF-8
 * content, a pooled thread-safe connection manager, routes chosen by the JVM's default
 * ProxySelector and a retry handler. Only http on port 80 is registered unless isHttps is set, in
 * which case https on 443 uses SystemTrustSSLSocketFactory over an empty key store.
 */
package com.norrovan.yqpay.gateway;

import java.net.ProxySelector;
import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 创建HttpUtils2使用的HttpClient：超时、UTF-8、系统代理、3次重试，https时使用SystemTrustSSLSocketFactory
 */
@SuppressWarnings("deprecation")
class HttpClientFactory {

    /**
     * Times are in milliseconds: 15 s to connect, 30 s between reads.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int SO_TIMEOUT = 30000;
    private static final int MAX_RETRIES = 3;

    private HttpClientFactory() {
    }

    static AbstractHttpClient createHttpClient(boolean isHttps) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SO_TIMEOUT);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Without this, an https URL finds no registered scheme and the request fails.
        if (isHttps) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null stream and password gives an empty key store, which is what
                // the socket factory receives.
                trustStore.load(null, null);
                registry.register(new Scheme("https", new SystemTrustSSLSocketFactory(trustStore), 443));
            } catch (Exception e) {
                // Any key store or factory failure becomes unchecked, so callers get no client
                // instead of one without https.
                throw new IllegalStateException("https不可用: " + e.getMessage(), e);
            }
        }
        // The thread-safe manager lets one returned client serve requests from several threads.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        // Each request's route, including any proxy, is asked of the default ProxySelector when
        // the request runs.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(registry, ProxySelector.getDefault()));
        client.setHttpRequestRetryHandler(new RetryHandler(MAX_RETRIES));
        return client;
    }
}
