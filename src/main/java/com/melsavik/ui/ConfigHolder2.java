/*
 * Holds one ActionBarOptionsBinding, set by the constructor and never reassigned.
 */
package com.melsavik.ui;

public final class ConfigHolder2 {

	public final ActionBarOptionsBinding config;

	public ConfigHolder2(ActionBarOptionsBinding binding) {
		this.config = binding;
	}
}
