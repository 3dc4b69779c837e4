/*
 * Writes a request wrapper's RequestInfo under the field named "prequest". encode casts its
 * arguments, so it needs a RequestImpl and a ValueWriter; any other types throw
 * ClassCastException. One shared INSTANCE is exposed.
 */
package com.melsavik.ui;

import java.io.IOException;

import com.melsavik.dto.RequestInfo;
public final class PrequestEncoder implements Encoder {
    public static final PrequestEncoder INSTANCE = new PrequestEncoder();
    public static final FieldDescriptor PREQUEST_KEY =
            FieldDescriptor.of("prequest");

    @Override
    public final void encode(Object prequest, Object dataEncoderContext) throws IOException {
        RequestWrapper prequestImpl = (RequestWrapper)prequest;
        ValueWriter dataEncoderContext2 = (ValueWriter)dataEncoderContext;
        RequestInfo requestImpl = ((RequestImpl)prequestImpl).info;
        dataEncoderContext2.writeObject(PREQUEST_KEY, requestImpl);
    }
}
