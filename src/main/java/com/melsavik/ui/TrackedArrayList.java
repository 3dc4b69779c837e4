/*
 * An ArrayList whose iterators can be made to fail on their next use.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class TrackedArrayList extends ArrayList {
    public boolean trackingEnabled = true;

    public TrackedArrayList(int cap) {
        super(cap);
    }

    public final void markModified() {
        // Raising modCount makes open iterators throw ConcurrentModificationException on their
        // next step.
        modCount++;
    }
}
