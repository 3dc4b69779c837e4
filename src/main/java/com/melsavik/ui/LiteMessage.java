/*
 * Message type with two string fields, name and value, both empty by default, whose behaviour is
 * reached through dispatch by operation code. One default instance is built and registered with
 * GeneratedMessageBase when the class loads; it backs the message info, the parsing helper and the
 * parser, and the parser is created on first request and shared afterwards.
 */
package com.melsavik.ui;

public final class LiteMessage extends GeneratedMessageBase{
    private int bitField;
    private String name;
    private String value;
    private static final LiteMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public LiteMessage() {
        name = "";
        value = "";
    }

    @Override
    public final Object dispatch(int operation) {
        switch (operation) {
            case 1:
                return (byte)1;
            case 3: {
                Object[] fieldNames = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            }
            case 4:
                return new LiteMessage();
            case 5:
                return new DefaultInstanceBasedParsingHelper(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7: {
                // Double-checked locking: the volatile PARSER read skips the lock once set, and
                // the re-read inside the lock keeps two threads from each creating a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized(LiteMessage.class){
                        MessageParser lockedParser = PARSER;
                        if (lockedParser == null) {
                            lockedParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = lockedParser;
                        }

                        return lockedParser;
                    }


                }

                return parser;
            }
            default:
                throw null;
        }
    }

    static{

        DEFAULT_INSTANCE = new LiteMessage();
        GeneratedMessageBase.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
    }
}
