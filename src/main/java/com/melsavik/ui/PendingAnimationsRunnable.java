/*
 * Starts one queued batch of RecyclerItemAnimator animations. Type 0 treats the items as
 * ChangeInfo moves, and any other type treats them as ViewHolders to fade in. Each holder is
 * recorded in the animator's running list before its animation starts, and a listener holding the
 * animator, holder and view is attached. After the loop the batch is emptied and dropped from the
 * matching pending list.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;

public final class PendingAnimationsRunnable implements Runnable {
    public PendingAnimationsRunnable(RecyclerItemAnimator animator, ArrayList items, byte type) {
        this.type = type;
        this.animator = animator;
        this.items = items;
    }

    public final byte type;
    public final RecyclerItemAnimator animator;
    public final ArrayList items;

    @Override
    public final void run() {
        byte type = this.type;
        ArrayList items = this.items;

        switch (type) {
            case 0:
                for (Object item : items) {
                    ChangeInfo changes = (ChangeInfo) item;
                    RecyclerView.ViewHolder holder = changes.holder;
                    int fromX = changes.fromX;
                    int fromY = changes.fromY;
                    int toX = changes.toX;
                    int toY = changes.toY;
                    View view = holder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only axes that moved are animated back to zero translation; e.g. from
                    // (10,20) to (10,50) gives deltaX 0 and deltaY 30, so only translationY runs.
                    if (deltaX != 0) {
                        view.animate().translationX(0);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0);
                    }
                    ViewPropertyAnimator animation = view.animate();
                    // The holder enters moveAnimations before start, so it counts as running
                    // before the listener sees the animation begin.
                    animator.moveAnimations.add(holder);
                    animation.setDuration(animator.moveDuration)
                             .setListener(new ChangeAnimatorListener(animator, holder, deltaX, view, deltaY, animation))
                             .start();
                }
                // The batch is emptied after every animation has started, then removed from
                // pendingMoves.
                items.clear();
                animator.pendingMoves.remove(items);
                break;
            default:
                for (Object item : items) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) item;
                    View view = holder.itemView;
                    ViewPropertyAnimator animation = view.animate();
                    animator.fadeInAnimations.add(holder);
                    // Each view fades to full opacity over fadeInDuration.
                    animation.alpha(1)
                             .setDuration(animator.fadeInDuration)
                             .setListener(new FadeAnimatorListener(animator, holder, view, animation))
                             .start();
                }
                items.clear();
                animator.pendingFadeIns.remove(items);
        }
    }
}
