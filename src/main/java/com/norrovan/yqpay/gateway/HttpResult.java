/*
 * Wraps an HttpClient response together with the client and request that produced it, so the body
 * can be read lazily and the connection released afterwards. getStream opens the entity content
 * once and caches it, and getBody drains that stream into a UTF-8 string and caches the result.
 */
package com.norrovan.yqpay.gateway;

import com.norrovan.yqpay.util.IOUtils;
import com.norrovan.yqpay.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

public class HttpResult {

    private HttpResponse response;

    private HttpClient client;

    private HttpRequestBase request;

    private String body;

    private InputStream stream;

    public HttpResult(HttpResponse response, HttpClient client, HttpRequestBase request) {
        super();
        this.response = response;
        this.client = client;
        this.request = request;
    }

    public int getStatusCode2() {
        return this.response.getStatusLine().getStatusCode();
    }

    public String getBody() {
        // An empty cached body counts as not cached, so the stream is consulted again.
        if (!StringUtils.isEmpty(body))
            return body;
        InputStream stream = getStream();
        if (stream != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len = -1;
                while ((len = stream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byte[] data = byteArrayOutputStream.toByteArray();
                this.body = new String(data, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.close(byteArrayOutputStream);
            }
        }
        return this.body;

    }

    public InputStream getStream() {
        // A status of 300 or above leaves the stream null, and getBody then returns whatever body
        // is cached, possibly null.
        if ((this.stream == null) && (getStatusCode2() < 300)) {
            HttpEntity responseEntity = this.response.getEntity();
            HttpEntity httpEntity = responseEntity;
            try {
                this.stream = httpEntity.getContent();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.stream;
    }

    /**
     * Aborts the request, closes the cached stream if one was opened, and then drops expired
     * connections from the client's manager; call it once reading is finished.
     */
    public void close() {
        if (this.request != null)
            this.request.abort();
        IOUtils.close(this.stream);
        if (this.client != null)
            this.client.getConnectionManager().closeExpiredConnections();
    }
}
