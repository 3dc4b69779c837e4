/*
 * When a request finishes, runs each callback queued in the binding's listener list. A callback
 * that throws is logged, when a logger exists, and the loop goes on to the next one. The list is
 * emptied afterwards.
 */
package com.melsavik.ui;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestCallbackRunner implements RequestListener {
	public final MarkTypeListBinding queue;

	public RequestCallbackRunner(MarkTypeListBinding queue) {
		this.queue = queue;
	}

	@Override
	public final void onFinished() {
		MarkTypeListBinding queue = this.queue;
		CopyOnWriteArrayList<Runnable> listeners = (CopyOnWriteArrayList<Runnable>) queue.listeners;
		for (Runnable callback : listeners) {
			try {
				callback.run();
			} catch (Exception e) {
				if ((ModuleLogger) queue.logger != null) {
					((ModuleLogger) queue.logger).logError("[ConnectionQueue] Exception while executing global request callback action: " + e.getMessage(), null);
				}
			}
		}
		// The iterator works on a snapshot, so a callback added during the loop is not run; this
		// clear then removes it as well, and it never runs.
		listeners.clear();
	}
}
