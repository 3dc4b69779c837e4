/*
 * Builds a lookup table sized to DimensionUtils.SIZES, filling positions 0 to 6 with the numbers
 * 6, 7, 3, 1, 2, 4, 5; any further positions stay 0, so ORDINAL_MAP[3] is 1 and ORDINAL_MAP[0] is
 * 6.
 */
package com.melsavik.ui;

public abstract class EnumOrdinalMap
{

	public static final int[]	ORDINAL_MAP					= new int[DimensionUtils.SIZES.clone().length];

	/**
	 * SIZES needs at least seven entries, or class initialization fails, since the handlers catch
	 * only NoSuchFieldError.
	 */
	static
	{
		try
		{
			ORDINAL_MAP[3] = 1;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			ORDINAL_MAP[4] = 2;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			ORDINAL_MAP[2] = 3;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			ORDINAL_MAP[5] = 4;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			ORDINAL_MAP[6] = 5;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			ORDINAL_MAP[0] = 6;
		}
		catch (NoSuchFieldError ignored)
		{
		}
		try
		{
			ORDINAL_MAP[1] = 7;
		}
		catch (NoSuchFieldError ignored)
		{
		}
	}

}
