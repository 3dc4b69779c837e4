/*
 * A LinkedListNode that is its own ListProvider: getList returns this object, isEnabled is always
 * true and isFull always false.
 */
package com.melsavik.ui;

public final class EmptyCollection extends LinkedListNode implements ListProvider {
    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final EmptyCollection getList() {
        return this;
    }

    @Override
    public final boolean isFull() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
