/*
 * Replacement for xUtils' ResponseInfo (com.lidroid.xutils is served by no registry): the result
 * of a finished request (for a download, the file written).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /**
     * Only the result; xUtils' ResponseInfo also holds the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
