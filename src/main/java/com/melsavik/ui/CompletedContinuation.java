/*
 * Holds a finished result together with optional cancellation pieces: a handler, a callback, an
 * idempotentResume value and a cancellation cause. Changes go through copy, which builds a new
 * instance. equals, hashCode and toString cover all five fields in the same order.
 */
package com.melsavik.ui;

import java.util.concurrent.CancellationException;

/** Immutable completion snapshot, including any optional cancellation wiring. */

public final class CompletedContinuation {
	public final Object result;
	public final CancelHandler cancelHandler;
	public final CancellationCallback onCancellation;
	/**
	 * Always null when built through the mask constructor; copy carries the source's value over.
	 */
	public final Object idempotentResume;
	public final Throwable cancelCause;

	public CompletedContinuation(final Object result, final CancelHandler cancelHandler,
			final CancellationCallback onCancellation, final Object idempotentResume, final Throwable cancelCause) {
		this.result = result;
		this.cancelHandler = cancelHandler;
		this.onCancellation = onCancellation;
		this.idempotentResume = idempotentResume;
		this.cancelCause = cancelCause;
	}

	// Mask bits 2, 4 and 16 drop the cancel handler, the cancellation callback and the cause.
	public CompletedContinuation(final Object result, final CancelHandler cancelHandler,
			final CancellationCallback onCancellation, final CancellationException cancelCause, final int mask) {
		// Example: mask 6 drops the handler and the callback but keeps the cause, and mask 0 keeps
		// all three given values.
		this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null,
				(mask & 16) != 0 ? null : cancelCause);
	}

	// Mask bits 2 and 16 keep the source's cancel handler and cause instead of the given ones.
	public static CompletedContinuation copy(final CompletedContinuation source, final CancelHandler cancelHandler,
			final CancellationException cancelCause, final int mask) {
		// result, onCancellation and idempotentResume always come from source; only the handler
		// and the cause depend on the mask.
		Object result = source.result;
		CancelHandler handler = (mask & 2) != 0 ? source.cancelHandler : cancelHandler;
		CancellationCallback onCancellation = source.onCancellation;
		Object idempotentResume = source.idempotentResume;
		Throwable cause = (mask & 16) != 0 ? source.cancelCause : cancelCause;
		return new CompletedContinuation(result, handler, onCancellation, idempotentResume, cause);
	}

	@Override
	public boolean equals(final Object other) {
		// Identity returns true at once. Otherwise the five fields are compared in declaration
		// order through CollectionUtils.areEqual, and the first mismatch returns false.
		if (this != other) {
			if (other instanceof CompletedContinuation) {
				CompletedContinuation that = (CompletedContinuation) other;
				if (!CollectionUtils.areEqual(this.result, that.result)) {
					return false;
				}

				if (!CollectionUtils.areEqual(this.cancelHandler, that.cancelHandler)) {
					return false;
				}

				if (!CollectionUtils.areEqual(this.onCancellation, that.onCancellation)) {
					return false;
				}

				if (!CollectionUtils.areEqual(this.idempotentResume, that.idempotentResume)) {
					return false;
				}

				if (!CollectionUtils.areEqual(this.cancelCause, that.cancelCause)) {
					return false;
				}
			} else {
				return false;
			}
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Each field's hash, or 0 for null, is folded in as hash * 31 + next. With result hashing
		// to 1 and every other field null, the value is 31^4 = 923521.
		int hash = (this.result == null ? 0 : this.result.hashCode()) * 31;
		hash = (hash + (this.cancelHandler == null ? 0 : this.cancelHandler.hashCode())) * 31;
		hash = (hash + (this.onCancellation == null ? 0 : this.onCancellation.hashCode())) * 31;
		hash = (hash + (this.idempotentResume == null ? 0 : this.idempotentResume.hashCode())) * 31;
		return hash + (this.cancelCause != null ? this.cancelCause.hashCode() : 0);
	}

	@Override
	public String toString() {
		return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler
				+ ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume
				+ ", cancelCause=" + this.cancelCause + ")";
	}
}
