/*
 * Protobuf-lite style message holding three enum fields stored as raw ints. dynamicMethod answers
 * the runtime's requests for an initialized flag, schema, new instance, builder, default instance
 * and parser. The getters turn stored numbers into enum numbers, with unknown values read as 1.
 */
package com.melsavik.ui;

public final class ItemMessage2 extends GeneratedMessageBase {
    private static final ItemMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bits;
    private int encoding_ = 0;
    private int lineStyle_ = 0;
    private int fillStyle_ = 0;

    static {
        ItemMessage2 msg = new ItemMessage2();
        DEFAULT_INSTANCE = msg;
        GeneratedMessageBase.registerDefaultInstance(ItemMessage2.class, msg);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Codes are shifted down by one: 0 returns the initialized flag, 2 the schema, 3 a new
        // instance, 4 a builder, 5 the default instance and 6 the parser. Any other code throws
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.ENCODING, "", EnumVerifiers.LINE_STYLE, "", EnumVerifiers.FILL_STYLE});
            case 3:
                return new ItemMessage2();
            case 4:
                return new ProtoFieldReader(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field creates at most one
                // LazyMessageParser and publishes it to all threads.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ItemMessage2.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final int getEncoding() {
        int remapTag = SwipeCallback.remapTag(this.encoding_);
        // A remapped 0 is reported as 1, so callers never see 0.
        return remapTag == 0 ? 1 : remapTag;
    }

    public final int getLineStyle() {
        int clockColor = this.lineStyle_;
        int i = 1;
        // Stored 0→1, 1→2 and 2→3; any other value maps to 0, which the return turns into 1.
        // Example: lineStyle_ 5 reads as 1.
        if (clockColor != 0) {
            if (clockColor == 1) {
                i = 2;
            } else if (clockColor != 2) {
                i = 0;
            } else {
                i = 3;
            }
        }
        return i == 0 ? 1 : i;
    }

    public final int getFillStyle() {
        int i = this.fillStyle_;
        int i2 = 1;
        // Same mapping as getLineStyle: 0→1, 1→2, 2→3, and anything else reads as 1.
        if (i != 0) {
            if (i == 1) {
                i2 = 2;
            } else if (i != 2) {
                i2 = 0;
            } else {
                i2 = 3;
            }
        }
        return i2 == 0 ? 1 : i2;
    }
}
