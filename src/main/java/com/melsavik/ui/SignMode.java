/*
 * Declares DEFAULT, SIGNED and FIXED; reordering them changes their ordinal values.
 */
package com.melsavik.ui;

public enum SignMode {
	DEFAULT,
	SIGNED,
	FIXED;  // 3 entries
}
