package com.melsavik.ui;

/**
 * The seating plan's zoom callback (SeatingPlanDialogFragment gives it to its TwoDScrollView with
 * setScaleCallback, kind 2): ScaleListener 0 reaches the screen through it to apply the pinch zoom
 * and show the zoom indicator, and FolderClickHandler 27, posted 750 ms later, hides the indicator
 * again.
 */
public final class ScaleCallbackHandler {
    public final SeatingPlanDialogFragment fragment;
    public final byte kind;

    public ScaleCallbackHandler(SeatingPlanDialogFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }
}
