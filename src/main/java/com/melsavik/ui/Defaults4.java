/*
 * Holds one shared AnalyticsHolder built from DefaultCallbacks.callback and 11.
 */
package com.melsavik.ui;

public final class Defaults4 {
    public static final AnalyticsHolder defaultInstance = new AnalyticsHolder(DefaultCallbacks.callback, 11);
}
