/*
 * Holds a ReferenceOwner only weakly, while keeping a strong reference to its key.
 */
package com.melsavik.ui;

import java.lang.ref.WeakReference;

public final class WeakOwnerReference extends WeakReference {

    public final Object key;

    public WeakOwnerReference(ReferenceOwner owner, Object obj) {
        super(owner);
        this.key = obj;
    }
}
