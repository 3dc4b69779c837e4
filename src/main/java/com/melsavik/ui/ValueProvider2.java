/*
 * Supplies one of two values by action: 0 returns details from the provider's lazily held
 * ProcessInfo, and any other value asks SystemBarsController for the current process.
 */
package com.melsavik.ui;

public final class ValueProvider2 implements CallableTask {
	public final byte action;
	public final ProcessInfoProvider owner;

	public ValueProvider2(ProcessInfoProvider owner, byte action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final Object getValue() {
		byte action = this.action;
		ProcessInfoProvider provider = this.owner;
		switch (action) {
			case 0:
				return ((ProcessInfo) provider.lazyInfo.getValue()).details;
			default:
				return SystemBarsController.getCurrentProcess(provider.context);
		}
	}
}
