package com.melsavik.ui;

import java.nio.ByteBuffer;

public final class EmojiSequenceReader {

    // Char code for variation selector 16
    private final static int sUniVS16 = 0xFE0F;

    public final ByteBufferTable sourceBuffer;

    public ByteBufferTable currentBuffer;

    public int position;

    public byte state = 1;

    public int lastCodePoint;

    public ByteBufferTable lastBuffer;

    public EmojiSequenceReader(ByteBufferTable source) {
        this.sourceBuffer = source;
        this.currentBuffer = sourceBuffer;
    }

    /**
     * Returns to the source root at position 0. lastCodePoint and lastBuffer keep their previous
     * values.
     */
    public final void reset() {
        state = 1;
        currentBuffer = sourceBuffer;
        position = 0;
    }

    /*
    * True when field 6 of the current node's table holds a non-zero byte,
    * or when the last code point read was VS16.
    */
    public final boolean isEmojiStyle() {
        boolean result = false;
        HashIterator table = currentBuffer.metadata.getTable();
        int offset = table.getShort2(6);
        // A zero offset means field 6 is absent, leaving only the VS16 check.
        if (offset != 0) {
            result = ((ByteBuffer) table.collection).get(offset + table.index) != 0;
        }
        result |= lastCodePoint == EmojiSequenceReader.sUniVS16;
        return result;
    }



}
