package com.melsavik.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Maps lifecycle states to the event that moves out of a state, into a state, or one step up from
 * it.
 */
public final class LifecycleEventMapper {
    /**
     * Returns the event that leaves the given state downward. There is none for INITIALIZED or any
     * other state, so this returns null.
     */
    @Nullable
    public static LifecycleEvent getDownEvent(@NonNull LifecycleState state) {
        switch (state) {
            case CREATED:
                return LifecycleEvent.ON_DESTROY;
            case STARTED:
                return LifecycleEvent.ON_STOP;
            case RESUMED:
                return LifecycleEvent.ON_PAUSE;
            default:
                return null;
        }
    }

    /**
     * Returns the event that moves one step up from the given state. The result is null for
     * RESUMED, which has nothing above it, and for any other unlisted state.
     */
    @Nullable
    public static LifecycleEvent getUpEvent(@NonNull LifecycleState state) {
        switch (state) {
            case CREATED:
                return LifecycleEvent.ON_START;
            case STARTED:
                return LifecycleEvent.ON_RESUME;
            case INITIALIZED:
                return LifecycleEvent.ON_CREATE;
            default:
                return null;
        }
    }

    public static LifecycleEvent getEnterEvent(@NonNull LifecycleState state){
        switch (state){
            case CREATED:
                return LifecycleEvent.ON_CREATE;
            case STARTED:
                return LifecycleEvent.ON_START;
            case RESUMED:
                return LifecycleEvent.ON_RESUME;
            default:
                return null;
        }
    }

}
