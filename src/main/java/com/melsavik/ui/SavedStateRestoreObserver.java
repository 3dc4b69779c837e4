/*
 * Task that resets the host fragment's registry and then restores it from the "registryState"
 * bundle inside the host's saved state. When the host has no saved state, the registry is restored
 * from null.
 */
package com.melsavik.ui;

import android.os.Bundle;

public final class SavedStateRestoreObserver extends Task {

    public final BaseFragment2 host;

    public SavedStateRestoreObserver(BaseFragment2 host) {
        this.host = host;
    }

    @Override
    public final void execute() {
        final BaseFragment2 host = this.host;
        host.registry.reset();

        CollectionUtils2.validate(host);
        Bundle savedState = host.savedState;
        if (savedState != null) {
            savedState = savedState.getBundle("registryState");
        } else {
            savedState = null;
        }
        // restoreState gets null both when there is no saved state and when the saved state lacks
        // the key.
        host.registry.restoreState(savedState);
    }
}
