/*
 * Abstract type whose subclasses must supply a Looper; attachListener and detach throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.melsavik.ui;

import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class LoadPredicate {
    /**
     * The set is backed by a WeakHashMap, so being in it does not keep an object from being
     * garbage collected.
     */
    public static final Set instances = Collections.newSetFromMap(new WeakHashMap<>());

    public LoadPredicate() {}

    public boolean attachListener(LoadContext node) {
        throw new UnsupportedOperationException();
    }

    public void detach() {
        throw new UnsupportedOperationException();
    }

    public abstract Looper getLooper();
}
