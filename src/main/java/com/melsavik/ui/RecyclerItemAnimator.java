/*
 * Extends a base item animator with queues of change and move work. animateChange and animateMove
 * record start and end positions and preset each view's translation and alpha so the view appears
 * at its old place, ready to be animated to its new one. Besides the pending lists, the class
 * keeps batch lists and running lists, and hasPendingAnimations reports whether any of the eleven
 * lists holds work. endAnimation and endAnimations cut work short by snapping views to alpha 1 and
 * translation 0 and dispatching finished for each holder, and prepareForAnimation ends any earlier
 * animation of a holder before a new one is set up.
 */
package com.melsavik.ui;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item animator that keeps pending and running add, remove, move and change animations
 * and resets the item views when their animations are ended.
 */
public final class RecyclerItemAnimator extends BaseItemAnimator {

    /**
     * Shared by all instances; it is fetched once from a new ValueAnimator and set on each view's
     * animator in prepareForAnimation.
     */
    public static TimeInterpolator defaultInterpolator;
    /**
     * Work queued by the animate calls but not yet started, with one list per kind.
     */
    public ArrayList<RecyclerView.ViewHolder> pendingRemovals;
    public ArrayList<RecyclerView.ViewHolder> pendingAdditions;
    public boolean isRunning;
    public ArrayList<ChangeInfo> pendingMoves;
    public ArrayList<AnimationHolder> pendingChanges;
    /**
     * Batches of queued work; endAnimation drops a batch from its outer list once the batch is
     * empty.
     */
    public ArrayList<ArrayList<RecyclerView.ViewHolder>> additionLists;
    public ArrayList<ArrayList<ChangeInfo>> moveLists;
    public ArrayList<ArrayList<AnimationHolder>> changeLists;
    /**
     * Holders whose view animations are running; endAnimations cancels their animators.
     */
    public ArrayList<RecyclerView.ViewHolder> addAnimations;
    public ArrayList<RecyclerView.ViewHolder> moveAnimations;
    public ArrayList<RecyclerView.ViewHolder> removeAnimations;
    public ArrayList<RecyclerView.ViewHolder> changeAnimations;

    public RecyclerItemAnimator() {
        pendingRemovals = new ArrayList<RecyclerView.ViewHolder>();
        pendingAdditions = new ArrayList<RecyclerView.ViewHolder>();
        pendingMoves = new ArrayList<ChangeInfo>();
        pendingChanges = new ArrayList<AnimationHolder>();
        addAnimations = new ArrayList<RecyclerView.ViewHolder>();
        removeAnimations = new ArrayList<RecyclerView.ViewHolder>();
        moveAnimations = new ArrayList<RecyclerView.ViewHolder>();
        changeAnimations = new ArrayList<RecyclerView.ViewHolder>();
        additionLists = new ArrayList<ArrayList<RecyclerView.ViewHolder>>();
        moveLists = new ArrayList<ArrayList<ChangeInfo>>();
        changeLists = new ArrayList<ArrayList<AnimationHolder>>();
    }

    /**
     * Cancels the view animator of each holder, walking from the last index down.
     */
    public static void cancelAll(ArrayList<RecyclerView.ViewHolder> viewHolders) {
        for (int i = viewHolders.size() - 1; i >= 0; --i) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, ItemRange preInfo, ItemRange postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toLeft;
        int toTop;
        // For an ignored new holder the target equals the start, so no offset is applied.
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }

