/*
 * Kinds of touch gesture, from NONE through drag, zooms, rotate, taps and fling.
 */
package com.melsavik.ui;

public enum GestureType
{
	NONE,

	DRAG,

	X_ZOOM,

	Y_ZOOM,

	PINCH_ZOOM,

	ROTATE,

	SINGLE_TAP,

	DOUBLE_TAP,

	LONG_PRESS,

	FLING
}
