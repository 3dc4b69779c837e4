/*
 * Base for messages that are written into a byte array of exactly the size they report: subclasses
 * give the size through getSerializedSize and write the bytes through writeTo.
 */
package com.melsavik.ui;

import java.io.IOException;

public abstract class ProtoMessage4 {
    protected transient int cachedSize;

    public final byte[] toByteArray() {
        try {
            // The buffer is sized from getSerializedSize, so writeTo must write exactly that many
            // bytes.
            int size = getSerializedSize();
            byte[] bytes = new byte[size];
            ByteArrayOutput output = new ByteArrayOutput(bytes, size);
            writeTo(output);
            // every reserved byte must have been written
            if (size - output.position != 0) {
                throw new IllegalStateException("Did not write as much data as expected.");
            }
            return bytes;
        } catch (IOException e) {
            ErrorLog.reportWithCause(StringUtil.concat("Serializing ", getClass().getName(),
                    " to a byte array threw an IOException (should never happen)."), e);
            return null;
        }
    }

    public abstract void writeTo(ByteArrayOutput output) throws ProtoWriteException;

    public abstract int computeSize(SerializationCodec codec);

    public abstract int getSerializedSize();
}
