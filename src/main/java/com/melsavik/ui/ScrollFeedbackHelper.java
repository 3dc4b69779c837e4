/*
 * Adapts a NestedScrollView to the platform ScrollFeedbackProvider. The provider is created once
 * in the constructor, and both callbacks forward their arguments unchanged.
 */
package com.melsavik.ui;

import android.view.ScrollFeedbackProvider;

import androidx.core.widget.NestedScrollView;

public final class ScrollFeedbackHelper implements ScrollFeedbackListener {
    public final ScrollFeedbackProvider provider;

    public ScrollFeedbackHelper(NestedScrollView nestedScrollView) {
        provider = ScrollFeedbackProvider.createProvider(nestedScrollView);
    }

    @Override
    public final void onScrollLimit(int initialX, int initialY, int direction, boolean isVertical) {
        provider.onScrollLimit(initialX, initialY, direction, isVertical);
    }

    @Override
    public final void onScrollProgress(int deltaX, int deltaY, int range, int oldVerticalScrollRange) {
        provider.onScrollProgress(deltaX, deltaY, range, oldVerticalScrollRange);
    }
}
