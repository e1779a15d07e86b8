/*
 * Holds a response as text, as bytes or as both, together with its headers, and converts between
 * the two forms on demand.
 */
package com.norrovan.yqpay.gateway;

import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.Header;

public class HttpResponseData {

    private String text;

    private byte[] bytes;

    private Header[] headers;

    public void setText(String text) {
        this.text = text;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public Header[] getHeaders() {
        return headers;
    }

    public byte[] getBytes() {
        // A bytes value that has been set wins; otherwise the text is encoded with the platform
        // default charset, not UTF-8.
        if (bytes != null)
            return bytes;
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public String getText() throws UnsupportedEncodingException {
        if (text != null)
            return text;
        // Reached only when text is null, and the bytes are always decoded as UTF-8.
        if (bytes != null)
            return new String(bytes, "UTF-8");
        return null;
    }
}
