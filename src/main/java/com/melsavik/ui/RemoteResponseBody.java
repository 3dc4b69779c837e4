/*
 * Wraps a ResourceList request together with optional raw content-length and media-type strings,
 * which are converted on each call rather than in the constructor. Only the source is built up
 * front.
 */
package com.melsavik.ui;

public final class RemoteResponseBody extends m62
{
    public final i22 source;
    public final String contentLength;
    public final String mediaType;
    public final ResourceList request;

    public RemoteResponseBody(final ResourceList request, final String mediaType, final String contentLength) {
        this.request = request;
        this.mediaType = mediaType;
        this.contentLength = contentLength;
        // Built once here from the second element of request.r, so every call to c returns this
        // same instance.
        this.source = new i22(new DelegatingCloseable((sj2)request.r.get(1), this));
    }

    @Override
    public final long a() {
        // A null header and an unparsable number both give -1: "512" yields 512, while "12kB"
        // yields -1.
        final long missingLength = -1L;
        long length;
        if (this.contentLength != null) {
            final String contentLength = this.contentLength;
            final byte[] bytes = ResourceUtils.a;
            try {
                length = Long.parseLong(contentLength);
            }
            catch (NumberFormatException ex) {
                length = missingLength;
            }
        }
        else {
            length = missingLength;
        }
        return length;
    }

    @Override
    public final il1 b() {
        final String mediaType = this.mediaType;
        // A null media type, or one that makes ViewFinder.i throw IllegalArgumentException, yields
        // null instead of an exception.
        if (mediaType != null) {
            final i42 mediaTypes = il1.c;
            try {
                final il1 parsed = ViewFinder.i(mediaType);
                return parsed;
            }
            catch (IllegalArgumentException ex) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final bo c() {
        return this.source;
    }
}
