/*
 * Sends gateway requests as form-encoded POSTs with commons-httpclient, all through one pooled
 * connection manager held by a single shared instance. Each call builds a light client over that
 * pool, points the URL at the configured gateway address if one is set, sets a proxy from the
 * JVM's proxy properties, joins the already-encoded parameters into the body and returns the raw
 * response bytes. Any failure or non-2xx status gives null, and the connection goes back to the
 * pool every time.
 */
package com.norrovan.yqpay.http;

import com.norrovan.yqpay.gateway.HttpRequest;
import com.norrovan.yqpay.gateway.HttpResponseData;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * 网关HTTP客户端：按HttpRequest的参数和编码以表单POST发送请求（commons-httpclient），
 * 连接池与超时设置在所有请求间共享
 */
public class HttpClient {

    private static final int DEFAULT_CONNECT_TIMEOUT = 8000;
    private static final int DEFAULT_READ_TIMEOUT = 30000;
    /**
     * Used as both the per-host and the total limit, so one host may take the whole pool of 30.
     */
    private static final int MAX_CONNECTIONS = 30;
    /** 网关地址的设置（系统属性名） */
    private static final String GATEWAY_SETTING = "yqpay.gateway";

    /**
     * Created eagerly, so getInstance needs no locking.
     */
    private static HttpClient instance = new HttpClient();

    private final MultiThreadedHttpConnectionManager connectionManager;

    private HttpClient() {
        connectionManager = new MultiThreadedHttpConnectionManager();
        connectionManager.getParams().setDefaultMaxConnectionsPerHost(MAX_CONNECTIONS);
        connectionManager.getParams().setMaxTotalConnections(MAX_CONNECTIONS);
        connectionManager.getParams().setConnectionTimeout(DEFAULT_CONNECT_TIMEOUT);
        connectionManager.getParams().setSoTimeout(DEFAULT_READ_TIMEOUT);
    }

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * 执行请求：参数按表单（application/x-www-form-urlencoded）POST到请求的URL，响应体按字节返回。
     * 参数值由调用方编码（见PaymentGateway.urlEncodeValues），这里原样拼接，不再URLEncode。
     * strParaFileName与strFilePath不使用（唯一的调用方传null）。
     *
     * @return 2xx的响应数据；请求失败或其他状态码时返回null
     */
    public HttpResponseData execute(HttpRequest request, String strParaFileName, String strFilePath) {
        // A fresh client per call shares the pool but keeps its own host configuration, so the
        // proxy set below applies to this request only.
        org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient(connectionManager);
        String charset = request.getCharset() == null ? "UTF-8" : request.getCharset();
        NameValuePair[] params = request.getParams();
        PostMethod post = null;
        try {
            String url = gatewayAddress(request.getUrl());
            // A malformed proxy port throws here and is caught below, ending in null.
            useSystemProxy(client, url);
            post = new PostMethod(url);
            post.getParams().setContentCharset(charset);
            post.setRequestEntity(new StringRequestEntity(params == null ? "" : join(params),
                    "application/x-www-form-urlencoded", charset));
            post.addRequestHeader("User-Agent", "Mozilla/4.0");
            int status = client.executeMethod(post);
            // Anything outside 200–299, redirects included, gives null with the body discarded.
            if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
                return null;
            }
            HttpResponseData response = new HttpResponseData();
            response.setBytes(post.getResponseBody());
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (post != null) {
                // Returns the connection to the pool; without it the 30 connections would run out.
                post.releaseConnection();
            }
        }
    }

    /**
     * 设置（系统属性yqpay.gateway，如http://pay.gateway.example）给出网关地址时，请求发往该地址，
     * 路径与查询串不变；未设置时用代码中的地址
     */
    private static String gatewayAddress(String url) {
        String address = System.getProperty(GATEWAY_SETTING);
        int host = url == null ? -1 : url.indexOf("://");
        if (address == null || address.length() == 0 || host < 0) {
            return url;
        }
        // Searching past "://" finds the first path slash; a URL with no path yields the address
        // alone.
        int path = url.indexOf('/', host + 3);
        return address + (path < 0 ? "" : url.substring(path));
    }

    /** name=value&name=value，值保持调用方给出的（已编码的）形式 */
    private static String join(NameValuePair[] params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Names go in unencoded and a null value becomes empty, so [a=1, b=null] gives
            // "a=1&b=".
            sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        return sb.toString();
    }

    /** commons-httpclient不读取系统代理设置，这里按http(s).proxyHost/proxyPort设置代理 */
    private static void useSystemProxy(org.apache.commons.httpclient.HttpClient client, String url) {
        // Only the prefix is checked, so any URL not starting with "https" reads the http.*
        // properties.
        String scheme = url != null && url.startsWith("https") ? "https" : "http";
        String host = System.getProperty(scheme + ".proxyHost");
        if (host != null && host.length() > 0) {
            // A host set without a port defaults to 80.
            int port = Integer.parseInt(System.getProperty(scheme + ".proxyPort", "80"));
            client.getHostConfiguration().setProxy(host, port);
        }
    }
}
