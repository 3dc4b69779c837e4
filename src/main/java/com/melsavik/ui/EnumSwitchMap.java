/*
 * Maps ContainerKind ordinals to case numbers: LIST 1, MAP 2, POLY_OBJ 3, and 0 otherwise. Each
 * store catches NoSuchFieldError, which leaves that slot 0.
 */
package com.melsavik.ui;

/** Case indices for switches over {@link ContainerKind}. */
public abstract class EnumSwitchMap {

	public static final int[] $SwitchMap$com$melsavik$r8$ContainerKind;

	static {
		int[] map = new int[ContainerKind.values().length];
		try {
			map[ContainerKind.LIST.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[ContainerKind.MAP.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[ContainerKind.POLY_OBJ.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$melsavik$r8$ContainerKind = map;
	}
}
