/*
 * Event base that passes a zero, three nulls and another zero to FunctionReferenceBase's
 * constructor.
 */
package com.melsavik.ui;

public abstract class AbstractEventBase extends FunctionReferenceBase implements FoldOperation {

	protected AbstractEventBase() {
		super(0, null, null, null, 0);
	}
}
