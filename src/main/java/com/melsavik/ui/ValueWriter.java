/*
 * Writes typed values keyed by field descriptors, with one method per value type. Each method
 * returns a ValueWriter so calls can be chained, and each may throw IOException.
 */
package com.melsavik.ui;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeInt(FieldDescriptor descriptor, int value) throws IOException;

    ValueWriter writeLong(FieldDescriptor descriptor, long value) throws IOException;

    ValueWriter writeDouble(FieldDescriptor descriptor, double value) throws IOException;

    ValueWriter writeObject(FieldDescriptor descriptor, Object value) throws IOException;

    ValueWriter writeBoolean(FieldDescriptor descriptor, boolean value) throws IOException;
}
