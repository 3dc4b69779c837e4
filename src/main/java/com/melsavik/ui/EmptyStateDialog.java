package com.melsavik.ui;

import android.view.View;

/**
 * A dialog whose list area has an empty-state view. Its layout listener (LayoutChangeListener2,
 * with the dialog as target) posts DeferredActionRunnable 18, which shows the empty view once the
 * layout pass is done. No screen builds one yet.
 */
public class EmptyStateDialog extends BaseDialogFragment {

    /** Shown (View.VISIBLE) by DeferredActionRunnable 18 after a layout pass. */
    public View emptyView;
}
