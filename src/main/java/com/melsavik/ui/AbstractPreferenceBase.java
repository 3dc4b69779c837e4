/*
 * Gives preference holders a shared base record and a default index constant of zero.
 */
package com.melsavik.ui;

public abstract class AbstractPreferenceBase extends BaseRecord implements PreferenceHolder {
	public static final int DEFAULT_INDEX;

	static {
		DEFAULT_INDEX = 0;
	}

}
