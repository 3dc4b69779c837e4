package com.melsavik.ui;

import java.util.LinkedHashSet;

/**
 * Handler registered in a dispatcher group; it is active only while requested and while its source
 * is enabled.
 */
public final class JobHandle {

    public final BackPressedRegistration listener;
    public boolean active;
    public ListBinding group;
    public final BaseExpr source;
    public boolean requested;

    public JobHandle(BaseExpr source, BackPressedRegistration listener) {
        boolean enabled = source.enabled;
        this.listener = listener;
        active = enabled;
        this.source = source;
        requested = true;
    }

    /**
     * Removes this handler from its group and from the dispatcher.
     */
    public final void cancel() {
        if (group != null) {
            if (((LinkedHashSet) group.handlers).remove(this)) {
                DispatcherState dispatcher = (DispatcherState) group.dispatcher;
                if (this == dispatcher.activeHandler) {
                    // State -1 means this handler's event was in progress, so the source is told
                    // it was removed before the dispatcher state is cleared.
                    if (dispatcher.activeState == -1) {
                        source.onRemoved();
                    }
                    dispatcher.activeHandler = null;
                    dispatcher.activeState = 0;
                    dispatcher.activeEvent = null;
                }
                dispatcher.handlers.remove(this);
                dispatcher.pendingHandlers.remove(this);
                // Clearing group makes a second cancel do nothing and stops setActive from
                // updating the dispatcher.
                group = null;
                dispatcher.update();
            }
        }
    }

    /**
     * Sets the enabled state of the handler.
     *
     * @param enabled true to enable the handler, false to disable it.
     */
    public final void setActive(boolean enabled) {
        if (active != enabled) {
            active = enabled;
            if (group != null) {
                ((DispatcherState) group.dispatcher).update();
            }
        }
    }

    /**
     * Sets the requested state of the handler; it stays active only while
     * requested and while its source is enabled.
     *
     * @param requested the new requested state.
     */
    public final void setRequested(boolean requested) {
        this.requested = requested;
        setActive(requested && source.enabled);
    }
}
