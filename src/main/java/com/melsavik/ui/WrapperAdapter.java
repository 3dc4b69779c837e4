/*
 * Message builder that only passes its parent to the GeneratedMessageBuilder constructor.
 */
package com.melsavik.ui;

public final class WrapperAdapter extends GeneratedMessageBuilder {
    public WrapperAdapter(MessageParent parent) {
        super(parent);
    }
}
