/*
 * When a transition starts, resets the host's state mode to zero and then asks the host to refresh
 * its display.
 */
package com.melsavik.ui;

public final class ClearStateCallback extends Interpolator2 {

    public final TransitionHost host;

    public ClearStateCallback(TransitionHost host) {
        this.host = host;
    }

    @Override
    public final void onTransitionStart(Transition2 transition) {
        TransitionHost host = this.host;
        host.state.mode = 0;
        host.refresh();
    }
}
