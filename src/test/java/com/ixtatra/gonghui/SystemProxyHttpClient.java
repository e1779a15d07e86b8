package com.ixtatra.gonghui;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

/**
 * The host's part for uploads through android-async-http: Android's own org.apache.http client
 * routes through the system proxy (http.proxyHost), which the desktop httpclient standing in for
 * it here does not, so uploads would never reach the backend stand-in. Set for every test in
 * robolectric.properties.
 */
@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class SystemProxyHttpClient {
    /**
     * The client being shadowed. Its own scheme registry is kept; only the routing changes.
     */
    @RealObject
    private AbstractHttpClient real;

    @Implementation
    protected HttpRoutePlanner createHttpRoutePlanner() {
        // The JVM's default ProxySelector honours http.proxyHost and http.proxyPort, so each
        // request goes through the proxy set as system properties.
        return new ProxySelectorRoutePlanner(real.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
    }
}
