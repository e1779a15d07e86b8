/*
 * Replacement for xUtils' HttpException (com.lidroid.xutils is served by no registry): a failed
 * request, with the server's status message when it answered with an error.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(int exceptionCode, String detailMessage) {
        // The code is dropped; xUtils' exception keeps it for getExceptionCode().
        super(detailMessage);
    }

    public HttpException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
