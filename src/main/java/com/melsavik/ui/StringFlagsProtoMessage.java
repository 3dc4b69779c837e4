/*
 * Holds a name, a count and two flags, with presence bits in bitField0 that the has methods test.
 * setName sets the name together with its bit. The static block builds one DEFAULT_INSTANCE and
 * passes it to ag3.m, and q maps request codes to the byte 1, an lh3 over that instance, a fresh
 * instance, a yv3 over it, the instance itself, or one lazily created zf3.
 */
package com.melsavik.ui;

public final class StringFlagsProtoMessage extends ag3 {
    /**
     * Presence bits: 0x1 set by setName and read by hasName, 0x4 read by hasCount, 0x8 read by
     * hasExtra.
     */
    private int bitField0;

    private String name = "";

    private int count;

    private boolean active;

    private boolean visible;

    public final String getName() {
        return name;
    }

    public final boolean hasName() {
        return (bitField0 & 0x00000001) != 0;
    }

    public final int getCount() {
        return count;
    }

    public final boolean hasCount() {
        return (bitField0 & 0x00000004) != 0;
    }

    public final boolean isActive() {
        return active;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final boolean hasExtra() {
        return (bitField0 & 0x00000008) != 0;
    }

    public final void setName(String name) {
        // A null name throws NullPointerException here, before the bit or the field changes.
        name.getClass();
        this.bitField0 |= 0x00000001;
        this.name = name;
    }

    @Override
    public final Object q(int methodToInvoke) {
        // Codes 1 and 3 to 7 are handled; any other reaches throw null and raises
        // NullPointerException.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        "",
                        "",
                        "",
                        "",
                        ""
                };
                String info = "";
                return new lh3(DEFAULT_INSTANCE, info, objects);
            case 3:
                return new StringFlagsProtoMessage();
            case 4:
                return new yv3(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                hh3 parser = PARSER;
                // The second check under the lock keeps one parser per class; the volatile field
                // publishes it to other threads.
                if (parser == null) {
                    synchronized (StringFlagsProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new zf3(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    private static final StringFlagsProtoMessage DEFAULT_INSTANCE;

    static {
        StringFlagsProtoMessage defaultInstance = new StringFlagsProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        ag3.m(StringFlagsProtoMessage.class, defaultInstance);
    }

    private static volatile hh3 PARSER;
}
