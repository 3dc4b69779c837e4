/*
 * Builds a lookup from ColumnType ordinals to the case numbers 1 to 5 so code can switch on a
 * plain int. The array has one slot per enum constant, and any constant not listed here keeps the
 * value 0.
 */
package com.melsavik.ui;

public abstract class ColumnTypeSwitchMap {

	/** Maps each column type's ordinal to its switch case index. */
	public static final int[] columnTypeCases = new int[ColumnType.values().length];

	static {
		// Each assignment has its own try, so a constant missing at run time leaves only its own
		// slot at 0 and the remaining entries still get filled.
		try {
			columnTypeCases[ColumnType.TYPE_COLUMN_DEFAULT.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {}
		try {
			columnTypeCases[ColumnType.TYPE_COLUMN_ATTENDANCE_SUMMARY.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {}
		try {
			columnTypeCases[ColumnType.TYPE_COLUMN_STANDARDSKILL_AVERAGE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {}
		try {
			columnTypeCases[ColumnType.TYPE_COLUMN_ADD.ordinal()] = 4;
		} catch (NoSuchFieldError ignored) {}
		try {
			columnTypeCases[ColumnType.TYPE_COLUMN_RADAR.ordinal()] = 5;
		} catch (NoSuchFieldError ignored) {}
	}

}
