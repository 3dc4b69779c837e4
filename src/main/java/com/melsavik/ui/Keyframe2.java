/*
 * Layout keyframe that pairs a position with a float factor exposed by getValue and setValue; the
 * two-argument constructor and both copy methods start flagged as changed.
 */
package com.melsavik.ui;

public final class Keyframe2 extends LayoutItem {
    public Keyframe2(float position, float factor) {
        this.value = position;
        this.floatValue = factor;
        this.changed = true;
    }

    @Override
    public final LayoutItem copyInstance() {
        return new Keyframe2(this.value, this.floatValue);
    }

    @Override
    public final Object getValue() {
        return this.floatValue;
    }

    @Override
    public final void setValue(Object obj) {
        // Only an exact Float is accepted; null, a Double or any other type leaves both the factor
        // and the flag unchanged.
        if (obj != null) {
            if (obj.getClass() == Float.class) {
                this.floatValue = (Float) obj;
                this.changed = true;
            }
        }
    }

    @Override
    public final Object clone() {
        return new Keyframe2(this.value, this.floatValue);
    }

    public Keyframe2() {}

    public float floatValue;
}
