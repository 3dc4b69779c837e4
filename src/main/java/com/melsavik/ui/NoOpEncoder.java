package com.melsavik.ui;

public final class NoOpEncoder implements Encoder {
    public static final NoOpEncoder INSTANCE = new NoOpEncoder();

    static {
        // The descriptor is built and dropped; encode never writes it.
        FieldDescriptor.of("clientMetrics");
    }

    @Override
    public final void encode(Object anyObject, Object anyObject2) {
        // no value can be encoded: null fails here, anything else with the cast error
        anyObject.getClass();
        throw new ClassCastException();
    }
}
