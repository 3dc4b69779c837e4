/*
 * Shared encoder that writes an IdentifiedValue's identifier to a ValueWriter under the one
 * "identifier" field.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class IdentifierEncoder implements Encoder {
    public static final IdentifierEncoder INSTANCE = new IdentifierEncoder();
    public static final FieldDescriptor IDENTIFIER_KEY = FieldDescriptor.of("identifier");

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ValueWriter) context).writeObject(IDENTIFIER_KEY, ((IdentifiedValue) value).identifier);
    }
}
