/*
 * Cloneable item base holding a change flag and a float; subclasses copy themselves and hold a
 * value.
 */
package com.melsavik.ui;

public abstract class LayoutItem implements Cloneable {
    public boolean changed = false;
    public float value;

    public abstract LayoutItem copyInstance();

    public abstract Object getValue();

    public abstract void setValue(Object obj);
}
