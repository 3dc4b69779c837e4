/*
 * Request body that streams a file from a FileSystemAccess at a FileLocation. The length comes
 * from the file's metadata, and the media type is fixed at construction. writeTo opens the file
 * and copies all of it into the sink. After a successful copy the source is closed; on failure it
 * is handed to closeFinally with the error, and the error is rethrown unchecked.
 */
package com.melsavik.ui;

public final class StreamRequestBody extends RequestBody {
    public final ContentMediaType mediaType;
    public final FileSystemAccess fileSystem;
    public final FileLocation location;

    public StreamRequestBody(FileLocation fileLocation, FileSystemAccess fileSystemAccess, ContentMediaType contentMediaType) {
        this.mediaType = contentMediaType;
        this.fileSystem = fileSystemAccess;
        this.location = fileLocation;
    }

    @Override
    public final long contentLength() {
        Long l = (Long) this.fileSystem.metadata(this.location).size;
        // A null size in the metadata is reported as -1, the usual value for an unknown length.
        return l != null ? l.longValue() : -1;
    }

    @Override
    public final ContentMediaType contentType() {
        return this.mediaType;
    }

    @Override
    public final void writeTo(DataSink sink) {
        try {
            // Each call opens a fresh source, so repeated writes read the file from its start.
            ByteSource m = this.fileSystem.openSource(this.location);
            try {
                ((RealBufferedSink) sink).writeAll(m);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    // Rethrows the copy's error while closeFinally closes the source, with that
                    // error passed in.
                    CloseUtils.closeFinally(m, th);
                }
            }
            m.close();
        } catch (Throwable th) {
            // Every failure, checked or not, leaves through sneakyThrow, so writeTo needs no
            // throws clause.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw at the call site.
        throw (T) thrown;
    }
}
