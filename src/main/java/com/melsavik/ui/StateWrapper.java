package com.melsavik.ui;

/**
 * Wraps a generated message state.
 */
public final class StateWrapper extends BaseWrapper
{

	public StateWrapper(GeneratedMessageBase2 state)
	{
		super(state);
	}

}
