package com.melsavik.ui;

/*
 * Not built. Id 14 of DeferredActionRunnable, moved here unchanged (5 lines): a posted runnable
 * that hands its owner's host the result it holds pending (owner.dispatch(owner.host.pendingResult)).
 * Nothing in the app creates id 14, and no app class has these roles (DelayedAction, a host with a
 * pendingResult): it reads as a library's own pending-result dispatch (such as Play services'
 * PendingResult callbacks) that R8 merged into the app's runnable. The served library runs its own.
 */
final class DeferredActionRunnableLibraryCopy2 implements Runnable {
    public final byte actionId;
    public final Object owner;

    DeferredActionRunnableLibraryCopy2(Object obj, byte b) {
        this.actionId = b;
        this.owner = obj;
    }

    @Override
    public final void run() {
        switch (this.actionId) {
            case (byte) 14: {
                DelayedAction delayedAction = (DelayedAction) this.owner;
                delayedAction.dispatch(delayedAction.host.pendingResult);
                return;
            }
            default:
                return;
        }
    }
}
