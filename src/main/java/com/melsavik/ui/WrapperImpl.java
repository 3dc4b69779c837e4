/*
 * Concrete builder that only forwards its parent to GeneratedMessageBuilder's constructor.
 */
package com.melsavik.ui;

public final class WrapperImpl extends GeneratedMessageBuilder {

    public WrapperImpl(MessageParent parent) {
        super(parent);
    }
}
