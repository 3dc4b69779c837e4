/*
 * Listens to transitions on behalf of a SceneHost or another transition, with kind choosing the
 * behavior: 0 reports cancel and end once every running transition is cancelled, 1 reports start
 * once and finishes the host when its remaining count reaches zero, and 2 plays the stored
 * transition when the source ends. Callbacks a kind does not handle do nothing.
 */
package com.melsavik.ui;

public final class TransitionListener2 extends BaseTransitionListener {
    public final byte kind;
    public Transition3 transition;

    /**
     * Sets kind 1 and leaves transition unset.
     */
    public TransitionListener2() {
        super();
        this.kind = (byte)1;
    }

    public TransitionListener2(final Transition3 transitionListenerStart3, final byte n) {
        super();
        kind = n;
        this.transition = transitionListenerStart3;
    }

    @Override
    public void onCancel(final Transition3 source) {
        switch (kind) {
            default: {
                break;
            }
            case 0: {
                final SceneHost host = (SceneHost)this.transition;
                host.runningTransitions.remove(source);
                // Cancel and end fire only when the last running transition is removed, with the
                // ended flag set between them.
                if (host.hasRunningTransitions()) {
                    break;
                }
                host.notifyListeners(host, TransitionEvent.CANCEL, false);
                host.ended = true;
                host.notifyListeners(host, TransitionEvent.END, false);
                break;
            }
        }
    }

    @Override
    public void onStart(final Transition3 source) {
        switch (kind) {
            default: {
                break;
            }
            case 1: {
                final SceneHost host = (SceneHost)this.transition;
                if (host.started) {
                    break;
                }
                host.dispatchStart();
                host.started = true;
                break;
            }
        }
    }

    @Override
    public void onEnd(final Transition3 source) {
        switch (kind) {
            default: {
                break;
            }
            case 1: {
                final SceneHost host = (SceneHost)this.transition;
                // Example: with remaining 2 the host finishes on the second end; kinds 1 and 2
                // remove themselves from their source after handling an end.
                if (--host.remaining == 0) {
                    host.started = false;
                    host.finish();
                }
                source.removeListener(this);
                break;
            }
            case 2: {
                this.transition.play();
                source.removeListener(this);
                break;
            }
        }
    }
}
