/*
 * A protobuf parse exception that always carries a fixed invalid-wire-type message.
 */
package com.melsavik.ui;

public final class ProtocolException2 extends com.google.protobuf.InvalidProtocolBufferException {
    public ProtocolException2() {
        super("Protocol message tag had invalid wire type.");
    }
}
