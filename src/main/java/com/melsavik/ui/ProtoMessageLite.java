/*
 * Lite message whose dynamicMethod answers the runtime's requests, mapping the method number
 * through EnumOrdinalMap. The default instance is created and registered when the class loads. The
 * parser is created lazily, at most once, under the class lock.
 */
package com.melsavik.ui;

/**
 * Generated lite message; {@link #dynamicMethod} supplies its default instance,
 * parser and message info.
 */
public final class ProtoMessageLite extends GeneratedMessageBase2 {
    /**
     * Volatile so the double-checked creation below publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser PARSER;
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private ProtoList unknownFields = ArrayProtoList.EMPTY;

    static {
        DEFAULT_INSTANCE = new ProtoMessageLite();
        // Registered during class initialization, so the default instance is available before any
        // dynamicMethod call.
        GeneratedMessageBase2.registerDefaultInstance(ProtoMessageLite.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(final int method) {
        // The method number is 1-based: method - 1 indexes the map, so a method of 0 throws
        // ArrayIndexOutOfBoundsException.
        switch (EnumOrdinalMap.ORDINAL_MAP[method - 1]) {
            case 1:
                return new ProtoMessageLite();
            case 2:
                return new StateWrapper(ProtoMessageLite.DEFAULT_INSTANCE);
            case 3:
                {
                    Object[] objects = {"", ProtoFieldEntry.class};

                    return new MessageInfo2(
                            ProtoMessageLite.DEFAULT_INSTANCE,
                            "",
                            objects);
                }
            case 4:
                // Returns the one shared default instance and not a new message.
                return ProtoMessageLite.DEFAULT_INSTANCE;
            case 5:
                {
                    // First read without a lock; only a null result takes the lock, and it reads
                    // again there in case another thread created the parser in between.
                    MessageParser parser = ProtoMessageLite.PARSER;
                    if (parser == null) {
                        synchronized (ProtoMessageLite.class) {
                            parser = ProtoMessageLite.PARSER;
                            if (parser == null) {
                                parser = new LazyParser();
                                ProtoMessageLite.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            case 6:
                // Case 6 returns the byte 1.
                return (byte) 1;
            case 7:
                return null;
            default:
                // An unmapped ordinal goes to Assertions.fail; the method otherwise returns null.
                Assertions.fail();
        }
        return null;
    }

}
