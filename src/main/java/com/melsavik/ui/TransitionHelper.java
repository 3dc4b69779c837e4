/*
 * beginDelayedTransition records a root, pauses what is already running on it, and captures the
 * start values. It then leaves a TransitionStarter listening for the next pre-draw and for attach
 * changes. The per-thread map of running transitions is held by weak reference.
 */
package com.melsavik.ui;

import android.view.ViewGroup;

import com.melsavik.additio.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Starts delayed transitions on scene roots and keeps the running transitions per thread.
 */
public abstract class TransitionHelper {
	public static final SceneHost defaultTransition;
	public static final ThreadLocal runningTransitions;
	public static final ArrayList sceneRoots;

	static {
		SceneHost transitionSet = new SceneHost();

		transitionSet.transitions = new ArrayList();
		transitionSet.playTogether = true;
		transitionSet.started = false;
		transitionSet.changeFlags = 0;
		// The later false overrides the earlier true; transitions are added in the order fade(2),
		// bounds, fade(1).
		transitionSet.playTogether = false;
		transitionSet.addTransition(new FadeTransition(2));
		transitionSet.addTransition(new BoundsTransition());
		transitionSet.addTransition(new FadeTransition(1));
		defaultTransition = transitionSet;
		runningTransitions = new ThreadLocal();
		sceneRoots = new ArrayList();
	}

	public static void beginDelayedTransition(ViewGroup sceneRoot, Transition3 transition) {
		ArrayList roots = TransitionHelper.sceneRoots;
		// A root already in sceneRoots, or one not yet laid out, is skipped, so repeat calls for a
		// recorded root do nothing.
		if (!roots.contains(sceneRoot) && sceneRoot.isLaidOut()) {
			roots.add(sceneRoot);
			if (transition == null) {
				transition = TransitionHelper.defaultTransition;
			}
			// Works on a clone, so neither the shared default nor the caller's transition is
			// changed.
			transition = transition.clone();
			ArrayList running = (ArrayList) TransitionHelper.getRunningTransitions().get(sceneRoot);
			// Transitions running on this root are paused before the new start values are
			// captured.
			if (running != null && running.size() > 0) {
				int size = running.size();
				int index = 0;
				while (index < size) {
					((Transition3) running.get(index)).pause(sceneRoot);
					++index;
				}
			}
			if (transition != null) {
				transition.captureValues(sceneRoot, true);
			}
			if (sceneRoot.getTag(R.id.transition_current_scene) != null) {
				ErrorLog.signalError();
			}
			sceneRoot.setTag(R.id.transition_current_scene, null);
			TransitionStarter starter = new TransitionStarter();
			starter.transition = transition;
			starter.sceneRoot = sceneRoot;
			sceneRoot.addOnAttachStateChangeListener(starter);
			sceneRoot.getViewTreeObserver().addOnPreDrawListener(starter);
		}
	}

	public static PositionHolder getRunningTransitions() {
		ThreadLocal threadLocal = TransitionHelper.runningTransitions;
		// The map is held weakly, so once it has been collected a fresh empty one replaces it on
		// the next call.
		WeakReference reference = (WeakReference) threadLocal.get();
		if (reference != null) {
			PositionHolder cached = (PositionHolder) reference.get();
			if (cached != null) {
				return cached;
			}
		}

		PositionHolder created = new PositionHolder(0);
		threadLocal.set(new WeakReference(created));
		return created;
	}
}
