/*
 * Pairs a required back-press callback with its lifecycle owner and gives the pair value equality.
 * Two registrations are equal when their callbacks compare equal and their owners are equal.
 */
package com.melsavik.ui;

import java.util.Objects;

public final class BackPressedRegistration {
    public final BaseExpr callback;
    public final LifecycleHolder owner;

    public BackPressedRegistration(BaseExpr callback, LifecycleHolder owner) {
        super();
        // Only the callback is checked for null here. equals and hashCode call methods directly on
        // owner.
        this.callback = Objects.requireNonNull(callback);
        this.owner = owner;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof BackPressedRegistration)) return false;

        BackPressedRegistration that = (BackPressedRegistration) other;
        if (!(CollectionUtils.areEqual(callback, that.callback) && owner.equals(that.owner)))
            return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as owner hash plus 31 times callback hash. This uses the same two
        // fields that equals compares.
        return owner.hashCode() + (callback.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OnBackPressedCallbackInfo(callback=" + this.callback + ", owner=" + this.owner + ')';
    }
}
