/*
 * When the watched view is attached to a window, reads field c of the held fragment, calls k() on
 * that fragment, and then completes all effects on the container that holds c's view, found with
 * the host's fragment manager. Detaching does nothing.
 */
package com.melsavik.ui;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {

    public final FragmentViewFactory host;
    public final androidx.fragment.app.b fragment;

    public ViewAttachListener(FragmentViewFactory attachHandler, androidx.fragment.app.b fragment) {
        host = attachHandler;
        this.fragment = fragment;
    }

    @Override
    public final void onViewAttachedToWindow(View attachedView) {
        androidx.fragment.app.b mainFragment = fragment;
        // c is read before k() is called.
        Fragment mainFragmentObj = mainFragment.c;
        mainFragment.k();
        // c's view must be non-null and must have a ViewGroup parent when this runs.
        ViewGroup animatorContainer = (ViewGroup) mainFragmentObj.getView().getParent();
        ViewEffectsController.forContainer(animatorContainer, host.fragmentManager).completeAll();
    }

    @Override
    public final void onViewDetachedFromWindow(View detachedView) {
    }
}
