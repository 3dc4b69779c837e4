/*
 * Base for Runnable tasks that carry a delay in milliseconds and a repeat flag, both changeable
 * after construction.
 */
package com.melsavik.ui;

public abstract class DelayedTask implements Runnable
{

	public long delayMillis;

	public boolean              repeating;

	public DelayedTask(long ms, boolean repeat)
	{
		delayMillis = ms;
		repeating = repeat;
	}
}
