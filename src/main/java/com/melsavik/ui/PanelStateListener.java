package com.melsavik.ui;

/** Told when a CollapsiblePanel changes state: 0 expanded (all rows shown), 1 collapsed (only its icon). */
public interface PanelStateListener {
    void setVisibilityState(int state);
}
