/*
 * Classifies a tag value by runtime type as STRING, BOOLEAN, LONG or DOUBLE. Any other type goes
 * to ExceptionThrower.throwAssertion, and a null value fails at getClass().
 */
package com.melsavik.ui;

public enum ValueType {
	
	BOOLEAN,
	STRING,
	LONG,
	DOUBLE;
	
	public static ValueType of(Object value) {
		if (value instanceof String) {
			return STRING;
		}
		else if (value instanceof Boolean) {
			return BOOLEAN;
		}
		else if (value instanceof Long) {
			return LONG;
		}
		else if (value instanceof Double) {
			return DOUBLE;
		} else {
			ExceptionThrower.throwAssertion("invalid tag type: " + value.getClass());
			return null;
		}
	}
}
