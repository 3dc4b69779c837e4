/*
 * Message type with five int settings and a bit field; its single default instance is created and
 * registered with GeneratedMessageBase when the class loads.
 */
package com.melsavik.ui;

public final class ProtoSettings extends GeneratedMessageBase {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER = null;
    private int bitField0;
    /**
     * These initial values apply to every instance, including DEFAULT_INSTANCE and each one
     * created in dynamicMethod.
     */
    private int headerHeight_ = 14;
    private int labelSize_ = 11;
    private int maxRows_ = 60;
    private int berDiameter_ = 13;
    private int marginSize_ = 11;

    static {
        ProtoSettings protoSettings = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettings;
        GeneratedMessageBase.registerDefaultInstance(ProtoSettings.class, protoSettings);
    }

    @Override
    public final Object dynamicMethod(int i) {
        MessageParser lazyMessageParser;
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 == 3) {
                return new ProtoSettings();
            }
            if (i2 == 4) {
                return new ProtoFieldReader(DEFAULT_INSTANCE);
            }
            if (i2 != 5) {
                if (i2 == 6) {
                    // Double-checked locking on the volatile PARSER: only one LazyMessageParser is
                    // ever created, even with concurrent callers, and later calls skip the lock.
                    MessageParser messageParser = PARSER;
                    if (messageParser != null) {
                        return messageParser;
                    }
                    synchronized (ProtoSettings.class) {
                        lazyMessageParser = PARSER;
                        if (lazyMessageParser == null) {
                            lazyMessageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = lazyMessageParser;
                        }
                    }
                    return lazyMessageParser;
                }
                throw null;
            }
            return DEFAULT_INSTANCE;
        }
        Object[] objects = {"", "", "", "", "", ""};
        ProtoSettings defaultInstance = DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance, "", objects);
    }
}
