/*
 * Holds an info string, its object array and the owning message. The leading chars of info are
 * decoded into an int of flags, which getSyntax reads.
 */
package com.melsavik.ui;

public final class MessageInfo {
    public final String info;
    public final Object[] objects;
    public final MessageSerializer messageInfo;
    public final int flags;

    public MessageInfo(ScopeParent message, String info, Object[] objects) {
        this.messageInfo = message;
        this.info = info;
        this.objects = objects;
        // info must be non-empty. A first char below 0xD800 is the whole value; otherwise, for
        // example, 0xE001 followed by 0x0002 gives 1 | 2 << 13 = 16385.
        char c = info.charAt(0);
        if (c < '\ud800') {
            this.flags = c;
            return;
        }
        // Chars at or above 0xD800 carry 13 bits each and continue the value
        int value = c & 0x1FFF;
        int shift = 13;
        int index = 1;
        while ((c = info.charAt(index++)) >= '\ud800') {
            value |= (c & 0x1FFF) << shift;
            shift += 13;
        }
        this.flags = value | c << shift;
    }

    public final SyntaxVersion getSyntax() {
        int flags = this.flags;
        // The 1 bit is tested before the 4 bit, so flags 5 gives PROTO2.
        if ((flags & 1) != 0) return SyntaxVersion.PROTO2;
        if ((flags & 4) == 4) return SyntaxVersion.EDITIONS;
        return SyntaxVersion.PROTO3;
    }
}
