package com.melsavik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A panel that folds down to its icon: expand() / collapse() hand state 0 / 1 to its state listener
 * (CallbackAdapter.setVisibilityState shows or hides the rows of binding.views, calls refresh() and
 * then the root panel's onToggle).
 */
public class CollapsiblePanel extends LinearLayout {
    /** The outermost panel (this one unless it is nested in another); its onToggle runs after a change. */
    public CollapsiblePanel root = this;
    /** rootView = this panel, views = a ViewSet. */
    public PanelBinding binding;
    public Boolean expanded = Boolean.TRUE;
    public Runnable onToggle;
    public PanelStateListener stateListener;

    public CollapsiblePanel(Context context) {
        super(context);
    }

    public CollapsiblePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(ViewSet views) {
        this.binding = new PanelBinding(this, views);
    }

    public void expand() {
        if (stateListener != null) {
            stateListener.setVisibilityState(0);
        }
    }

    public void collapse() {
        if (stateListener != null) {
            stateListener.setVisibilityState(1);
        }
    }

    public void toggle() {
        if (Boolean.TRUE.equals(expanded)) {
            collapse();
        } else {
            expand();
        }
    }

    /** Lays the panel out again after its rows changed visibility. */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
