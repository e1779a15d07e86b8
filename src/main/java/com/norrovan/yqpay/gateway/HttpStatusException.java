package com.norrovan.yqpay.gateway;

import java.io.IOException;

public class HttpStatusException extends IOException {
    private static final long serialVersionUID = 1L;
    private int statusCode;

    /**
     * The message is "Http status exception-" followed by the code, for example "Http status
     * exception-404".
     */
    public HttpStatusException(int paramInt) {
        super("Http status exception-" + paramInt);
        this.statusCode = paramInt;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
