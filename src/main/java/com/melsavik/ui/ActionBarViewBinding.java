package com.melsavik.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.melsavik.widget.TypefaceTextView;

/**
 * Views of layout action_bar_view: the tab texts and the evaluation and others action containers.
 */
public final class ActionBarViewBinding {
    public final TypefaceTextView chatTab;
    public final TypefaceTextView learningAnalyticsTab;
    public final TypefaceTextView plannerTab;
    public final RelativeLayout evaluationActions;
    public final RelativeLayout othersActions;
    public final TextView evaluationTab;
    public final TypefaceTextView othersTab;

    public ActionBarViewBinding(TypefaceTextView chatTab, TypefaceTextView learningAnalyticsTab, TypefaceTextView plannerTab, RelativeLayout evaluationActions, RelativeLayout othersActions, TextView evaluationTab, TypefaceTextView othersTab) {
        this.chatTab = chatTab;
        this.learningAnalyticsTab = learningAnalyticsTab;
        this.plannerTab = plannerTab;
        this.evaluationActions = evaluationActions;
        this.othersActions = othersActions;
        this.evaluationTab = evaluationTab;
        this.othersTab = othersTab;
    }
}
