/*
 * Adds no behaviour; it only passes the message parent to its superclass.
 */
package com.melsavik.ui;

public final class ForwardingWrapper extends GeneratedMessageBuilder {
    public ForwardingWrapper(MessageParent messageParent) {
        super(messageParent);
    }
}
