/*
 * Message type with a name and a timestamp, built on GeneratedMessageBase. Its dynamicMethod
 * dispatches on an integer to return the initialization flag, schema info, a new instance, a
 * builder, the shared default instance, or a parser. The default instance is created and
 * registered once in the static block, and the parser is created lazily on first request.
 */
package com.melsavik.ui;

public final class SettingsMessage extends GeneratedMessageBase {

    private int bitField;
    private String name_ = "";

    public final String getName() {
        return this.name_;
    }

    private long timestamp_;

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatch uses method minus one, so method 7 reaches the parser case. Values without a
        // case, such as 2, reach throw null, which raises a NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{"", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked creation on the volatile field, so that only one parser is ever
                // published.
                MessageParser parser = defaultInstance;
                if (parser == null) {

                    synchronized (SettingsMessage.class) {
                        parser = defaultInstance;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            defaultInstance = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw null;
        }
    }

    private static volatile MessageParser defaultInstance;
    private static final SettingsMessage DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new SettingsMessage();
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }
}
