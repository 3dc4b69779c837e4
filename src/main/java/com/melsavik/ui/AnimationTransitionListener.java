/*
 * When a transition starts and animate is true, this listener shrinks a view's height to 1 pixel
 * with an animator timed by the controller. It also queues the view and its list position as a
 * pending dismiss on the controller. In every case it then refreshes the controller. The
 * controller is shared with the height update listener, which also gets the original height. The
 * end listener gets the view and its layout params.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class AnimationTransitionListener extends Interpolator2 {
    public final SwipeDismissController controller;
    public final boolean animate;
    public final View view;
    public final int position;

    public AnimationTransitionListener(SwipeDismissController controller, boolean animate, View view, int position) {
        super();

        this.controller = controller;
        this.animate = animate;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onTransitionStart(Transition2 transition) {
        // When animate is false, no animator runs and nothing is queued; only refresh runs.
        if (animate) {
            controller.prepareDismiss();
            int[] heights = new int[2];
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // heights holds the start and end values of the animation. For example, a 120-pixel
            // row animates from 120 to 1. originalHeight keeps the 120 for the update listener.
            int originalHeight = heights[0] = view.getHeight();
            heights[1] = 1;

            // animate the height from its current value down to 1
            ValueAnimator2 animator = new ValueAnimator2();
            ValuesHolder[] holders = animator.values;
            // If the new animator already has a values holder, its first holder takes the range;
            // otherwise a new holder is made and set.
            if (holders != null && holders.length != 0) {
                holders[0].setIntValues(heights);
            } else {
                IntValuesHolder holder = new IntValuesHolder("");
                holder.setIntValues(heights);
                animator.setValues(holder);
            }
            animator.initialized = false;
            animator.setDuration(controller.animationTime);
            animator.addUpdateListener(new HeightUpdateListener(controller, originalHeight));
            ArrayList listeners = animator.listeners;
            // The listener list is created on demand when the animator has none yet.
            if (listeners == null) {
                listeners = new ArrayList<>();
                animator.listeners = listeners;
            }
            listeners.add(new HeightAnimationListener(view, lp));
            // The pending entry is queued before start, so the controller already holds it when
            // the animation begins.
            ViewOrderComparable pending = new ViewOrderComparable();
            pending.position = position;
            pending.view = view;
            controller.pendingDismisses.add(pending);
            animator.start();
        }

        controller.refresh();
    }
}
