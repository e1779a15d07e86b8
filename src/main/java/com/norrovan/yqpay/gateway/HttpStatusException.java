/*
 * An IOException that carries the HTTP status code; for example, 404 gives the message "Http
 * status exception-404".
 */
package com.norrovan.yqpay.gateway;

import java.io.IOException;

public class HttpStatusException extends IOException {
    private static final long serialVersionUID = 1L;
    private int statusCode;

    public HttpStatusException(int code) {
        super("Http status exception-" + code);
        this.statusCode = code;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
