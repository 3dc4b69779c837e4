package com.melsavik.ui;

import java.util.Collections;

/** The supplier of a set nobody contributes to: always the empty set. */
public final class EmptySupplier implements ObjectSupplier {
    public final byte kind;

    public EmptySupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Collections.emptySet();
    }
}
