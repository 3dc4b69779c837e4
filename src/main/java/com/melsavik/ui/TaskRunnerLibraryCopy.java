package com.melsavik.ui;

/*
 * Not built. Kind 29 of the app's merged Runnable (TaskRunner) is androidx recyclerview's
 * FastScroller hide runnable (hide after the show delay), over ScrollbarDecoration, the tree's
 * FastScroller copy; its code was moved here unchanged. Only ScrollbarDecoration creates kind 29 and
 * nothing in the app creates ScrollbarDecoration: the served recyclerview runs its own.
 */
final class TaskRunnerLibraryCopy implements Runnable {
    public final byte kind;
    public final Object target;

    TaskRunnerLibraryCopy(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            // ScrollbarDecoration's pending hide: fades the bar out from shown (2) or fading in
            // (1), the reverse of fadeIn; hidden (0) or already fading out (3) stay as they are.
            case 29 -> {
                final ScrollbarDecoration decoration = (ScrollbarDecoration) target;
                switch (decoration.animationState) {
                    case 1:
                        decoration.showHideAnimator.cancel();
                        break;
                    case 2:
                        break;
                    default:
                        return;
                }
                decoration.animationState = 3;
                decoration.showHideAnimator.setFloatValues((float) decoration.showHideAnimator.getAnimatedValue(), 0.0F);
                decoration.showHideAnimator.setDuration(500L);
                decoration.showHideAnimator.start();
            }
            default -> throw new IllegalStateException("TaskRunner kind " + kind + " has no job");
        }
    }
}
