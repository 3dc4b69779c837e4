/*
 * Holds a protobuf message prototype, an info string and its object array, and decodes an int of
 * flags from the start of the info string for getSyntax to read.
 */
package com.melsavik.ui;

public final class MessageInfo3 {
    public final com.google.protobuf.MessageLite schema;
    public final String info;
    public final int flags;
    public final Object[] objects;

    public MessageInfo3(com.google.protobuf.MessageLite prototype, String str, Object[] array) {
        this.schema = prototype;
        this.info = str;
        this.objects = array;
        // Flags are packed 13 bits per char; chars at or above 0xD800 carry more bits.
        int first = (char) str.charAt(0);
        // A first char below 0xD800 is the whole value; for example, 0x0011 gives flags 17.
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Each high char adds its low 13 bits and the first char below 0xD800 ends the value. For
        // example, 0xD801 then 0x0002 gives 0x1801 | (2 << 13) = 0x5801.
        int value = first & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int next = index + 1;
            int current = (char) str.charAt(index);
            if (current < 55296) {
                this.flags = value | (current << shift);
                return;
            }
            value |= (current & 8191) << shift;
            shift += 13;
            index = next;
        }
    }

    /**
     * Bit 0 set returns 1 even if bit 2 is also set; otherwise bit 2 set returns 3, and neither
     * bit returns 2.
     */
    public final int getSyntax() {
        int flags = this.flags;
        if ((flags & 1) != 0) {
            return 1;
        }
        return (flags & 4) == 4 ? 3 : 2;
    }
}
