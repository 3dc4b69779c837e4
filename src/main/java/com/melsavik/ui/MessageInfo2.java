/*
 * Keeps a protobuf default instance, an encoded info string and its object array, and decodes the
 * string's leading integer into flags.
 */
package com.melsavik.ui;

public final class MessageInfo2 {
    public final com.google.protobuf.MessageLite schema;
    public final String encodedInfo;
    public final Object[] objects;
    public final int flags;

    public MessageInfo2(com.google.protobuf.MessageLite defaultInstance, String info, Object[] objects) {
        this.schema = defaultInstance;
        this.encodedInfo = info;
        this.objects = objects;
        // The leading value is stored in 13-bit chunks of chars at or above 0xD800
        char first = info.charAt(0);
        if (first < '\ud800') {
            this.flags = first;
            return;
        }
        int low = first & 8191;
        int value = low;
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char next = info.charAt(index);
            if (next < '\ud800') {
                this.flags = value | (next << shift);
                return;
            } else {
                value |= (next & 8191) << shift;
                shift += 13;
                index = nextIndex;
            }
        }
    }

}
