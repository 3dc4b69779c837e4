/*
 * Gives the observer a lifecycle event while currentState is lowered to the smaller of the old and
 * target states, then stores the target.
 */
package com.melsavik.ui;
import androidx.lifecycle.Lifecycle;

/**
 * Helper class for dispatching events flow through {@link StateObserver}.
 */
public final class StateEventDispatcher {

	public Lifecycle.State currentState;

	public StateObserver observer;

	public final void handleEvent(LifecycleHolder lifecycleHolder, Lifecycle.Event event) {
		Lifecycle.State targetState = event.getTargetState();

		Lifecycle.State state2 = currentState;
		// For example, from RESUMED an event targeting STARTED shows STARTED during the callback;
		// a null target keeps the old state.
		this.currentState = targetState == null || targetState.compareTo(state2) >= 0 ? state2 : targetState;
		observer.onStateChanged(lifecycleHolder, event);
		this.currentState = targetState;
	}
}
