/*
 * Starts a pending transition on its scene root at the next pre-draw, once layout has run.
 * onPreDraw removes the listener and proceeds only if the root is still in
 * TransitionHelper.sceneRoots. It then adds the transition to the root's running list, captures
 * values, and pairs start and end values by the transition's match order. Finally it cancels
 * conflicting older animators in the same window, then creates and runs the new animators. If the
 * root leaves the window first, onViewDetachedFromWindow drops the pending entry, resumes the
 * root's running transitions and cancels this transition's animators. transition and sceneRoot
 * must be set before the listener is registered.
 */
package com.melsavik.ui;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowId;

import java.util.ArrayList;

public final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public Transition3 transition;
    public ViewGroup sceneRoot;

    @Override
    public final boolean onPreDraw() {
        Transition3 trans = transition;
        final ViewGroup sceneRoot = this.sceneRoot;
        // Removing both listeners first makes this a one-shot callback, even on the early return
        // below.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        // A false result means the root was no longer pending, for example after
        // onViewDetachedFromWindow removed it. Nothing is started and the frame draws normally.
        if (!TransitionHelper.sceneRoots.remove(sceneRoot)) {
            return true;
        }

        // Add to running list, handling nested transitions.
        PositionHolder runningTransitions = TransitionHelper.getRunningTransitions();
        ArrayList<Transition3> currentTransitions = (ArrayList<Transition3>) runningTransitions.get(sceneRoot);
        // The earlier transitions are copied before this one is added, so only they are resumed
        // below.
        ArrayList<Transition3> previousRunningTransitions = null;
        if (currentTransitions == null) {
            currentTransitions = new ArrayList<Transition3>();
            runningTransitions.put(sceneRoot, currentTransitions);
        } else if (currentTransitions.size() > 0) {
            previousRunningTransitions = new ArrayList<>(currentTransitions);
        }
        currentTransitions.add(trans);
        trans.addListener(new ViewTransitionCleaner(this, runningTransitions));

        // Transitions already running on the root are resumed only after this capture.
        trans.captureValues(sceneRoot, false);

        if (previousRunningTransitions != null) {
            for (Transition3 runningTrans : previousRunningTransitions) {
                runningTrans.resume(sceneRoot);
            }
        }
        trans.startMatches = new ArrayList<>();
        trans.endMatches = new ArrayList<>();

        CheckableItemBinding startCv = trans.startValues;
        CheckableItemBinding endCv = trans.endValues;
        // Work maps over the captured view maps. Each rule below removes paired entries from them,
        // so a view is paired at most once and later rules only see what earlier rules left.
        PendingCallbacks unmatchedStart = new PositionHolder((PositionHolder) startCv.viewMap);
        PendingCallbacks unmatchedEnd = new PositionHolder((PositionHolder) endCv.viewMap);
        // Pair start and end values by each match rule in turn, removing paired entries.
        for (int i = 0; i < trans.matchOrder.length; ++i) {
            // Rules run in matchOrder, so an earlier rule wins. For example, with order {2, 1},
            // two views sharing a name are paired by name before instance matching runs.
            switch (trans.matchOrder[i]) {
                case 1:
                    // Same view instance at start and end.
                    for (int j = unmatchedStart.size - 1; j >= 0; j--) {
                        // The loop walks backwards because removeAt(j) shifts later indices;
                        // counting down keeps the unvisited indices valid.
                        View view = (View) unmatchedStart.keyAt(j);
                        if (view != null && trans.isValidTarget(view)) {
                            TransitionValues end = (TransitionValues) unmatchedEnd.remove(view);
                            if (end != null && trans.isValidTarget(end.view)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.removeAt(j);
                                trans.startMatches.add(start);
                                trans.endMatches.add(end);
                            }
                        }
                    }
                    break;
                case 2: {
                    // Views stored under the same name.
                    PendingCallbacks startNames = (PositionHolder) startCv.nameValuesMap;
                    PendingCallbacks endNames = (PositionHolder) endCv.nameValuesMap;
                    // The count comes from the name map, which is never modified here. A pair is
                    // taken only if both views are still in the work maps, so views paired by an
                    // earlier rule are skipped; the id and item-id rules below work the same way.
                    int count = startNames.size;
                    for (int j = 0; j < count; j++) {
                        View startView = (View) startNames.valueAt(j);
                        if (startView != null && trans.isValidTarget(startView)) {
                            View endView = (View) endNames.get(startNames.keyAt(j));
                            if (endView != null && trans.isValidTarget(endView)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.get(startView);
                                TransitionValues end = (TransitionValues) unmatchedEnd.get(endView);
                                if (start != null && end != null) {
                                    trans.startMatches.add(start);
                                    trans.endMatches.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // Views stored under the same view id.
                    SparseArray startIds = (SparseArray) startCv.sparseViewMap;
                    SparseArray endIds = (SparseArray) endCv.sparseViewMap;
                    int count = startIds.size();
                    for (int j = 0; j < count; j++) {
                        View startView = (View) startIds.valueAt(j);
                        if (startView != null && trans.isValidTarget(startView)) {
                            View endView = (View) endIds.get(startIds.keyAt(j));
                            if (endView != null && trans.isValidTarget(endView)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.get(startView);
                                TransitionValues end = (TransitionValues) unmatchedEnd.get(endView);
                                if (start != null && end != null) {
                                    trans.startMatches.add(start);
                                    trans.endMatches.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
                case 4: {
                    // Views stored under the same item id.
                    ItemIdViewMap startItems = (ItemIdViewMap) startCv.idViewMap;
                    ItemIdViewMap endItems = (ItemIdViewMap) endCv.idViewMap;
                    int count = startItems.size();
                    for (int j = 0; j < count; j++) {
                        View startView = (View) startItems.valueAt(j);
                        if (startView != null && trans.isValidTarget(startView)) {
                            View endView = (View) endItems.get(startItems.keyAt(j));
                            if (endView != null && trans.isValidTarget(endView)) {
                                TransitionValues start = (TransitionValues) unmatchedStart.get(startView);
                                TransitionValues end = (TransitionValues) unmatchedEnd.get(endView);
                                if (start != null && end != null) {
                                    trans.startMatches.add(start);
                                    trans.endMatches.add(end);
                                    unmatchedStart.remove(startView);
                                    unmatchedEnd.remove(endView);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Whatever is left unpaired gets a null partner.
        for (int i = 0; i < unmatchedStart.size; i++) {
            // startMatches and endMatches grow together, so index k of one always pairs with index
            // k of the other. Leftovers that fail isValidTarget are dropped from both.
            TransitionValues start = (TransitionValues) unmatchedStart.valueAt(i);
            if (trans.isValidTarget(start.view)) {
                trans.startMatches.add(start);
                trans.endMatches.add(null);
            }
        }
        // End-only values are appended after the start-only ones, each with a null start partner.
        for (int i = 0; i < unmatchedEnd.size; i++) {
            TransitionValues end = (TransitionValues) unmatchedEnd.valueAt(i);
            if (trans.isValidTarget(end.view)) {
                trans.endMatches.add(end);
                trans.startMatches.add(null);
            }
        }

        // Animators still running from earlier transitions are checked against the new values. The
        // backwards walk keeps indices valid when an entry is removed.
        PendingCallbacks runningAnimators = Transition3.getRunningAnimators();
        int numOldAnims = runningAnimators.size;
        WindowId windowId = sceneRoot.getWindowId();
        for (int i = numOldAnims - 1; i >= 0; i--) {
            Animator anim = (Animator) runningAnimators.keyAt(i);
            if (anim != null) {
                AnimationInfo oldInfo = (AnimationInfo) runningAnimators.get(anim);
                // Only animators that have a view and belong to the same window as this scene root
                // are considered.
                if (oldInfo != null && oldInfo.view != null && windowId.equals(oldInfo.windowId)) {
                    TransitionValues oldValues = oldInfo.values;
                    Transition3 oldTransition = oldInfo.transition;
                    TransitionValues newValues = trans.getTransitionValues(oldInfo.view, true);
                    TransitionValues matchedValues = trans.getMatchedTransitionValues(oldInfo.view, true);
                    // When the view has neither current nor matched values, the end view map is
                    // tried as a last source.
                    if (newValues == null && matchedValues == null) {
                        matchedValues = (TransitionValues) ((PositionHolder) trans.endValues.viewMap).get(oldInfo.view);
                    }
                    // An old animator is stopped when isTransitionRequired holds for its stored
                    // values against the newly matched ones. A running or started animator is
                    // cancelled; one not yet started is only removed from the running map.
                    boolean cancel = (newValues != null || matchedValues != null) &&
                            oldTransition.isTransitionRequired(oldValues, matchedValues);
                    if (cancel) {
                        oldTransition.getTransitionRoot();
                        if (anim.isRunning() || anim.isStarted()) {
                            anim.cancel();
                        } else {
                            runningAnimators.remove(anim);
                        }
                    }
                }
            }
        }

        // Animators are built from the captured value maps and the index-aligned match lists, then
        // started.
        trans.createAnimators(sceneRoot, trans.startValues, trans.endValues, trans.startMatches,
                trans.endMatches);
        trans.runAnimators();

        // Returning true lets the current frame draw.
        return true;
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        final View sceneRoot = this.sceneRoot;
        // Same one-shot cleanup as onPreDraw. Removing the root from sceneRoots also makes a later
        // onPreDraw return without starting anything.
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
        TransitionHelper.sceneRoots.remove(sceneRoot);
        final ArrayList<Transition3> runningTransitions = (ArrayList<Transition3>) TransitionHelper.getRunningTransitions().get(sceneRoot);
        // Resumes the root's running transitions before cancelling this transition's animators.
        if (runningTransitions != null && runningTransitions.size() > 0) {
            for (Transition3 runningTransition : runningTransitions) {
                runningTransition.resume(sceneRoot);
            }
        }
        transition.cancelAnimators(true);
    }

    /**
     * Attaching needs no action; only detachment before the pre-draw changes the outcome.
     */
    @Override
    public final void onViewAttachedToWindow(View v) {
    }
}
