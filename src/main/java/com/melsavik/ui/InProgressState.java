/*
 * Holds a non-null latest progress event as an immutable state value whose equality, hash and text
 * are all based on that event.
 */
package com.melsavik.ui;

public final class InProgressState extends LazyFactory {
    public final ProgressEvent latestEvent;

    public InProgressState(ProgressEvent latestEvent) {
        super(0);
        if (latestEvent == null) {
            throw new NullPointerException();
        }
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only to another object of exactly this class whose event compares equal
            // through CollectionUtils.areEqual.
            return obj != null && InProgressState.class == obj.getClass() && CollectionUtils.areEqual(this.latestEvent, ((InProgressState) obj).latestEvent);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The event's hash minus 31, so an event hash of 100 gives 69.
        return this.latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString() {
        return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
    }
}
