/*
 * Pairs a Throwable with a handled flag that is stored as a volatile int, 1 or 0. The flag's
 * memory offset is looked up once through Unsafe, so the flag can be read or changed directly at
 * that offset.
 */
package com.melsavik.ui;

public class HandledThrowable {

	// Looked up by name in the static initializer below.
	@SuppressWarnings("unused")
	private volatile int _handled$volatile;
	public static final long handledFieldOffset;

	public final Throwable cause;

	public HandledThrowable(Throwable cause, boolean handled) {
		this.cause = cause;
		this._handled$volatile = (handled ? 1 : 0);
	}

	@Override
	public final String toString() {
		return new StringBuilder(getClass().getSimpleName()).append('[').append(cause).append(']').toString();
	}

	static {
		try {
			handledFieldOffset = UnsafeHolder.unsafe.objectFieldOffset(HandledThrowable.class.getDeclaredField("_handled$volatile"));
		} catch (Throwable t) {
			// A failed lookup is rethrown unchecked, so class initialization fails instead of
			// leaving the offset unset.
			throw rethrow(t);
		}
	}

	/** Rethrows any throwable without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
