/*
 * Abstract collection whose size, membership, emptiness, array and string queries all delegate to
 * the ArrayList in items. Subclasses supply the remaining Collection methods, such as iterator and
 * add.
 */
package com.melsavik.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public abstract class ListBackedCollection implements Collection, Serializable {

    private static final long serialVersionUID = 6249888059822088500L;

    /**
     * This field has no initializer and stays null until a subclass assigns it; until then every
     * delegating method throws NullPointerException.
     */
    public ArrayList items;

    public final boolean contains(Object t) {
        return items.contains(t);
    }

    public final boolean containsAll(Collection ts) {
        return items.containsAll(ts);
    }

    public final boolean isEmpty() {
        return items.isEmpty();
    }

    public final int size() {
        return items.size();
    }

    public final Object[] toArray() {
        return items.toArray();
    }

    public final String toString() {
        return items.toString();
    }

    public final Object[] toArray(Object[] ts) {
        return items.toArray(ts);
    }
}
