/*
 * Supplies the FlagValues held in a Lazy wrapper that is built when INSTANCE is created; each get
 * returns that wrapper's value cast to FlagValues.
 */
package com.melsavik.ui;

/**
 * Supplies a shared FlagValues instance.
 *
 */
public final class FlagValuesProvider implements Supplier
{
	public static final FlagValuesProvider INSTANCE = new FlagValuesProvider();

	public final Lazy provider = new Lazy(new FlagValues());

	public FlagValuesProvider()
	{
	}

	@Override
	public final Object get()
	{
		return (FlagValues) provider.value;
	}
}
