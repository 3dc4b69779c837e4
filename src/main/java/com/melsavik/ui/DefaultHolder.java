/*
 * Shared DEFAULT instance of a HolderBase subclass that adds nothing.
 */
package com.melsavik.ui;

public final class DefaultHolder extends HolderBase {

	public static final DefaultHolder DEFAULT = new DefaultHolder();

}
