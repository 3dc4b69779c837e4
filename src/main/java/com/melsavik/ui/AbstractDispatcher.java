/*
 * Abstract base whose subclasses each handle a DispatchEvent in their own dispatch method.
 */
package com.melsavik.ui;

public abstract class AbstractDispatcher {

	public abstract void dispatch(DispatchEvent dispatch);
}
