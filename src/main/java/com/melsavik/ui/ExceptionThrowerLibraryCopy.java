package com.melsavik.ui;

import java.nio.charset.Charset;

/*
 * Not built. R8 merged a Crashlytics report transform into ExceptionThrower (as a ValueMapper with a
 * kind byte); its kind field, constructor and apply were moved here unchanged (the constructor
 * renamed to this class). apply is Crashlytics' DataTransportCrashlyticsReportSender transform: the
 * report (Payload) as CrashlyticsReportJsonTransform JSON (JsonCodec), in UTF-8 bytes. No app code
 * creates an ExceptionThrower; the served Crashlytics runs its own.
 */
final class ExceptionThrowerLibraryCopy implements ValueMapper {
    public final byte kind;

    public ExceptionThrowerLibraryCopy(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object object) {
        byte[] bytes;
        switch (this.kind) {
            default: {
                Payload payload = (Payload) object;
                bytes = JsonCodec.INSTANCE.toJson(payload).getBytes(Charset.forName("UTF-8"));
                break;
            }
        }
        return bytes;
    }
}
