/*
 * TaskBase subclass that passes a message source to its superclass.
 */
package com.melsavik.ui;

public final class Wrapper extends TaskBase {

    public Wrapper(final MessageSource protoMessage) {
        super(protoMessage);
    }
}
