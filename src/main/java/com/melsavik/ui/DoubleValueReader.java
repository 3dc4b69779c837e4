/*
 * Parses decimal text into the public value field, from either a String or a slice of a char
 * array. Both paths first match the exact tokens INF, NaN and -INF by length and by each
 * character, then fall back to Double.parseDouble. Unparsable text raises the error built by
 * invalidValue, and value keeps its previous content.
 */
package com.melsavik.ui;

/**
 * Reads a {@link String} as a {@code double}, accepting {@code INF}, {@code -INF} and {@code NaN}.
 */
public final class DoubleValueReader extends ValueReader {

	/** Parsed value. */
	public double value;

	@Override public final void fromString(String input) {
		int len = input.length();
		// Only lengths 3 and 4 can be special tokens, and matching is case-sensitive, so "inf"
		// falls through to Double.parseDouble, which rejects it while still accepting forms such
		// as "Infinity".
		if (len == 3) {
			char ch0 = input.charAt(0);
			if (ch0 == 'I') {
				char ch1 = input.charAt(1);
				char ch2 = input.charAt(2);
				if (ch1 == 'N' && ch2 == 'F') {
					value = Double.POSITIVE_INFINITY;
					return;
				}
			}
			else if (ch0 == 'N') {
				char ch1 = input.charAt(1);
				char ch2 = input.charAt(2);
				if (ch1 == 'a' && ch2 == 'N') {
					value = Double.NaN;
					return;
				}
			}
		}
		else if (len == 4) {
			char ch0 = input.charAt(0);
			if (ch0 == '-') {
				char ch1 = input.charAt(1);
				char ch2 = input.charAt(2);
				char ch3 = input.charAt(3);
				if (ch1 == 'I' && ch2 == 'N' && ch3 == 'F') {
					value = Double.NEGATIVE_INFINITY;
					return;
				}
			}
		}

		try {
			value = Double.parseDouble(input);
		}
		catch (NumberFormatException e) {
			throw invalidValue(input);
		}
	}

	@Override public final void fromChars(char[] input, int start, int end) {
		// end is exclusive, so the slice holds end - start chars; for "x-INF" with start 1 and end
		// 5, len is 4 and the -INF branch sets negative infinity.
		int len = end - start;
		if (len == 3) {
			char ch0 = input[start];
			if (ch0 == 'I') {
				char ch1 = input[start + 1];
				char ch2 = input[start + 2];
				if (ch1 == 'N' && ch2 == 'F') {
					value = Double.POSITIVE_INFINITY;
					return;
				}
			}
			else if (ch0 == 'N') {
				char ch1 = input[start + 1];
				char ch2 = input[start + 2];
				if (ch1 == 'a' && ch2 == 'N') {
					value = Double.NaN;
					return;
				}
			}
		}
		else if (len == 4) {
			char ch0 = input[start];
			if (ch0 == '-') {
				char ch1 = input[start + 1];
				char ch2 = input[start + 2];
				char ch3 = input[start + 3];
				if (ch1 == 'I' && ch2 == 'N' && ch3 == 'F') {
					value = Double.NEGATIVE_INFINITY;
					return;
				}
			}
		}

		// The slice is copied into a String only on the fallback path, and that copy is the text
		// passed to invalidValue.
		String stringVal = new String(input, start, len);
		try {
			value = Double.parseDouble(stringVal);
		}
		catch (NumberFormatException e) {
			throw invalidValue(stringVal);
		}
	}

	@Override public final String getTypeName() {
		return "double";
	}
}
