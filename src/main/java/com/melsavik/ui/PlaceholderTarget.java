/*
 * Final TaskBase subclass that only passes its owner to the superclass constructor.
 */
package com.melsavik.ui;

public final class PlaceholderTarget extends TaskBase {
	public PlaceholderTarget(final GeneratedMessageBase owner) {
		super(owner);
	}
}
