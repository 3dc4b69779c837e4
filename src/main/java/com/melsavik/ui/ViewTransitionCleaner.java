/*
 * Once a transition ends, removes it from the list kept for the host's scene root and unregisters
 * this listener from that transition.
 */
package com.melsavik.ui;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewTransitionCleaner extends BaseTransitionListener {
    public final TransitionHost transitionHost;
    public final PositionHolder groupMap;

    public ViewTransitionCleaner(TransitionHost transitionHost, PositionHolder positionHolder) {
        this.transitionHost = transitionHost;
        this.groupMap = positionHolder;
    }

    @Override
    public final void onTransitionEnd(TransitionBase transitionBase) {
        ViewGroup sceneRoot = this.transitionHost.sceneRoot;
        ((ArrayList) this.groupMap.get(sceneRoot)).remove(transitionBase);
        // Removing itself means this listener is not called again by the same transition.
        transitionBase.removeListener(this);
    }
}