        if (oldHolder == newHolder) {
            // Don't know how to run change animations when the same view holder is re-used.
            // run a move animation to handle position changes.
            return this.animateMove(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }

        View oldView = oldHolder.itemView;
        // Read before prepareForAnimation, which may reset the view, and written back afterwards,
        // so an interrupted animation carries on from where the old view is drawn.
        float translationX = oldView.getTranslationX();
        float translationY = oldView.getTranslationY();
        float alpha = oldView.getAlpha();
        prepareForAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        View newView = newHolder.itemView;
        prepareForAnimation(newHolder);
        // The new view starts over the old one: with fromLeft 0, toLeft 100 and an old
        // translationX of 10, it gets -(100 - 10) = -90. The int cast drops any fraction.
        newView.setTranslationX((float) (-((int) ((float) (toLeft - fromLeft) - translationX))));
        newView.setTranslationY((float) (-((int) ((float) (toTop - fromTop) - translationY))));
        // Starts invisible so that the change can fade it in.
        newView.setAlpha(0.0F);
        ArrayList<AnimationHolder> changes = this.pendingChanges;
        AnimationHolder changeInfo = new AnimationHolder();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromLeft;
        changeInfo.fromY = fromTop;
        changeInfo.toX = toLeft;
        changeInfo.toY = toTop;
        changes.add(changeInfo);
        return true;
    }

    /**
     * Stops all work for one holder. It cancels the view animator, searches every pending, batch
     * and running list, resets the view and dispatches finished each time the holder is found in a
     * queue, and finally reports idle if nothing is left.
     */
    @Override
    public final void endAnimation(RecyclerView.ViewHolder item) {
        final ArrayList<ArrayList<AnimationHolder>> changes = this.changeLists;
        ArrayList<ArrayList<ChangeInfo>> moves = this.moveLists;
        ArrayList<ArrayList<RecyclerView.ViewHolder>> additions = this.additionLists;
        final View view = item.itemView;
        view.animate().cancel();
        ArrayList<ChangeInfo> pending = this.pendingMoves;

        int i;
        int j;
        // Walks backwards so that removing index i does not skip the next entry.
        for (i = pending.size() - 1; i >= 0; --i) {
            ChangeInfo moveInfo = pending.get(i);
            if (moveInfo.holder == item) {
                view.setTranslationY(0.0F);
                view.setTranslationX(0.0F);
                this.dispatchAnimationFinished(item);
                pending.remove(i);
            }
        }
        this.endChangesFor(this.pendingChanges, item);
        // remove returns true only if the holder was queued, so finished is dispatched just for
        // holders that had work.
        if (this.pendingRemovals.remove(item)) {
            view.setAlpha(1.0F);
            this.dispatchAnimationFinished(item);
        }
        if (this.pendingAdditions.remove(item)) {
            view.setAlpha(1.0F);
            this.dispatchAnimationFinished(item);
        }

        for (i = changes.size() - 1; i >= 0; --i) {
            ArrayList<AnimationHolder> changeList = changes.get(i);
            this.endChangesFor(changeList, item);
            if (changeList.isEmpty()) {
                changes.remove(i);
            }
        }

        // In each move batch only the first match from the end is handled, and the while loop
        // exists to break right after it; a batch is dropped once it is empty.
        for (i = moves.size() - 1; i >= 0; --i) {
            ArrayList<ChangeInfo> moveList = moves.get(i);
            j = moveList.size() - 1;

            while (true) {
                if (j >= 0) {
                    if (moveList.get(j).holder != item) {
                        --j;
                        continue;
                    }

                    view.setTranslationY(0.0F);
                    view.setTranslationX(0.0F);
                    this.dispatchAnimationFinished(item);
                    moveList.remove(j);
                    if (moveList.isEmpty()) {
                        moves.remove(i);
                    }
                }
                break;
            }
        }

        for (i = additions.size() - 1; i >= 0; --i) {
            ArrayList<RecyclerView.ViewHolder> additionList = additions.get(i);
            if (additionList.remove(item)) {
                view.setAlpha(1.0F);
                this.dispatchAnimationFinished(item);
                if (additionList.isEmpty()) {
                    additions.remove(i);
                }
            }
        }

        // Running holders are taken out of their lists here without a finished dispatch.
        this.removeAnimations.remove(item);
        this.moveAnimations.remove(item);
        this.changeAnimations.remove(item);
        this.addAnimations.remove(item);
        this.dispatchFinishedWhenIdle();
    }

