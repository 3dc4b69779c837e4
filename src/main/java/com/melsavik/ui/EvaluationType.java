/*
 * Two evaluation kinds, each with a fixed int code (0 and 1) that getValue returns.
 */
package com.melsavik.ui;

public enum EvaluationType {
	EVALUATION_MARKTYPE(0),
	EVALUATION_RUBRIC(1);

	private final int value;

	EvaluationType(int idx) {
		this.value = idx;
	}

	public int getValue() {
		return this.value;
	}
}
