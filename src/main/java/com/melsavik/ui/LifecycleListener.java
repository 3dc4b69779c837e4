package com.melsavik.ui;

/**
 * A request run by a view for its screen (AIAttachmentsView.generate): onAttach when the view is
 * still shown, onDetach when it is gone.
 */
public interface LifecycleListener {
    void onAttach();

    void onDetach();
}
