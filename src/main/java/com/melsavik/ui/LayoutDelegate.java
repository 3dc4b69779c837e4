/*
 * TaskBase built from a GeneratedMessageBase, adding no behaviour of its own.
 */
package com.melsavik.ui;

public final class LayoutDelegate extends TaskBase {

	public LayoutDelegate(GeneratedMessageBase message) {
		super(message);
	}
}
