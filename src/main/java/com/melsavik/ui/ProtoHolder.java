package com.melsavik.ui;

/**
 * A flag snapshot as read from shared storage (ItemReader.read): the serialized message. EMPTY is
 * the snapshot without flags, used when the storage can not be read at all.
 */
public final class ProtoHolder {
    public static final ProtoHolder EMPTY = new ProtoHolder(new byte[0]);
    public final byte[] data;

    public ProtoHolder(byte[] data) {
        this.data = data;
    }

    public boolean isEmpty() {
        return data.length == 0;
    }
}
