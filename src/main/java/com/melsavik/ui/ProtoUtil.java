/*
 * Shared helpers for protobuf-style messages: a UTF-8 charset and a shared empty byte array. It
 * also merges two messages of the same type into a newly built message, and hashes a long into an
 * int.
 */
package com.melsavik.ui;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ProtoUtil {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        int length = EMPTY_BYTES.length;
        // Validates the empty buffer as stream input; a zero length always passes.
        checkLength:
        {
            MessageParseException exception;
            if (length >= 0) {
                if (0 - 0 + length <= Integer.MAX_VALUE) {
                    break checkLength;
                }
                try {
                    throw MessageParseException.sizeLimitExceeded();
                } catch (MessageParseException e) {
                    exception = e;
                }
            } else {
                try {
                    throw new MessageParseException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
                } catch (MessageParseException e) {
                    exception = e;
                }
            }
            throw new IllegalArgumentException(exception);
        }
    }

    /**
     * Gets a builder from scope through dispatch(5) and merges scope into it. It then merges
     * messageLite only if that object is an instance of the builder's default-instance class.
     * Otherwise it reports through ExceptionThrower and returns null if that call returns.
     */
    public static ProtoWriter mergeFrom(Object scope, Object messageLite) {
        ProtoWriter message = (ProtoWriter) scope;
        MessageBuilder builder = (MessageBuilder) message.dispatch(5);
        builder.merge(message);
        ProtoReader other = (ProtoReader) messageLite;
        if (builder.defaultInstance.getClass().isInstance(other)) {
            builder.merge((ProtoWriter) other);
            return builder.build();
        }
        ExceptionThrower.throwIllegalArgumentMessage("mergeFrom(MessageLite) can only merge messages of the same type.");
        return null;
    }

    /**
     * Folds the high 32 bits into the low 32 by XOR: 1L shifted left 32 hashes to 1, and -1L
     * hashes to 0.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }
}
