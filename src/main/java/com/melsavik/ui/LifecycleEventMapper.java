/*
 * Maps a Lifecycle.State to the event that leaves it downward, moves it one step up, or enters it,
 * returning null where no such event exists.
 */
package com.melsavik.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

public final class LifecycleEventMapper {
    /**
     * Event that leaves the given state going down; for example, RESUMED gives ON_PAUSE, which
     * leads to STARTED. DESTROYED and INITIALIZED have no such event and give null.
     */
    @Nullable
    public static Lifecycle.Event getDownEvent(@NonNull Lifecycle.State state) {
        switch (state) {
            case CREATED:
                return Lifecycle.Event.ON_DESTROY;
            case STARTED:
                return Lifecycle.Event.ON_STOP;
            case RESUMED:
                return Lifecycle.Event.ON_PAUSE;
            default:
                return null;
        }
    }

    /**
     * Event that moves one state up; for example, INITIALIZED gives ON_CREATE, reaching CREATED.
     * RESUMED and DESTROYED give null.
     */
    @Nullable
    public static Lifecycle.Event getUpEvent(@NonNull Lifecycle.State state) {
        switch (state) {
            case CREATED:
                return Lifecycle.Event.ON_START;
            case STARTED:
                return Lifecycle.Event.ON_RESUME;
            case INITIALIZED:
                return Lifecycle.Event.ON_CREATE;
            default:
                return null;
        }
    }

    /**
     * Event whose arrival puts an owner into the given state; for example, STARTED gives ON_START.
     * INITIALIZED and DESTROYED also yield null here, so callers must check the result.
     */
    public static Lifecycle.Event getEnterEvent(@NonNull Lifecycle.State state){
        switch (state){
            case CREATED:
                return Lifecycle.Event.ON_CREATE;
            case STARTED:
                return Lifecycle.Event.ON_START;
            case RESUMED:
                return Lifecycle.Event.ON_RESUME;
            default:
                return null;
        }
    }

}
