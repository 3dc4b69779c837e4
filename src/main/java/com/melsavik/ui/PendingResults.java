package com.melsavik.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The set of values of a set dependency (ListItemBinding's registry): the suppliers of its
 * members, resolved into one set on the first get(); a supplier added later (DispatchRunnable
 * kind 3) is queued before that and resolved at once after.
 */
public final class PendingResults implements ObjectSupplier {
    public volatile Set resolved;
    public volatile Set suppliers;

    @Override
    public Object get() {
        if (resolved == null) {
            synchronized (this) {
                if (resolved == null) {
                    Set values = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    for (Object supplier : suppliers) {
                        values.add(((ObjectSupplier) supplier).get());
                    }
                    suppliers = null;
                    resolved = values;
                }
            }
        }
        return Collections.unmodifiableSet(new HashSet(resolved));
    }
}
