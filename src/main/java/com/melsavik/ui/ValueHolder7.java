/*
 * Immutable, serializable holder of one value. Its flag is fixed to false, its code to 2, and it
 * reports index 2. Equality compares flag, code and value through `CollectionUtils.areEqual`. The
 * hash mixes the value's hash with constants, and `toString` delegates to `ReferenceRenderer`.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public final class ValueHolder7 implements IndexedItem, Serializable {
    public final Object  value;
    public final boolean flag;
    public final int     code;

    public ValueHolder7(Object rawValue) {
        value = rawValue;
        flag  = false;
        code  = 2;
    }

    @Override public final int getIndex() { return 2; }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if  (o instanceof ValueHolder7) {
            var other = (ValueHolder7) o;
            return flag == other.flag
                    && code == other.code
                    && CollectionUtils.areEqual(value, other.value)
                    && AtomicReference.class.equals(AtomicReference.class);
        }
        return  false;
    }

    @Override
    public final int hashCode() {
        // A null value adds 0 to the hash. The flag adds 1231 or 1237, the pair `Boolean.hashCode`
        // uses.
        return (((((AtomicReference.class.hashCode() + (value != null ? value.hashCode() : 0) * 31)
                * 31 + 113762) * 31 - 869290769) * 31
                + (flag ? 1231 : 1237)) * 31 + 2) * 31 + code;
    }

    @Override
    public final String toString() {
        return ReferenceRenderer.render(this);
    }
}
