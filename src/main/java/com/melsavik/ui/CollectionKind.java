/*
 * Collection kinds with a repeated flag, which is true only for VECTOR and PACKED_VECTOR.
 */
package com.melsavik.ui;

public enum CollectionKind {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    private final boolean repeated;

    CollectionKind(boolean repeated) {
        this.repeated = repeated;
    }
}
