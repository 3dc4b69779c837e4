/*
 * Builds one shared AnalyticsHolder at class load, from FlagProvider2's default callback and the
 * value 6.
 */
package com.melsavik.ui;

public final class CommonSpecs {
	public static final AnalyticsHolder defaultSpec;

	static {
		DelegatingCallback defaultStaticThread = FlagProvider2.DEFAULT_CALLBACK;
		defaultSpec = new AnalyticsHolder(defaultStaticThread, 6);
	}
}
