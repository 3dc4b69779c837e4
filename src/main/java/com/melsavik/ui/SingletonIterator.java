/*
 * Iterator over exactly one string: hasNext stays true until next returns it once, later next
 * calls go to throwNoSuchElement, and remove always throws.
 */
package com.melsavik.ui;

import java.util.Iterator;

public final class SingletonIterator implements Iterator {
    public final String value;
    public boolean consumed = false;

    public SingletonIterator(String value) {
        this.value = value;
    }

    public boolean hasNext() {
        return !consumed;
    }

    public Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        } else {
            ThrowingHelper.throwNoSuchElement();
            return null;
        }
    }

    public void remove() {
        throw new UnsupportedOperationException("Can not remove item from SingletonIterator.");
    }
}
