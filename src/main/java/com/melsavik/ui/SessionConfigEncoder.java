/*
 * Writes a collection status to a value writer as three keyed fields: performance and crashlytics
 * as objects, and the session sampling rate as a double. The single instance and its keys are
 * built once at class load.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class SessionConfigEncoder implements jr1 {
    public static final SessionConfigEncoder instance = new SessionConfigEncoder();
    public static final al0 performanceKey = al0.a("performance");
    public static final al0 crashlyticsKey = al0.a("crashlytics");
    public static final al0 sessionSamplingRateKey = al0.a("sessionSamplingRate");

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        CollectionStatus status = (CollectionStatus) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        valueWriter.writeObject(performanceKey, status.performance);
        valueWriter.writeObject(crashlyticsKey, status.crashlytics);
        valueWriter.writeDouble(sessionSamplingRateKey, status.sessionSamplingRate);
    }
}
