/*
 * Holds a message with an int version, two Marker4 keys and an enabled flag, and records in
 * bitField0_ which fields have been assigned. Each setter stores its value and sets one presence
 * bit, and the has methods test those same bits. The key getters return Marker4's default instance
 * when nothing is stored. One default instance, created and registered in the static block, is the
 * starting point for newBuilder, the builder case and the lazily built parser.
 */
package com.melsavik.ui;

public final class ProfileMessage extends GeneratedMessageBase {

    /**
     * Built at most once under the class lock with a double-checked read; volatile so a thread
     * that skips the lock still sees a fully constructed parser.
     */
    private static volatile MessageParser PARSER;
    private final static ProfileMessage DEFAULT_INSTANCE;

    static {
        ProfileMessage generatedMessage = new ProfileMessage();
        DEFAULT_INSTANCE = generatedMessage;
        GeneratedMessageBase.registerDefaultInstance(ProfileMessage.class, generatedMessage);
    }

    /**
     * Presence bits: 1 version, 2 primaryKey, 4 secondaryKey, 8 enabled. The setters here only set
     * bits and never clear them.
     */
    private int bitField0_;
    private int version;
    private Marker4 primaryKey;
    private Marker4 secondaryKey;
    private boolean enabled;

    public static ProfileMessageBuilder newBuilder() {
        return (ProfileMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setPrimaryKey(Marker4 value) {
        this.primaryKey = value;
        this.bitField0_ |= 2;
    }

    public final void setSecondaryKey(Marker4 value) {
        this.secondaryKey = value;
        this.bitField0_ |= 4;
    }

    public final void setEnabled(boolean value) {
        this.bitField0_ |= 8;
        this.enabled = value;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The ordinal is one less than the requested method, so method 7 gives ordinal 6 and
        // returns the shared parser; an ordinal with no case reaches the throw at the end.
        int methodOrdinal = method - 1;
        switch (methodOrdinal) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", ""};
                return new MessageInfo3(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProfileMessage();
            case 4:
                return new ProfileMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProfileMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
        throw null;
    }

    public final boolean hasVersion() {
        return ((this.bitField0_ & 1) != 0);
    }

    public final int getVersion() {
        return this.version;
    }

    public final Marker4 getPrimaryKey() {
        return this.primaryKey == null ? Marker4.getDefaultInstance() : this.primaryKey;
    }

    public final boolean hasSecondaryKey() {
        return ((this.bitField0_ & 4) != 0);
    }

    public final Marker4 getSecondaryKey() {
        return this.secondaryKey == null ? Marker4.getDefaultInstance() : this.secondaryKey;
    }

    public final boolean hasEnabled() {
        return ((this.bitField0_ & 8) != 0);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setVersion(int value) {
        this.bitField0_ |= 1;
        this.version = value;
    }
}
