/*
 * Wraps an HTTP entity whose body is gzip-compressed so that readers get the decompressed bytes.
 */
package com.mivaro.mobile.businesshall.core.network.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public final class GzipHttpEntity extends HttpEntityWrapper
{
    public GzipHttpEntity(HttpEntity entity)
    {
        super(entity);
    }

    public final InputStream getContent() throws IOException
    {
        return new GZIPInputStream(this.wrappedEntity.getContent());
    }

    public final long getContentLength()
    {
        // -1 means the length is unknown, because the decompressed size differs from the wrapped
        // entity's length.
        return -1L;
    }
}
