/*
 * Abstract base for messages that report their serialized size under a schema and write themselves
 * to an output writer.
 */
package com.melsavik.ui;

import java.io.IOException;

public abstract class MessageSerializer {
    protected int memoizedHashCode;

    public abstract int getSerializedSize(SerializationSchema schema);

    public abstract void writeTo(OutputWriter output) throws IOException;
}
