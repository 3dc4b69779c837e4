/*
 * Builds two tables that turn enum ordinals into 1-based case numbers. In one, ValueKind OBJECT,
 * MESSAGE and ARRAY map to 1, 2 and 3; in the other, CollectionKind MAP, VECTOR and SCALAR map to
 * 1, 2 and 3. Constants not listed stay 0, and each store catches NoSuchFieldError, so a constant
 * missing at runtime leaves its slot 0.
 */
package com.melsavik.ui;

/** Case indices for switches over {@link ValueKind} and {@link CollectionKind}. */
public abstract class WireKindSwitchMap {

	public static final int[] $SwitchMap$com$melsavik$r8$ValueKind = new int[ValueKind.values().length];
	public static final int[] $SwitchMap$com$melsavik$r8$CollectionKind;

	static {
		try {
			$SwitchMap$com$melsavik$r8$ValueKind[ValueKind.OBJECT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$melsavik$r8$ValueKind[ValueKind.MESSAGE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$melsavik$r8$ValueKind[ValueKind.ARRAY.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// Sized from CollectionKind.values(), so any constant added later gets a slot that reads
		// as 0.
		$SwitchMap$com$melsavik$r8$CollectionKind = new int[CollectionKind.values().length];
		try {
			$SwitchMap$com$melsavik$r8$CollectionKind[CollectionKind.MAP.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$melsavik$r8$CollectionKind[CollectionKind.VECTOR.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$melsavik$r8$CollectionKind[CollectionKind.SCALAR.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
