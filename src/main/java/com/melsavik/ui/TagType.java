/*
 * Declares four shared instances, each built with the same byte 13, so they differ only by
 * identity.
 */
package com.melsavik.ui;

public final class TagType extends LocaleHelper {

	public static final TagType INSTANCE_A = new TagType((byte) 13);
	public static final TagType INSTANCE_B = new TagType((byte) 13);
	public static final TagType INSTANCE_C = new TagType((byte) 13);
	public static final TagType INSTANCE_D = new TagType((byte) 13);

	public TagType(byte defaultBytes) {
		super(defaultBytes);
	}
}
