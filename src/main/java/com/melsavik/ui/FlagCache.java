/*
 * Caches one named flag with a default and a value supplier. resolveValue returns a non-null
 * override if given, else the default when MediaHelper.context is null, else on the main thread
 * the last cached value or the default. On any other thread it refills the cache of every flag in
 * FlagRegistry.flags from its supplier and returns a fresh read of this flag's supplier.
 * cachedValue is shared between threads and written under the class-wide staticLock.
 */
package com.melsavik.ui;

import java.util.List;

public final class FlagCache {
	public static final Object staticLock = new Object();
	public final Object lock = new Object();
	public volatile Object cachedValue = null;
	public final String flagName;
	public final Object defaultValue;
	public final ValueSupplier valueSource;

	public FlagCache(String name, Object defaultValue, ValueSupplier valueSource) {
		this.flagName = name;
		this.defaultValue = defaultValue;
		this.valueSource = valueSource;
	}

	public final Object resolveValue(Object override) {
		// Waits until no other thread holds the instance lock
		synchronized(lock) {
		}
		if (override != null) {
			return override;
		}
		if (MediaHelper.context == null) {
			return defaultValue;
		}
		synchronized(staticLock) {
			// The main thread never calls a supplier, so a flag not yet refreshed reads as its
			// default.
			if (SkillSelectHelper.isMainThread()) {
				return cachedValue == null ? defaultValue : cachedValue;
			}
		}
		try {
			for (FlagCache flagCache : (List<FlagCache>) FlagRegistry.flags) {
				if (SkillSelectHelper.isMainThread()) {
					throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
				}

				// A flag whose supplier is missing or throws IllegalStateException stores null,
				// which the main thread then reads as the default.
				Object flagValue = null;
				try {
					ValueSupplier flagSource = flagCache.valueSource;
					if (flagSource != null) {
						flagValue = flagSource.get();
					}
				} catch (IllegalStateException e) {
					// Silently ignore
				}

				synchronized (staticLock) {
					flagCache.cachedValue = flagValue;
				}
			}
		} catch (SecurityException e) {
			// Silently ignore
		}

		// The return is a new supplier call, not the value just cached. A SecurityException or
		// IllegalStateException from it yields the default.
		ValueSupplier source = valueSource;
		if (source == null) {
			return defaultValue;
		}
		try {
			return source.get();
		} catch (SecurityException e) {
			return defaultValue;
		} catch (IllegalStateException e) {
			return defaultValue;
		}
	}
}
