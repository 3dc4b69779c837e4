/*
 * Runs one of two actions on its ReadyTask owner: bit0 0 invalidates the options menu, and any
 * other value calls ReadyTask.dispatchReady with the owner.
 */
package com.melsavik.ui;

public final class ViewRunnable implements Runnable {

    public final byte bit0;
    public final ReadyTask owner;

    public ViewRunnable(ReadyTask owner, byte bit0) {
        this.bit0 = bit0;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.bit0) {
            case 0:
                owner.invalidateOptionsMenu();
                return;
            default:
                ReadyTask.dispatchReady(owner);
        }
    }
}
