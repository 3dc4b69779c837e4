/*
 * Creates one of two back-handling objects, chosen by kind.
 */
package com.melsavik.ui;

public final class ProviderFactory2 implements CallableTask {
	public final byte kind;
	public final DialogOwner owner;

	public ProviderFactory2(DialogOwner owner, byte kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final Object create() {
		byte kind = this.kind;
		DialogOwner owner = this.owner;
		switch (kind) {
			// Kind 0 adds the new callback to the owner's registry before returning it; any other
			// kind returns a dispatcher over a TaskItem for the owner.
			case 0:
				BackPressedCallback callback = new BackPressedCallback();
				owner.getBackInvokedCompat().getRegistry().callbacks.add(callback);
				return callback;

			default:
				return new BackInvokedDispatcher(new TaskItem(owner, (byte) 5));
		}
	}
}
