package com.melsavik.ui;

/**
 * Holds a message with its encoded info string and the objects that go with it.
 */
public final class ProtoMessageInfo {

    public final ProtoMessage4 message;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public ProtoMessageInfo(ProtoMessage4 message, String info, Object[] objects) {
        this.message = message;
        this.info = info;
        this.objects = objects;

        // The flags are packed into the leading characters, 13 bits per character.
        int value = info.charAt(0);
        if (value < 0xD800) {
            flags = value;
        } else {
            int result = value & 0x1FFF;
            int shift = 13;
            // An info string whose leading characters are all 0xD800 or above runs past its end
            // and throws.
            for (int i = 1; ; i++, shift += 13) {
                value = info.charAt(i);
                if (value < 0xD800) {
                    break;
                }
                result |= (value & 0x1FFF) << shift;
            }
            flags = result | (value << shift);
        }
    }

    /**
     * Gets the syntax of the message.
     *
     * @return the syntax of the message.
     */
    public final int getSyntax() {
        // Bit 0 takes priority over bit 2. When neither is set the syntax is 2.
        if ((flags & 1) != 0) {
            return 1;
        }
        if ((flags & 4) == 4) {
            return 3;
        }
        return 2;
    }

}
