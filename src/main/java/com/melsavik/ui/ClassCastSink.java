package com.melsavik.ui;

public final class ClassCastSink implements ValueEncoder {
    public static final ClassCastSink INSTANCE = new ClassCastSink();

    static {
        // This registers the "clsId" key when the class loads. Its return value is not used.
        FieldKey.create("clsId");
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // No value given here can be encoded.
        throw new ClassCastException();
    }
}
