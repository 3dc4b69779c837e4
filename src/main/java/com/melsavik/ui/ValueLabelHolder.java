/*
 * Wraps a message source and returns the held value's name as its label.
 */
package com.melsavik.ui;

public final class ValueLabelHolder extends BaseFrameWriter {

	public ValueLabelHolder(GeneratedMessageBase source) {
		super(source);
	}

	public final String getLabel() {
		return ((NamedEntry) value).getName();
	}
}
