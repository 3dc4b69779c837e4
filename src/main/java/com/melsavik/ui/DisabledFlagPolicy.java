/*
 * Provides a BaseFlagPolicy whose isEnabled always returns false. It passes the backend and a
 * fixed 0 to the base constructor.
 */
package com.melsavik.ui;

public final class DisabledFlagPolicy extends BaseFlagPolicy {
    @Override // BaseFlagPolicy
    public final boolean isEnabled() {
        return false;
    }

    public DisabledFlagPolicy(BackendWrapper backendWrapper) {
        super(backendWrapper, 0);
    }
}
