/*
 * Defines a generated lite message holding settings fields: flags, a timestamp, a nested
 * SettingsConfig and SettingsTag, bytes, a name, two lists and a list of enum values.
 * dynamicMethod is the single entry point the message base calls. It takes a numeric mode and
 * returns either a field-layout description, a new instance, a builder, the default instance or a
 * shared parser. Presence is tracked as bits in bitField: bit 1 for policy, bit 8 for timestamp
 * and bit 16 for tag. The default instance is made and registered during class initialisation,
 * before any builder or parser is handed out.
 */
package com.melsavik.ui;

import java.util.List;

public final class SettingsMessage7 extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private int bitField;
    private boolean flagSet;
    private long timestamp;
    private SettingsConfig settings;
    private boolean enabled;
    private boolean visible;
    private ByteStringBase policy = ByteStringBase.EMPTY;
    private String name = "";
    private ProtoList items = ProtoArrayList.EMPTY;
    /**
     * Starts out as the same empty list object that items starts with.
     */
    private ProtoList order = items;
    private ExtensionPoint values = ProtoIntList.EMPTY;
    private SettingsTag tag;
    private static final Marker6 CONVERTER = new ValueConverter((byte) 3);
    private static final SettingsMessage7 DEFAULT_INSTANCE;

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage7 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int mode) {
        // Mode 1 returns the byte 1. Modes 2 and any unknown mode execute throw null, which throws
        // NullPointerException. Mode 3 gives the layout info, modes 4 and 5 give a new message and
        // a builder, mode 6 gives the default instance and mode 7 gives the parser.
        switch (mode - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
            default:
                throw null;
            case 2:
                Object[] tags = new Object[13];
                tags[0] = "";
                tags[1] = "";
                tags[2] = "";
                tags[3] = "";
                tags[4] = "";
                tags[5] = "";
                tags[6] = "";
                tags[7] = "";
                tags[8] = SettingsKind.verifier();
                tags[9] = "";
                tags[10] = "";
                tags[11] = "";
                tags[12] = "";
                SettingsMessage7 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", tags);
            case 3:
                return new SettingsMessage7();
            case 4:
                return new SettingsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so a thread that sees it non-null
                // without the lock sees a fully built parser. The second read under the lock keeps
                // two threads from each creating one.
                MessageParser p = PARSER;
                if (p == null) {
                    Class<SettingsMessage7> lock = SettingsMessage7.class;
                    synchronized (lock) {
                        MessageParser lp = PARSER;
                        if (lp == null) {
                            p = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = p;
                        } else {
                            p = lp;
                        }
                    }
                }
                return p;
        }
    }

    public final boolean hasPolicy() {
        return (bitField & 1) != 0;
    }

    public final ByteStringBase getPolicy() {
        return this.policy;
    }

    public final boolean isFlagSet() {
        return this.flagSet;
    }

    public final String getName() {
        return this.name;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final SettingsConfig getSettings() {
        SettingsConfig s = this.settings;
        // An unset nested message reads as the shared default instance rather than null; getTag
        // does the same.
        return s == null ? SettingsConfig.getDefaultInstance() : s;
    }

    public final ProtoList getItems() {
        return this.items;
    }

    public final ProtoList getOrder() {
        return this.order;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final List getValues() {
        // Each call wraps the stored int list in a new view that converts values through
        // CONVERTER; the view does not copy them.
        return new EnumValueList(this.values, CONVERTER);
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean hasTag() {
        return (bitField & 16) != 0;
    }

    public final SettingsTag getTag() {
        SettingsTag t = this.tag;
        return t == null ? SettingsTag.getDefaultInstance() : t;
    }

    public final void setTimestamp(long value) {
        // Sets presence bit 8 together with the value, so the timestamp counts as set even when
        // the value is 0.
        bitField |= 8;
        timestamp = value;
    }

    static {
        SettingsMessage7 defaultInstance = new SettingsMessage7();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage7.class, defaultInstance);
    }
}
