/*
 * A message type with no fields; its runtime calls dynamicMethod to get the shared default
 * instance, new instances, a factory, message info and a parser. The static initializer registers
 * the default instance before any dispatch can use it.
 */
package com.melsavik.ui;

public final class ProtoDefaultInstance extends GeneratedMessageBase {
    private static final ProtoDefaultInstance defaultInstance = new ProtoDefaultInstance();

    private static volatile Marker4 parser;

    private FieldList fields = EmptyFieldList.INSTANCE;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoDefaultInstance.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Dispatches on methodToInvoke - 1: 1 yields byte 1, 3 message info with an empty info
        // string, 4 a fresh instance, 5 a factory, 6 the default instance and 7 the parser. Any
        // other value reaches throw null, which raises NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{""};
                return new MessageInfo3(defaultInstance, "", objects);
            case 3:
                return new ProtoDefaultInstance();
            case 4:
                return new ProtoFactory(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // The parser is created at most once, through double-checked locking on the
                // volatile field.
                Marker4 marker4 = parser;
                if (marker4 == null) {
                    synchronized (ProtoDefaultInstance.class) {
                        marker4 = parser;
                        if (marker4 == null) {
                            marker4 = new LazyMessageParser(defaultInstance);
                            parser = marker4;
                        }
                    }
                }
                return marker4;
            default:
                throw null;
        }
    }
}
