/*
 * A serializable holder of a version and a payload. Because payload and onSave are transient, only
 * version and enabled survive serialization, and after deserialization payload is null.
 */
package com.melsavik.ui;

import java.io.Serializable;

public final class ValueHolder3 implements Serializable {
    public final int version;
    public final transient Object payload;
    public Boolean enabled = false;
    public transient Runnable onSave = null;
    public static final ItemComparator2 EMPTY = new ItemComparator2((byte)7);

    public ValueHolder3 (int version, Object payload) {
        this.version = version;
        this.payload = payload;
    }
}
