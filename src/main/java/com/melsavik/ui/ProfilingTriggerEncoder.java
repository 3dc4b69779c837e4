/*
 * A stateless encoder that writes a ProfilingManagerInfo's trigger as the field named
 * profilingTrigger through a ValueWriter.
 */
package com.melsavik.ui;

import java.io.IOException;

public final class ProfilingTriggerEncoder implements Encoder {
    public static final ProfilingTriggerEncoder INSTANCE = new ProfilingTriggerEncoder();
    public static final FieldDescriptor PROFILING_TRIGGER_FIELD = FieldDescriptor.of("profilingTrigger");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a ProfilingManagerInfo and obj2 a ValueWriter; anything else throws
        // ClassCastException.
        ProfilingTrigger profilingTrigger = ((ProfilingManagerInfo) ((BaseMarker3) obj)).info;
        ((ValueWriter) obj2).writeObject(PROFILING_TRIGGER_FIELD, profilingTrigger);
    }
}
