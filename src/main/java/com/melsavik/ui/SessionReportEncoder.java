/*
 * Writes a session report into a ValueWriter one named field at a time, with one static
 * FieldDescriptor per field. encode casts its first argument to SessionReportValue, so any other
 * SessionReport implementation fails with ClassCastException. The identifier is written as bytes
 * in Charsets.DEFAULT_CHARSET. startedAt, crashed and generatorType use the typed long, boolean
 * and int writers, and all other fields go through writeObject.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class SessionReportEncoder implements Encoder {
    /**
     * A single shared instance; the encoder holds no per-call state.
     */
    public static final SessionReportEncoder INSTANCE = new SessionReportEncoder();

    public static final FieldDescriptor generatorKey = FieldDescriptor.of("generator");

    public static final FieldDescriptor identifierKey = FieldDescriptor.of("identifier");
    public static final FieldDescriptor appQualitySessionIdKey =
            FieldDescriptor.of("appQualitySessionId");
    public static final FieldDescriptor startedAtKey = FieldDescriptor.of("startedAt");
    public static final FieldDescriptor endedAtKey = FieldDescriptor.of("endedAt");
    public static final FieldDescriptor crashedKey = FieldDescriptor.of("crashed");

    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor userKey = FieldDescriptor.of("user");
    public static final FieldDescriptor osKey = FieldDescriptor.of("os");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");
    public static final FieldDescriptor eventsKey = FieldDescriptor.of("events");
    public static final FieldDescriptor generatorTypeKey = FieldDescriptor.of("generatorType");

    /**
     * The first argument must be the report and the second the writer; fields are written in the
     * fixed order below.
     */
    @Override
    public void encode(Object obj, Object obj2) throws IOException {
        SessionReport sessionReport = (SessionReport) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        SessionReportValue session = (SessionReportValue) sessionReport;
        valueWriter.writeObject(generatorKey, session.generator);
        valueWriter.writeObject(identifierKey, session.identifier.getBytes(Charsets.DEFAULT_CHARSET));
        valueWriter.writeObject(appQualitySessionIdKey, session.appQualitySessionId);
        valueWriter.writeLong(startedAtKey, session.startedAt);
        valueWriter.writeObject(endedAtKey, session.endedAt);
        valueWriter.writeBoolean(crashedKey, session.crashed);
        valueWriter.writeObject(appKey, session.app);
        valueWriter.writeObject(userKey, session.user);
        valueWriter.writeObject(osKey, session.os);
        valueWriter.writeObject(deviceKey, session.device);
        valueWriter.writeObject(eventsKey, session.events);
        valueWriter.writeInt(generatorTypeKey, session.generatorType);
    }
}
