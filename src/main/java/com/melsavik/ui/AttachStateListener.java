/*
 * A single attach-state listener whose kind byte chooses what it does with its target object. Kind
 * 1 registers the holder's touch-exploration listener with its AccessibilityManager on attach, and
 * removes it again on detach. Kind 2 removes itself on the first attach and requests window insets
 * for the target view. Kind 0 and every other kind remove a global layout listener from the
 * holder's tree observer on detach, then unregister this listener. Each branch casts target, so
 * the target's type must match the kind.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
	/**
	 * 0 and any value above 2 act on detach through a layout-observer holder, 1 handles touch
	 * exploration, and 2 handles insets.
	 */
	public final byte kind;
	public final Object target;

    public AttachStateListener(Object obj, byte i) {
        this.kind = i;
        this.target = obj;
    }

    private final void onAttachNoop(View view) {
    }

    private final void onDetachNoop(View view) {
    }

    private final void onAnimateNoop(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (kind) {
            case 0:
                break;
            case 1:
				AccessibilityHolder accessibilityHolder = (AccessibilityHolder) target;
                AccessibilityManager accessibilityManager = accessibilityHolder.accessibilityManager;
                // Registration happens only when a listener and a manager both exist and the
                // holder reports it is attached; otherwise nothing happens.
                if (accessibilityHolder.touchListener != null
                        && accessibilityManager != null
						&& accessibilityHolder.isAttachedToWindow()) {
                            AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener = accessibilityHolder.touchListener;
                    accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
                    return;
                }
                return;
            case 2:
				View view2 = (View) target;
                // Removing itself before requesting insets means insets are requested only on the
                // first attach.
                view2.removeOnAttachStateChangeListener(this);
				WeakHashMap weakHashMap = ViewCompatHelper.tags;
                view2.requestApplyInsets();
                return;
            default:
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (kind) {
            case 0: {
				LayoutObserverHolder layoutObserverHolder = (LayoutObserverHolder) target;
                ViewTreeObserver observer = layoutObserverHolder.treeObserver;
                if (observer != null) {
                    // Calling remove on a ViewTreeObserver that is no longer alive throws, so a
                    // stale observer is first swapped for the view's current one.
                    if (!observer.isAlive()) {
                        layoutObserverHolder.treeObserver = view.getViewTreeObserver();
                    }
                    layoutObserverHolder.treeObserver.removeGlobalOnLayoutListener(layoutObserverHolder.layoutListener);
                }
                // Unregistering on detach makes this cleanup run only once.
                view.removeOnAttachStateChangeListener(this);
                return;
            }
            case 1:
				AccessibilityManager.TouchExplorationStateChangeListener touchExplorationStateChangeListener;
				AccessibilityHolder accessibilityHolder = (AccessibilityHolder) target;
                touchExplorationStateChangeListener = accessibilityHolder.touchListener;
                // Without a listener or a manager there is nothing to remove, and detach ends
                // quietly.
                if (touchExplorationStateChangeListener != null) {
					AccessibilityManager accessibilityManager = accessibilityHolder.accessibilityManager;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationStateChangeListener);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                return;

            // Same cleanup as kind 0, but the target is an OnLayoutHolder.
            default:
				ViewTreeObserver viewTreeObserver;
				OnLayoutHolder onLayoutHolder = (OnLayoutHolder) target;
                viewTreeObserver = onLayoutHolder.treeObserver;
                if (viewTreeObserver != null) {
                    if (!viewTreeObserver.isAlive()) {
                        onLayoutHolder.treeObserver = view.getViewTreeObserver();
                    }
                    onLayoutHolder.treeObserver.removeGlobalOnLayoutListener(onLayoutHolder.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
        }
    }
}
