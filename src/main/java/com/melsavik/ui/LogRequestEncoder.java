/*
 * Encodes a log request batch by writing its logEvents under the single field logRequest, through
 * a shared stateless INSTANCE.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class LogRequestEncoder implements FieldEncoder {
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();
    public static final EncodedField LOG_REQUEST_FIELD = EncodedField.of("logRequest");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // The record must be a LogRequestBatch, or the cast throws.
        AbstractRecord record = (AbstractRecord) obj;
        ((ValueWriter) obj2).writeObject(LOG_REQUEST_FIELD, ((LogRequestBatch) record).logEvents);
    }
}
