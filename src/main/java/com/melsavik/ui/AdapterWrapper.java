/*
 * GeneratedMessageBuilder subclass that only hands its MessageParent to the superclass
 * constructor.
 */
package com.melsavik.ui;

public final class AdapterWrapper extends GeneratedMessageBuilder {
    public AdapterWrapper(MessageParent parent) {
        super(parent);
    }
}
