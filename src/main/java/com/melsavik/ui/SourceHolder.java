/*
 * Immutable holder for one ClientSettings reference set at construction.
 */
package com.melsavik.ui;

public final class SourceHolder {
    public final ClientSettings source;

    public SourceHolder(ClientSettings source) {
        this.source = source;
    }
}
