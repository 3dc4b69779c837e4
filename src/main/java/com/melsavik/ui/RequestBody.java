/*
 * Abstract request body. Subclasses supply a media type and write their bytes into a
 * `BufferedSink`. By default the length is -1 and the body is neither one-shot nor duplex. The
 * static `create` overloads build a concrete body from a `File`, `FileDescriptor`, path plus file
 * system, `String`, `ByteString` or byte array. String and byte-array input goes through
 * `RequestBodyCompanion`. `sha256` hashes the body by writing it through a hashing sink into a
 * sink that discards the bytes.
 */
package com.melsavik.ui;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public abstract
class RequestBody {

    public static final RequestBodyCompanion Companion = new RequestBodyCompanion();

    public abstract MediaType contentType();

    public long contentLength() {
        // Returning -1 means the length is unknown until the body is written.
        return -1;
    }

    public boolean isOneShot() {
        return false;
    }

    public boolean isDuplex() {
        return false;
    }

    public abstract void writeTo(BufferedSink sink);

    public final ByteString sha256() throws IOException
    {
        // The chain runs buffered sink into hashing sink into blackhole, so the body's bytes are
        // digested and none are kept.
        BlackholeSink blackhole = new BlackholeSink();
        HashingSink hashingSink = new HashingSink(blackhole);
        RealBufferedSink bufferedSink = new RealBufferedSink(hashingSink);

        try {
            writeTo(bufferedSink);
        } catch (Throwable e) {
            try {
                // A `writeTo` failure is rethrown, and the finally block still closes the sink,
                // passing it the caught throwable.
                throw e;
            } finally {
                CloseUtils.closeFinally(bufferedSink, e);
            }
        }
        // Closing on the success path runs before the digest is read, so bytes still held by the
        // buffered sink reach the hashing sink first.
        bufferedSink.close();

        byte[] digest = hashingSink.digest.digest();
        return new ByteString(digest);
    }

    /**
     * Shared body with no media type and no content.
     */
    public static final RequestBody EMPTY =
            new ByteStringRequestBody(null, ByteString.EMPTY);

    public static final RequestBody create(MediaType contentType, File file) {
        return new FileRequestBody(contentType, file);
    }

    /**
     * Both argument orders for a string end up in the same companion call.
     */
    public static final RequestBody create( String content, MediaType contentType) {
        return RequestBodyCompanion.createFromString(content, contentType);
    }

    public static final RequestBody create(MediaType contentType, String content) {
        return RequestBodyCompanion.createFromString(content, contentType);
    }

    public static final RequestBody create(
           MediaType contentType,
           ByteString content) {
        return new ByteStringRequestBody(contentType, content);
    }

    public static final RequestBody create(
           File file,
            MediaType contentType) {
        return new FileRequestBody(contentType, file);
    }

    public static final RequestBody create(
           ByteString content,
           MediaType contentType) {
        return new ByteStringRequestBody(contentType, content);
    }

    public static final RequestBody create(MediaType contentType, byte[] content) {
        // Covers the whole array: offset 0, length `content.length`.
        return RequestBodyCompanion.createFromBytes(contentType, content, 0, content.length);
    }

    public static final RequestBody create(MediaType contentType, byte[] content, int offset) {
        // Takes the bytes from `offset` to the end, so a 10-byte array with offset 4 gives a
        // `byteCount` of 6.
        return RequestBodyCompanion.createFromBytes(contentType, content, offset, content.length - offset);
    }

    public static final RequestBody create(
            MediaType contentType,
            byte[] content,
            int offset,
            int byteCount) {
        return RequestBodyCompanion.createFromBytes(contentType, content, offset, byteCount);
    }

    // The last argument is a bit mask of the arguments that take their default values.
    public static final RequestBody create(
            byte[] content,
            MediaType contentType) {
        return RequestBodyCompanion.createWithDefaults(contentType, content, 0, 6);
    }

    public static final RequestBody create(
           byte[] content,
           MediaType contentType,
            int offset) {
        return RequestBodyCompanion.createWithDefaults(contentType, content, offset, 4);
    }

    public static final RequestBody create(
           byte[] content,
           MediaType contentType,
            int offset,
            int byteCount) {
        return RequestBodyCompanion.createFromBytes(contentType, content, offset, byteCount);
    }

    /**
     * Unlike most overloads here, the source comes first and the media type second.
     */
    public static final RequestBody create(FileDescriptor fd, MediaType type) {
        return new FileDescriptorRequestBody(fd, type);
    }

    public static final RequestBody create( byte[] content) {
        // With only bytes given, the body has no media type.
        return RequestBodyCompanion.createWithDefaults(null, content, 0, 7);
    }

    public static final RequestBody create(
            FilePath path,
            PathFileSystem fileSystem,
            MediaType contentType) {
        // Reads the file at `path` through the supplied file system, not the default one.
        return new PathRequestBody(path, fileSystem, contentType);
    }
}
