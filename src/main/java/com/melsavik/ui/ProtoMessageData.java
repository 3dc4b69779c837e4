/*
 * Holds the fields of one message and answers the message runtime through dynamicMethod. That
 * method maps the requested operation through EnumOrdinalMap and returns one of several values: a
 * fresh instance, a StateWrapper, schema info, the shared default or a lazily built parser.
 */
package com.melsavik.ui;

public final class ProtoMessageData extends GeneratedMessageBase2 {
    private static final ProtoMessageData DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private int bitField0;
    private boolean flag;
    private long startTime;
    private long endTime;
    private String sessionId;
    private int processId;
    private String installationId;
    private long durationMs;
    private boolean hasCrashed;

    static {
        // The default instance is registered by class, so the runtime can find it without going
        // through dynamicMethod.
        ProtoMessageData protoMessageData = new ProtoMessageData();
        DEFAULT_INSTANCE = protoMessageData;
        registerDefault(ProtoMessageData.class, protoMessageData);
    }

    public ProtoMessageData() {
        // String fields start as "" rather than null.
        this.sessionId = "";
        this.installationId = "";
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (EnumOrdinalMap.ORDINAL_MAP[i - 1]) {
            case 1:
                return new ProtoMessageData();
            case 2:
                return new StateWrapper(DEFAULT_INSTANCE);
            case 3:
                return new MessageSchemaInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", FirstProtoEnum.verifier(), "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser protobufParser = PARSER;
                if (protobufParser == null) {
                    // Double-checked locking: the volatile PARSER is read once, then read again
                    // under the class lock, so only one LazyParser is ever published.
                    synchronized (ProtoMessageData.class) {
                        protobufParser = PARSER;
                        if (protobufParser == null) {
                            protobufParser = new LazyParser();
                            PARSER = protobufParser;
                        }
                    }
                }
                return protobufParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                // Operation values not mapped to 1 through 7 fail through Assertions.fail.
                Assertions.fail();
                return null;
        }
    }
}
