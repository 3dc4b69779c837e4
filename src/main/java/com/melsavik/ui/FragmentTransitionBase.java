/*
 * Base for a transition that subclasses must start and end on a container. Two flags track
 * progress, and the shared-element hooks do nothing by default.
 */
package com.melsavik.ui;

import android.view.ViewGroup;

public abstract class FragmentTransitionBase {
    public boolean transitionStarted;
    public boolean transitionEnded;

    public abstract void startTransition(ViewGroup container);
    public abstract void endTransition(ViewGroup container);
    public void prepareSharedElements(TransitionEvent event, ViewGroup container) {
    }
    public void clearSharedElements(ViewGroup container) {
    }
}
