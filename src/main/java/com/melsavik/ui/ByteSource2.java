/*
 * Abstract body that exposes its bytes through source() and reports a length. close() releases
 * whatever source() returns. EMPTY_SOURCE is one shared instance, built from ByteSequence.EMPTY,
 * whose length is taken from that sequence's data.
 */
package com.melsavik.ui;

import java.io.Closeable;

public abstract class ByteSource2 implements Closeable {
    public static final BufferedBody EMPTY_SOURCE;

    public abstract long contentLength();

    public abstract BufferedDataSource source();

    static {
        ByteSequence byteSequence = ByteSequence.EMPTY;
        DataBuffer dataBuffer = new DataBuffer();
        dataBuffer.write(byteSequence);
        // The recorded length is the byte count of the sequence that was written into the buffer,
        // so the two agree.
        EMPTY_SOURCE = new BufferedBody(dataBuffer, (long) byteSequence.data.length);
    }

    public ContentMediaType contentType() {
        // Subclasses that know their media type override this; the base answers null.
        return null;
    }

    @Override
    public void close() {
        // source() is called again here, so closing releases whatever that call returns.
        ResourceUtils.closeQuietly(source());
    }
}
