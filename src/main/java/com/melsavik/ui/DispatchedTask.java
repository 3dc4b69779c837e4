/*
 * Resumes a continuation on the dispatching thread. It installs the continuation's thread context,
 * reads this task's state, and resumes the continuation with a cancellation, a failure or a plain
 * value. Subclasses supply the delegate, and they may override how the state maps to an exception
 * or a result and what happens on cancellation. Any Throwable escaping this work goes to
 * handleFatalException instead of propagating.
 */
package com.melsavik.ui;

import java.util.concurrent.CancellationException;

/**
 * Resumes its continuation on the dispatching thread using the thread context element captured by the
 * continuation.
 */
public abstract class DispatchedTask extends DelayedTask {

	/**
	 * Modes 1 and 2 are the only ones that check the context's Job for cancellation before
	 * resuming.
	 */
	public int resumeMode;

	public abstract Continuation getDelegate();

	@Override
    public final void run() {
		try {
			Continuation continuation = getDelegate();
			ReleasableHolder releasableContinuation = ((DispatchedContinuation) continuation).continuation;
			Object countOrElement = ((DispatchedContinuation) continuation).countOrElement;

			ChainableFunction context = releasableContinuation.getContext();
			// A result other than UNDEFINED asks startUndispatched for an UndispatchedCoroutine,
			// which later decides whether this method restores the context.
			Object oldValue = Preconditions.updateThreadContext(context, countOrElement);
			UndispatchedCoroutine undispatchedCoroutine;
			if (oldValue != Preconditions.UNDEFINED) {
				undispatchedCoroutine = MediaHelper.startUndispatched(releasableContinuation, context, oldValue);
			} else {
				undispatchedCoroutine = null;
			}
			try {
				ChainableFunction context2 = releasableContinuation.getContext();
				Object takeState = this.getStateValue();
				Throwable exception = this.getExceptionalResult(takeState);
				Job job = null;
				// Only a state that is not an exception checks the Job, and only in mode 1 or 2;
				// for example, mode 0 or a HandledThrowable state resumes without a Job check.
				if (exception == null) {
					int resumeMode = this.resumeMode;
					if (resumeMode == 1 || resumeMode == 2) {
						job = (Job) context2.createOperator(Variant.VARIANT_5);
					}
				}
				// An inactive Job overrides the stored state: onCancellation runs and the
				// continuation resumes with the Job's CancellationException.
				if (job != null && !job.isActive()) {
					CancellationException cause = job.getCancellationException();
					this.onCancellation(cause);
					releasableContinuation.resumeWith(new CompletedExceptionally(cause));
				} else {
					if (exception != null) {
						releasableContinuation.resumeWith(new CompletedExceptionally(exception));
					} else {
						releasableContinuation.resumeWith(this.getSuccessfulResult(takeState));
					}
				}
			} catch (Throwable throwable) {
				// On failure the old context is restored unless an undispatched coroutine exists
				// and reports that it cannot resume undispatched; the error is then rethrown to
				// the outer catch.
				if (undispatchedCoroutine == null || undispatchedCoroutine.canResumeUndispatched()) {
					Preconditions.restoreThreadContext(context, oldValue);
				}
				throw throwable;
			}
			// The success path keeps the same rule, returning without restoring the context in
			// just that undispatched case.
			if (undispatchedCoroutine != null && !undispatchedCoroutine.canResumeUndispatched()) {
				return;
			}
			Preconditions.restoreThreadContext(context, oldValue);
		} catch (Throwable throwable) {
			this.handleFatalException(throwable);
		}
	}

	/** Called when this task was cancelled while it was being dispatched. */
	public void onCancellation(CancellationException cause) {
	}

	public Throwable getExceptionalResult(Object takeState) {
		// Only a HandledThrowable state yields an exception, namely its cause; any other state,
		// null included, gives null.
		HandledThrowable handledThrowable = takeState instanceof HandledThrowable ? (HandledThrowable) takeState : null;
		return handledThrowable != null ? handledThrowable.cause : null;
	}

	public Object getSuccessfulResult(Object takeState) {
		return takeState;
	}

	public final void handleFatalException(Throwable exception) {
		SyncUrls.handleException(getDelegate().getContext(), new ReportedError("Fatal exception in coroutines machinery for " + this + ". " +
				"Please read KDoc to 'handleFatalException' method and report this incident to maintainers", exception));
	}

	public Object getStateValue() {
		// Volatile read of this task's state field at the offset held in
		// Continuation2.stateOffset.
		return UnsafeHolder.UNSAFE.getObjectVolatile(this, Continuation2.stateOffset);
	}

	public DispatchedTask(int resumeMode) {
		super(0L, false);
		this.resumeMode = resumeMode;
	}
}
