package com.melsavik.ui;

/**
 * Helper class for dispatching events flow through {@link StateObserver}.
 */
public final class StateEventDispatcher {

	/**
	 * During a callback this holds the lower of the previous and target states.
	 */
	public LifecycleState currentState;

	public StateObserver observer;

	public final void handleEvent(LifecycleHolder lifecycleHolder, LifecycleEvent event) {
		LifecycleState targetState = event.getTargetState();

		LifecycleState state2 = currentState;
		// While the observer runs, the state is the smaller of old and target; for example going
		// down from resumed to started shows started, going up from created to started still shows
		// created.
		this.currentState = targetState == null || targetState.compareTo(state2) >= 0 ? state2 : targetState;
		observer.onStateChanged(lifecycleHolder, event);
		// After the observer returns, the state becomes the event's target.
		this.currentState = targetState;
	}
}
