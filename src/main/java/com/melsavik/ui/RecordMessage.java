/*
 * Generated message type with one shared default instance, which is registered when the class
 * loads. dispatch returns the object for an operation code, switching on the argument minus one.
 */
package com.melsavik.ui;

public final class RecordMessage extends GeneratedMessageBase {
    private static volatile MessageParser PARSER;
    private static final RecordMessage DEFAULT_INSTANCE;
    private int bitField;
    private long timestamp;
    private String label = "";

    static {
        RecordMessage recordMessage = new RecordMessage();
        DEFAULT_INSTANCE = recordMessage;
        GeneratedMessageBase.registerDefaultInstance(RecordMessage.class, recordMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // Codes are shifted by one: dispatch(7) reaches case 6 and returns the shared parser,
        // while code 2 and any unknown code end in throw null, which raises NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new RecordMessage();
            case 4:
                return new ProtoFieldReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    // PARSER is volatile and is read again under the class lock, so concurrent
                    // first calls create only one LazyMessageParser.
                    synchronized (RecordMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
        }
    }
}
