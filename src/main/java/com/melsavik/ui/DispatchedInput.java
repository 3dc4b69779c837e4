/*
 * Base for inputs attached to a dispatcher. detach unregisters the input unless it is already
 * marked detached. If this input is the state's active input at index -1, detach also completes
 * that step: it runs the pending or looked-up job's handler, or the host target's fallback action
 * when there is no job. It then resets the active state and reports NONE. Calling detach with no
 * dispatcher throws.
 */
package com.melsavik.ui;

/** Base for inputs registered with a dispatcher. */
public abstract class DispatchedInput {

	public CheckableItemBinding dispatcher;
	public boolean detached;

	public final void detach() {
		CheckableItemBinding dispatcher = this.dispatcher;
		if (dispatcher != null) {
			if (!this.detached) {
				dispatcher.unregister(this, null);
			}
			DispatcherState state = (DispatcherState) dispatcher.state;
			ScheduleHost host = (ScheduleHost) dispatcher.host;
			if (equals(state.activeInput) && -1 == state.activeIndex) {
				JobHandle job = state.pendingJob;
				if (job == null) {
					job = state.findJob(-1);
				}
				// Active state is cleared before the handler or fallback runs.
				state.pendingJob = null;
				state.activeIndex = 0;
				state.activeInput = null;
				if (job == null) {
					((BackInvokedDispatcher) host.target).fallbackAction.run();
				} else {
					job.handler.handle();
				}
				state.status.update(null, Status2.NONE);
			}
			this.detached = false;
		} else {
			ExceptionThrower.throwIllegalStateMessage("This input is not added to any dispatcher.");
		}
	}

	public void onDetachedChanged(boolean detached) {}
}
