/*
 * Wraps a non-null string and compares, hashes and prints as that string; the getClass call in the
 * constructor rejects null.
 */
package com.melsavik.ui;

public final class StringWrapper {
	public final String value;

	public StringWrapper(String value) {
		value.getClass();
		this.value = value;
	}

	@Override
	public final boolean equals(Object o) {
		// Any object that is not a StringWrapper is unequal, including a plain String with the
		// same text.
		if (!(o instanceof StringWrapper)) {
			return false;
		}
		String s = ((StringWrapper) o).value;
		return CollectionUtils.areEqual(value, s);
	}

	@Override
	public final int hashCode() {
		return value.hashCode();
	}

	@Override
	public final String toString() {
		return value;
	}
}
