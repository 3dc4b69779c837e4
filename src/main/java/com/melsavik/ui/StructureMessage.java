/*
 * Defines a generated-style message with a name, a description and a nested GroupStructureNode. A
 * shared default instance is registered with GeneratedMessageBase when the class loads.
 * dynamicMethod answers numbered requests from the base class, returning the default instance, new
 * instances, builders, message info or a lazily created parser. bitField records which fields have
 * been set.
 */
package com.melsavik.ui;

public final class StructureMessage extends GeneratedMessageBase {
    private static final StructureMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private String name_ = "";
    private String description_ = "";
    private GroupStructureNode nested_;

    static {
        final StructureMessage structureMessage;
        DEFAULT_INSTANCE = structureMessage = new StructureMessage();
        GeneratedMessageBase.registerDefaultInstance(StructureMessage.class, structureMessage);
    }

    public static GroupStructureBuilder newBuilder() {
        return (GroupStructureBuilder)StructureMessage.DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(final int n) {
        // Cases are keyed on n - 1: for example, n 7 lands in case 6 and returns the parser, and n
        // 1 returns the byte 1. Any value outside the listed cases throws a NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 6: {
                MessageParser parser2 = StructureMessage.PARSER;
                // Double-checked locking: the volatile PARSER is read again inside the lock, so
                // only one parser is created even when several threads get here at once.
                if (parser2 == null) {
                    synchronized (StructureMessage.class) {
                        parser2 = StructureMessage.PARSER;
                        if (parser2 == null) {
                            StructureMessage.PARSER = parser2 = new LazyMessageParser(StructureMessage.DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser2;
            }
            case 5: {
                return StructureMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new GroupStructureBuilder(StructureMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new StructureMessage();
            }
            case 2: {
                final Object[] array = { "", "", "", "" };
                // The message info is built from the default instance with empty strings only.
                return new RawMessageInfo(StructureMessage.DEFAULT_INSTANCE, "", array);
            }
            case 0: {
                return (byte)1;
            }
        }
    }

    public final String getName() {
        return this.name_;
    }

    public final void setName(String name) {
        // getClass throws on a null name before bitField or the field changes.
        name.getClass();
        // Bit 0x1 marks name, 0x2 nested and 0x4 description as set; the setters only ever add
        // bits.
        this.bitField |= 0x1;
        this.name_ = name;
    }

    public final void setNested(final GroupStructureNode nested_) {
        this.nested_ = nested_;
        this.bitField |= 0x2;
    }

    public final void setDescription(String description) {
        description.getClass();
        this.bitField |= 0x4;
        this.description_ = description;
    }
}
