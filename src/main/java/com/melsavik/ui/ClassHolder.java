/*
 * Holds one Class reference, fixed at construction.
 */
package com.melsavik.ui;

public final class ClassHolder {
    public final Class type;

    public ClassHolder(Class cls) {
        this.type = cls;
    }
}
