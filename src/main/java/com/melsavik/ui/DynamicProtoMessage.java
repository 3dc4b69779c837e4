/*
 * Message type holding a single list of fields, empty by default, that plugs into
 * GeneratedMessageBase through one dispatch method. The static block creates and registers a
 * shared default instance when the class loads. dynamicMethod then hands out that instance, new
 * instances, a factory, message metadata or a lazily built parser, depending on the code it
 * receives.
 */
package com.melsavik.ui;

import java.util.List;

public final class DynamicProtoMessage extends GeneratedMessageBase {
    private static final DynamicProtoMessage DEFAULT_INSTANCE;

    private FieldList fields;
    private static volatile Marker4 parser;

    public static DynamicProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(final int methodToInvoke) {
        // Codes are shifted by one: 1 returns byte 1, 3 the MessageInfo3, 4 a new instance, 5 a
        // ProtoFactory, 6 the default instance and 7 the parser. Code 2 and any other value reach
        // throw null, which throws NullPointerException.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                final Object[] objects = {"", ProtoMessageType.class};
                return new MessageInfo3(DynamicProtoMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new DynamicProtoMessage();
            }
            case 4: {
                return new ProtoFactory(DynamicProtoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return DynamicProtoMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile field is read once outside the lock and
                // again inside it, so concurrent first calls create only one LazyMessageParser.
                Marker4 parser = DynamicProtoMessage.parser;
                if (parser == null) {
                    synchronized (DynamicProtoMessage.class) {
                        parser = DynamicProtoMessage.parser;
                        if (parser == null) {
                            parser = new LazyMessageParser(DynamicProtoMessage.DEFAULT_INSTANCE);
                            DynamicProtoMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }

    /**
     * Returns the field itself; for an instance from the constructor that is the shared
     * EmptyFieldList.EMPTY_LIST.
     */
    public final List getFieldsList() {
        return this.fields;
    }

    public final int getFieldsCount() {
        return this.fields.size();
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(DynamicProtoMessage.class, DEFAULT_INSTANCE = new DynamicProtoMessage());
    }

    public DynamicProtoMessage() {
        this.fields = EmptyFieldList.EMPTY_LIST;
    }
}
