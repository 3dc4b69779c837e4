/*
 * Immutable list over an Object array and a length. Only the first length slots are visible, the
 * range always starts at 0 and is never partial, and get rejects indexes out of range as well as
 * null elements. EMPTY is one shared instance over a zero-length array.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class SessionKey extends ImmutableList2 {
    public static final SessionKey EMPTY;
    /**
     * Transient, so default serialization skips these fields; writeReplace supplies the serialized
     * form instead.
     */
    public final transient Object[] elements;
    public final transient int length;

    static {
        Object[] objArr = new Object[0];
        EMPTY = new SessionKey(objArr, 0);
    }

    public SessionKey(Object[] objArr, int i) {
        // The array is kept as passed, not copied, so the caller must not change it afterwards,
        // and i must not exceed its length.
        this.elements = objArr;
        this.length = i;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        Object[] objArr2 = this.elements;
        int i = this.length;
        // Copies the visible elements to the start of objArr, which needs at least length slots,
        // and returns the count; for example, length 3 fills indices 0–2 and returns 3.
        System.arraycopy(objArr2, 0, objArr, 0, i);
        return i;
    }

    @Override
    public final Object[] rawArray() {
        return this.elements;
    }

    @Override
    public final int rawEnd() {
        return this.length;
    }

    @Override
    public final int rawStart() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int i) {
        // The index is checked against length, not the array size, so slots past length stay
        // hidden.
        LocaleHelper.checkIndex(i, this.length);
        Object obj = this.elements[i];
        // A null slot within range throws NullPointerException instead of being returned.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public Object writeReplace() {
        // Uses the parent's serialization replacement unchanged.
        return super.writeReplace();
    }
}
