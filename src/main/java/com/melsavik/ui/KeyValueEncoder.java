/*
 * Encoder that writes a key-value pair as two named fields, key and then value, through the writer
 * it is given.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class KeyValueEncoder implements Encoder {

    public static final KeyValueEncoder INSTANCE = new KeyValueEncoder();

    public static final FieldDescriptor KEY_DESCRIPTOR = FieldDescriptor.of("key");
    public static final FieldDescriptor VALUE_DESCRIPTOR = FieldDescriptor.of("value");

    @Override
    public void encode(Object obj, Object pair) throws IOException {
        // obj must be a KeyValueImpl and pair a ValueWriter, or a ClassCastException is thrown
        // before anything is written.
        KeyValue keyPair = (KeyValue) obj;
        ValueWriter writer = (ValueWriter) pair;
        writer.writeObject(KEY_DESCRIPTOR, ((KeyValueImpl) keyPair).key);
        writer.writeObject(VALUE_DESCRIPTOR, ((KeyValueImpl) keyPair).value);
    }

}
