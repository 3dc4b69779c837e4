/*
 * Message type with optional settings and extra sub-messages, built around one shared default
 * instance. The static initializer creates that instance and registers it with
 * GeneratedMessageBase. parseFrom and newBuilder both start from it. dynamicMethod answers the
 * base class's numbered requests, such as a new instance, a builder, the default or the parser.
 * The getters return the sub-message defaults instead of null.
 */
package com.melsavik.ui;

public final class SettingsMessage3 extends GeneratedMessageBase {
    private static final SettingsMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    private SettingsMessage7 settings;
    private ExtraMessage extra;

    static {
        SettingsMessage3 defaultInstance = new SettingsMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage3.class, defaultInstance);
    }

    public static SettingsMessage3 parseFrom(byte[] data, DefaultInstanceHolder extensionRegistry) throws XmlException {
        return (SettingsMessage3) GeneratedMessageBase.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static SettingsMessage3Builder newBuilder() {
        return (SettingsMessage3Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Codes are 1-based: 1 gives Byte 1, 3 gives the message info, 4 a new instance, 5 a
        // builder, 6 the default instance and 7 the parser. Code 2 or any other value reaches
        // throw null, which throws NullPointerException.
        int ordinal = methodToInvoke - 1;
        Object result;

        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                throw null;
                            }

                            MessageParser message = PARSER;

                            // Double-checked creation: the volatile read outside the lock and the
                            // second read inside the class lock mean only one LazyMessageParser is
                            // ever stored, even with racing callers.
                            if (message == null) {
                                Class lock = SettingsMessage3.class;

                                synchronized (lock) {
                                    message = PARSER;
                                    if (message == null) {
                                        message = new LazyMessageParser(DEFAULT_INSTANCE);
                                        PARSER = message;
                                    }
                                }
                            }

                            return message;
                        }

                        return DEFAULT_INSTANCE;
                    }

                    return new SettingsMessage3Builder(DEFAULT_INSTANCE);
                }

                return new SettingsMessage3();
            }

            Object[] objects = new Object[]{"", "", "",};
            result = new RawMessageInfo(
                    DEFAULT_INSTANCE, "", objects);
        } else {
            result = Byte.valueOf((byte) 1);
        }

        return result;
    }

    public final SettingsMessage7 getSettings() {
        SettingsMessage7 result;

        // An unset field reads as the sub-message's default instance.
        if (this.settings == null) {
            result = SettingsMessage7.getDefaultInstance();
        } else {
            result = this.settings;
        }

        return result;
    }

    public final ExtraMessage getExtra() {
        ExtraMessage result;

        if (this.extra == null) {
            result = ExtraMessage.getDefaultInstance();
        } else {
            result = this.extra;
        }

        return result;
    }

    public final void setSettings(SettingsMessage7 settings) {
        this.settings = settings;
        // Bit 0x1 of bitField0 records that settings was assigned; neither getter shown consults
        // it.
        this.bitField0 |= 0x1;
    }
}
