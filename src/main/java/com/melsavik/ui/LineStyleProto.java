/*
 * Message class with two enum-like int fields, a line style and an alignment, which use presence
 * bits 1 and 2 in bitField0_. Setters store the given number minus one, and getters map the stored
 * index back. For example, setLineStyle(3) stores 2 and getLineStyle returns 3. dynamicMethod
 * supplies the default instance, builders and a lazily created parser.
 */
package com.melsavik.ui;

public final class LineStyleProto extends GeneratedMessageBase {

    private static volatile MessageParser PARSER;
    private static final LineStyleProto DEFAULT_INSTANCE;
    private int bitField0_;
    private int lineStyle_;
    private int alignment_;

    static {
        DEFAULT_INSTANCE = new LineStyleProto();
        GeneratedMessageBase.registerDefaultInstance(LineStyleProto.class, DEFAULT_INSTANCE);
    }

    public static LineStyleBuilder newBuilder() {
        return (LineStyleBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setLineStyle(final int value) {
        // Stored zero-based, so setLineStyle(0) would store -1, which getLineStyle reads back as
        // 1.
        lineStyle_ = value - 1;
        bitField0_ |= 1;
    }

    public final void setAlignment(final int value) {
        alignment_ = value - 1;
        bitField0_ |= 2;
    }

    // Maps the stored index to its enum number; unknown values fall back to 1.
    public final int getLineStyle() {
        final int index = lineStyle_;
        int result;
        if (index == 0) {
            result = 1;
        } else if (index == 1) {
            result = 2;
        } else if (index == 2) {
            result = 3;
        } else if (index == 3) {
            result = 4;
        } else if (index == 4) {
            result = 5;
        } else {
            result = 0;
        }

        return (result == 0) ? 1 : result;
    }

    /**
     * Stored indexes 0 to 2 give 1 to 3; any other index, including -1 from setAlignment(0),
     * yields 1.
     */
    public final int getAlignment() {
        final int alignment = this.alignment_;
        int result;
        if (alignment == 0) {
            result = 1;
        } else if (alignment == 1) {
            result = 2;
        } else if (alignment == 2) {
            result = 3;
        } else {
            result = 0;
        }

        return (result == 0) ? 1 : result;
    }

    @Override
    public final Object dynamicMethod(final int method) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:

                // Pairs each enum field with its verifier from EnumVerifiers.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.lineStyleVerifier, "", EnumVerifiers.alignmentVerifier});
            case 4:
                return new LineStyleProto();
            case 5:
                return new LineStyleBuilder(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // The same double-checked lock as the other parsers: only the first caller under
                // the lock creates the LazyMessageParser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (LineStyleProto.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
