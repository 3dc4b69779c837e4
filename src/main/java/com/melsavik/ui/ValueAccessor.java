/*
 * Reads and writes one value through a Decoder and an Encoder2, and describes its type as a
 * SerialDescriptor.
 */
package com.melsavik.ui;

public interface ValueAccessor {

	public Object getValue(Decoder decoder);

	public void setValue(Encoder2 encoder, Object value);

	public SerialDescriptor getType();
}
