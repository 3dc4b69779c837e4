/*
 * Wraps a ClearcutListener in a BaseRecord of kind 3 and registers itself under the Clearcut
 * logger callbacks interface descriptor.
 */
package com.melsavik.ui;

public final class ClearcutCallbacksStub extends BaseRecord {
    public final ClearcutListener callbacks;

    public ClearcutCallbacksStub(ClearcutListener callbacks) {
        super((byte) 3);
        this.callbacks = callbacks;
        this.attachInterface(this, "com.google.android.gms.clearcut.internal.IClearcutLoggerCallbacks");
    }
}
