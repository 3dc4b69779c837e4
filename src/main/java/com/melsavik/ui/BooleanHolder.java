/*
 * Holds a single boolean, fixed when constructed and never changed afterwards.
 */
package com.melsavik.ui;

public final class BooleanHolder
{

	public final boolean value;

	public BooleanHolder(boolean b)
	{
		value = b;
	}
}
