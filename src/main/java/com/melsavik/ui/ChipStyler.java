package com.melsavik.ui;

import com.melsavik.custom.swipelist.SwipeListViewListener;

/**
 * The swipe lists' listener base (DefaultSwipeListener): it takes a SwipeListView's events and hands them to
 * one-position hooks, which do nothing here. An opened row comes as onScrollStateChanged, a closed one as
 * onProgress, the start of an opening as onStartOpenWithAction, dismissed rows as onDismiss.
 */
public abstract class ChipStyler implements SwipeListViewListener {

    public void onClickBackView(int position) {
    }

    public void onClickFrontView(int position) {
    }

    public void onDismiss() {
    }

    public void onPageChanged(int position) {
    }

    public void onProgress(int position) {
    }

    public void onScrollStateChanged(int position) {
    }

    public void onStartClose(int position) {
    }

    public void onStartOpenWithAction(int position, int action) {
    }

    @Override
    public final void onOpened(int position, boolean toRight) {
        onScrollStateChanged(position);
    }

    @Override
    public final void onClosed(int position, boolean fromRight) {
        onProgress(position);
    }

    @Override
    public final void onListChanged() {
    }

    @Override
    public final void onMove(int position, float x) {
    }

    @Override
    public final void onStartOpen(int position, int action, boolean right) {
        onStartOpenWithAction(position, action);
    }

    @Override
    public final void onStartClose(int position, boolean right) {
        onStartClose(position);
    }

    @Override
    public final void onDismiss(int[] reverseSortedPositions) {
        onDismiss();
    }

    /**
     * The AI generator's selected-item chips (AiGeneratePlanningFragment): a rounded outline in the chip's colour
     * over a light fill of the same colour.
     */
    public static void applyChipStyle(android.content.Context context, android.widget.TextView chip, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setCornerRadius(12 * density);
        background.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0x1A));
        background.setStroke(Math.round(density), color);
        chip.setBackground(background);
    }
}
