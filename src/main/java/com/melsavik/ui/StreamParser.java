/*
 * Reads a ContentSource's full stream into ParsedBytes, with the fileBacked setting deciding the
 * flag stored with the bytes. When fileBacked is set and the stream is a FileProvider2, the size
 * hint follows the file length. The stream is closed through CloseUtils whether reading succeeds
 * or fails.
 */
package com.melsavik.ui;

import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link Parser2} implementation which reads the content fully into {@link ParsedBytes}.
 */
public final class StreamParser implements Parser2 {

    public boolean fileBacked;

    @Override
    public Object parse(ContentSource source) throws IOException {
        InputStream in = LazyFactory.openStream(source);
        ParsedBytes result;
        try {
            if (this.fileBacked) {
                // The size hint passed to toByteArray is 512 for an empty file, the file length
                // below 4096 (e.g. 1000 gives 1000), and 4096 otherwise.
                int size = 4096;
                if (in instanceof FileProvider2) {
                    long fileSize = ((FileProvider2) in).getFile().length();
                    if (fileSize == 0) {
                        size = 512;
                    } else if (fileSize < 4096) {
                        size = (int) fileSize;
                    }
                }
                result = ParsedBytes.of(StreamUtils.toByteArray(in, size), true);
            } else {
                byte[] buf = StreamUtils.toByteArray(in, 4096);
                result = ParsedBytes.of(buf, false);
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseUtils.closeFinally(in, e);
            }
        }
        CloseUtils.closeFinally(in, null);
        return result;
    }
}