    /**
     * Finishes everything at once: the pending lists first, then the batch lists if work remains,
     * and finally the running animators are cancelled.
     */
    @Override
    public final void endAnimations() {
        ArrayList<ChangeInfo> moves = this.pendingMoves;
        for (int i = moves.size() - 1; i >= 0; --i) {
            ChangeInfo moveInfo = moves.get(i);
            View view = moveInfo.holder.itemView;
            view.setTranslationY(0.0F);
            view.setTranslationX(0.0F);
            this.dispatchAnimationFinished(moveInfo.holder);
            moves.remove(i);
        }

        ArrayList<RecyclerView.ViewHolder> removals = this.pendingRemovals;
        for (int i = removals.size() - 1; i >= 0; --i) {
            // Pending removals are dispatched as finished without any change to their views.
            this.dispatchAnimationFinished(removals.get(i));
            removals.remove(i);
        }

        ArrayList<RecyclerView.ViewHolder> additions = this.pendingAdditions;
        for (int i = additions.size() - 1; i >= 0; --i) {
            RecyclerView.ViewHolder holder = additions.get(i);
            holder.itemView.setAlpha(1.0F);
            this.dispatchAnimationFinished(holder);
            additions.remove(i);
        }

        ArrayList<AnimationHolder> changes = this.pendingChanges;
        for (int i = changes.size() - 1; i >= 0; --i) {
            AnimationHolder changeInfo = changes.get(i);
            if (changeInfo.oldHolder != null) {
                this.endChangeAnimation(changeInfo, changeInfo.oldHolder);
            }
            if (changeInfo.newHolder != null) {
                this.endChangeAnimation(changeInfo, changeInfo.newHolder);
            }
        }
        // endChangeAnimation clears the holders but leaves the entries in place, so the list is
        // emptied here.
        changes.clear();

        // With the pending lists flushed, nothing in the batch or running lists means the rest can
        // be skipped.
        if (!this.hasPendingAnimations()) {
            return;
        }

        for (int i = this.moveLists.size() - 1; i >= 0; --i) {
            ArrayList<ChangeInfo> moveList = this.moveLists.get(i);
            for (int j = moveList.size() - 1; j >= 0; --j) {
                ChangeInfo moveInfo = moveList.get(j);
                View view = moveInfo.holder.itemView;
                view.setTranslationY(0.0F);
                view.setTranslationX(0.0F);
                this.dispatchAnimationFinished(moveInfo.holder);
                moveList.remove(j);
                if (moveList.isEmpty()) {
                    this.moveLists.remove(moveList);
                }
            }
        }

        for (int i = this.additionLists.size() - 1; i >= 0; --i) {
            ArrayList<RecyclerView.ViewHolder> additionList = this.additionLists.get(i);
            for (int j = additionList.size() - 1; j >= 0; --j) {
                RecyclerView.ViewHolder holder = additionList.get(j);
                holder.itemView.setAlpha(1.0F);
                this.dispatchAnimationFinished(holder);
                additionList.remove(j);
                if (additionList.isEmpty()) {
                    this.additionLists.remove(additionList);
                }
            }
        }

        for (int i = this.changeLists.size() - 1; i >= 0; --i) {
            ArrayList<AnimationHolder> changeList = this.changeLists.get(i);
            for (int j = changeList.size() - 1; j >= 0; --j) {
                AnimationHolder changeInfo = changeList.get(j);
                if (changeInfo.oldHolder != null) {
                    this.endChangeAnimation(changeInfo, changeInfo.oldHolder);
                }
                if (changeInfo.newHolder != null) {
                    this.endChangeAnimation(changeInfo, changeInfo.newHolder);
                }
                if (changeList.isEmpty()) {
                    this.changeLists.remove(changeList);
                }
            }
        }

        // Running animators are cancelled last, after every queued view has been reset.
        cancelAll(this.removeAnimations);
        cancelAll(this.addAnimations);
        cancelAll(this.moveAnimations);
        cancelAll(this.changeAnimations);
        ArrayList listeners = this.finishedListeners;
        if (listeners.size() <= 0) {
            listeners.clear();
            return;
        }
        listeners.get(0).getClass();
        ErrorReporter.report();
    }

