/*
 * Holds one shared TypedValue3 constant built from two STRING data types and an empty string.
 */
package com.melsavik.ui;

public abstract class EmptyValues {

	public static final TypedValue3 emptyValue = new TypedValue3(DataType.STRING, DataType.STRING, "");

}
