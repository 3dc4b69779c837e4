/*
 * Holds a protobuf-style message with four repeated list fields and one optional boolean, and
 * answers the runtime's numbered requests through dynamicMethod. A single default instance is
 * registered when the class loads, and the parser is built lazily and shared across threads.
 */
package com.melsavik.ui;

import java.util.List;

public final class ProtoMessage5 extends GeneratedMessageBase {
    private static final ProtoMessage5 DEFAULT_INSTANCE = new ProtoMessage5();
    private static volatile MessageParser parser;
    private int bitField;
    private ProtoList entries;
    private ProtoList extras;
    private ProtoList items;
    private boolean enabled;
    private ProtoList values;

    static {
        registerDefaultInstance(ProtoMessage5.class, DEFAULT_INSTANCE);
    }

    {
        // All four list fields start out pointing at the same shared empty list, so a new message
        // returns empty lists rather than null.
        ProtoList emptyItems = EmptyProtoList.EMPTY_LIST;
        this.items = emptyItems;
        this.values = emptyItems;
        this.entries = emptyItems;
        this.extras = emptyItems;
    }

    public static ProtoMessage5 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // Codes are shifted down by one. For example, operation 4 hits case 3 and returns a new
        // empty message, while operation 2 matches no case and reaches the default, where throw
        // null raises a NullPointerException.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(
                    DEFAULT_INSTANCE,
                    "",
                    new Object[]{"", "", ItemMessage2.class, "", IntEnumProtoMessage.class,
                                 "", EntryMessage.class, "", "", ItemMessage2.class});
            case 3:
                return new ProtoMessage5();
            case 4:
                return new ProtoFieldReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field means only one LazyMessageParser is
                // created even when threads race here.
                MessageParser object = parser;
                if (object == null) {
                    synchronized (ProtoMessage5.class) {
                        object = parser;
                        if (object == null) {
                            object = new LazyMessageParser(DEFAULT_INSTANCE);
                            parser = object;
                        }
                    }
                }
                return object;
            default:
                throw null;
        }
    }

    public final List getItems() {
        return this.items;
    }

    public final List getValues() {
        return this.values;
    }

    public final List getEntries() {
        return this.entries;
    }

    /**
     * Bit 0 of bitField records whether enabled was set; when it was not, getEnabled returns the
     * boolean default, false.
     */
    public final boolean hasEnabled() {
        return (this.bitField & 1) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final ProtoList getExtras() {
        return this.extras;
    }
}