    /**
     * True while any of the eleven lists holds work; it decides the early return in endAnimations
     * and the idle report in dispatchFinishedWhenIdle.
     */
    @Override
    public final boolean hasPendingAnimations() {
        return !this.pendingAdditions.isEmpty()
                || !this.pendingChanges.isEmpty()
                || !this.pendingMoves.isEmpty()
                || !this.pendingRemovals.isEmpty()
                || !this.addAnimations.isEmpty()
                || !this.removeAnimations.isEmpty()
                || !this.moveAnimations.isEmpty()
                || !this.changeAnimations.isEmpty()
                || !this.moveLists.isEmpty()
                || !this.additionLists.isEmpty()
                || !this.changeLists.isEmpty();
    }

    public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The start includes the current translation, so a move cut short continues from where the
        // view is drawn: fromX 50 with translationX 20 gives startX 70, and toX 100 then gives
        // deltaX 30 and a translationX of -30.
        int startX = fromX + (int) view.getTranslationX();
        int startY = fromY + (int) holder.itemView.getTranslationY();

        this.prepareForAnimation(holder);
        int deltaX = toX - startX;
        int deltaY = toY - startY;
        // With no distance to travel, finished is dispatched at once and false tells the caller
        // that nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            this.dispatchAnimationFinished(holder);
            return false;
        } else {
            // Only axes with a non-zero delta get an offset.
            if (deltaX != 0) {
                view.setTranslationX((float) (-deltaX));
            }

            if (deltaY != 0) {
                view.setTranslationY((float) (-deltaY));
            }

            ArrayList<ChangeInfo> moves = this.pendingMoves;
            ChangeInfo moveInfo = new ChangeInfo();
            moveInfo.holder = holder;
            moveInfo.fromX = startX;
            moveInfo.fromY = startY;
            moveInfo.toX = toX;
            moveInfo.toY = toY;
            moves.add(moveInfo);
            return true;
        }
    }

    /**
     * Acts only when no list holds any work.
     */
    public final void dispatchFinishedWhenIdle() {
        if (!this.hasPendingAnimations()) {
            ArrayList listeners = this.finishedListeners;
            if (listeners.size() <= 0) {
                listeners.clear();
                return;
            }
            listeners.get(0).getClass();
            ErrorReporter.report();
        }
    }

    /**
     * An entry is removed only after both its old and new holders have been ended; ending just the
     * old holder leaves the entry waiting for the new one.
     */
    public final void endChangesFor(ArrayList<AnimationHolder> list, RecyclerView.ViewHolder item) {
        for (int i = list.size() - 1; i >= 0; --i) {
            AnimationHolder changeInfo = list.get(i);
            if (this.endChangeAnimation(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    list.remove(changeInfo);
                }
            }
        }
    }

    /**
     * The new holder is checked first. The matching side is cleared, its view reset and finished
     * dispatched; when the item is neither holder, nothing changes and false is returned.
     */
    public final boolean endChangeAnimation(AnimationHolder animationHolder, RecyclerView.ViewHolder item) {
        if (animationHolder.newHolder == item) {
            animationHolder.newHolder = null;
        } else {
            if (animationHolder.oldHolder != item) {
                return false;
            }
            animationHolder.oldHolder = null;
        }
        View view = item.itemView;
        view.setAlpha(1.0F);
        view.setTranslationX(0.0F);
        view.setTranslationY(0.0F);
        this.dispatchAnimationFinished(item);
        return true;
    }

    /**
     * The interpolator is created on first use and then reused for every view.
     */
    public final void prepareForAnimation(RecyclerView.ViewHolder holder) {
        if (defaultInterpolator == null) {
            ValueAnimator animator = new ValueAnimator();
            defaultInterpolator = animator.getInterpolator();
        }

        holder.itemView.animate().setInterpolator(defaultInterpolator);
        // Ends any earlier animation of this holder so that the new one starts from a settled
        // state.
        this.endAnimation(holder);
    }
}
