/*
 * Provides one shared instance of a NetworkUtils subclass that adds no members.
 */
package com.melsavik.ui;

public final class EmptyIntentHandler extends NetworkUtils {

	public static final EmptyIntentHandler INSTANCE = new EmptyIntentHandler();
}
