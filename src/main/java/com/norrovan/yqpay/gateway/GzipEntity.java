/*
 * Decompresses a wrapped HTTP entity's content as GZIP when it is read, and reports the length as
 * unknown (-1) because the inflated size differs from the compressed one.
 */
package com.norrovan.yqpay.gateway;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipEntity extends HttpEntityWrapper {
    public GzipEntity(HttpEntity entity) {
        super(entity);
    }

    public InputStream openGzipStream() {
        try {
            // Each call opens a new stream over the wrapped content, and the GZIPInputStream
            // constructor reads the header, so content that is not GZIP fails here.
            return new GZIPInputStream(wrappedEntity.getContent());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public long getUnknownContentLength() {
        return -1L;
    }

    @Override
    public InputStream getContent() throws IOException {
        return openGzipStream();
    }

    @Override
    public long getContentLength() {
        return getUnknownContentLength();
    }

    // 原样抛出受检异常，无需在方法上声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
