/*
 * Base with an int value starting at -1 and a factory returning a new DefaultBase.
 */
package com.melsavik.ui;

public abstract class ProtoBase {

    public int value = -1;

    public ProtoBase createDefault() {
        return new DefaultBase();
    }
}
