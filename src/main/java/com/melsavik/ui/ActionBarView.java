/*
 * A RelativeLayout whose tab labels and action areas come from the `binding` field. Callers attach
 * click callbacks and set visibility on each area. `applyUnderline` marks one label as selected by
 * switching the paint underline flag. The constructor never sets `binding`, so it has to be
 * assigned before any other method runs.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.widget.TypefaceTextView;

public final class ActionBarView extends RelativeLayout {
    /**
     * Every method below dereferences this field, so calling one while it is still null throws a
     * NullPointerException.
     */
    public ActionBarViewBinding binding;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Underlines the given tab and removes the underline from all the others.
    public final void applyUnderline(TypefaceTextView action) {
        TextView evaluationTab = (TypefaceTextView) binding.evaluationTab;
        // Masking with the inverted flag clears only the underline bit and keeps the label's other
        // paint flags as they were.
        evaluationTab.setPaintFlags(evaluationTab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        TextView chatTab = (TypefaceTextView) binding.chatTab;
        chatTab.setPaintFlags(chatTab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        TextView learningAnalyticsTab = (TypefaceTextView) binding.learningAnalyticsTab;
        learningAnalyticsTab.setPaintFlags(learningAnalyticsTab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        TextView plannerTab = (TypefaceTextView) binding.plannerTab;
        plannerTab.setPaintFlags(plannerTab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        TextView othersTab = (TypefaceTextView) binding.othersTab;
        othersTab.setPaintFlags(othersTab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);

        // This runs after all five labels are cleared, so when `action` is one of them its
        // underline stays on. A view outside the five gets underlined without changing the rest.
        action.setPaintFlags(action.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Returns the container view itself, not a copy, so callers can position or inspect it
     * directly.
     */
    public View getEvaluationActionsView() {
        return (RelativeLayout) binding.evaluationActions;
    }

    public View getOthersActionsView() {
        return (RelativeLayout) binding.othersActions;
    }

    /**
     * The listener ignores which view was clicked and just runs the callback. Each call replaces
     * the listener set before on the evaluation container.
     */
    public void setEvaluationClickListener(Runnable action) {
        ((RelativeLayout) binding.evaluationActions).setOnClickListener(v -> action.run());
    }

    /**
     * The value goes straight to `View.setVisibility`, so it should be `View.VISIBLE`, `INVISIBLE`
     * or `GONE`.
     */
    public void setEvaluationVisibility(int visibility) {
        ((RelativeLayout) binding.evaluationActions).setVisibility(visibility);
    }

    public void setPlannerClickListener(Runnable action) {
        ((TypefaceTextView) binding.plannerTab).setOnClickListener(v -> action.run());
    }

    public void setPlannerVisibility(int visibility) {
        ((TypefaceTextView) binding.plannerTab).setVisibility(visibility);
    }

    public void setLearningAnalyticsClickListener(Runnable action) {
        ((TypefaceTextView) binding.learningAnalyticsTab).setOnClickListener(v -> action.run());
    }

    public void setLearningAnalyticsVisibility(int visibility) {
        ((TypefaceTextView) binding.learningAnalyticsTab).setVisibility(visibility);
    }

    public void setChatClickListener(Runnable action) {
        ((TypefaceTextView) binding.chatTab).setOnClickListener(v -> action.run());
    }

    public void setChatVisibility(int visibility) {
        ((TypefaceTextView) binding.chatTab).setVisibility(visibility);
    }

    public void setOthersClickListener(Runnable action) {
        ((RelativeLayout) binding.othersActions).setOnClickListener(v -> action.run());
    }

    public void setOthersVisibility(int visibility) {
        ((RelativeLayout) binding.othersActions).setVisibility(visibility);
    }
}
