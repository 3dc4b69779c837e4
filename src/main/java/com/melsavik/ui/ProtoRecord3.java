/*
 * Holds one message-style record whose setters mark which fields have been set in a bit mask. It
 * keeps a shared empty list for its items until the first write, then switches to a private
 * mutable copy. dynamicMethod is a single dispatcher that returns a new instance, a builder,
 * schema info, the default instance, the shared parser or a flag, depending on the op code. A
 * default instance is built and registered when the class loads.
 */
package com.melsavik.ui;

import java.util.List;

public final class ProtoRecord3 extends GeneratedMessageBase2 {
    /**
     * Presence bits: setName sets 1, setLastSyncTime sets 16 and setLastUpdateTime sets 32. Bits
     * are only ever added here, never cleared.
     */
    private int bitField0;
    private String name = "";
    private String description = "";
    private ProtoList entries = ProtoArrayList.EMPTY;
    private String code = "";
    private long lastSyncTime;
    private int priority;
    private long lastUpdateTime;
    private ProtoList items;

    public ProtoRecord3() {
        // items starts as the same shared EMPTY list as entries. addAllItems replaces it with a
        // mutable copy before the first write, so the shared list is never changed.
        items = entries;
    }

    public final void setName(String value) {
        // Throws NullPointerException for a null name before the presence bit or the field
        // changes.
        value.getClass();
        bitField0 |= 1;
        this.name = value;
    }

    public final void setLastSyncTime(long value) {
        bitField0 |= 16;
        this.lastSyncTime = value;
    }

    public final void setLastUpdateTime(long value) {
        bitField0 |= 32;
        this.lastUpdateTime = value;
    }

    public final void addAllItems(List values) {
        ProtoList intList = this.items;
        if (!intList.isMutable()) {
            int size = intList.size();
            // The new capacity is 10 for an empty list, otherwise double the current size; for
            // example, 4 items give a capacity of 8.
            this.items = intList.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
        }
        MessageLiteBase.addAll(values, this.items);
    }

    @Override
    public final Object dynamicMethod(int op) {
        // The op code is mapped through ORDINAL_MAP at index op - 1, so op must be at least 1 and
        // within the table, or the lookup throws ArrayIndexOutOfBoundsException.
        switch (EnumOrdinalMap.ORDINAL_MAP[op - 1]) {
            case 1:
                return new ProtoRecord3();
            case 2:
                return new ProtoRecord3Builder(DEFAULT_INSTANCE);
            case 3:
                Object[] objects = new Object[]{"", "", "", "", "", RecordKind.verifier(), "", "", "", "", ProtoMessage2.class};
                ProtoRecord3 defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo2(defaultInstance,
                        "",
                        objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked creation: only the first caller builds the parser inside the
                // class lock. PARSER is volatile, so other threads see the finished parser.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoRecord3.class) {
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
                // This case returns null through the shared return below, like any mapped case
                // that does not return earlier.
                break;
            default:
                Assertions.fail();
                break;
        }
        return null;
    }

    private static final ProtoRecord3 DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    static {
        // Runs once per class load, so DEFAULT_INSTANCE exists and is registered before
        // dynamicMethod can hand it out.
        ProtoRecord3 recordProto = new ProtoRecord3();
        DEFAULT_INSTANCE = recordProto;
        GeneratedMessageBase2.registerDefaultInstance(ProtoRecord3.class, recordProto);
    }

    public static ProtoRecord3Builder newBuilder() {
        return (ProtoRecord3Builder) DEFAULT_INSTANCE.dynamicMethod(5);
    }
}
