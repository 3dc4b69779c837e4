package com.melsavik.ui;

/**
 * Type of shape.
 */
public enum ShapeType {
	/**
	 * NONE and EMPTY are separate constants, so code that switches on this enum must handle each
	 * of them.
	 */
	NONE,
	EMPTY,
	DEFAULT, SQUARE, CIRCLE, LINE
}
