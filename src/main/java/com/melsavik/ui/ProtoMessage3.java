/*
 * Generated-style message that holds a list of ItemMessage entries and optional unknown fields.
 * dynamicMethod dispatches on a numeric code and returns message info, a new instance, a
 * ProtoFactory, the shared default instance or a lazily built parser. The static block creates and
 * registers the default instance that these results are built from.
 */
package com.melsavik.ui;

import java.util.List;

public final class ProtoMessage3 extends GeneratedMessageBase {

    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int flags;
    private FieldList items = EmptyFieldList.EMPTY_LIST;
    private DynamicProtoMessage unknownFields;

    public ProtoMessage3() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Code 1 yields the byte 1 and codes 3 to 7 yield the objects below; code 2 and any other
        // value fall to default and throw.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectInfo = new Object[] {"", "", ItemMessage.class, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objectInfo);
            case 3:
                return new ProtoMessage3();
            case 4:
                return new ProtoFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a parser built under the class
                // lock is fully visible to later unlocked reads, and only one parser is ever
                // stored.
                MessageParser protoParser = PARSER;
                if (protoParser != null) {
                    return protoParser;
                }
                synchronized (ProtoMessage3.class) {
                    protoParser = PARSER;
                    if (protoParser == null) {
                        protoParser = new LazyMessageParser(DEFAULT_INSTANCE);
                        PARSER = protoParser;
                    }
                    return protoParser;
                }
            default:
                throw null;
        }
    }

    public final List getItems() {
        return items;
    }

    /**
     * Falls back to the shared default instance when no unknown fields were set.
     */
    public final DynamicProtoMessage getUnknownFields() {
        DynamicProtoMessage defaultUnknownInstance = unknownFields;
        if (defaultUnknownInstance != null) {
            return defaultUnknownInstance;
        }

        return DynamicProtoMessage.getDefaultInstance();
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage3();
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }
}
