package com.melsavik.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The planner list.
 */
public final class PlannerBinding {
    public final View rootView;
    public final RecyclerView recyclerView;

    public PlannerBinding(View rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }
}
