/*
 * Mutable settings for one HTTP call: URL, method, timeouts, form parameters, body, content type,
 * charset and the expected response type. The class has only getters and setters and does not
 * validate or send anything, so the code that consumes it decides how each value is used.
 */
package com.norrovan.yqpay.gateway;

import org.apache.commons.httpclient.NameValuePair;

public class HttpRequest {

    public static final String METHOD_GET = "GET";

    public static final String METHOD_POST = "POST";

    private String url;

    private String body = null;

    /**
     * Defaults to the same text as METHOD_POST, and setMethod stores any string unchecked, not
     * only the two constants.
     */
    private String method = "POST";

    private int connectTimeout = 0;

    private int readTimeout = 0;

    /**
     * setParams stores the array by reference, so later changes to that array show through
     * getParams.
     */
    private NameValuePair[] params = null;

    private String contentType = null;

    /**
     * Stays GBK until setCharset changes it.
     */
    private String charset = "GBK";

    private ResponseType responseType = ResponseType.BYTES;

    /**
     * The argument replaces the BYTES default, and setResponseType can change it again later.
     */
    public HttpRequest(ResponseType responseType) {
        this.responseType = responseType;
    }

    public String getUrl() {
        return url;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setResponseType(ResponseType responseType) {
        this.responseType = responseType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(NameValuePair[] params) {
        this.params = params;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public NameValuePair[] getParams() {
        return params;
    }

    public String getContentType() {
        return contentType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public String getCharset() {
        return charset;
    }

    public ResponseType getResponseType() {
        return responseType;
    }

}
