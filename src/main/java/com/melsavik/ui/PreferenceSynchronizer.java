/*
 * Keeps a stored string in step with incoming values. update applies a value through
 * ActionBarOptionsBinding only when it differs from the last one, while holding the store's lock.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class PreferenceSynchronizer {
    public final CrashReport settings;
    public final ActionBarOptionsBinding store;

    public PreferenceSynchronizer(CrashReport crashReport, CategoryItemBinding categoryItemBinding) {
        this.settings = crashReport;
        this.store = new ActionBarOptionsBinding(categoryItemBinding);
    }

    public final void update(final String newEtag) {
        synchronized (store) {
            // Objects.equals treats two nulls as equal, so a repeated value, null included, is
            // neither applied nor stored again.
            if (!Objects.equals((String) store.value, newEtag)) {
                ActionBarOptionsBinding.applyValue((CategoryItemBinding) store.owner, newEtag, (String) store.key);
                store.value = newEtag;
            }
        }
    }
}
