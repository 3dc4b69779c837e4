/*
 * Helpers for back-gesture handling on a view: find the view's dispatcher, wrap a Runnable as a
 * callback, then register or unregister that callback. The register and unregister helpers take
 * Object arguments and cast them, so a wrong type fails only at run time with ClassCastException.
 */
package com.melsavik.ui;

import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

/** Static helpers for registering back-invoked callbacks on a view's dispatcher. */

public abstract class BackInvokedCompat {
	public static OnBackInvokedDispatcher getBackInvokedDispatcher(final View view) {
		return view.findOnBackInvokedDispatcher();
	}

	public static OnBackInvokedCallback createBackCallback(final Runnable runnable) {
		// Rejects a null runnable right away with NullPointerException, before any callback is
		// built.
		Objects.requireNonNull(runnable);
		return new RunnableAdapter(runnable, (byte) 2);
	}

	public static void registerBackCallback(final Object dispatcher, final Object callback) {
		((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
	}

	public static void unregisterBackCallback(final Object dispatcher, final Object callback) {
		((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
	}
}
