/*
 * Message class in the protobuf-lite style, with six float values and a presence bit field. The
 * static block creates the single default instance and registers it with the base class.
 * dynamicMethod then answers each base-class request by returning a new instance, a builder-style
 * wrapper, message info, the default instance or a shared parser. The default instance must exist
 * before any of these requests arrive.
 */
package com.melsavik.ui;

public final class ProtoMessage7 extends GeneratedMessageBase2 {
    private static final ProtoMessage7 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private float value1;
    private float value2;
    private float value3;
    private float value4;
    private float value5;
    private float value6;

    static {
        ProtoMessage7 protoMessage = new ProtoMessage7();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessage7.class, protoMessage);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The incoming number is 1-based, so it is shifted by one before the ordinal map
        // translates it into the case being served.
        switch (EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
            case 1:
                return new ProtoMessage7();
            case 2:
                return new StateWrapper(DEFAULT_INSTANCE);
            case 3:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile field creates at most one LazyParser,
                // even when threads race here.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage7.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Any other ordinal is passed to Assertions.fail, and null is returned if that
                // call comes back.
                Assertions.fail();
                return null;
        }
    }
}
