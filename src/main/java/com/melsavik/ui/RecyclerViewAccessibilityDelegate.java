/*
 * Handles accessibility for a RecyclerView. It forwards events, node info and actions to the
 * view's layout manager, but only when the adapter has no pending updates and a layout manager is
 * attached. Otherwise only the base helper's behaviour applies.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityHelper {
    public final RecyclerView recyclerView;
    public ItemDelegate itemDelegate;

    /**
     * itemDelegate is still null when this check runs, so every new instance gets a fresh
     * ItemDelegate bound to this helper.
     */
    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        ItemDelegate delegate = this.itemDelegate;
        if (delegate != null) {
            this.itemDelegate = delegate;
        } else {
            this.itemDelegate = new ItemDelegate(this);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        // Checks pending updates on the stored recyclerView but uses the layout manager of the
        // host view that was passed in.
        if (host instanceof RecyclerView && !this.recyclerView.hasPendingAdapterUpdates()) {
            RecyclerView rv = (RecyclerView) host;
            if (rv.getLayoutManager() != null) {
                rv.getLayoutManager().onInitializeAccessibilityEvent(event);
            }
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
        // The node info always gets the compat delegate's setup first; the layout manager adds its
        // part only when the adapter has no pending updates.
        this.compatDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        RecyclerView rv = this.recyclerView;
        if (!rv.hasPendingAdapterUpdates() && rv.getLayoutManager() != null) {
            androidx.recyclerview.widget.RecyclerView.LayoutManager lm = rv.getLayoutManager();
            lm.g0(lm.i.r, lm.i.E0, info);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // An action the base helper handles returns true at once and never reaches the layout
        // manager.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        RecyclerView rv = this.recyclerView;
        if (!rv.hasPendingAdapterUpdates()) {
            if (rv.getLayoutManager() != null) {
                return rv.getLayoutManager().u0(action, args);
            }
        }
        return false;
    }
}
