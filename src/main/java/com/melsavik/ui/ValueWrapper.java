/*
 * Final subclass that only passes its scope argument to the AbstractWrapper constructor and adds
 * nothing else.
 */
package com.melsavik.ui;

public final class ValueWrapper extends AbstractWrapper {

	public ValueWrapper(final ScopeParent lRealScope) {
		super(lRealScope);
	}

}
