package com.melsavik.ui;

/**
 * One link of the value list a name{values} string is built from (SyncContext's toString roles:
 * the list's head is an empty Element, each value follows in next).
 */
public final class Element {
    public final byte kind;
    public Object value;
    public Element next;

    public Element(byte kind, boolean unused) {
        this.kind = kind;
    }
}
